/*
 * Opens Entercode through MainActivity's manual-entry button, types a code and taps login, all
 * synchronously. It checks the stored row (card, link and the date pattern), the Umawebview intent
 * with its link and title, and that Entercode finishes. A blank code must leave the table empty,
 * start nothing and keep the screen open.
 */
package com.mirevo.mtqrlogin37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntercodeTest {

	private Entercode tryLogin(String code) {
		Entercode entercode = MainActivityTest.openFromMain(R.id.br_trymenual, Entercode.class);
		((EditText) entercode.findViewById(R.id.Ec_code)).setText(code);
		// The click runs try_login at once, so its effects are visible on return.
		entercode.findViewById(R.id.Ec_trylogin).performClick();
		return entercode;
	}

	@Test
	public void typedCodeIsStoredAndLoggedIn() {
		Entercode entercode = tryLogin("card9");
		String link = "http://" + entercode.getString(R.string.main_name_server) + "/login?username=card9";
		Cursor row = entercode.dbcontrol.getList("select c_cardno, c_fullLink, c_loginDate from card_login");
		assertTrue(row.moveToFirst());
		assertEquals("card9", row.getString(0));
		assertEquals(link, row.getString(1));
		// The pattern yyyy-MM-dd HH:mm:ss gives four-digit years and two-digit fields, e.g.
		// 2024-03-05 09:07:01.
		assertTrue(row.getString(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		Intent web = MainActivityTest.nextStarted(entercode);
		assertEquals(Umawebview.class.getName(), web.getComponent().getClassName());
		assertEquals(link, web.getStringExtra("passValue"));
		assertEquals(entercode.getString(R.string.login_to) + " " + entercode.getString(R.string.app_name),
				web.getStringExtra("passTitle"));
		assertTrue(entercode.isFinishing());
	}

	@Test
	public void emptyCodeOnlyShowsAToast() {
		// " " is trimmed to "", the blank case.
		Entercode entercode = tryLogin(" ");
		assertEquals(entercode.getString(R.string.enterCode), ShadowToast.getTextOfLatestToast());
		// countes_row returns the count as a String, so an empty table reads "0".
		assertEquals("0", entercode.dbcontrol.countes_row(DBControl.card_login, ""));
		assertNull(MainActivityTest.nextStarted(entercode));
		assertFalse(entercode.isFinishing());
	}
}
