package com.mirevo.mtqrlogin37;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MainActivity extends Activity
{
	/**
	 * Kept as a field so the anonymous click listeners can pass this activity as an Intent or
	 * dialog context.
	 */
	final Context context = this;
	DhcpInfo d;
	WifiManager wifii;
	public PackageManager pm;
	public ComponentName componentName;
	String Gat_ip = "";
    public String error_openWifi = ""; 
    String  erase_cook = "" ; 
    String m_nu = "" ; 
    /**
     * get_Gateway_IP overwrites this, first with the raw DHCP gateway int in decimal, then with
     * the dotted form when conversion succeeds.
     */
    public String s_gateway = "0.0.0.0";
	Button tryManual;
	Button tryQR;
	Button user_statuss;
	Button logoutss;
	Button StartList;
	Button callUS;
	Button callUMA;
	DBControl dbcontrol;
	
	@SuppressLint("InlinedApi") @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set; Android throws otherwise.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main); 
        // Created before start_lis_network is called, since that method reads from it.
        dbcontrol = new DBControl(this);
		setTitle(getString (R.string.main_title)+" "+getString (R.string.app_name));
		// Both fields get the same configured server string, so the gateway checks in do_status
		// and do_logout test this resource value.
		Gat_ip = s_gateway = getString(R.string.main_name_server);
        start_lis_network();

		tryManual= (Button) findViewById(R.id.br_trymenual);
		tryManual.setOnClickListener(new View.OnClickListener()
		{	@Override
			public void onClick(View v) 
			{ 
					startActivityForResult(new Intent(context,Entercode.class),1);
			}
		});
		
		tryQR= (Button) findViewById(R.id.br_tryqr);
		tryQR.setOnClickListener(new View.OnClickListener()
		{	@Override
			public void onClick(View v) 
			{ 
					startActivityForResult(new Intent(context,Barcode.class),1);
			}
		});
		
		StartList= (Button) findViewById(R.id.br_startList);
        StartList.setOnClickListener(new View.OnClickListener() 
		{	@Override
			public void onClick(View v) 
			{ 
					startActivityForResult(new Intent(context,LastLogin.class),1);
			}
		});
		
		user_statuss= (Button) findViewById(R.id.br_status);
        user_statuss.setOnClickListener(new View.OnClickListener() 
		{	@Override
			public void onClick(View v) 
			{ 		
				do_status();
			}
		});

		logoutss= (Button) findViewById(R.id.br_logess);
        logoutss.setOnClickListener(new View.OnClickListener() 
		{	@Override
			public void onClick(View v) 
			{ 		
				// Cleared on every press so the logout address ends in /logout with nothing
				// appended.
				erase_cook = "" ;
				do_logout(erase_cook);
			}
		});
		
		callUS= (Button) findViewById(R.id.br_callUS);
		callUS.setText(getResources().getString(R.string.callUS)+" "+getResources().getString(R.string.app_name));
		callUS.setOnClickListener(new View.OnClickListener() 
		{	@Override
			public void onClick(View v) 
			{ 		
				// Read from resources on each click; an empty or single-space value shows a toast
				// instead of dialing.
				m_nu = getText(R.string.mobile_nu).toString();
				if (m_nu.equals(null) || m_nu.equals("") || m_nu.equals(" ")) 
				{
						show_Toast("لا يوجد رقم خدمة");
				}
				else
				{
					do_call(m_nu);
				}	
			}
		});
		
		callUMA= (Button) findViewById(R.id.imageView_callUMA);
        callUMA.setOnClickListener(new View.OnClickListener() 
		{	@Override
			public void onClick(View v) 
			{ 						    
				    String passValue = "http://vendor.example/";
					show_Toast(passValue);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(passValue));
					startActivity(browserIntent);
					// Replaces the default transition with the left-slide pair used by each screen
					// change in this class.
					overridePendingTransition(R.anim.toleft_become, R.anim.toleft_context);
			}
		});
	}


	/**
	 * Opens nicebar, with no extras, whenever the two strings returned by DBControl differ, then
	 * enables the BroadcastManager component; DONT_KILL_APP keeps the running process alive while
	 * the component state changes.
	 */
	public void start_lis_network() 
	{ 		
			 if(!dbcontrol.show_icon_bar(getString(R.string.app_name)).equals(dbcontrol.system_os_net()))
			 { startActivityForResult(new Intent(context,nicebar.class),1);}
			pm = getPackageManager();
			componentName = new ComponentName(this,BroadcastManager.class);
			pm.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
	}
	
	/**
	 * Splits an int into four bytes, lowest byte first; for 0x0101A8C0 it yields C0, A8, 01, 01,
	 * which InetAddress reads as 192.168.1.1. Each >>>= shifts the local copy before the next
	 * element, so the element order matters.
	 */
	byte[] unpack(int bytes)
	{
			  return new byte[] 
			  { (byte)(bytes & 0xff),(byte)((bytes >>>= 8) & 0xff),(byte)((bytes >>>= 8) & 0xff),(byte)((bytes >>>= 8) & 0xff)    };
	}
	
	public String get_Gateway_IP()
	{
			// Reads the gateway from the current DHCP lease of the Wi-Fi service.
			wifii = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			d = wifii.getDhcpInfo();
			s_gateway = String.valueOf(d.gateway);
		try{
				// On UnknownHostException a toast is shown and the decimal string set just above
				// is returned instead.
				s_gateway = InetAddress.getByAddress(unpack(d.gateway)).getHostAddress();
			}
			catch(UnknownHostException e)
			{
			   show_Toast("can not conver IP "+e.toString()) ; 	
			}
			return s_gateway;
   } // get Getway ip addres ...
		
	
	public void do_logout(String erase_cook)
	{    	    error_openWifi = (String)getText(R.string.error_openWifi);
		    // With no usable gateway an error dialog appears, and dismissing it finishes this
		    // activity.
		    if(Gat_ip.equals(null) || Gat_ip.equals("") || Gat_ip.equals("0.0.0.0")) // check gatway ip 
   		    { 
		     dilog_frist("error",error_openWifi);
		    }
		    else
		    {
					String passValue = "http://"+Gat_ip+"/logout"+erase_cook;
					show_Toast(passValue);

					Intent intent = new Intent (this, Umawebview.class);
					intent.putExtra("passValue", passValue);
		            intent.putExtra("passTitle", getString (R.string.logout_from)+" "+getString (R.string.app_name));
					startActivity(intent);
					overridePendingTransition(R.anim.toleft_become, R.anim.toleft_context);	
		    }

    } // the function do logout request 	

	/**
	 * Same gateway check as do_logout, then shows the gateway's /status page in Umawebview, titled
	 * with the account-details string and the app name.
	 */
	public void do_status()
	{  error_openWifi = (String)getText(R.string.error_openWifi);
		    if(Gat_ip.equals(null) || Gat_ip.equals("") || Gat_ip.equals("0.0.0.0")) // check gatway ip 
   		    { 
		     dilog_frist("error",error_openWifi);
		    }
		    else
		    {
					String passValue = "http://"+Gat_ip+"/status";
					show_Toast(passValue);
		            Intent intent = new Intent(this, Umawebview.class);
					intent.putExtra("passValue", passValue);
		            intent.putExtra("passTitle", getString (R.string.account_detils)+" "+getString (R.string.app_name));
					startActivity(intent);
					overridePendingTransition(R.anim.toleft_become, R.anim.toleft_context);
		    }
	}
	
	public void do_call(String numb)
	{ 
				// ACTION_CALL places the call without showing the dialer, so the app needs the
				// CALL_PHONE permission for startActivity to succeed.
				Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
				phoneCallIntent.setData(Uri.parse("tel:"+numb));
				startActivity(phoneCallIntent);
	}
	
	
    /**
     * Shows a non-cancelable dialog titled typ; pressing Yes closes it, and when typ is exactly
     * "error" it also finishes the activity.
     */
    public void dilog_frist(final String typ,String mssg)
	{ 	
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle(typ);	// set title
			alertDialogBuilder.setMessage(mssg).setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener()
									{	public void onClick(DialogInterface  dialog, int id) 
									{
											dialog.cancel();	
											if(typ.equals("error")) // if type error, finish after click yes
											{ finish(); }
									}  });
				AlertDialog alertDialog = alertDialogBuilder.create();	// create alert dialog
				alertDialog.show(); // show it
	}	
	
	public void show_Toast(String masge)
    {
				Toast toast = Toast.makeText(getBaseContext(), masge, Toast.LENGTH_LONG);
				toast.show();
				toast.setGravity(Gravity.BOTTOM, 0, 0);
	}
	
		@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
			super.onCreateOptionsMenu(menu);
			// Item ids 1 and 2 must match the cases in onOptionsItemSelected.
			menu.add             (Menu.NONE, 1, Menu.NONE, getString (R.string.how_toUseit)); 
			menu.add             (Menu.NONE, 2, Menu.NONE, getString (R.string.aboutApp)); 
			return true;
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
			super.onOptionsItemSelected(item);
			boolean result = true;
			switch (item.getItemId())
			{
				case 1:
				{  howUse_link();
					break;
				}
				case 2:
				{  aboutApp_link();
					break;
				}
				// Returning false for any other id lets the framework pass the item on to other
				// handlers.
				default:					{	result = false;	break;	}
			}
			return result;		
	}
	
	public void howUse_link()
	{
			// Opens the help page in an external browser rather than in the in-app web view.
			String passValue = "http://vendor.example/help/qr-code/";
			Intent browserIntent_owner = new Intent(Intent.ACTION_VIEW, Uri.parse(passValue));
			startActivity(browserIntent_owner);
			overridePendingTransition(R.anim.toleft_become, R.anim.toleft_context);
	}
	
	public void aboutApp_link(){
			String passValue = "http://vendor.example/products.html";
			Intent browserIntent_owner = new Intent(Intent.ACTION_VIEW, Uri.parse(passValue));//about
			startActivity(browserIntent_owner);
			overridePendingTransition(R.anim.toleft_become, R.anim.toleft_context);
	}
}
