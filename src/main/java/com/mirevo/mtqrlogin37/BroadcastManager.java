/*
 * Reacts to broadcasts while the active network is Wi-Fi, checks whether the internet is reachable
 * with one ping, and if not replays the newest saved login link. onReceive hands work to a
 * background thread through goAsync; start_action notifies, calls try_login_lastCard, which reads
 * the newest card_login row through DBControl and opens its c_fullLink in Umawebview, then pings
 * again and notifies if online. Toasts are posted to the main looper because the work runs off it.
 */
package com.mirevo.mtqrlogin37;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.widget.Toast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class BroadcastManager extends BroadcastReceiver {

	/**
	 * Codes returned by getConnectivityStatus and compared in onReceive.
	 */
	public  static int TYPE_WIFI = 1;
	public  static int TYPE_NOT_CONNECTED = 0;
	
	public Cursor cur2;
	DhcpInfo d;
	DBControl dbcontrol;
	WifiManager wifii;
	String QRlink = "";
	public String s_gateway = "0.0.0.0";
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		
	
			// Any other active network type, or none, ends the broadcast with no work.
			if (getConnectivityStatus(context) == TYPE_WIFI) {
				// start_action waits for pings, so it runs off the main thread while the broadcast
				// is kept open.
				final PendingResult pendingResult = goAsync();
				new Thread(new Runnable() {
					public void run() {
						start_action(context);
						// Called after start_action returns so the system keeps the broadcast
						// alive for the whole ping and login sequence.
						pendingResult.finish();
					}
				}).start();
			}
		
	}
		

	/**
	 * Already online gives a single "online" notification; otherwise the login notification comes
	 * first, the saved link is opened, and a second ping decides whether the "online" one follows.
	 */
	public void start_action(final Context context) {

		if(!isOnline()){
			Notification(context, context.getString(R.string.app_name), context.getString(R.string.login_to)+" "+context.getString(R.string.app_name));
			
				try_login_lastCard(context);
				
					if (isOnline()) {
						Notification(context, context.getString(R.string.app_name), context.getString(R.string.you_online));
					}
				
		}else{
			Notification(context, context.getString(R.string.app_name), context.getString(R.string.you_online));
		}
		
	
	}

	/**
	 * Mobile data and other types count as TYPE_NOT_CONNECTED, the same as having no active
	 * network.
	 */
	public static int getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (null != activeNetwork) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return TYPE_WIFI;
		}
		return TYPE_NOT_CONNECTED;
	}

	
	public void try_login_lastCard(Context context) {
		dbcontrol = new DBControl(context);

		

		// c_no autoincrements, so descending order with LIMIT 1 picks the last saved scan; on an
		// empty table moveToFirst fails and nothing opens.
		String sqlq2 = "select "+dbcontrol.c_no+" as _id , "+dbcontrol.c_cardno+" , "+
				dbcontrol.c_fullLink+" , "+dbcontrol.c_loginDate+"  from "+dbcontrol.card_login+
				"   ORDER BY "+dbcontrol.c_no+" DESC  LIMIT 1  ;";

		cur2 = dbcontrol.getList(sqlq2);
		
		QRlink ="";
		/**************************************************************/

		if (cur2.moveToFirst()) {
			do {
				QRlink =cur2.getString(cur2.getColumnIndex(dbcontrol.c_fullLink));
				
				// call open page
				open_link(context);
				
			} while (cur2.moveToNext());

		}
		cur2.close();
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity and cannot
	 * start one into an existing task.
	 */
	public boolean open_link(Context context){
		show_Toast(QRlink,context);

		Intent intent = new Intent(context, Umawebview.class);
		intent.putExtra("passValue", QRlink);
		intent.putExtra("passTitle", context.getString(R.string.login_to)+" "+context.getString(R.string.app_name));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
	public boolean open_login_page(Context context){
		show_Toast(QRlink,context);
		
		Intent intent = new Intent(context, Umawebview.class);
		intent.putExtra("passValue", QRlink);
		intent.putExtra("passTitle", context.getString(R.string.login_to)+" "+context.getString(R.string.app_name));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
	public void show_Toast(final String masge,final Context context){
		// A toast needs a Looper thread, and start_action runs on a background one.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(context, masge,
						Toast.LENGTH_LONG);
				toast.show();
				toast.setGravity(Gravity.BOTTOM, 0, 0);
			}
		});
	}
	/**
	 * Same low-byte-first split as in Barcode: 0x0101A8C0 gives 192.168.1.1.
	 */
	byte[] unpack(int bytes) {
		return new byte[] { (byte) (bytes & 0xff), (byte) (bytes >>> 8 & 0xff),
				(byte) (bytes >>> 16 & 0xff), (byte) (bytes >>> 24 & 0xff) };
	}

	public String get_Gateway_IP(Context context) {
		wifii = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		d = wifii.getDhcpInfo();
		String ip_gateway = String.valueOf(d.gateway);

		try {
			ip_gateway = InetAddress.getByAddress(unpack(d.gateway))
					.getHostAddress();
		} catch (UnknownHostException e) {
			show_Toast("can not conver IP " + e.toString(),context);
		}
		return ip_gateway;
	}
	
	/**
	 * Notification id 0 makes each call replace the previous notification; both a tap and the
	 * action button open MainActivity, and the sound comes from the app's raw resource.
	 */
	public void Notification(Context context,String strtitle,String message) {
	        // Open MainActivity when the notification is tapped
	        Intent intent = new Intent(context, MainActivity.class);

	        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
	                PendingIntent.FLAG_UPDATE_CURRENT);

	        // Create Notification using NotificationCompat.Builder
	        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	    	Uri notification_sound = Uri.parse("android.resource://" + context.getPackageName() + "/"+R.raw.toun);
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(
	                context)
	                // Set Icon
	                .setSmallIcon(R.drawable.ic_launcher_small)
	                // Set Ticker Message
	                .setTicker(message)
	                // Set Title
	                .setContentTitle(strtitle)
	                // Set Text
	                .setContentText(message)
	                .addAction(R.drawable.ic_launcher, "Action Button", pIntent) 
	          
	                // Add an Intent
	                .setContentIntent(pIntent)
	                // Dismiss Notification
	                .setAutoCancel(true)
	                // Set sound
	                .setSound(notification_sound);
	                
	        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	                

	        // Build Notification with Notification Manager
	        notificationmanager.notify(0, builder.build());

	    }
	/**
	 * True for any active network, even one with no route to the internet.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
		
		return activeNetworkInfo != null;
	}
	
	
	 /**
	  * Exit value 0 means the single ping got a reply; a non-zero exit, an interrupt or a failure
	  * to start ping all give false.
	  */
	 private boolean isOnline() {
		    boolean reachable = false;
			System.out.println("isOnline");
			Runtime runtime = Runtime.getRuntime();
			try {
				Process mIpAddrProcess = runtime
						.exec("/system/bin/ping -c 1 8.8.8.8");
				// waitFor blocks the calling thread, which onReceive keeps off the main thread.
				int mExitValue = mIpAddrProcess.waitFor();
				// destroy also closes the process's streams.
				mIpAddrProcess.destroy();
				System.out.println(" mExitValue " + mExitValue);

				if (mExitValue == 0) {
					reachable = true;
				} else {
					reachable = false;
				}
			} catch (InterruptedException ignore) {
				ignore.printStackTrace();
				System.out.println(" Exception:" + ignore);
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println(" Exception:" + e);
			}
			return reachable;
		}


}
