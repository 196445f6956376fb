/*
 * Forwards every touch on the background image to LockDrawerTypeSlideDown.handleSlideTouch. It
 * always returns true, so the whole gesture keeps arriving.
 */
package com.dorletia.bai.render;

import android.view.MotionEvent;
import android.view.View;

class SlideDownTouchListener implements View.OnTouchListener {
    final LockDrawerTypeSlideDown drawer;

    SlideDownTouchListener(LockDrawerTypeSlideDown drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.drawer.handleSlideTouch(view, event);
        return true;
    }
}
