package com.dorletia.bai.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorletia.util.ActionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinChangedReceiverTest {

	@Test
	public void skinChangedBroadcastTakesUpTheStoredSkin() {
		Application app = RuntimeEnvironment.getApplication();
		// NewApp.onCreate builds the singleton once per process; the tests share one JVM, so the
		// singleton left by an earlier test is dropped and built again as NewApp does.
		SkinManager.instance = null;
		// The test's own Application is passed in, so the manager reads the preferences written
		// below.
		SkinManager skins = SkinManager.getInstance(app);
		skins.initialize();
		assertNull(skins.getCurrentSkin());

		// The picker, perhaps in another process, stores the choice and then broadcasts.
		SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_skin", 0);
		prefs.edit().putString("skin", "default").commit();
		// Storing the name alone changes nothing; only the broadcast makes the manager read it
		// again.
		assertNull(skins.getCurrentSkin());
		app.sendBroadcast(new Intent(ActionConfig.skinChangedAction));
		// The receiver runs on the main looper, which stays paused until idled, so without this
		// the check below would still see null.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("default", skins.getCurrentSkin().skinName);

		// An empty name is the random choice.
		prefs.edit().putString("skin", "").commit();
		app.sendBroadcast(new Intent(ActionConfig.skinChangedAction));
		shadowOf(Looper.getMainLooper()).idle();
		// The random choice leaves no current skin, rather than keeping the previous one.
		assertNull(skins.getCurrentSkin());
	}
}
