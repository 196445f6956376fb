/*
 * Shows the available themes in a grid and starts NewLockService with the start-and-lock action.
 * onCreate clears the first-run marker and reads the current theme id from ThemePreferences. It
 * then sets a ThemeAdapter on the grid and calls loadThemes after attaching it. Item clicks and
 * the title button are handed to separate listeners built with this activity.
 */
package com.dorletia.bai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.dorletia.lockscreen.NewLockService;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.lockscreen.LayoutIds;
import com.dorletia.lockscreen.ThemePreferences;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.util.ActionConfig;

public class ThemeActivity extends Activity {
	GridView themeGrid;
	ThemeAdapter adapter;
	/**
	 * Set from ThemePreferences in onCreate before the adapter and listeners that receive this
	 * activity are created.
	 */
	int currentTheme;
	Handler handler;

	/**
	 * Empty here; onCreate passes this activity to ThemeHandler.
	 */
	public void handleMessage(Message msg) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SettingsPrefs settingPrefs = new SettingsPrefs(this);
		// The first-run marker is cleared each time.
		settingPrefs.clearFirst();
		
		handler = new ThemeHandler(this);
		
		currentTheme = new ThemePreferences(this).getThemeId();
		
		setContentView(LayoutIds.activity_theme);
		themeGrid = (GridView)findViewById(ViewIds.theme_man_content);
		
		adapter = new ThemeAdapter(this, getApplicationContext());
		themeGrid.setAdapter(adapter);
		// Themes are loaded only after the adapter is attached to the grid.
		adapter.loadThemes();
		
		themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));
		
		
		findViewById(ViewIds.theme_man_title_go).setOnClickListener(new ThemeOpenMainListener(this));
		
		
		// start lock service
		Intent intent = new Intent(this, NewLockService.class);
		// The same start-and-lock action that the settings screens send on creation.
		intent.setAction(ActionConfig.startServiceAndLockAction);
		startService(intent);
	}
	
}
