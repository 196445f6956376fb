/*
 * Stores a theme id and an init flag in a private preferences file per package. getThemeId falls
 * back to the ordinal of SlideDirection.SlideDown when nothing is saved. saveInitialTheme writes
 * the id and init=true in one commit, and it is the only path that sets isInitialized to true.
 */
package com.dorletia.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorletia.bai.render.SlideDirection;

public class ThemePreferences {

    SharedPreferences prefs;

    public ThemePreferences(Context context) {
        // The file name is derived from the package name plus "_theme".
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_theme", Context.MODE_PRIVATE);
    }

    public int getThemeId() {
        return prefs.getInt("theme_id", SlideDirection.SlideDown.ordinal());
    }

    public void setThemeId(int themeId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("theme_id", themeId);
        // commit writes to storage before returning, so a read right after sees the new id.
        editor.commit();
    }

    public void saveInitialTheme(int themeId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("theme_id", themeId);
        editor.putBoolean("init", true);
        editor.commit();
    }

    public boolean isInitialized() {
        return prefs.getBoolean("init", false);
    }
}
