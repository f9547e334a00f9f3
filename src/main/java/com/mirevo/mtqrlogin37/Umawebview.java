/*
 * Shows, in a WebView filling the screen, the address passed in the "passValue" extra, titled by
 * the "passTitle" extra, as do_status and do_logout in MainActivity send them. what_Title and
 * what_value each fall back to a string resource when the intent carries no extras. Page load
 * errors appear as short toasts.
 */
package com.mirevo.mtqrlogin37;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Umawebview extends Activity 
{
	private WebView mWebview;
		
	@Override 
	public void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate(savedInstanceState);
		setTitle(what_Title());
		mWebview  = new WebView(this);		
		// JavaScript here and DOM storage below are switched on so that pages needing scripts or
		// web storage can run inside the view.
		mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript	
		final Activity activity = this;
		mWebview.setWebViewClient(new WebViewClient() {
			 
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {				
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}
		});
		
	    mWebview.getSettings().setDomStorageEnabled(true);
		// Loading starts before the view is attached; setContentView then makes the WebView the
		// whole screen.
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
			String passingValue = getString (R.string.main_name_server);
			try 
			{
				Bundle extras = getIntent().getExtras();
				if (extras != null) 
				{
					// If extras exist but lack this key, getString returns null, and that null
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
			String passingValue = getString (R.string.connectToNetwork); 
			try 
			{
				Bundle extras = getIntent().getExtras();
				if (extras != null) 
				{
						// Same rule as what_value: extras without "passTitle" yield a null title
						// rather than the default.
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
