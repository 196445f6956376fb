/*
 * Exposes the sound and tone raw resource ids, both assigned in the static block.
 */
package com.dorletia.lockscreen;

public final class RawIds {

	public static final int sound;
	public static final int tone;
	static{
		sound = R.raw.sound;
		tone = R.raw.tone;
	}
}
