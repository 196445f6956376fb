/*
 * Drives LightActivity under Robolectric to check that the camera torch follows both the screen's
 * life and its switch. It is on after setup, off with the camera released after one tap, on again
 * after a second tap, and off after pause and stop. A second test swaps in a camera shadow whose
 * setParameters throws, so the activity must show the off icon, hold no camera and release the one
 * it opened. assertTorch is the shared check: it compares the switch icon and, for on, returns the
 * activity's camera so later steps can inspect its shadow.
 */
package com.dorletia.bai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ImageView;

import com.dorletia.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {

	@Test
	public void torchIsOnWhileShownAndToggledByTap() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, LightActivity.class);
		// Checks that the manifest declares the activity, so an unregistered screen fails here.
		assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
		ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class, intent).setup();
		LightActivity activity = controller.get();
		ImageView light = (ImageView) activity.findViewById(R.id.light_switch);
		Camera camera = assertTorch(activity, light, true);

		light.performClick();
		assertTorch(activity, light, false);
		assertTrue(shadowOf(camera).isReleased());
		light.performClick();
		// Reassigned so that the release check after stop looks at the camera the second tap
		// opened, not the one already released.
		camera = assertTorch(activity, light, true);

		controller.pause().stop();
		assertTorch(activity, light, false);
		assertTrue(shadowOf(camera).isReleased());
		// Stopping must also set the flash mode off, not only release the camera.
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
	}

	/** A camera without a torch mode: setting the parameters fails. */
	@Implements(Camera.class)
	public static class ShadowCameraWithoutTorch extends ShadowCamera {
		/**
		 * Set by the shadow itself, since the activity's camera field is null after the failure
		 * and the test has no other handle on the opened camera.
		 */
		static ShadowCameraWithoutTorch opened;

		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			opened = this;
			throw new RuntimeException("setParameters failed");
		}
	}

	@Test
	@Config(shadows = ShadowCameraWithoutTorch.class)
	public void aCameraWithoutTorchIsReleased() {
		LightActivity activity = Robolectric.buildActivity(LightActivity.class).setup().get();
		assertTorch(activity, (ImageView) activity.findViewById(R.id.light_switch), false);
		assertTrue(ShadowCameraWithoutTorch.opened.isReleased());
	}

	static Camera assertTorch(LightActivity activity, ImageView light, boolean on) {
		assertEquals(on ? R.drawable.light_select : R.drawable.light, shadowOf(light.getDrawable()).getCreatedFromResId());
		if (!on) {
			assertNull(activity.camera);
			return null;
		}
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
		return activity.camera;
	}
}
