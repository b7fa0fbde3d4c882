package tivs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import classes.DataHandler;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

	private final DataHandler data = new DataHandler(RuntimeEnvironment.getApplication());

	/**
	 * A woman seeking men in Toronto only (5 km reaches no other city), aged 25 to 34, up to 5'11
	 * and 190 lb, with every other choice open. Each factor but age, height and weight is then 1:
	 * the tables' categories add up to their totals and the six marital shares to 1 at each age.
	 */
	@Before
	public void choices() {
		data.setNumber("3520005");
		data.setDistance(0);
		data.setIam(0);
		data.setSeeking(1);
		data.setMinAge(25);
		data.setMaxAge(34);
		data.setMinHeight(0);
		data.setMaxHeight(12);
		data.setMinWeight(0);
		data.setMaxWeight(10);
		data.setMarital(63);
	}

	private ResultsActivity results;

	/** Starts the results screen as DActivity does and gives N once the ring stops. */
	private int people() throws InterruptedException {
		results = Screens.start(ResultsActivity.class);
		for (int i = 0; i < 200 && results.results1.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(25);
			Screens.idle();
		}
		String text = results.results1.getText().toString();
		assertTrue(text, text.startsWith("There are "));
		return Integer.parseInt(text.split(" ")[2]);
	}

	@Test
	public void showsThePeopleTheTablesGive() throws Exception {
		// 0.98 x 10 ages x 0.0135 aged each (age2.csv, Ontario) x 0.70 up to 71 in (height2.csv,
		// men 18-39: 57 in + 0.2 in a percentile up to the 90th) x 0.59375 up to 190 lb
		// (weight2.csv: 95 lb + 1.6 lb a percentile) x 1350000 men (population.csv) = 74232.7
		int n = people();
		assertEquals(74232, n, 1);
		assertEquals("There are " + n + " people out there for you.\nAbout " + n / 4
				+ " of them are currently using a dating website.", results.results1.getText().toString());
		assertEquals(View.VISIBLE, results.results2.getVisibility());
		List<ImageView> images = Screens.all(results, ImageView.class);
		images.get(2).performClick();
		assertEquals(YourActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
		images.get(3).performClick();
		assertEquals(JActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());

		data.setMaxAge(44);
		assertTrue(people() > n);
	}

	@Test
	public void distanceKeepsTheCitiesWithinIt() throws Exception {
		int alone = people();
		data.setDistance(2); // 20 km: Mississauga is 25 km away
		assertEquals(alone, people());
		data.setDistance(3);
		assertTrue(people() > alone);
	}

	@Test
	public void minAgeAboveMaxAgeIsSwapped() throws Exception {
		int n = people();
		data.setMinAge(34);
		data.setMaxAge(25);
		assertEquals(n, people());
	}

	@Test
	public void invertedHeightRangeGivesNone() throws Exception {
		data.setMinHeight(13);
		assertEquals(0, people());
	}

	@Test
	public void iamAndSeekingWeighTheSexes() throws Exception {
		int womenSeekingMen = people();
		data.setIam(1);
		assertEquals(womenSeekingMen / 49, people(), 1);
		data.setSeeking(0);
		int menSeekingWomen = people();
		data.setIam(0);
		assertEquals(menSeekingWomen / 49, people(), 1);
		data.setSeeking(2);
		assertEquals(womenSeekingMen + menSeekingWomen / 49, people(), 2);
	}
}
