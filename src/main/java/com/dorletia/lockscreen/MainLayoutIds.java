package com.dorletia.lockscreen;

/**
 * Despite the class name, the single field holds an R.menu id, so it must go to a MenuInflater,
 * not to setContentView.
 */
public final class MainLayoutIds {
	public static final int activity_main;
	static{
		
		activity_main = R.menu.activity_main;
	}
}
