/*
 * Drives Barcode under Robolectric end to end. Each test fakes the Wi-Fi DHCP gateway, opens
 * Barcode through MainActivity's scan button and raises surfaceCreated so CameraPreview starts the
 * camera. A QR frame drawn with ZXing is then pushed through the camera's preview callback. The
 * checks cover the stored card_login row, the Umawebview intent and that Barcode finishes, along
 * with a camera that will not open, pause and resume, the torch button and a zero gateway.
 */
package com.mirevo.mtqrlogin37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

	/**
	 * A gateway of 0 makes Barcode show error_openWifi and add no preview, while the nonzero value
	 * used elsewhere lets scanning start.
	 */
	private Barcode open(int gateway) {
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = gateway;
		Context context = RuntimeEnvironment.getApplication();
		// This must be set before Barcode is built, because the zero-gateway test finds the dialog
		// as soon as open returns.
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		return MainActivityTest.openFromMain(R.id.br_tryqr, Barcode.class);
	}

	/** Lets the preview surface come up, as the system does once the view is shown. */
	private CameraPreview preview(Barcode barcode) {
		CameraPreview preview = (CameraPreview) ((FrameLayout) barcode.findViewById(R.id.cameraPreview)).getChildAt(0);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Each registered callback runs, CameraPreview among them, and that is what gives the
		// camera its preview callback; without it showCode would reach no decoder.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return preview;
	}

	/** Feeds the camera one grey frame of its preview size holding a QR code of {@code text}. */
	private void showCode(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// A 4:2:0 frame holds a full luminance plane plus half as much chroma, e.g. 640x480 gives
		// 307200 + 153600 = 460800 bytes; only the luminance plane is drawn.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become 0 and light ones 255, giving the decoder full contrast.
				frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// Calls the callback that CameraPreview registered, as a real camera would per frame.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	private void assertLogin(Barcode barcode, String card, String code) {
		// The expected link is built from the login code, which may differ from the stored card.
		String link = "http://" + barcode.getString(R.string.main_name_server) + "/login?username=" + code;
		Cursor row = barcode.dbcontrol.getList("select c_cardno, c_fullLink from card_login");
		assertTrue(row.moveToFirst());
		assertEquals(card, row.getString(0));
		assertEquals(link, row.getString(1));
		Intent web = MainActivityTest.nextStarted(barcode);
		assertEquals(Umawebview.class.getName(), web.getComponent().getClassName());
		assertEquals(link, web.getStringExtra("passValue"));
		// Barcode, like Entercode, finishes after starting the web view.
		assertTrue(barcode.isFinishing());
	}

	@Test
	public void scannedCardIsStoredAndLoggedIn() throws Exception {
		Barcode barcode = open(0x0101A8C0);
		showCode(preview(barcode).mCamera, "card7&password=x");
		// The test expects the card column to hold only the text before '&' ("card7"), while the
		// link carries the whole scanned string.
		assertLogin(barcode, "card7", "card7&password=x");
	}

	@Test
	public void numericCodeLogsInAsANumber() throws Exception {
		Barcode barcode = open(0x0101A8C0);
		showCode(preview(barcode).mCamera, "00123");
		// Leading zeros are expected to survive in the card column but not in the link: "00123"
		// logs in as "123".
		assertLogin(barcode, "00123", "123");
	}

	@Test
	public void decimalCodeLogsInAsScanned() throws Exception {
		Barcode barcode = open(0x0101A8C0);
		showCode(preview(barcode).mCamera, "1.5");
		// "1.5" is not a whole number, so both the card and the link keep it unchanged.
		assertLogin(barcode, "1.5", "1.5");
	}

	/** A camera that another app holds, or that the app may not use: opening it fails. */
	@Implements(Camera.class)
	public static class ShadowBusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			// Every open throws, so Barcode must show "Camera not available", add no preview child
			// and finish.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = ShadowBusyCamera.class)
	public void busyCameraClosesTheScanWithAMessage() {
		Barcode barcode = open(0x0101A8C0);
		assertEquals("Camera not available", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((FrameLayout) barcode.findViewById(R.id.cameraPreview)).getChildCount());
		assertTrue(barcode.isFinishing());
	}

	@Test
	public void previewOpensTheCameraAgainWhenTheScreenComesBack() {
		Barcode barcode = open(0x0101A8C0);
		preview(barcode);
		// Barcode releases the camera in onPause, so after resume the preview at child 0 must hold
		// a camera that is unreleased and previewing.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(barcode);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(barcode);
		Camera camera = preview(barcode).mCamera;
		assertFalse(shadowOf(camera).isReleased());
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	public void torchButtonSwitchesTheFlash() {
		Barcode barcode = open(0x0101A8C0);
		Camera camera = preview(barcode).mCamera;
		ImageButton light = (ImageButton) barcode.findViewById(R.id.br_light);
		// The first click turns on torch mode and the light_on icon; the second switches the flash
		// off and shows light_off.
		light.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.light_on, shadowOf(light.getDrawable()).getCreatedFromResId());
		light.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.light_off, shadowOf(light.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void noGatewayShowsTheErrorAndNoPreview() {
		Barcode barcode = open(0);
		assertEquals(barcode.getString(R.string.error_openWifi),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, ((FrameLayout) barcode.findViewById(R.id.cameraPreview)).getChildCount());
	}
}
