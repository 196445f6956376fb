/*
 * Republishes drawable resource ids from R as public static final ints, split between fields
 * initialized at declaration and blank finals set in the static block. Callers pass these ids to
 * APIs such as setImageResource; the int itself is not an image. Because of the split, related ids
 * can differ in kind: bubble1 is set in the block while bubble2 to bubble7 are set inline, so only
 * the inline ones can be constant expressions.
 */
package com.dorletia.lockscreen;

public final class DrawableIds {
    /**
     * This inline initializer is a constant expression when R.drawable.about_ok_button is one, and
     * callers then get the value copied in at compile time.
     */
    public static final int about_ok_button = R.drawable.about_ok_button;
    public static final int bar = R.drawable.bar;
    public static final int big = R.drawable.big;
    /**
     * Blank finals such as this one are never constants: they are read from this class at run time
     * and can't appear as switch case labels.
     */
    public static final int brand_setting_icon;
    public static final int brand_unsetting_icon;
    public static final int btn_check_off = R.drawable.btn_check_off;
    public static final int btn_check_on = R.drawable.btn_check_on;
    public static final int btn_go = R.drawable.btn_go;
    public static final int btn_title_normal = R.drawable.btn_title_normal;
    public static final int btn_title_pressed = R.drawable.btn_title_pressed;
    /**
     * Unlike bubble2 through bubble7 below, this one is assigned in the static block, so code that
     * switches over the bubble ids can't list it as a case.
     */
    public static final int bubble1;
    public static final int bubble2 = R.drawable.bubble2;
    public static final int bubble3 = R.drawable.bubble3;
    public static final int bubble4 = R.drawable.bubble4;
    public static final int bubble5 = R.drawable.bubble5;
    public static final int bubble6 = R.drawable.bubble6;
    public static final int bubble7 = R.drawable.bubble7;
    public static final int button_1 = R.drawable.button_1;
    public static final int camera = R.drawable.camera;
    /**
     * Inline ids like this one need no line in the static block; adding one there would be a
     * second assignment and wouldn't compile.
     */
    public static final int center = R.drawable.center;
    public static final int change_wallpaper = R.drawable.change_wallpaper;
    public static final int circle = R.drawable.circle;
    /**
     * circle_select is a blank final while circle above is inline, so the pair doesn't share
     * constant status.
     */
    public static final int circle_select;
    public static final int default_skin;
    public static final int exit_normal = R.drawable.exit_normal;
    public static final int exit_pressed = R.drawable.exit_pressed;
    public static final int fext_big_button_bg_com = R.drawable.fext_big_button_bg_com;
    public static final int fext_default_icon_com = R.drawable.fext_default_icon_com;
    public static final int fext_folder_bg_com = R.drawable.fext_folder_bg_com;
    public static final int fext_ic_launcher_com = R.drawable.fext_ic_launcher_com;
    public static final int fext_panelbuttonstyle_com = R.drawable.fext_panelbuttonstyle_com;
    public static final int guide_1 = R.drawable.guide_1;
    public static final int guide_2 = R.drawable.guide_2;
    public static final int guide_3 = R.drawable.guide_3;
    public static final int guide_3_button = R.drawable.guide_3_button;
    public static final int guide_3_title = R.drawable.guide_3_title;
    public static final int guide_bg = R.drawable.guide_bg;
    public static final int guide_favorite_select_icon = R.drawable.guide_favorite_select_icon;
    public static final int guide_item_bg_1 = R.drawable.guide_item_bg_1;
    public static final int guide_item_bg_2 = R.drawable.guide_item_bg_2;
    public static final int guide_item_bg_3 = R.drawable.guide_item_bg_3;
    public static final int guide_item_bg_4 = R.drawable.guide_item_bg_4;
    public static final int guide_item_bg_5 = R.drawable.guide_item_bg_5;
    public static final int guide_item_bg_6 = R.drawable.guide_item_bg_6;
    public static final int home = R.drawable.home;
    public static final int ic_launcher = R.drawable.ic_launcher;
    public static final int image_default ;
    public static final int image_pick_loading;
    public static final int imagepicker_item_bg = R.drawable.imagepicker_item_bg;
    public static final int imagepicker_item_count_bg = R.drawable.imagepicker_item_count_bg;
    public static final int indication = R.drawable.indication;
    /**
     * indication1 is assigned in the block, but indication, indication2 and indication3 are
     * inline. The same split applies to light against light_2, light_2_select and light_d.
     */
    public static final int indication1;
    public static final int indication2 = R.drawable.indication2;
    public static final int indication3 = R.drawable.indication3;
    public static final int indication_dwon_1;
    public static final int light;
    public static final int light_2 = R.drawable.light_2;
    public static final int light_2_select = R.drawable.light_2_select;
    public static final int light_d = R.drawable.light_d;
    public static final int light_select;
    public static final int list = R.drawable.list;
    public static final int list_title = R.drawable.list_title;
    /**
     * The banner ids normal_banner, phone_banner, sms_banner and unlock_banner are all blank
     * finals set in the static block.
     */
    public static final int normal_banner;
    public static final int phone = R.drawable.phone;
    public static final int phone_banner;
    public static final int rotate_left = R.drawable.rotate_left;
    public static final int rotate_right = R.drawable.rotate_right;
    public static final int setting_group_backgroud = R.drawable.setting_group_backgroud;
    public static final int setting_item_first = R.drawable.setting_item_first;
    public static final int setting_item_last = R.drawable.setting_item_last;
    public static final int setting_item_middle = R.drawable.setting_item_middle;
    public static final int setting_item_single = R.drawable.setting_item_single;
    /**
     * Every setting_item_state_ and setting_switch_ id is a blank final, while the setting_item_
     * background ids above are inline.
     */
    public static final int setting_item_state_check_false;
    public static final int setting_item_state_check_true;
    public static final int setting_item_state_more;
    public static final int setting_item_state_more_2;
    public static final int setting_item_two_new_sub_bg = R.drawable.setting_item_two_new_sub_bg;
    public static final int setting_line = R.drawable.setting_line;
    public static final int setting_more_baibian ;
    public static final int setting_new_2_sub_bg = R.drawable.setting_new_2_sub_bg;
    public static final int setting_switch_new_off_2;
    public static final int setting_switch_new_on_2;
    public static final int setting_switch_off_baibian;
    public static final int setting_switch_off_new;
    public static final int setting_switch_on_baibian;
    public static final int setting_switch_on_new;
    /**
     * Of the setting_title_ ids, only setting_title_new_2_shader is inline; the about icon,
     * baibian, new and new_2 titles are set in the block.
     */
    public static final int setting_title_about_icon;
    public static final int setting_title_baibian;
    public static final int setting_title_new;
    public static final int setting_title_new_2;
    public static final int setting_title_new_2_shader = R.drawable.setting_title_new_2_shader;
    public static final int share = R.drawable.share;
    /**
     * slide_bg, slide_normal and slide_press are all blank finals.
     */
    public static final int slide_bg;
    public static final int slide_normal;
    public static final int slide_press;
    public static final int sms = R.drawable.sms;
    public static final int sms_banner;
    public static final int switch_grid_bg2 = R.drawable.switch_grid_bg2;
    public static final int sword = R.drawable.sword;
    /**
     * All four theme_thumb ids are blank finals, assigned in order in the static block.
     */
    public static final int theme_thumb_1;
    public static final int theme_thumb_2;
    public static final int theme_thumb_3;
    public static final int theme_thumb_4;
    public static final int title_bg = R.drawable.title_bg;
    public static final int title_right_button_normal = R.drawable.title_right_button_normal;
    public static final int touch_bg = R.drawable.touch_bg;
    public static final int unlock_banner;
    public static final int unlock_type_circle_cir=R.drawable.unlock_type_circle_cir;
    public static final int update_dialog = R.drawable.update_dialog;

    static {
        // Assigns each blank final exactly once; Java refuses to compile the class if one is
        // missed or set twice. These assignments run after every inline initializer above, since
        // static initialization follows source order.
        brand_setting_icon = R.drawable.brand_setting_icon;
        brand_unsetting_icon = R.drawable.brand_unsetting_icon;
        bubble1 = R.drawable.bubble1;
        circle_select = R.drawable.circle_select;
        default_skin = R.drawable.default_skin;
        image_default = R.drawable.image_default;
        image_pick_loading = R.drawable.image_pick_loading;
        indication1 = R.drawable.indication1;
        indication_dwon_1 = R.drawable.indication_dwon_1;
        light = R.drawable.light;
        light_select = R.drawable.light_select;
        normal_banner=R.drawable.normal_banner;
        phone_banner=R.drawable.phone_banner;
        setting_item_state_check_false = R.drawable.setting_item_state_check_false;
        setting_item_state_check_true = R.drawable.setting_item_state_check_true;
        setting_item_state_more = R.drawable.setting_item_state_more;
        setting_item_state_more_2 = R.drawable.setting_item_state_more_2;
        setting_more_baibian = R.drawable.setting_more_baibian;
        setting_switch_new_off_2 = R.drawable.setting_switch_new_off_2;
        setting_switch_new_on_2 = R.drawable.setting_switch_new_on_2;
        setting_switch_off_baibian = R.drawable.setting_switch_off_baibian;
        setting_switch_off_new = R.drawable.setting_switch_off_new;
        setting_switch_on_baibian = R.drawable.setting_switch_on_baibian;
        setting_switch_on_new = R.drawable.setting_switch_on_new;
        setting_title_about_icon = R.drawable.setting_title_about_icon;
        setting_title_baibian = R.drawable.setting_title_baibian;
        setting_title_new = R.drawable.setting_title_new;
        setting_title_new_2 = R.drawable.setting_title_new_2;
        slide_bg = R.drawable.slide_bg;
        slide_normal = R.drawable.slide_normal;
        slide_press = R.drawable.slide_press;
        sms_banner = R.drawable.sms_banner;
        theme_thumb_1 = R.drawable.theme_thumb_1;
        theme_thumb_2 = R.drawable.theme_thumb_2;
        theme_thumb_3 = R.drawable.theme_thumb_3;
        theme_thumb_4 = R.drawable.theme_thumb_4;
        // Order inside this block has no effect on any value, because each line copies a separate
        // R field.
        unlock_banner=R.drawable.unlock_banner;
    }
}
