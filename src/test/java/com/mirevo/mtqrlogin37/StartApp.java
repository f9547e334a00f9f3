package com.mirevo.mtqrlogin37;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: launches MainActivity as the launcher does and prints the
 * main screen. Run it with {@code mvn -q test -Dtest=StartApp}; the test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// This test has no assertions and only prints what the main screen shows.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Title: " + main.getTitle());
		printButtons(main.getWindow().getDecorView());
		// This is null when MainActivity started nothing over itself.
		Intent over = shadowOf(main).getNextStartedActivity();
		System.out.println("Started over it: " + (over == null ? "nothing" : over.getComponent().getShortClassName()));
	}

	private static void printButtons(View view) {
		// isShown skips buttons that are hidden themselves or sit inside a hidden parent.
		if (view instanceof Button && view.isShown()) {
			System.out.println("Button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
