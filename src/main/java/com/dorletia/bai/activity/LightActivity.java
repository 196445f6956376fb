/*
 * Keeps the camera flash lit as a torch while the screen is in front. onResume opens the camera
 * and sets torch mode, and onStop turns the flash off and releases the camera. The switch image
 * follows whether a camera is held. The window is kept awake, and taps on the switch are handed to
 * LightToggleListener.
 */
package com.dorletia.bai.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorletia.lockscreen.DrawableIds;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.lockscreen.LayoutIds;

/**
 * Flashlight screen. A non-null camera means the torch is on; every failure releases it and resets
 * it to null so that rule holds.
 */
public class LightActivity extends Activity {
	ImageView switchView;
	Camera camera;
	/**
	 * Saved by turnOnTorch so turnOffTorch can reuse the same parameters object; it only matters
	 * while camera is non-null.
	 */
	Camera.Parameters cameraParams;
	
	final boolean isTorchOn() {
		return camera != null;
	}
	
	/**
	 * Does nothing when a camera is already held, so repeated onResume calls never open a second
	 * one.
	 */
	final void turnOnTorch() {
		try {
			if (camera == null) {
				camera = Camera.open();
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
			}
		} catch (Exception e) {
			if (camera != null) {
				camera.release();
			}
			camera = null;
		}
	}

	final void turnOffTorch() {
		try {
			if (camera != null) {
				// Turning the flash off and releasing the camera happen together; any exception
				// still releases the camera in the catch below.
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParams);
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			if (camera != null) {
				camera.release();
			}
			camera = null;
		}
	}

	/**
	 * Shows light_select while a camera is held and light otherwise.
	 */
	final void updateSwitchImage() {
		if (this.switchView != null) {
			if (this.camera != null) {
				this.switchView.setImageResource(DrawableIds.light_select);
			} else {
				this.switchView.setImageResource(DrawableIds.light);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(LayoutIds.activity_light);
		
		this.switchView = (ImageView)findViewById(ViewIds.light_switch);
		this.switchView.setOnClickListener(new LightToggleListener(this));

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.turnOnTorch();
		this.updateSwitchImage();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The image is refreshed after release, so it shows the off state when the screen returns.
		this.turnOffTorch();
		this.updateSwitchImage();
	}
}
