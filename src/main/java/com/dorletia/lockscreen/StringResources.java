/*
 * Integer identifiers of string resources, passed wherever an Android call takes a resource id, as
 * TextView.setText(int) does in SkinAdapter. Each value must equal the id the resource table gives
 * the string of that name, since a lookup of an id with no matching resource throws
 * Resources.NotFoundException. The fields are compile-time constants, so their values are copied
 * into the code that reads them, and a changed value reaches that code only when it is rebuilt. A
 * string's wording is held in the resources, not here, so editing text never touches this class.
 */
package com.dorletia.lockscreen;

public final class StringResources {
    public static final int about_ok = 2131296306;
    public static final int about_text = 2131296307;
    public static final int app_name = 2131296266;
    public static final int app_name1 = 2131296256;
    public static final int app_name_skin_select = 2131296273;
    public static final int auto_unlock_ring_sub_2 = 2131296336;
    public static final int bg_toast_download_busy = 2131296316;
    public static final int bg_toast_download_failed = 2131296317;
    public static final int bg_toast_download_no_bg = 2131296319;
    public static final int bg_toast_download_no_network = 2131296314;
    public static final int bg_toast_download_success = 2131296318;
    public static final int bg_toast_download_working = 2131296315;
    public static final int clock_date_format = 2131296311;
    public static final int clock_time_format = 2131296312;
    public static final int clock_week_format = 2131296313;
    public static final int closed = 2131296329;
    public static final int custom_bg_sub_2 = 2131296337;
    public static final int download_bg_simple = 2131296330;
    public static final int download_bg_sub_2 = 2131296339;
    public static final int download_wifi = 2131296331;
    public static final int feedback_sub_2 = 2131296340;
    public static final int fext_download_toast_download_canceled = 2131296263;
    public static final int fext_download_toast_download_failed = 2131296262;
    public static final int fext_download_toast_download_success = 2131296261;
    public static final int fext_download_toast_downloading = 2131296260;
    public static final int fext_download_toast_no_network = 2131296259;
    public static final int fext_short_cut_com = 2131296264;
    public static final int hello = 2131296265;
    public static final int hello_world = 2131296257;
    public static final int how_to_use = 2131296274;
    public static final int image_preview_name = 2131296272;
    public static final int imagepicker_main_right = 2131296268;
    public static final int imagepicker_main_title = 2131296267;
    public static final int imagepicker_sub_left = 2131296271;
    public static final int imagepicker_sub_right = 2131296270;
    public static final int imagepicker_sub_right_two = 2131296269;
    public static final int lock_switch = 2131296332;
    public static final int lock_switch_sub_2 = 2131296334;
    public static final int menu_item_1 = 2131296277;
    public static final int menu_item_exit = 2131296278;
    public static final int menu_item_update = 2131296276;
    public static final int menu_key_sub_2 = 2131296338;
    public static final int menu_settings = 2131296258;
    public static final int missedcall_text = 2131296275;
    public static final int no_home = 2131296310;
    public static final int opened = 2131296328;
    public static final int select = 2131296327;
    public static final int select_bg_error = 2131296305;
    public static final int setting_item_about = 2131296300;
    public static final int setting_item_auto_start = 2131296284;
    public static final int setting_item_auto_unlock_call = 2131296293;
    public static final int setting_item_check_update = 2131296299;
    public static final int setting_item_click_change_bg = 2131296288;
    public static final int setting_item_click_change_bg_toast = 2131296289;
    public static final int setting_item_click_click_change_bg_disable_toast = 2131296291;
    public static final int setting_item_click_custom_disable_toast = 2131296290;
    public static final int setting_item_custom_bg = 2131296295;
    public static final int setting_item_custom_bg_select = 2131296296;
    public static final int setting_item_download_bg = 2131296294;
    public static final int setting_item_exit = 2131296302;
    public static final int setting_item_feedback = 2131296301;
    public static final int setting_item_force_lock = 2131296292;
    public static final int setting_item_hide_bar = 2131296286;
    public static final int setting_item_hide_bar_toast = 2131296287;
    public static final int setting_item_select_bg = 2131296298;
    public static final int setting_item_select_skin = 2131296297;
    public static final int setting_item_select_skin_null = 2131296303;
    /**
     * Label that SkinAdapter gives its extra last row, the one with no skin behind it.
     */
    public static final int setting_item_select_skin_random = 2131296304;
    public static final int setting_item_show_clock = 2131296285;
    public static final int setting_title_new_2_title = 2131296333;
    public static final int settings = 2131296326;
    public static final int spirit_common = 2131296281;
    public static final int spirit_cool_site = 2131296283;
    public static final int spirit_install = 2131296282;
    public static final int spirit_recent = 2131296280;
    public static final int spirit_unlock = 2131296279;
    public static final int theme_name0 = 2131296320;
    public static final int theme_name1 = 2131296321;
    public static final int theme_name2 = 2131296322;
    public static final int theme_name3 = 2131296323;
    public static final int theme_name4 = 2131296324;
    public static final int theme_name5 = 2131296325;
    public static final int touch_change_bg_sub_2 = 2131296335;
    public static final int update_error_tips = 2131296309;
    public static final int update_new_tips = 2131296308;
    public static final int update_sub_2 = 2131296341;
}
