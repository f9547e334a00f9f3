/*
 * Builds Umawebview and nicebar directly with passValue and passTitle extras, then checks the URL
 * the page's WebView last loaded and the activity title. Without extras Umawebview must load
 * main_name_server and take the connectToNetwork title.
 */
package com.mirevo.mtqrlogin37;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

	private static Intent page(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type)
				.putExtra("passValue", "http://gw/status").putExtra("passTitle", "Status");
	}

	private static String loaded(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The WebView must be the only content view, the first child of android.R.id.content.
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void webViewShowsTheGivenPage() {
		Umawebview web = Robolectric.buildActivity(Umawebview.class, page(Umawebview.class)).setup().get();
		assertEquals("http://gw/status", loaded(web));
		assertEquals("Status", web.getTitle());
	}

	@Test
	public void webViewWithoutExtrasShowsTheGateway() {
		Umawebview web = Robolectric.buildActivity(Umawebview.class).setup().get();
		assertEquals(web.getString(R.string.main_name_server), loaded(web));
		assertEquals(web.getString(R.string.connectToNetwork), web.getTitle());
	}

	@Test
	public void nicebarShowsItsPage() {
		nicebar bar = Robolectric.buildActivity(nicebar.class, page(nicebar.class)).setup().get();
		assertEquals("http://gw/status", loaded(bar));
		assertEquals("Status", bar.getTitle());
	}
}
