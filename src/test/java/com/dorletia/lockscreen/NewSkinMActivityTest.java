/*
 * Checks that a skin chosen on NewSkinMActivity is the skin SkinManager reports as current, the
 * skin a newly created LockView holds, and the name kept in the app's skin preferences. Two
 * reflection helpers reset SkinManager's singleton and read LockView's private skinInfo field;
 * NewMActivityTest also uses freshSkins.
 */
package com.dorletia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.dorletia.bai.render.LockView;
import com.dorletia.bai.render.LockViewFactory;
import com.dorletia.bai.skin.SkinManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewSkinMActivityTest {

	/**
	 * SkinManager's singleton outlives the test that made it and keeps that test's application;
	 * this makes it anew for the current one, as NewApp.onCreate does in a fresh process.
	 */
	static SkinManager freshSkins(Context app) throws Exception {
		Field instance = SkinManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		SkinManager skins = SkinManager.getInstance(app);
		skins.initialize();
		return skins;
	}

	static Object skinOfLock(Context app) throws Exception {
		Field skin = LockView.class.getDeclaredField("skinInfo");
		skin.setAccessible(true);
		// Each call creates a new LockView, so the field shows the skin a lock would take up now,
		// not one fixed earlier.
		return skin.get(LockViewFactory.createLockView(app));
	}

	@Test
	public void chosenSkinIsTheOneTheLockUses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SkinManager skins = freshSkins(app);
		NewMActivity main = Robolectric.buildActivity(NewMActivity.class).setup().get();
		main.findViewById(R.id.settings_item_select_skin_item_container).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		// The skin screen is built from the very intent NewMActivity started, so any extras that
		// intent carries reach it.
		NewSkinMActivity activity = Robolectric.buildActivity(NewSkinMActivity.class, opened).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.skin_man_content);
		// The grid holds one cell per skin plus one last cell; clicking that last cell leaves no
		// current skin and stores an empty name.
		assertEquals(skins.getSkinCount() + 1, grid.getAdapter().getCount());

		grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
		assertSame(skins.getSkin(0), skins.getCurrentSkin());
		assertSame(skins.getSkin(0), skinOfLock(app));
		String stored = app.getSharedPreferences(app.getPackageName() + "_skin", 0).getString("skin", null);
		assertEquals(skins.getSkin(0).skinName, stored);

		int random = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getChildAt(random), random, grid.getAdapter().getItemId(random));
		assertNull(skins.getCurrentSkin());
		assertEquals("", app.getSharedPreferences(app.getPackageName() + "_skin", 0).getString("skin", null));

		activity.findViewById(R.id.skin_man_title_go).performClick();
		// The title's go button returns to NewMActivity by starting it.
		assertEquals(NewMActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
