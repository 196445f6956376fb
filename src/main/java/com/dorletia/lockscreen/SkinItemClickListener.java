package com.dorletia.lockscreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped position and row id from the skin list to the activity, which decides what the
 * selection means.
 */
class SkinItemClickListener implements AdapterView.OnItemClickListener {
    final NewSkinMActivity skinActivity;

    SkinItemClickListener(NewSkinMActivity nskinactivity) {
        skinActivity = nskinactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        skinActivity.onSkinItemClick(i, l);
    }

}
