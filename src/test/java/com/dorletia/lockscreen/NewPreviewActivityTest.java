/*
 * Checks that NewPreviewActivity shows the picture passed as the intent's data. Its turn buttons
 * must store the rotation and apply it to the image in steps of 90 degrees within 0 to 270, and
 * the rotation must still hold when the screen is built again.
 */
package com.dorletia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.dorletia.bai.cache.SettingsPrefs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NewPreviewActivityTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void turnsAreStoredAndShown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File picture = new File(app.getCacheDir(), "bg.png");
		FileOutputStream out = new FileOutputStream(picture);
		// An 8x8 PNG written to the cache folder gives the activity a real file to decode.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent(app, NewPreviewActivity.class).setData(Uri.parse(picture.getPath()));

		NewPreviewActivity activity = Robolectric.buildActivity(NewPreviewActivity.class, intent).setup().get();
		ImageView image = (ImageView) activity.findViewById(R.id.imagepreview_imageview);
		assertNotNull(image.getDrawable());
		SettingsPrefs prefs = new SettingsPrefs(app);
		// Two right turns from 0 give 90 and then 180; three left turns give 90, 0 and then 270,
		// so a left turn from 0 wraps to 270 rather than -90.
		float[] expected = { 90, 180, 90, 0, 270 };
		int[] buttons = { R.id.imagepreview_turnright, R.id.imagepreview_turnright, R.id.imagepreview_turnleft,
				R.id.imagepreview_turnleft, R.id.imagepreview_turnleft };
		for (int i = 0; i < buttons.length; i++) {
			NewMActivityTest.assertShowsWhole(activity.findViewById(buttons[i]));
			activity.findViewById(buttons[i]).performClick();
			assertEquals(expected[i], prefs.getCustomBgRotation(), 0);
			assertEquals(expected[i], image.getRotation(), 0);
		}
		// A second activity built from the same intent must read back the stored 270.
		activity = Robolectric.buildActivity(NewPreviewActivity.class, intent).setup().get();
		assertEquals(270, activity.findViewById(R.id.imagepreview_imageview).getRotation(), 0);
	}
}
