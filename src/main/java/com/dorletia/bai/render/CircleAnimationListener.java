/*
 * Makes the circle container invisible when the animation it listens to ends. hideCircle attaches
 * it to the scale-out animation, so the container disappears only after scaling out.
 */
package com.dorletia.bai.render;

import android.view.View;
import android.view.animation.Animation;

 class CircleAnimationListener implements Animation.AnimationListener {
 final LockDrawerTypeCircle drawer;

 CircleAnimationListener(LockDrawerTypeCircle drawer) {
     this.drawer = drawer;
 }

 @Override
 public void onAnimationEnd(Animation animation) {
     this.drawer.circleContainer.setVisibility(View.INVISIBLE);
 }

 @Override
 public void onAnimationRepeat(Animation animation) {
 }

 @Override
 public void onAnimationStart(Animation animation) {
 }
}
