package tivs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Test helpers: start a screen as Android does, find its views, tap Next. */
class Screens {

	static <T extends Activity> T start(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views of a type, in the order the screen added them. */
	static <T extends View> List<T> all(Activity activity, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(activity.findViewById(android.R.id.content), type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), type, found);
	}

	/** Taps the Next button, the last image added, and gives the screen it started. */
	static String next(Activity activity) {
		List<ImageView> images = all(activity, ImageView.class);
		images.get(images.size() - 1).performClick();
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started.getComponent().getClassName();
	}
}
