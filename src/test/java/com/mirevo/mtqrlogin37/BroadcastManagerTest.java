/*
 * Checks how BroadcastManager reacts to a connectivity change. Cards are inserted straight into
 * card_login, a connected network of the given type is made active and CONNECTIVITY_CHANGE is
 * broadcast. connect then waits until every receiver has finished before notification id 0 and the
 * next started activity are read. Wi-Fi should notify and open the newest card's link, a mobile
 * network should do nothing, and Wi-Fi with no stored card should only notify.
 */
package com.mirevo.mtqrlogin37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Connects to a network of {@code type} and sends CONNECTIVITY_CHANGE, as the system does, then
	 * waits for the receiver to finish the broadcast.
	 */
	private void connect(int type) throws Exception {
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		app.sendBroadcast(change);
		// The first idle delivers the broadcast on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(change)) {
			BroadcastReceiver.PendingResult result = shadowOf(receiver).getOriginalPendingResult();
			if (result != null) {
				// The future completes when the receiver finishes its broadcast, so work done off
				// the main thread lands before the asserts; 10 s bounds the wait.
				shadowOf(result).getFuture().get(10, TimeUnit.SECONDS);
			}
		}
		// The second idle runs anything that work posted back to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void storeCard(String card) {
		new DBControl(app).query_excuted("insert into card_login (c_cardno, c_fullLink, c_loginDate) values ('"
				+ card + "', 'http://gw/login?username=" + card + "', '2026-01-01 10:00:00')");
	}

	private Notification notification() {
		// The tests expect BroadcastManager to post under id 0; null means nothing was posted.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void wifiNotifiesAndLogsInWithTheNewestCard() throws Exception {
		storeCard("old1");
		// Inserted second, so "new2" is the newest row and the link Wi-Fi must open.
		storeCard("new2");
		connect(ConnectivityManager.TYPE_WIFI);
		assertEquals(app.getString(R.string.app_name), shadowOf(notification()).getContentTitle());
		assertEquals(app.getString(R.string.login_to) + " " + app.getString(R.string.app_name),
				shadowOf(notification()).getContentText());
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(Umawebview.class.getName(), web.getComponent().getClassName());
		assertEquals("http://gw/login?username=new2", web.getStringExtra("passValue"));
	}

	@Test
	public void mobileNetworkDoesNothing() throws Exception {
		storeCard("card1");
		connect(ConnectivityManager.TYPE_MOBILE);
		assertNull(notification());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void wifiWithNoStoredCardOnlyNotifies() throws Exception {
		connect(ConnectivityManager.TYPE_WIFI);
		assertEquals(app.getString(R.string.app_name), shadowOf(notification()).getContentTitle());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
