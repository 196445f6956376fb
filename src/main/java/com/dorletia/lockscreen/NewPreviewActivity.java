package com.dorletia.lockscreen;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorletia.bai.cache.SettingsPrefs;

/**
 * Previews one background picture and turns it a quarter at a time. The turn is kept as the
 * custom-background rotation in SettingsPrefs.
 */
public class NewPreviewActivity extends Activity {
	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_imagepreview);
		imageView = (ImageView) findViewById(ViewIds.imagepreview_imageview);

		// The starting intent names the picture as a path or a file: Uri. Without one the stored
		// custom background is shown.
		SettingsPrefs prefs = new SettingsPrefs(this);
		Uri uri = getIntent().getData();
		if (uri == null) {
			// The stored Uri may be null as well; setImageURI then shows no picture.
			uri = prefs.getCustomBgUri();
		}
		imageView.setImageURI(uri);
		imageView.setRotation(prefs.getCustomBgRotation());

		findViewById(ViewIds.imagepreview_turnleft).setOnClickListener(new PreviewFirstButtonListener(this));
		findViewById(ViewIds.imagepreview_turnright).setOnClickListener(new PreviewSecondButtonListener(this));
	}

	/**
	 * Turn left.
	 */
	void turnLeft() {
		// Adding 270 and wrapping at 360 is the same as subtracting 90, which keeps the stored
		// value from going negative.
		rotate(270);
	}

	/**
	 * Turn right.
	 */
	void turnRight() {
		rotate(90);
	}

	/**
	 * Stored as 0, 90, 180 or 270, as the image picker keeps its rotations.
	 */
	private void rotate(float degrees) {
		SettingsPrefs prefs = new SettingsPrefs(this);
		// The int cast drops any fraction before the modulo, e.g. 270 + 270 = 540 gives 180. The
		// result stays within 0 to 359 while the stored value is not negative.
		float rotation = (int) (prefs.getCustomBgRotation() + degrees) % 360;
		prefs.setCustomBgRotation(rotation);
		imageView.setRotation(rotation);
	}
}
