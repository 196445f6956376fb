/*
 * Forwards every touch on the center image to LockDrawerTypeCircle.handleCircleTouch. It always
 * returns true, so the image keeps receiving the rest of each gesture.
 */
package com.dorletia.bai.render;

import android.view.MotionEvent;
import android.view.View;

class CircleTouchListener implements View.OnTouchListener {
    final LockDrawerTypeCircle drawer;

    CircleTouchListener(LockDrawerTypeCircle drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.drawer.handleCircleTouch(view, event);
        return true;
    }
}
