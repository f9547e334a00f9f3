/*
 * Fills card_login with two rows, opens LastLogin from MainActivity's list button and reads the
 * adapter's views. Order, shown fields and the row tapped are checked against the insert order. A
 * tap on position 1 must open that row's stored link in Umawebview with the login title.
 */
package com.mirevo.mtqrlogin37;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LastLoginTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void storedCardsShowNewestFirstAndATapLogsInAgain() {
		DBControl db = new DBControl(RuntimeEnvironment.getApplication());
		db.query_excuted("insert into card_login (c_cardno, c_fullLink, c_loginDate) values ('old1', 'http://gw/login?username=old1', '2026-01-01 10:00:00')");
		// The second insert gets the higher c_no, so it must come first in the list.
		db.query_excuted("insert into card_login (c_cardno, c_fullLink, c_loginDate) values ('new2', 'http://gw/login?username=new2', '2026-02-01 11:00:00')");

		LastLogin lastLogin = MainActivityTest.openFromMain(R.id.br_startList, LastLogin.class);
		ListView list = (ListView) lastLogin.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		View newest = adapter.getView(0, null, list);
		assertEquals("new2", text(newest, R.id.cardNo));
		assertEquals("2026-02-01 11:00:00", text(newest, R.id.cardDate));
		// cardsque shows _id, which is c_no; "2" because new2 was inserted second.
		assertEquals("2", text(newest, R.id.cardsque));
		assertEquals("old1", text(adapter.getView(1, null, list), R.id.cardNo));

		// Position 1 in descending order is old1, so its link is the one expected.
		list.performItemClick(adapter.getView(1, null, list), 1, adapter.getItemId(1));
		Intent web = MainActivityTest.nextStarted(lastLogin);
		assertEquals(Umawebview.class.getName(), web.getComponent().getClassName());
		assertEquals("http://gw/login?username=old1", web.getStringExtra("passValue"));
		assertEquals(lastLogin.getString(R.string.login_to) + " " + lastLogin.getString(R.string.app_name),
				web.getStringExtra("passTitle"));
	}
}
