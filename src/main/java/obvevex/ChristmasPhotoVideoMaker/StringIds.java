/*
 * Holds int ids of string resources, which callers resolve through calls such as getString;
 * ToggleAccessibilityDelegate uses two of them. Fields given a value at declaration are
 * compile-time constants, and javac copies those into each caller. The rest are blank finals
 * assigned in the static block, so they are read from this class at runtime, and the first such
 * read initializes the class.
 */
package obvevex.ChristmasPhotoVideoMaker;

public final class StringIds {

    /**
     * Ids for action bar, action mode, menu shortcut label, search view and share provider
     * strings. Because these are constants, a changed value reaches callers only once those
     * callers are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    public static final int abc_menu_alt_shortcut_label = 2131886091;
    public static final int abc_menu_ctrl_shortcut_label = 2131886092;
    public static final int abc_menu_delete_shortcut_label = 2131886093;
    public static final int abc_menu_enter_shortcut_label = 2131886094;
    public static final int abc_menu_function_shortcut_label = 2131886095;
    public static final int abc_menu_meta_shortcut_label = 2131886096;
    public static final int abc_menu_shift_shortcut_label = 2131886097;
    public static final int abc_menu_space_shortcut_label = 2131886098;
    public static final int abc_menu_sym_shortcut_label = 2131886099;
    public static final int abc_prepend_shortcut_label = 2131886100;
    public static final int abc_search_hint = 2131886101;
    public static final int abc_searchview_description_clear = 2131886102;
    public static final int abc_searchview_description_query = 2131886103;
    public static final int abc_searchview_description_search = 2131886104;
    public static final int abc_searchview_description_submit = 2131886105;
    public static final int abc_searchview_description_voice = 2131886106;
    public static final int abc_shareactionprovider_share_with = 2131886107;
    public static final int abc_shareactionprovider_share_with_application = 2131886108;
    public static final int abc_toolbar_collapse_description = 2131886109;
    /**
     * Ids for behavior names and widget texts. As constant expressions they may also serve as
     * switch case labels.
     */
    public static final int appbar_scrolling_view_behavior = 2131886118;
    public static final int bottom_sheet_behavior = 2131886133;
    public static final int chip_text = 2131886137;
    public static final int fab_transformation_scrim_behavior = 2131886151;
    public static final int fab_transformation_sheet_behavior = 2131886152;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886156;
    public static final int icon_content_description = 2131886157;
    public static final int item_view_role_description = 2131886158;
    public static final int material_slider_range_end = 2131886167;
    public static final int material_slider_range_start = 2131886168;
    /**
     * Ids for date-picker strings: headers, text-input hints, format and range errors, and
     * input-mode toggles. The toggles to day and year selection are set in the static block
     * instead.
     */
    public static final int mtrl_picker_a11y_next_month = 2131886174;
    public static final int mtrl_picker_a11y_prev_month = 2131886175;
    public static final int mtrl_picker_announce_current_selection = 2131886176;
    public static final int mtrl_picker_cancel = 2131886177;
    public static final int mtrl_picker_confirm = 2131886178;
    public static final int mtrl_picker_date_header_selected = 2131886179;
    public static final int mtrl_picker_date_header_title = 2131886180;
    public static final int mtrl_picker_date_header_unselected = 2131886181;
    public static final int mtrl_picker_invalid_format = 2131886183;
    public static final int mtrl_picker_invalid_format_example = 2131886184;
    public static final int mtrl_picker_invalid_format_use = 2131886185;
    public static final int mtrl_picker_invalid_range = 2131886186;
    public static final int mtrl_picker_out_of_range = 2131886188;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886189;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886190;
    public static final int mtrl_picker_range_header_selected = 2131886191;
    public static final int mtrl_picker_range_header_title = 2131886192;
    public static final int mtrl_picker_range_header_unselected = 2131886193;
    public static final int mtrl_picker_save = 2131886194;
    public static final int mtrl_picker_text_input_date_hint = 2131886195;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886196;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886197;
    public static final int mtrl_picker_text_input_day_abbr = 2131886198;
    public static final int mtrl_picker_text_input_month_abbr = 2131886199;
    public static final int mtrl_picker_text_input_year_abbr = 2131886200;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886201;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886203;
    /**
     * Ids for the password-eye icon paths, used by the normal and struck-through states.
     */
    public static final int path_password_eye = 2131886215;
    public static final int path_password_eye_mask_strike_through = 2131886216;
    public static final int path_password_eye_mask_visible = 2131886217;
    public static final int path_password_strike_through = 2131886218;
    public static final int search_menu_title = 2131886237;
    public static final int status_bar_notification_info_overflow = 2131886243;
    /**
     * Each of these blank finals must be assigned exactly once in the static block below, or the
     * class does not compile.
     */
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    public static final int clear_text_end_icon_content_description;
    public static final int error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description;
    public static final int mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix;
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_year_selection;
    public static final int password_toggle_content_description;

    static {
        // Runs once, during class initialization. Fields set here are not constant expressions, so
        // they cannot be switch case labels, and a change to one reaches callers without
        // recompiling them.
        character_counter_content_description = 2131886134;
        character_counter_overflowed_content_description = 2131886135;
        character_counter_pattern = 2131886136;
        clear_text_end_icon_content_description = 2131886138;
        error_icon_content_description = 2131886149;
        exposed_dropdown_menu_content_description = 2131886150;
        mtrl_badge_numberless_content_description = 2131886170;
        mtrl_chip_close_icon_content_description = 2131886171;
        mtrl_exceed_max_badge_number_content_description = 2131886172;
        mtrl_exceed_max_badge_number_suffix = 2131886173;
        mtrl_picker_day_of_week_column_header = 2131886182;
        mtrl_picker_navigate_to_year_description = 2131886187;
        mtrl_picker_toggle_to_day_selection = 2131886202;
        mtrl_picker_toggle_to_year_selection = 2131886204;
        password_toggle_content_description = 2131886214;
    }
}
