/*
 * Builds one cursor over card_login, ordered by c_no from highest to lowest, and shares it between
 * the list adapter and the tap handler. onDestroy closes it. c_no is renamed _id because
 * SimpleCursorAdapter needs an _id column, and each row shows card number, date and that _id.
 */
package com.mirevo.mtqrlogin37;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists every stored card, newest first; a tap on a row logs in again with that row's link.
 */
public class LastLogin extends Activity {

	public DBControl dbcontrol;
	/**
	 * Kept open for the activity's whole life, since taps read from it after onCreate returns.
	 */
	public Cursor cur;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lastlogin);
		dbcontrol = new DBControl(this);
		cur = dbcontrol.getList("select " + DBControl.c_no + " as _id , " + DBControl.c_cardno + " , "
				+ DBControl.c_fullLink + " , " + DBControl.c_loginDate + "  from " + DBControl.card_login
				+ "   ORDER BY " + DBControl.c_no + " DESC ;");
		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(new SimpleCursorAdapter(this, R.layout.gridrow, cur,
				new String[] { DBControl.c_cardno, DBControl.c_loginDate, "_id" },
				new int[] { R.id.cardNo, R.id.cardDate, R.id.cardsque }, 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list keeps the cursor's order, so position 0 is the highest c_no; the cursor
				// must be moved before the link is read.
				cur.moveToPosition(position);
				Intent intent = new Intent(LastLogin.this, Umawebview.class);
				intent.putExtra("passValue", cur.getString(cur.getColumnIndex(DBControl.c_fullLink)));
				intent.putExtra("passTitle", getString(R.string.login_to) + " " + getString(R.string.app_name));
				startActivity(intent);
				// Unlike Entercode this screen does not finish, so Back returns to the list.
				overridePendingTransition(R.anim.toleft_become, R.anim.toleft_context);
			}
		});
	}

	@Override
	protected void onDestroy() {
		cur.close();
		super.onDestroy();
	}
}
