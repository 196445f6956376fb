/*
 * On click, starts NewMActivity from the skin activity with an explicit intent and no extras or
 * flags.
 */
package com.dorletia.lockscreen;

import android.content.Intent;
import android.view.View;

class SkinToMainClickListener implements View.OnClickListener {
    final NewSkinMActivity skinActivity;

    SkinToMainClickListener(NewSkinMActivity skinActivity) {
        this.skinActivity = skinActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(skinActivity.getApplicationContext(),
                NewMActivity.class);
        // Starting from the activity rather than its application context means no new-task flag is
        // needed.
        skinActivity.startActivity(intent);
    }

}
