/*
 * Republishes dimension resource ids from R as public static final ints. Fields with an
 * initializer get their value at declaration, and the rest are blank finals assigned in the static
 * block. That block runs after the inline initializers above it, because static initialization
 * follows source order. The values are resource ids, not sizes: callers pass them to Resources,
 * for example to getDimensionPixelSize, to get pixels for the current screen.
 */
package com.dorletia.lockscreen;

public final class DimenIds {
    /**
     * This is a blank final, so Java never treats it as a constant expression. It can't be a
     * switch case label, and callers read it when this class is initialized instead of having it
     * inlined at compile time.
     */
    public static final int clock_background_size;
    public static final int date_size;
    /**
     * This field is initialized at declaration, so it is a constant expression only when the R
     * field it copies is one.
     */
    public static final int fext_floatmenu_content_height_com = R.dimen.fext_floatmenu_content_height_com;
    public static final int fext_floatmenu_grid_h_spacing_com = R.dimen.fext_floatmenu_grid_h_spacing_com;
    public static final int fext_floatmenu_grid_item_icon_height_com = R.dimen.fext_floatmenu_grid_item_icon_height_com;
    public static final int fext_floatmenu_grid_item_icon_width_com = R.dimen.fext_floatmenu_grid_item_icon_width_com;
    public static final int fext_floatmenu_grid_top_spacing_com = R.dimen.fext_floatmenu_grid_top_spacing_com;
    public static final int fext_floatmenu_grid_v_spacing_com = R.dimen.fext_floatmenu_grid_v_spacing_com;
    public static final int fext_floatmenu_itemHeight_com = R.dimen.fext_floatmenu_itemHeight_com;
    public static final int fext_menu_item_text_size_com = R.dimen.fext_menu_item_text_size_com;
    public static final int fext_shortcut_smallicon_margin_bottom_com = R.dimen.fext_shortcut_smallicon_margin_bottom_com;
    public static final int fext_shortcut_smallicon_margin_left_com = R.dimen.fext_shortcut_smallicon_margin_left_com;
    public static final int fext_shortcut_smallicon_margin_mid_com = R.dimen.fext_shortcut_smallicon_margin_mid_com;
    public static final int fext_shortcut_smallicon_margin_top_com = R.dimen.fext_shortcut_smallicon_margin_top_com;
    public static final int guide_favorite_item_height = R.dimen.guide_favorite_item_height;
    public static final int guide_favorite_item_width = R.dimen.guide_favorite_item_width;
    public static final int guide_group_size = R.dimen.guide_group_size;
    public static final int imagepicker_image_size;
    public static final int setting_item_padding_v = R.dimen.setting_item_padding_v;
    public static final int setting_item_spacing = R.dimen.setting_item_spacing;
    public static final int setting_sep_line_height = R.dimen.setting_sep_line_height;
    public static final int skin_select_item_height = R.dimen.skin_select_item_height;
    public static final int skin_select_item_text_height=R.dimen.skin_select_item_text_height;
    public static final int skin_select_item_text_size = R.dimen.skin_select_item_text_size;
    public static final int skin_select_tips_text_size = R.dimen.skin_select_tips_text_size;
    /**
     * slide_bar_width and slide_height are blank finals, like the clock, date and time sizes; the
     * slider_ margin ids are inline.
     */
    public static final int slide_bar_width;
    public static final int slide_height;
    public static final int slider_margin_left = R.dimen.slider_margin_left;
    public static final int slider_margin_top = R.dimen.slider_margin_top;
    public static final int spirit_margin = R.dimen.spirit_margin;
    public static final int spirit_margin_bottom = R.dimen.spirit_margin_bottom;
    public static final int text_font_size = R.dimen.text_font_size;
    public static final int text_font_size_common = R.dimen.text_font_size_common;
    public static final int time_date_dis_size;
    public static final int time_size;
    public static final int title_height = R.dimen.title_height;
    public static final int title_text_size = R.dimen.title_text_size;
    public static final int unlock_type1_unlock_distance;
    public static final int unlock_type_circle_magin;
    public static final int unlock_type_light_margin_left = R.dimen.unlock_type_light_margin_left;
    public static final int unlock_type_light_margin_right = R.dimen.unlock_type_light_margin_right;
    public static final int unlock_type_sildedown_unlock_distance ;
    static {
        // Each field declared without a value must be assigned exactly once here; a missing or
        // repeated assignment stops the class from compiling.
        clock_background_size = R.dimen.clock_background_size;
        date_size = R.dimen.date_size;
        time_size = R.dimen.time_size;
        time_date_dis_size = R.dimen.time_date_dis_size;
        slide_bar_width = R.dimen.slide_bar_width;
        slide_height = R.dimen.slide_height;
        imagepicker_image_size =R.dimen.imagepicker_image_size ;
        unlock_type1_unlock_distance= R.dimen.unlock_type1_unlock_distance;
        unlock_type_circle_magin=R.dimen.unlock_type_circle_magin;
        unlock_type_sildedown_unlock_distance=R.dimen.unlock_type_sildedown_unlock_distance;
    }
}
