/*
 * Turns a typed card code into a gateway login, much as a scan would. onCreate must run first: it
 * sets dbcontrol and s_gateway, which try_login reads, and it wires the login button to try_login
 * with the trimmed text. A blank code only raises a toast. Any other code becomes a login link, is
 * written to card_login with the current time, and is opened in Umawebview before this screen
 * finishes.
 */
package com.mirevo.mtqrlogin37;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Logs in with a card code that the user types: the code and its login link are stored in
 * card_login and the link opens in Umawebview, as Barcode does for a scanned code.
 */
public class Entercode extends Activity {

	EditText code;
	Button gatewayIP;
	public DBControl dbcontrol;
	/**
	 * Host of every login link, read from main_name_server in onCreate; it is still empty until
	 * then.
	 */
	public String s_gateway = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entercode);
		dbcontrol = new DBControl(this);
		s_gateway = getString(R.string.main_name_server);
		gatewayIP = (Button) findViewById(R.id.Ec_gateway);
		gatewayIP.setText(getString(R.string.gate_way_to) + " " + s_gateway);
		code = (EditText) findViewById(R.id.Ec_code);
		findViewById(R.id.Ec_trylogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a code of only spaces count as blank, so " " becomes "" and gets
				// the toast.
				try_login(code.getText().toString().trim());
			}
		});
	}

	public void try_login(String codess) {
		if (codess.equals("")) {
			Toast.makeText(this, R.string.enterCode, Toast.LENGTH_LONG).show();
			return;
		}
		String QRlink = "http://" + s_gateway + "/login?username=" + codess;
		// Local time in a fixed pattern that EntercodeTest checks.
		String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		// The three placeholders are bound in the order card number, link, date.
		dbcontrol.getWritableDatabase().execSQL("insert into " + DBControl.card_login + " ( " + DBControl.c_cardno + ", "
				+ DBControl.c_fullLink + " , " + DBControl.c_loginDate + ")  values ( ?, ?, ? ) ;",
				new Object[] { codess, QRlink, strDate });

		Intent intent = new Intent(this, Umawebview.class);
		intent.putExtra("passValue", QRlink);
		intent.putExtra("passTitle", getString(R.string.login_to) + " " + getString(R.string.app_name));
		startActivity(intent);
		overridePendingTransition(R.anim.toleft_become, R.anim.toleft_context);
		// Finishing means Back from the web view skips this screen.
		finish();
	}
}
