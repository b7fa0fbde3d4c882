/*
 * Checks that Extrees writes an int array into an Intent's extras, aims the intent at the given
 * activity, and reads the array back unchanged, even from a partial Bundle.
 */
package classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tivs.ResultsActivity;

@RunWith(RobolectricTestRunner.class)
public class ExtreesTest {

	@Test
	public void extrasComeBackInOrderWithDefaultsForMissingKeys() {
		int[] settings = {1, 2, 3, 25, 40, 4, 20, 5, 15, 6, 61, 2043, 131067, 2321, 17, 3520005};
		Intent intent = new Extrees(null).setExtras(RuntimeEnvironment.getApplication(), ResultsActivity.class, settings);
		assertEquals(ResultsActivity.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(settings, new Extrees(intent.getExtras()).getExtras());
		Bundle some = new Bundle();
		some.putInt("race", 7);
		// Only "race" is present, so 7 lands at index 11; every other key is missing and reads
		// back as 0, except indices 3 and 4, which read 18 and 100.
		assertArrayEquals(new int[] {0, 0, 0, 18, 100, 0, 0, 0, 0, 0, 0, 7, 0, 0, 0, 0}, new Extrees(some).getExtras());
	}
}
