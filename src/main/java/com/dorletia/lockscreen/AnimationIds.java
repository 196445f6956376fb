/*
 * Copies two animation resource ids into static fields assigned in the static block, so neither
 * field is a compile-time constant.
 */
package com.dorletia.lockscreen;

public final class AnimationIds {
	public static final int unlock_type_circle_circle_scale_hide;
	public static final int unlock_type_circle_circle_scale_show;
	static {
		unlock_type_circle_circle_scale_hide = R.anim.unlock_type_circle_circle_scale_hide;
		unlock_type_circle_circle_scale_show = R.anim.unlock_type_circle_circle_scale_show;
	}
}
