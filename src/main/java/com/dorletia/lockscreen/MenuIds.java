package com.dorletia.lockscreen;

/**
 * The single field holds an R.menu id, so it goes to a MenuInflater, not to setContentView.
 */
public final class MenuIds {
	/**
	 * The value is not a compile-time constant, so it cannot be used as a switch case label.
	 */
	public static final int activity_main;
	static{
		
		activity_main = R.menu.activity_main;
	}
}
