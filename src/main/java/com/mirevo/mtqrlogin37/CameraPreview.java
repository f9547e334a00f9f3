package com.mirevo.mtqrlogin37;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera's preview surface for Barcode: once the surface exists, the camera shows its preview
 * on it in portrait, hands each frame to previewCb and starts autofocus with autoFocusCb.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	Camera mCamera;
	private Camera.PreviewCallback previewCb;
	private Camera.AutoFocusCallback autoFocusCb;

	public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb,
			Camera.AutoFocusCallback autoFocusCb) {
		super(context);
		mCamera = camera;
		this.previewCb = previewCb;
		this.autoFocusCb = autoFocusCb;
		getHolder().addCallback(this);
	}

	/**
	 * The display has to be set before startPreview. If setting it fails, the method returns
	 * early, so the preview never starts and no frame reaches previewCb.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
			return;
		}
		// This turns only what is shown. The frames handed to previewCb keep the camera's own
		// orientation.
		mCamera.setDisplayOrientation(90);
		mCamera.setPreviewCallback(previewCb);
		mCamera.startPreview();
		// autoFocus is valid only while the preview runs, so it has to come after startPreview.
		mCamera.autoFocus(autoFocusCb);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Barcode releases the camera in onPause.
	}
}
