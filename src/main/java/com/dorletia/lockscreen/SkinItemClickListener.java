/*
 * Passes a list row's position and adapter id to the skin activity's onSkinItemClick, dropping the
 * parent and the row view.
 */
package com.dorletia.lockscreen;

import android.view.View;
import android.widget.AdapterView;

class SkinItemClickListener implements AdapterView.OnItemClickListener {
    final NewSkinMActivity skinActivity;

    SkinItemClickListener(NewSkinMActivity skinActivity) {
        this.skinActivity = skinActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position is the zero-based index in the adapter, and id is whatever the adapter's
        // getItemId returns for that row.
        skinActivity.onSkinItemClick(position, id);
    }

}
