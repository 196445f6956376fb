/*
 * Adapts Easing to Android's Interpolator so its curves can drive view animations; the no-argument
 * form uses linear easing.
 */
package com.dorletia.util.animation;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator{
	Easing easing;
	
	public EasingInterpolator(){
		this(EasingType.ELinear);
	}
	
	public EasingInterpolator(EasingType aType){
		easing = new Easing(aType);
	}
	
	@Override
	public float getInterpolation(float input) {
		return easing.interpolate(input);
	}

}
