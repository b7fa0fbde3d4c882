/*
 * Checks the closing screen: its first text begins with the expected line, and tapping its first
 * image starts a view intent carrying a web address.
 */
package tivs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JActivityTest {

	@Test
	public void logoTapOpensThePartnerSite() {
		JActivity end = Screens.start(JActivity.class);
		assertTrue(Screens.all(end, TextView.class).get(0).getText().toString().startsWith("ISN'T THAT GREAT?"));
		Screens.all(end, ImageView.class).get(0).performClick();
		Intent browser = shadowOf(end).getNextStartedActivity();
		// Only the action and the data address are compared; no component is checked.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.dating-partner.example", browser.getDataString());
	}
}
