/*
 * Carries the launch intent findLaunchInfo builds, together with its owning drawer.
 */
package com.dorletia.bai.render;

import android.content.Intent;

class CircleLaunchInfo {
    final LockDrawerTypeCircle drawer;

    public Intent launchIntent;

    public CircleLaunchInfo(LockDrawerTypeCircle drawer) {
        this.drawer = drawer;
    }
}
