/*
 * Walks each question screen in Robolectric. Each test sets widgets as a user would, taps Next
 * through Screens.next, then reads the stored answers back from DataHandler. Checkbox and radio
 * answers are bit masks, so each expected sum is a starting mask with the tapped boxes' bits added
 * or removed. Other tests write values first and check that a freshly started screen shows them.
 */
package tivs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import classes.DataHandler;
import classes.RangeSeekBar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

	/**
	 * Read after Next to see what a screen stored, and written before a screen starts to seed the
	 * choices it restores.
	 */
	private final DataHandler data = new DataHandler(RuntimeEnvironment.getApplication());

	/**
	 * The main looper is idled after the selection, so any posted selection callbacks run before
	 * the test reads dependent spinners or stored values.
	 */
	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		Screens.idle();
	}

	/**
	 * Sends one touch at x, half the bar's height down, through normal dispatch, then recycles it
	 * because MotionEvent.obtain draws events from a pool.
	 */
	private static void touch(RangeSeekBar<?> bar, int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
		bar.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void yourActivityStoresWhoAndWhere() {
		YourActivity your = Screens.start(YourActivity.class);
		List<RadioButton> radios = Screens.all(your, RadioButton.class);
		radios.get(1).performClick(); // I'm a male
		radios.get(4).performClick(); // seeking both
		List<Spinner> spinners = Screens.all(your, Spinner.class);
		assertEquals(10, spinners.get(0).getCount());
		// The second spinner's entries depend on this selection, so position 5 must be chosen
		// before Mississauga is looked for.
		select(spinners.get(0), 5);
		assertEquals("Mississauga", spinners.get(1).getItemAtPosition(1));
		select(spinners.get(1), 1);
		select(spinners.get(2), 3);
		assertEquals(AHWActivity.class.getName(), Screens.next(your));
		assertEquals("3521005", data.getNumber());
		assertEquals(3, data.getDistance());
		assertEquals(5, data.getProvince());
		assertEquals(1, data.getCity());
		assertEquals(2, data.getSeeking());
		assertEquals(1, data.getIam());
	}

	@Test
	public void ahwActivityDragsAgesAndStoresSizes() {
		AHWActivity ahw = Screens.start(AHWActivity.class);
		RangeSeekBar<?> bar = Screens.all(ahw, RangeSeekBar.class).get(0);
		// Pressing at the left end and dragging to mid-width moves only the minimum, to 58, while
		// the maximum stays at 99.
		touch(bar, MotionEvent.ACTION_DOWN, 0);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
		List<TextView> texts = Screens.all(ahw, TextView.class);
		assertEquals("58", texts.get(1).getText().toString());
		assertEquals("99", texts.get(2).getText().toString());
		List<Spinner> spinners = Screens.all(ahw, Spinner.class);
		select(spinners.get(0), 3);
		select(spinners.get(1), 20);
		select(spinners.get(2), 5);
		select(spinners.get(3), 15);
		assertEquals(IEActivity.class.getName(), Screens.next(ahw));
		assertEquals(58, data.getMinAge());
		assertEquals(99, data.getMaxAge());
		assertEquals(3, data.getMinHeight());
		assertEquals(20, data.getMaxHeight());
		assertEquals(5, data.getMinWeight());
		assertEquals(15, data.getMaxWeight());
	}

	@Test
	public void ieActivityStoresIncomeAndEducationMask() {
		IEActivity ie = Screens.start(IEActivity.class);
		select(Screens.all(ie, Spinner.class).get(0), 4);
		Screens.all(ie, CheckBox.class).get(1).performClick(); // untick High School
		assertEquals(MSActivity.class.getName(), Screens.next(ie));
		assertEquals(4, data.getIncome());
		// The other five education bits stay set, so the mask is 63 - 2 = 61.
		assertEquals(63 - 2, data.getEducation());
	}

	@Test
	public void msActivityStoresStatusMask() {
		MSActivity ms = Screens.start(MSActivity.class);
		Screens.all(ms, CheckBox.class).get(3).performClick(); // Widowed, beside the stored Single
		assertEquals(RRActivity.class.getName(), Screens.next(ms));
		// Single, bit 0, is already ticked from storage, and Widowed adds bit 4, giving 17.
		assertEquals(1 + 16, data.getMarital());
	}

	@Test
	public void rrActivityStoresRaceMask() {
		RRActivity rr = Screens.start(RRActivity.class);
		List<CheckBox> boxes = Screens.all(rr, CheckBox.class);
		boxes.get(0).performClick(); // White, bit 11
		boxes.get(1).performClick(); // Black, bit 2
		assertEquals(RActivity.class.getName(), Screens.next(rr));
		// All twelve race bits start set, 4095; clearing bits 11 and 2 leaves 2043.
		assertEquals(4095 - 2048 - 4, data.getRace());
	}

	@Test
	public void rActivityStoresReligionMask() {
		RActivity r = Screens.start(RActivity.class);
		Screens.all(r, CheckBox.class).get(2).performClick(); // Baptist, bit 2
		assertEquals(DActivity.class.getName(), Screens.next(r));
		// All 17 religion bits start set, 131071; clearing bit 2 leaves 131067.
		assertEquals(131071 - 4, data.getReligion());
	}

	@Test
	public void dActivityStoresDrugsMask() {
		DActivity d = Screens.start(DActivity.class);
		List<RadioButton> radios = Screens.all(d, RadioButton.class);
		radios.get(1).performClick(); // drinks Yes: bit 0 for bit 2
		radios.get(3).performClick(); // smokes No: bit 4 for bit 5
		assertEquals(ResultsActivity.class.getName(), Screens.next(d));
		// A radio tap moves the set bit within its question's bits. Starting from 2340, clearing 4
		// and adding 1, then clearing 32 and adding 16, gives 2321.
		assertEquals(2340 - 4 + 1 - 32 + 16, data.getDrugs());
	}

	@Test
	public void screensRestoreStoredChoices() {
		data.setProvince(4);
		data.setCity(1);
		data.setIam(1);
		data.setSeeking(0);
		YourActivity your = Screens.start(YourActivity.class);
		List<Spinner> spinners = Screens.all(your, Spinner.class);
		// Province 4 and city 1 come back as spinner position 4 and that province's second city,
		// Laval.
		assertEquals(4, spinners.get(0).getSelectedItemPosition());
		assertEquals("Laval", spinners.get(1).getSelectedItem());
		List<RadioButton> radios = Screens.all(your, RadioButton.class);
		assertTrue(radios.get(1).isChecked() && radios.get(2).isChecked());

		data.setMinAge(30);
		data.setMaxAge(40);
		List<TextView> texts = Screens.all(Screens.start(AHWActivity.class), TextView.class);
		assertEquals("30", texts.get(1).getText().toString());

		data.setEducation(1 + 16);
		List<CheckBox> boxes = Screens.all(Screens.start(IEActivity.class), CheckBox.class);
		// Education 1 + 16 sets bits 0 and 4, so only boxes 0 and 4 of the seven are checked.
		for (int i = 0; i < 7; i++)
			assertEquals(i == 0 || i == 4, boxes.get(i).isChecked());

		data.setRace(2048 + 4);
		boxes = Screens.all(Screens.start(RRActivity.class), CheckBox.class);
		assertTrue(boxes.get(0).isChecked() && boxes.get(1).isChecked() && !boxes.get(2).isChecked());

		data.setDrugs(2 + 8 + 128 + 2048); // No, Yes, No, Don't Care
		DActivity d = Screens.start(DActivity.class);
		radios = Screens.all(d, RadioButton.class);
		// Each stored bit checks one radio: 2, 8, 128 and 2048 check radios 0, 4, 6 and 11.
		for (int i = 0; i < 12; i++)
			assertEquals(i == 0 || i == 4 || i == 6 || i == 11, radios.get(i).isChecked());
		// With no radio touched, Next must store the same mask back.
		Screens.next(d);
		assertEquals(2 + 8 + 128 + 2048, data.getDrugs());
	}

	@Test
	public void storedCityPastTheListFallsBackToTheFirst() {
		data.setProvince(2);
		// City 7 is past the end of province 2's list, so the screen shows its first city, and
		// Next stores 0 with a number matching that fallback.
		data.setCity(7);
		YourActivity your = Screens.start(YourActivity.class);
		assertEquals("Halifax", Screens.all(your, Spinner.class).get(1).getSelectedItem());
		Screens.next(your);
		assertEquals(0, data.getCity());
		assertEquals("1209034", data.getNumber());
	}

	@Test
	public void anyAndAllTickEveryBoxAndUntickingOneClearsThem() {
		data.setEducation(0);
		IEActivity ie = Screens.start(IEActivity.class);
		List<CheckBox> boxes = Screens.all(ie, CheckBox.class);
		// Box 6 ticks every box, and unticking box 2 unchecks it. Box 6 adds no bit of its own, so
		// the mask is 63 - 4.
		boxes.get(6).performClick();
		for (CheckBox box : boxes)
			assertTrue(box.isChecked());
		boxes.get(2).performClick();
		assertFalse(boxes.get(6).isChecked());
		Screens.next(ie);
		assertEquals(63 - 4, data.getEducation());

		data.setReligion(0);
		RActivity r = Screens.start(RActivity.class);
		boxes = Screens.all(r, CheckBox.class);
		// Box 17 ticks all religion boxes, storing 131071, and stays checked until another box is
		// unticked.
		boxes.get(17).performClick();
		Screens.next(r);
		assertEquals(131071, data.getReligion());
		assertTrue(boxes.get(17).isChecked());
		boxes.get(16).performClick();
		assertFalse(boxes.get(17).isChecked());
	}

	@Test
	public void msAnyTicksOnlyTheFourShownBoxes() {
		data.setMarital(2); // married, which the screen does not show
		MSActivity ms = Screens.start(MSActivity.class);
		List<CheckBox> boxes = Screens.all(ms, CheckBox.class);
		assertEquals(5, boxes.size());
		boxes.get(4).performClick();
		for (CheckBox box : boxes)
			assertTrue(box.isChecked());
		Screens.next(ms);
		// The hidden bit 2 is kept, and the four shown boxes add 1, 4, 16 and 32.
		assertEquals(1 + 2 + 4 + 16 + 32, data.getMarital());
	}
}
