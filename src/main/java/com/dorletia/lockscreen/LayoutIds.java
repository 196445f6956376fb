/*
 * Republishes layout resource ids from R as public static final ints for setContentView, inflation
 * and dialog content. The activity_, dialog_about, imagepicker item, skin_man and unlock_type_
 * layouts are blank finals assigned in the static block. The others are initialized where they are
 * declared.
 */
package com.dorletia.lockscreen;

public final class LayoutIds {
    public static final int activity_imagepicker_main;
    public static final int activity_imagepicker_preview;
    public static final int activity_imagepicker_sub;
    public static final int activity_imagepreview;
    public static final int activity_light;
    public static final int activity_main;
    public static final int activity_main_new;

    public static final int activity_main_new_2;
    public static final int activity_main_new_baibian;
    public static final int activity_main_new_chumo;
    public static final int activity_theme;
    public static final int application = R.layout.application;
    /**
     * AboutDialog passes this id to setContentView. Since it is a blank final, its value is read
     * from this class when the dialog is built.
     */
    public static final int dialog_about;

    /**
     * dialog_skinselect is inline while dialog_about above is not, so only this one can be a
     * compile-time constant.
     */
    public static final int dialog_skinselect = R.layout.dialog_skinselect;

    public static final int fext_backgroundbutton_com = R.layout.fext_backgroundbutton_com;

    public static final int fext_download_notification = R.layout.fext_download_notification;

    public static final int fext_first_list_com = R.layout.fext_first_list_com;
    public static final int fext_griditem_menu_com = R.layout.fext_griditem_menu_com;
    public static final int fext_panelbutton_com = R.layout.fext_panelbutton_com;

    public static final int guide = R.layout.guide;
    public static final int guide_favorite_item = R.layout.guide_favorite_item;
    /**
     * The two imagepicker item layouts are blank finals, unlike guide_favorite_item and the itemNN
     * layouts around them.
     */
    public static final int imagepicker_main_item;
    public static final int imagepicker_sub_item;
    public static final int item01 = R.layout.item01;
    public static final int item02 = R.layout.item02;
    public static final int item03 = R.layout.item03;
    public static final int main = R.layout.main;
    public static final int recentlist = R.layout.recentlist;
    public static final int settingitem_text_two = R.layout.settingitem_text_two;
    public static final int settingitem_text_two_new = R.layout.settingitem_text_two_new;
    public static final int skin_man;

    public static final int skin_man_item;
    public static final int skinselect_item = R.layout.skinselect_item;
    public static final int skinselect_item_line = R.layout.skinselect_item_line;
    public static final int title_left_right = R.layout.title_left_right;
    public static final int title_only_right = R.layout.title_only_right;
    public static final int title_template = R.layout.title_template;
    /**
     * All four unlock_type_ layouts are blank finals, so a switch can't use them as case labels;
     * an if chain must compare them instead.
     */
    public static final int unlock_type_1;
    public static final int unlock_type_1_light;
    public static final int unlock_type_circle;
    public static final int unlock_type_slidedown;

    static {
        // Assigns each blank final exactly once, after the inline initializers above have run; an
        // omitted or repeated assignment stops compilation.
        activity_imagepicker_main = R.layout.activity_imagepicker_main;
        activity_imagepicker_preview = R.layout.activity_imagepicker_preview;
        activity_imagepicker_sub = R.layout.activity_imagepicker_sub;
        activity_imagepreview = R.layout.activity_imagepreview;
        activity_light = R.layout.activity_light;
        activity_main = R.layout.activity_main;
        activity_main_new = R.layout.activity_main_new;
        activity_main_new_2 = R.layout.activity_main_new_2;
        activity_main_new_baibian = R.layout.activity_main_new_baibian;
        activity_main_new_chumo = R.layout.activity_main_new_chumo;
        activity_theme = R.layout.activity_theme;
        dialog_about = R.layout.dialog_about;
        imagepicker_main_item = R.layout.imagepicker_main_item;
        imagepicker_sub_item = R.layout.imagepicker_sub_item;
        skin_man = R.layout.skin_man;
        skin_man_item = R.layout.skin_man_item;
        unlock_type_1 = R.layout.unlock_type_1;
        unlock_type_1_light = R.layout.unlock_type_1_light;
        // An id that doesn't name a layout in the resources fails at build time, because R then
        // has no such field.
        unlock_type_circle =R.layout.unlock_type_circle;
        unlock_type_slidedown = R.layout.unlock_type_slidedown;
    }
}
