/*
 * Opened by start_lis_network in MainActivity without extras, so what_value and what_Title take
 * their fallbacks: the main_name_server string as the address and the connectToNetwork string as
 * the title. Unlike Umawebview it leaves DOM storage off, so only JavaScript is enabled for the
 * loaded page. Page load errors show as short toasts with the WebView's description.
 */
package com.mirevo.mtqrlogin37;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Shows the URL from the "passValue" extra in a WebView titled by the "passTitle" extra, as
 * Umawebview does.
 */
public class nicebar extends Activity
{
	private WebView mWebview;
		
	@Override 
	public void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate(savedInstanceState);
		setTitle(what_Title());
		mWebview  = new WebView(this);	
		// Scripts are enabled so the page can run JavaScript; web storage stays disabled here.
		mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript	
		final Activity activity = this;
		mWebview.setWebViewClient(new WebViewClient() {
			 
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {				
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}
		});
		// The address is read once at creation; a new intent later does not reload the page.
		mWebview.loadUrl(what_value());
		setContentView(mWebview);
	}
	
	  public void show_Toast(String masge)
	  {
			Toast toast = Toast.makeText(getBaseContext(), masge, Toast.LENGTH_LONG);
			toast.show();
			toast.setGravity(Gravity.BOTTOM, 0, 0);
	}
	
	public String what_value()
	{
			// Default used when the intent has no extras, which is how start_lis_network opens
			// this screen.
			String passingValue = getString (R.string.main_name_server);
			try 
			{
				Bundle extras = getIntent().getExtras();
				if (extras != null) 
				{
					// Extras present without "passValue" make getString return null, which then
					// replaces the default.
					passingValue = extras.getString("passValue");	
				}	
			} 
			catch(Exception e)
			{
			   show_Toast("UMVIEW 1 "+e.toString()) ;
			}	
			return passingValue;
	}
	
	public String what_Title()
	{
			// Title default, shown when the intent carries no extras at all.
			String passingValue = getString (R.string.connectToNetwork); 
			try 
			{
				Bundle extras = getIntent().getExtras();
				if (extras != null) 
				{
						passingValue = extras.getString("passTitle");	
				}	
			} 
			catch(Exception e)
			{
			   show_Toast("UMVIEW 0 "+e.toString()) ;
			}
			return passingValue;
	} // get title from the intent extras
} // main class
