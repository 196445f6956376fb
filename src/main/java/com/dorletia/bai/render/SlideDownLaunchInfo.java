/*
 * Carries the launch intent findLaunchInfo builds, together with its owning slide drawer.
 */
package com.dorletia.bai.render;

import android.content.Intent;

class SlideDownLaunchInfo {
    final LockDrawerTypeSlideDown drawer;

    public Intent launchIntent;

    public SlideDownLaunchInfo(LockDrawerTypeSlideDown drawer) {
        this.drawer = drawer;
    }
}
