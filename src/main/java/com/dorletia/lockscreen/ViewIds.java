/*
 * Republishes view ids from R as public static final ints for findViewById lookups in the app's
 * layouts. Fields initialized at declaration and blank finals assigned in the static block are
 * mixed within the same groups, so ids that look alike can differ in whether they are compile-time
 * constants. An id is only useful against a view hierarchy that contains it, because findViewById
 * returns null otherwise.
 */
package com.dorletia.lockscreen;

public final class ViewIds {
    /**
     * SettingTwoText is inline, but its _down, _icon and _up siblings are blank finals set in the
     * static block.
     */
    public static final int SettingTwoText = R.id.SettingTwoText;
    public static final int SettingTwoText_down;
    public static final int SettingTwoText_icon;
    public static final int SettingTwoText_up;
    public static final int TitleTemplate = R.id.TitleTemplate;

    /**
     * about_us is inline, unlike settings_item_about further down, which is assigned in the block.
     */
    public static final int about_us = R.id.about_us;
    public static final int applicationItem_imageView = R.id.applicationItem_imageView;

    public static final int applicationItem_textView = R.id.applicationItem_textView;

    /**
     * This is a blank final, so it is never a constant expression. No switch over view ids, such
     * as one in an onClick that reads view.getId(), can use it as a case label.
     */
    public static final int auto_unlock_ring;
    public static final int cir_bottom;
    public static final int cir_center_image;

    /**
     * cir_circle is the only inline cir_ id; cir_bottom, cir_top, cir_left, cir_right,
     * cir_center_image and the two _con ids are set in the block.
     */
    public static final int cir_circle = R.id.cir_circle;
    public static final int cir_circle_center_con;
    public static final int cir_circle_con;

    public static final int cir_left;
    public static final int cir_right;
    public static final int cir_top;
    public static final int custom_bg;
    public static final int custom_select;

    /**
     * AboutDialog looks up this id to attach its dismiss listener. If the dialog_about layout
     * lacked it, findViewById would return null and the setOnClickListener call would throw.
     */
    public static final int dialog_about_ok_button;

    public static final int download_bg;
    public static final int feed_back;

    /**
     * Every fext_ view id is initialized at declaration, so none of them needs a line in the
     * static block.
     */
    public static final int fext_backgroundbutton = R.id.fext_backgroundbutton;

    public static final int fext_downlaod_notification_view_image = R.id.fext_downlaod_notification_view_image;

    public static final int fext_downlaod_notification_view_progress = R.id.fext_downlaod_notification_view_progress;

    public static final int fext_downlaod_notification_view_text1 = R.id.fext_downlaod_notification_view_text1;

    public static final int fext_downlaod_notification_view_text2 = R.id.fext_downlaod_notification_view_text2;

    public static final int fext_first_list_grid = R.id.fext_first_list_grid;
    public static final int fext_first_listpanel = R.id.fext_first_listpanel;

    public static final int fext_grid_item_menu_imageview = R.id.fext_grid_item_menu_imageview;

    public static final int fext_grid_item_menu_imageview_text = R.id.fext_grid_item_menu_imageview_text;
    public static final int fext_panelbutton = R.id.fext_panelbutton;
    /**
     * The guide ids, from guidePages through guide_item_text, are all initialized at declaration.
     */
    public static final int guidePages = R.id.guidePages;
    public static final int guide_favorite_grid = R.id.guide_favorite_grid;
    public static final int guide_favorite_ok = R.id.guide_favorite_ok;
    public static final int guide_item3_favorite_container = R.id.guide_item3_favorite_container;

    public static final int guide_item3_preview = R.id.guide_item3_preview;
    public static final int guide_item_bg = R.id.guide_item_bg;
    public static final int guide_item_bg_image = R.id.guide_item_bg_image;

    public static final int guide_item_image = R.id.guide_item_image;
    public static final int guide_item_select = R.id.guide_item_select;
    public static final int guide_item_text = R.id.guide_item_text;
    /**
     * The imagepicker grid, title and preview ids are blank finals, while the item image, text,
     * count and select ids are inline.
     */
    public static final int imagepicker_grid ;
    public static final int imagepicker_grid_sub ;
    public static final int imagepicker_main_item_count_text = R.id.imagepicker_main_item_count_text;

    public static final int imagepicker_main_item_iamge = R.id.imagepicker_main_item_iamge;
    public static final int imagepicker_main_item_text = R.id.imagepicker_main_item_text;
    public static final int imagepicker_main_title ;
    public static final int imagepicker_preview_left;
    public static final int imagepicker_preview_right;
    public static final int imagepicker_preview_select;
    public static final int imagepicker_sub_item_iamge = R.id.imagepicker_sub_item_iamge;
    public static final int imagepicker_sub_item_select = R.id.imagepicker_sub_item_select;
    public static final int imagepicker_sub_title;
    /**
     * The three imagepreview ids for the image and the two turn controls are blank finals.
     */
    public static final int imagepreview_imageview;
    public static final int imagepreview_turnleft;

    public static final int imagepreview_turnright;
    public static final int light_switch;
    public static final int linearLayout01 = R.id.linearLayout01;
    public static final int listView1 = R.id.listView1;
    public static final int lock_switch;
    /**
     * menu_clear_shortcut is inline, but menu_key and menu_update are blank finals. A handler
     * comparing item ids could use at most menu_clear_shortcut as a case label.
     */
    public static final int menu_clear_shortcut = R.id.menu_clear_shortcut;
    public static final int menu_key;
    public static final int menu_update ;
    public static final int recentlist_backButton = R.id.recentlist_backButton;
    public static final int recentlist_list = R.id.recentlist_list;
    public static final int recentlist_title = R.id.recentlist_title;
    public static final int scrollView1  ;
    /**
     * Every setting_item_ image id and every settings_item_ id is a blank final, except the three
     * settings_item_select_skin_item_ ids.
     */
    public static final int setting_item_auto_unlock_call_image;
    public static final int setting_item_click_change_bg_image;
    public static final int setting_item_custom_bg_image;
    public static final int setting_item_force_lock_image;

    public static final int setting_item_hide_bar_image;
    public static final int setting_item_start_auto_image;
    public static final int settings_download_bg_sep;

    public static final int settings_item_about;
    public static final int settings_item_auto_unlock_call;
    public static final int settings_item_check_update;
    public static final int settings_item_click_change_bg;
    public static final int settings_item_custom_bg;
    public static final int settings_item_custom_bg_select;

    public static final int settings_item_custom_bg_select_sep_line;
    public static final int settings_item_download_bg ;
    public static final int settings_item_exit;
    public static final int settings_item_feedback;
    public static final int settings_item_force_lock;
    public static final int settings_item_force_lock_sep_line;

    public static final int settings_item_hide_bar;
    /**
     * This id is inline, like its imageview and textview siblings, so these three are the only
     * settings_item_ ids that can be constant expressions.
     */
    public static final int settings_item_select_skin_item_container= R.id.settings_item_select_skin_item_container;
    public static final int settings_item_select_skin_item_imageview= R.id.settings_item_select_skin_item_imageview;

    public static final int settings_item_select_skin_item_textview= R.id.settings_item_select_skin_item_textview;
    public static final int settings_item_start_auto;
    /**
     * skin_man_content and skin_man_title_go are blank finals; skin_man_item_flag, _image, _text
     * and skin_man_title_text are inline.
     */
    public static final int skin_man_content;
    public static final int skin_man_item_flag = R.id.skin_man_item_flag;
    public static final int skin_man_item_image = R.id.skin_man_item_image;

    public static final int skin_man_item_text = R.id.skin_man_item_text;
    public static final int skin_man_title_go;
    public static final int skin_man_title_text = R.id.skin_man_title_text;
    public static final int skinselect_container = R.id.skinselect_container;

    /**
     * All five slidedown_ ids are blank finals.
     */
    public static final int slidedown_background_image;
    public static final int slidedown_con;
    public static final int slidedown_left;

    public static final int slidedown_mid;
    public static final int slidedown_right;
    public static final int textView1;
    /**
     * theme_man_content and theme_man_title_go are blank finals, and theme_man_title_text is
     * inline, matching the skin_man title pattern.
     */
    public static final int theme_man_content;
    public static final int theme_man_title_go;

    public static final int theme_man_title_text = R.id.theme_man_title_text;
    /**
     * title and every title_ button or button image id are blank finals; the ids ending in _text
     * or _title are inline.
     */
    public static final int title;
    public static final int title_left_button;
    public static final int title_left_button_image;
    public static final int title_left_button_text = R.id.title_left_button_text;

    public static final int title_left_right_title = R.id.title_left_right_title;

    public static final int title_only_right_button;
    public static final int title_only_right_title = R.id.title_only_right_title;
    public static final int title_right_button;
    public static final int title_right_button_2;

    public static final int title_right_button_image;
    public static final int title_right_button_text = R.id.title_right_button_text;
    public static final int titletemplate_title = R.id.titletemplate_title;
    /**
     * touchView is inline, while touchView_light is a blank final.
     */
    public static final int touchView = R.id.touchView;
    public static final int touchView_light;
    public static final int touch_change_bg;
    public static final int update_app;
    public static final int viewGroup = R.id.viewGroup;
    /**
     * The z-prefixed clock, date and indication view ids are inline.
     */
    public static final int zClockView1 = R.id.zClockView1;
    public static final int zDateView1 = R.id.zDateView1;

    public static final int zIndicationView1 = R.id.zIndicationView1;

    static {
        // Assigns each blank final exactly once; leaving one out or setting it twice is a compile
        // error. These lines run after all the inline initializers above, because static
        // initialization follows source order.
        SettingTwoText_down=R.id.SettingTwoText_down;
        SettingTwoText_icon = R.id.SettingTwoText_icon;
        SettingTwoText_up = R.id.SettingTwoText_up;

        auto_unlock_ring = R.id.auto_unlock_ring;
        cir_bottom = R.id.cir_bottom;
        cir_center_image = R.id.cir_center_image;
        cir_circle_center_con = R.id.cir_circle_center_con;
        cir_circle_con = R.id.cir_circle_con;
        cir_left = R.id.cir_left;
        cir_right = R.id.cir_right;
        cir_top = R.id.cir_top;
        custom_bg = R.id.custom_bg;
        custom_select = R.id.custom_select;
        // Because dialog_about_ok_button gets its value only here, AboutDialog reads it at run
        // time once this class has been initialized.
        dialog_about_ok_button = R.id.dialog_about_ok_button;
        download_bg = R.id.download_bg;
        feed_back = R.id.feed_back;
        imagepicker_grid = R.id.imagepicker_grid;
        imagepicker_grid_sub = R.id.imagepicker_grid_sub;
        imagepicker_main_title = R.id.imagepicker_main_title;
        imagepicker_preview_left = R.id.imagepicker_preview_left;
        imagepicker_preview_right = R.id.imagepicker_preview_right;
        imagepicker_preview_select = R.id.imagepicker_preview_select;
        imagepicker_sub_title = R.id.imagepicker_sub_title;
        imagepreview_imageview = R.id.imagepreview_imageview;

        imagepreview_turnleft = R.id.imagepreview_turnleft;
        imagepreview_turnright = R.id.imagepreview_turnright;
        light_switch = R.id.light_switch;
        lock_switch = R.id.lock_switch;
        menu_key = R.id.menu_key;
        menu_update = R.id.menu_update;
        scrollView1 = R.id.scrollView1;
        setting_item_auto_unlock_call_image = R.id.setting_item_auto_unlock_call_image;

        setting_item_click_change_bg_image = R.id.setting_item_click_change_bg_image;
        setting_item_custom_bg_image = R.id.setting_item_custom_bg_image;
        setting_item_force_lock_image = R.id.setting_item_force_lock_image;

        setting_item_hide_bar_image = R.id.setting_item_hide_bar_image;
        setting_item_start_auto_image = R.id.setting_item_start_auto_image;
        settings_download_bg_sep = R.id.settings_download_bg_sep;
        settings_item_about = R.id.settings_item_about;
        settings_item_auto_unlock_call = R.id.settings_item_auto_unlock_call;
        settings_item_check_update = R.id.settings_item_check_update;
        settings_item_click_change_bg = R.id.settings_item_click_change_bg;
        settings_item_custom_bg = R.id.settings_item_custom_bg;
        settings_item_custom_bg_select = R.id.settings_item_custom_bg_select;
        settings_item_custom_bg_select_sep_line = R.id.settings_item_custom_bg_select_sep_line;
        settings_item_download_bg = R.id.settings_item_download_bg;
        settings_item_exit = R.id.settings_item_exit;
        settings_item_feedback = R.id.settings_item_feedback;
        settings_item_force_lock = R.id.settings_item_force_lock;
        settings_item_force_lock_sep_line = R.id.settings_item_force_lock_sep_line;
        settings_item_hide_bar = R.id.settings_item_hide_bar;
        settings_item_start_auto = R.id.settings_item_start_auto;
        skin_man_content = R.id.skin_man_content;
        skin_man_title_go = R.id.skin_man_title_go;
        slidedown_background_image = R.id.slidedown_background_image;
        slidedown_con = R.id.slidedown_con;
        slidedown_left = R.id.slidedown_left;
        slidedown_mid = R.id.slidedown_mid;
        slidedown_right = R.id.slidedown_right;
        // AboutDialog also reads textView1, from the same dialog_about layout, to show the
        // formatted version text.
        textView1 = R.id.textView1;
        theme_man_content = R.id.theme_man_content;
        theme_man_title_go = R.id.theme_man_title_go;
        title = R.id.title;
        title_left_button = R.id.title_left_button;
        title_left_button_image = R.id.title_left_button_image;

        title_only_right_button = R.id.title_only_right_button;
        title_right_button = R.id.title_right_button;
        title_right_button_2 = R.id.title_right_button_2;
        title_right_button_image = R.id.title_right_button_image;

        touch_change_bg = R.id.touch_change_bg;
        touchView_light = R.id.touchView_light;
        // Order inside this block doesn't change any value, since each line copies a separate R
        // field; a new blank final needs exactly one line here.
        update_app = R.id.update_app;
    }
}
