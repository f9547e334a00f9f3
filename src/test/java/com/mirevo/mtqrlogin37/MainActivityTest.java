/*
 * Tests MainActivity and also gives the other test classes two helpers. nextStarted skips the
 * nicebar intent that MainActivity queues on start, and openFromMain taps a button on a fresh
 * MainActivity and builds the activity it started. The tests here cover the title, enabling
 * BroadcastManager, the gateway pages, the call button, the browser links, unhandled menu items
 * and a start over an older database version.
 */
package com.mirevo.mtqrlogin37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	/** The next activity that {@code activity} started, passing over nicebar, which the check opens. */
	static Intent nextStarted(Activity activity) {
		Intent intent;
		// Pops queued intents until one is not nicebar or the queue is empty (null); intents with
		// no component, such as ACTION_CALL, come back as they are.
		do {
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && intent.getComponent() != null
				&& nicebar.class.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Starts MainActivity as the launcher does, taps {@code button} and starts what it opens. */
	static <T extends Activity> T openFromMain(int button, Class<T> type) {
		// setup runs the full start, so nicebar is already queued and must be skipped.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		Intent intent = nextStarted(main);
		// Fails at once if the button opened the wrong screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built with the very intent, so its extras such as passValue reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Before
	public void start() {
		// Each test gets its own fresh MainActivity.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void launcherShowsTitleEnablesReceiverAndOpensNicebar() {
		assertEquals(main.getString(R.string.main_title) + " " + main.getString(R.string.app_name), main.getTitle());
		assertEquals(nicebar.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// MainActivity must enable the BroadcastManager receiver component.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, main.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(main, BroadcastManager.class)));
	}

	private void assertWebView(Intent intent, String path, int title) {
		assertEquals(Umawebview.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://" + main.getString(R.string.main_name_server) + path, intent.getStringExtra("passValue"));
		assertEquals(main.getString(title) + " " + main.getString(R.string.app_name), intent.getStringExtra("passTitle"));
	}

	@Test
	public void statusAndLogoutOpenTheGatewayPages() {
		main.findViewById(R.id.br_status).performClick();
		assertWebView(nextStarted(main), "/status", R.string.account_detils);
		main.findViewById(R.id.br_logess).performClick();
		assertWebView(nextStarted(main), "/logout", R.string.logout_from);
	}

	@Test
	public void callButtonDialsTheServiceNumber() {
		main.findViewById(R.id.br_callUS).performClick();
		Intent call = nextStarted(main);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:" + main.getString(R.string.mobile_nu)), call.getData());
	}

	@Test
	public void vendorButtonAndMenuItemsOpenTheBrowser() {
		main.findViewById(R.id.imageView_callUMA).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
		// Items 1 and 2 must open http links; item 3 is not handled and returns false.
		for (int item = 1; item <= 2; item++) {
			shadowOf(main).clickMenuItem(item);
			Intent browser = nextStarted(main);
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http", browser.getData().getScheme());
		}
		assertFalse(main.onOptionsItemSelected(new RoboMenuItem(3)));
	}

	@Test
	public void startAfterAnUpdateUpgradesTheDatabase() {
		// The database was left at an older version by the app before an update.
		main.dbcontrol.getWritableDatabase().setVersion(32);
		// Closing makes the next MainActivity's DBControl reopen the file and find version 32; the
		// test then expects table card_login2 to hold one row.
		main.dbcontrol.close();
		MainActivity updated = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(nicebar.class.getName(), shadowOf(updated).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", updated.dbcontrol.countes_row(DBControl.card_login + "2", ""));
	}
}
