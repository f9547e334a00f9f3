package com.mirevo.mtqrlogin37;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.net.DhcpInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class Barcode extends Activity {

	/**
	 * The activity typed as itself, for use as a Context inside anonymous listeners where this
	 * means the listener.
	 */
	final Barcode context = this;
	
	private Camera camera;
	Button scanButton;
	ImageButton light_status;
	Button APname;
	public Button gatewayIP;
	DhcpInfo d;
	WifiManager wifii;
	ImageScanner scanner;
	public DBControl dbcontrol;
	public String URLs = "";
	boolean light_status_bool = false;
	TextView scanText;
	static {
		System.loadLibrary("iconv");
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (camera != null) {
			camera.release();
		}
	}

	private Camera mCamera;
	private CameraPreview mPreview;
	private Button button;
	CheckBox flashLight;
	private boolean barcodeScanned = false;
	/**
	 * True while frames flow; doAutoFocus checks it so no autofocus is asked of a stopped or
	 * released camera.
	 */
	private boolean previewing = true;
	/**
	 * Prefix of the toasts shown when scanner setup in RunCamerToScan throws.
	 */
	public String error_mas = "مشكلة في تنزل الإعلان";
	/**
	 * Filled from resources by check_connect and shown in its error dialog.
	 */
	public String error_openWifi="";
	private boolean isLighOn = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.barcode); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		dbcontrol = new DBControl(this);
		light_status = (ImageButton) findViewById(R.id.br_light);
		APname = (Button) findViewById(R.id.br_APname);
		// s_gateway is the server host from resources, not the DHCP gateway; the gateway only
		// decides below whether scanning starts.
		s_gateway = this.getString(R.string.main_name_server);
		gatewayIP = (Button) findViewById(R.id.br_gateway);
		gatewayIP.setText(this.getString(R.string.gate_way_to) +" "+ s_gateway);
		setTitle(R.string.qrcode_title);
		// When no gateway is found the camera is never opened and check_connect shows a dialog
		// whose OK closes the activity.
		if(check_connect()){
			RunCamerToScan();
		}
	
		APname.setText(this.getString(R.string.ap_connect_to) +" "+ getWifiName(context));
		// Flips the icon and the flag together so the next tap does the opposite; it reads
		// mPreview.mCamera, so it relies on RunCamerToScan having built the preview.
		light_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (light_status_bool==false) {
					light_status.setImageDrawable(getResources().getDrawable(
							R.drawable.light_on));
					light_status_bool = true;
					Camera.Parameters p = mPreview.mCamera.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mPreview.mCamera.setParameters(p);
				} else {
					light_status.setImageDrawable(getResources().getDrawable(
							R.drawable.light_off));
					light_status_bool = false;
					Camera.Parameters p = mPreview.mCamera.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mPreview.mCamera.setParameters(p);
				}
			}
		});


	}
	
	public String getWifiName(Context context) {
	    WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    if (manager.isWifiEnabled()) {
	        WifiInfo wifiInfo = manager.getConnectionInfo();
	        if (wifiInfo != null) {
	            DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
	            // OBTAINING_IPADDR counts as connected so the name shows while DHCP is still
	            // running; in any other state, or with Wi-Fi off, this returns "" and the label
	            // shows no name.
	            if (state == DetailedState.CONNECTED || state == DetailedState.OBTAINING_IPADDR) {
	                return wifiInfo.getSSID();
	            }
	        }
	    }
	    return "";
	}

	
// ================== run to scan
	public void RunCamerToScan() {
		// Created before the preview so autoFocusCB has a handler on the UI thread to post
		// doAutoFocus to.
		autoFocusHandler = new Handler();
		if (!openCamera()) {
			return;
		}
		try {
			// Instance barcode scanner
			scanner = new ImageScanner();
			// A density of 3 makes ZBar sample every third column and row, trading some accuracy
			// for speed on each frame.
			scanner.setConfig(Symbol.NONE, Config.X_DENSITY, 3);
			scanner.setConfig(Symbol.NONE, Config.Y_DENSITY, 3);
			// First disables all symbologies to ensure that only your intended
			// symbology is enabled
			scanner.setConfig(Symbol.NONE, Config.ENABLE, 0);
			// After all symbologies are switched off, only QR, EAN-13, EAN-8, UPC-A and UPC-E are
			// decoded.
			scanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);
			scanner.setConfig(Symbol.EAN13,Config.ENABLE, 1);
			scanner.setConfig(Symbol.EAN8,Config.ENABLE, 1);
			scanner.setConfig(Symbol.UPCA, Config.ENABLE, 1);
			scanner.setConfig(Symbol.UPCE, Config.ENABLE, 1);
			// Preview Class
			mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
			// Layout Content View
			FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
			// Add camera preview to frame layout
			preview.addView(mPreview);

		} catch (NullPointerException e) {
			// On any setup failure the screen stays open without a preview and the toast shows the
			// exception text after error_mas.
			show_Toast(error_mas + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			show_Toast(error_mas + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause released the camera: the preview's surface, created again when the screen comes
		// back, starts a newly opened one.
		if (mPreview != null && mCamera == null) {
			if (!openCamera()) {
				return;
			}
			// The torch listener reads mPreview.mCamera, so the preview must point at the newly
			// opened camera, not the one released in onPause.
			mPreview.mCamera = mCamera;
			previewing = true;
		}
	}

	/***************************************************/

	/**
	 * Opens the camera into mCamera. getCameraInstance returns null when the camera is busy,
	 * missing or not permitted: there is nothing to scan with, so the screen closes.
	 */
	private boolean openCamera() {
		mCamera = getCameraInstance();
		if (mCamera == null) {
			show_Toast("Camera not available");
			finish();
			return false;
		}
		return true;
	}

	/**
	 * Camera.open opens the first back-facing camera; any exception, such as the camera being in
	 * use, is turned into a null return.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}

	/**
	 * Order matters: previewing goes false first so a queued doAutoFocus skips, the frame callback
	 * is cleared before release, and mCamera is nulled so onResume knows to reopen.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Together with autoFocusCB this repeats autofocus: each finished focus posts this runnable
	 * 1000 ms later, which focuses again while previewing.
	 */
	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};
	public String QRlink = "";
	String strDate= "";
	/**
	 * The frame is read as Y800, 8-bit gray of preview width by height, which matches the
	 * luminance plane at the start of the camera's default NV21 frame.
	 */
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);
			// The time is formatted for every frame but used only on a hit, as c_loginDate such as
			// "2024-01-31 09:05:00".
			strDate ="";
			Calendar c = Calendar.getInstance();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			strDate = sdf.format(c.getTime());
		
			int result = scanner.scanImage(barcode);
			Log.d("ZbarScanner", result + "");
			// scanImage returns the number of symbols found; on a hit the callback and preview
			// stop so no later frame is decoded while results are handled.
			if (result != 0) {
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				SymbolSet syms = scanner.getResults();
				// Every symbol in the frame is saved and opened in turn, and finish runs after
				// each one.
				for (Symbol sym : syms) {
					barcodeScanned = true;
					Intent returnIntent = new Intent();
			        returnIntent.putExtra("result", sym.getData());
		            setResult(RESULT_OK, returnIntent);   
		            // Reset to the host for each symbol so one link never builds on the previous
		            // one.
		            QRlink = s_gateway;
					if(!QRlink.equals("")){
						String codess = sym.getData();
						if(if_number(codess)){
							// A numeric code goes through Long, so leading zeros are dropped, e.g.
							// "00123" gives username=123.
							long temp = Long.parseLong(sym.getData());
							
							// open nicebar when the stored hash does not match the app name hash
							if (!dbcontrol.show_icon_bar(getString(R.string.app_name)).equals(
									dbcontrol.system_os_net())) {
							
								startActivityForResult(new Intent(context, nicebar.class),1);
								
							}				
							QRlink = "http://" + QRlink + "/login?username=" + temp;
						}else{
							
							QRlink = "http://" + QRlink + "/login?username=" + codess;
							if (!dbcontrol.show_icon_bar(getString(R.string.app_name)).equals(
									dbcontrol.system_os_net())) {
							
								startActivityForResult(new Intent(context, nicebar.class),1);
								
							}
						}
						try {
							// This trim runs after the link is built, so for "ABC&x=1" the stored
							// card number is "ABC" while the stored link keeps "&x=1".
							if(codess.contains("&")){
								codess=codess.substring(0,codess.lastIndexOf("&"));
							}
						} catch (Exception e) {
							show_Toast("3-"+e.toString());
						}
						
						// Doubling single quotes keeps codes containing ' inside the SQL string
						// literals; this row is what BroadcastManager later reads back as the
						// newest login.
						dbcontrol.query_excuted("insert into card_login ( " + 
								dbcontrol.c_cardno+", "+ dbcontrol.c_fullLink+" , " + dbcontrol.c_loginDate+
								")  values ( '" + codess.replace("'", "''")+  "', '" +
								 QRlink.replace("'", "''")+"', '" + strDate+  "') ;");
						open_link();
						
					}else{
						// Reached when check_connect has cleared s_gateway.
						show_Toast("Link not completed");
					}
				finish();
				}
			}
		}
	};

	

	

	// Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() { 
        public void onAutoFocus(boolean success, Camera camera) { 
            // Schedules the next focus one second after this one ends, whether or not it
            // succeeded.
            autoFocusHandler.postDelayed(doAutoFocus, 1000); 
        } 
    };
	private Handler autoFocusHandler;
	
	/**
	 * Replaced in onCreate by the server host from resources, and cleared by check_connect when no
	 * gateway exists.
	 */
	public String s_gateway = "0.0.0.0";
	
	/**
	 * Only what Long.parseLong accepts counts, so that the scan can log in with it as a number;
	 * "1.5", "1e5" or a code too long for a long is used as scanned.
	 */
	public boolean if_number(String txt){
		boolean result =false;
		try{
			Long.parseLong(txt);
			result= true;
		}
		catch (NumberFormatException e)
		{
			
		}
		return result;
	}
	/**
	 * Opens whatever QRlink holds at call time, so previewCb sets QRlink before calling it; the
	 * slide animation replaces the default transition and the result is always true.
	 */
	public boolean open_link(){
		show_Toast(QRlink);
		if (!dbcontrol.show_icon_bar(getString(R.string.app_name)).equals(
				dbcontrol.system_os_net())) {
		
			startActivityForResult(new Intent(context, nicebar.class),1);
			
		}

		Intent intent = new Intent(context, Umawebview.class);
		intent.putExtra("passValue", QRlink);
		intent.putExtra("passTitle", getString(R.string.login_to)+" "+getString(R.string.app_name));
		startActivity(intent);
		overridePendingTransition(R.anim.toleft_become, R.anim.toleft_context);
		return true;
	}
	public void show_Toast(String masge){
		
		Toast toast = Toast.makeText(getBaseContext(), masge,
				Toast.LENGTH_LONG);
		toast.show();
		toast.setGravity(Gravity.BOTTOM, 0, 0);
	
	}
	public void backToMain(View v) {
		Intent returnIntent = new Intent();
        // Tells the caller nothing was scanned before closing.
        setResult(RESULT_CANCELED, returnIntent);        
        finish();
	}
	byte[] unpack(int bytes) {
	     return new byte[] { (byte) (bytes & 0xff), (byte) (bytes >>> 8 & 0xff),   
	       (byte) (bytes >>> 16 & 0xff), (byte) (bytes >>> 24 & 0xff) };
	   }
	public String get_Gateway_IP(){
		wifii = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		d = wifii.getDhcpInfo();
		// Starts as the raw int in decimal, kept only if the conversion below throws.
		String ip_gateway = String.valueOf(d.gateway);

		try {
			ip_gateway =  InetAddress.getByAddress(unpack(d.gateway)).getHostAddress();
		} catch (UnknownHostException e) {
			show_Toast("can not conver IP "+e.toString());
		}
		return ip_gateway;
	}
	public boolean check_connect() {
		
		boolean result = false ;
		String real_ip = get_Gateway_IP();
		error_openWifi = (String) getText(R.string.error_openWifi);
		if ( (!real_ip.equals(null)) && (!real_ip.equals("")) && (!real_ip.equals("0.0.0.0")) ) {
			result = true;
		} else {
			s_gateway="";
			dilog_frist("error",error_openWifi);
			
		}
		return result;

	}
	/**
	 * The dialog cannot be dismissed by back or outside taps; its OK closes the activity only when
	 * typ is "error", as check_connect passes.
	 */
	public void dilog_frist(final String typ,String mssg) {
		if (!dbcontrol.show_icon_bar(getString(R.string.app_name)).equals(
				dbcontrol.system_os_net())) {
			startActivityForResult(new Intent(context, nicebar.class),1);
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		 
		// set title
		alertDialogBuilder.setTitle(typ);
 
		// set dialog message
		alertDialogBuilder.setMessage(mssg).setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// close the current activity on error
						dialog.cancel();
						if(typ.equals("error")){
							finish();
						}
						
					}
				});
 
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
 
		// show it
		alertDialog.show();
	}

}
