/*
 * Drives the start screen in Robolectric. Tapping its root view's second child starts a one-second
 * alpha fade on that root. Only after the main looper advances by that second is YourActivity
 * started and the start screen finished.
 */
package com.velralix.thetotalpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tivs.YourActivity;

@RunWith(RobolectricTestRunner.class)
public class TTPActivityTest {

	@Test
	public void startFadesThenOpensYourActivity() {
		TTPActivity start = Robolectric.buildActivity(TTPActivity.class).setup().get();
		ViewGroup screen = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
		screen.getChildAt(1).performClick();
		// The screen fades for 1 s before the next one opens
		Animation fade = screen.getAnimation();
		assertTrue(fade instanceof AlphaAnimation);
		assertEquals(1000, fade.getDuration());
		// The fade has not ended, so no screen has been started yet.
		assertNull(shadowOf(start).peekNextStartedActivity());
		// Advancing the main looper's clock by the fade's length lets the end of the fade run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(YourActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());
	}
}
