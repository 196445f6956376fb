/*
 * Prefixes a second set of broadcast action names with the app's package name, and appends the
 * short package name to the icon folder, when initialize(Context) runs. The hide-float, show-float
 * and switch-status actions end up with the same strings as the same-named fields in ActionConfig.
 */
package com.dorletia.util;

import android.content.Context;
import android.util.Log;

public class MenuActionConfig {
	
	public static String iconDir = "adroid/f_com/f_icon/";
	public static String menuChangedAction = "_com.new_action_.menuchanged";
	public static String hideFloatAction = ".new_action_.hide_float";
	public static String showFloatAction = ".new_action_.show_float";
	public static String switchStatusTrueAction = ".new_action_.switch_status_true";
	public static String switchStatusTrueAltAction = ".new_action_.switch_status_true";
	public static String menuIconCompleteAction = "_com.new_action_.menu_icon_complete";
	public static String guideChangedAction = "_com.new_action_.guide_changed";
	public static void initialize(Context para_ctx) {
		String pname = para_ctx.getPackageName();
		int index = pname.lastIndexOf('.');
		String sname = pname.substring(index + 1);
		
		if(Config.debug){
			Util.logMessage(Log.ASSERT, "new_ZAction_com", "pname="+pname+" "+sname, true);	
		}
		
		iconDir = iconDir + sname;
		menuChangedAction = pname + "_com.new_action_.menuchanged";

		hideFloatAction = pname + ".new_action_.hide_float";
		showFloatAction = pname + ".new_action_.show_float";
		switchStatusTrueAction = pname + ".new_action_.switch_status_true";
		switchStatusTrueAltAction = pname + ".new_action_.switch_status_true";
		menuIconCompleteAction = pname + "_com.new_action_.menu_icon_complete";
		// Built from its current value, so a repeated initialize call adds the package name again,
		// while the other actions are rebuilt from literals.
		guideChangedAction = pname + guideChangedAction;
	}
}
