/*
 * Table of int constants in one final class with no methods. The names run in ASCII order, with
 * upper-case names first and numbered suffixes sorted as text, and the values rise strictly in
 * that same order, with gaps between some neighbours. Most constants get their value where they
 * are declared; twenty-five are declared blank and are assigned in the static block at the end.
 */
package obvevex.ChristmasPhotoVideoMaker;

public final class ViewIds {
    /**
     * The four upper-case names sort before every lower-case name, which is why they head the
     * table, and their values are also the lowest in it.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int TOP_END = 2131361810;
    public static final int TOP_START = 2131361811;
    public static final int accessibility_action_clickable_span = 2131361816;
    /**
     * The thirty-two custom actions, 0 to 31, appear in text order (0, 1, 10 to 19, 2, 20 and so
     * on), so a value does not follow its numeric suffix; for example, _2 is 2131361829 while _10
     * is 2131361819.
     */
    public static final int accessibility_custom_action_0 = 2131361817;
    public static final int accessibility_custom_action_1 = 2131361818;
    public static final int accessibility_custom_action_10 = 2131361819;
    public static final int accessibility_custom_action_11 = 2131361820;
    public static final int accessibility_custom_action_12 = 2131361821;
    public static final int accessibility_custom_action_13 = 2131361822;
    public static final int accessibility_custom_action_14 = 2131361823;
    public static final int accessibility_custom_action_15 = 2131361824;
    public static final int accessibility_custom_action_16 = 2131361825;
    public static final int accessibility_custom_action_17 = 2131361826;
    public static final int accessibility_custom_action_18 = 2131361827;
    public static final int accessibility_custom_action_19 = 2131361828;
    public static final int accessibility_custom_action_2 = 2131361829;
    public static final int accessibility_custom_action_20 = 2131361830;
    public static final int accessibility_custom_action_21 = 2131361831;
    public static final int accessibility_custom_action_22 = 2131361832;
    public static final int accessibility_custom_action_23 = 2131361833;
    public static final int accessibility_custom_action_24 = 2131361834;
    public static final int accessibility_custom_action_25 = 2131361835;
    public static final int accessibility_custom_action_26 = 2131361836;
    public static final int accessibility_custom_action_27 = 2131361837;
    public static final int accessibility_custom_action_28 = 2131361838;
    public static final int accessibility_custom_action_29 = 2131361839;
    public static final int accessibility_custom_action_3 = 2131361840;
    public static final int accessibility_custom_action_30 = 2131361841;
    public static final int accessibility_custom_action_31 = 2131361842;
    public static final int accessibility_custom_action_4 = 2131361843;
    public static final int accessibility_custom_action_5 = 2131361844;
    public static final int accessibility_custom_action_6 = 2131361845;
    public static final int accessibility_custom_action_7 = 2131361846;
    public static final int accessibility_custom_action_8 = 2131361847;
    public static final int accessibility_custom_action_9 = 2131361848;
    /**
     * Neighbouring values can skip numbers, for example 2131361848 to 2131361850 here, so the
     * constants cannot be treated as one contiguous range.
     */
    public static final int action_bar = 2131361850;
    public static final int action_bar_activity_content = 2131361851;
    public static final int action_bar_container = 2131361852;
    public static final int action_bar_root = 2131361853;
    public static final int action_bar_spinner = 2131361854;
    public static final int action_bar_subtitle = 2131361855;
    public static final int action_bar_title = 2131361856;
    public static final int action_container = 2131361857;
    public static final int action_context_bar = 2131361858;
    public static final int action_divider = 2131361860;
    public static final int action_image = 2131361861;
    public static final int action_menu_divider = 2131361862;
    public static final int action_menu_presenter = 2131361863;
    public static final int action_mode_bar = 2131361864;
    public static final int action_mode_bar_stub = 2131361865;
    public static final int action_mode_close_button = 2131361866;
    public static final int action_text = 2131361868;
    public static final int actions = 2131361870;
    public static final int activity_chooser_view_content = 2131361871;
    public static final int add = 2131361884;
    public static final int alertTitle = 2131361887;
    public static final int async = 2131361906;
    public static final int auto = 2131361907;
    public static final int blocking = 2131361919;
    public static final int bottom = 2131361920;
    public static final int buttonPanel = 2131361935;
    /**
     * Blank final: with no initializer here, Java requires the static block to assign it exactly
     * once. Unlike the constants initialized inline, which are compile-time constants copied into
     * callers and usable as switch case labels, a blank final is read from this class at run time
     * and cannot be a case label.
     */
    public static final int cancel_button;
    /**
     * Blank finals still fit the rising order: cancel_button's 2131361938 from the static block
     * falls between buttonPanel's 2131361935 and center's 2131361942.
     */
    public static final int center = 2131361942;
    public static final int checkbox = 2131361947;
    public static final int checked = 2131361949;
    public static final int chip = 2131361950;
    public static final int chip1 = 2131361951;
    public static final int chip2 = 2131361952;
    public static final int chip3 = 2131361953;
    public static final int chip_group = 2131361954;
    public static final int chronometer = 2131361956;
    public static final int clear_text = 2131361958;
    /**
     * Also assigned in the static block; its value, 2131361967, sits between clear_text's
     * 2131361958 and container's 2131361968.
     */
    public static final int confirm_button;
    public static final int container = 2131361968;
    public static final int content = 2131361969;
    public static final int contentPanel = 2131361970;
    public static final int coordinator = 2131361971;
    public static final int custom = 2131361974;
    public static final int customPanel = 2131361975;
    public static final int cut = 2131361976;
    public static final int date_picker_actions = 2131361981;
    public static final int decor_content_parent = 2131361984;
    public static final int default_activity_button = 2131361985;
    public static final int design_bottom_sheet = 2131361991;
    public static final int design_menu_item_action_area = 2131361992;
    /**
     * Both design_menu_item fields here are blank finals; their values, 2131361993 and 2131361994,
     * fill the gap between 2131361992 and 2131361995.
     */
    public static final int design_menu_item_action_area_stub;
    public static final int design_menu_item_text;
    public static final int design_navigation_view = 2131361995;
    public static final int dropdown_menu = 2131362017;
    public static final int edit_query = 2131362025;
    public static final int end = 2131362027;
    public static final int expand_activities_button = 2131362036;
    public static final int expanded_menu = 2131362037;
    public static final int fade = 2131362038;
    public static final int fill = 2131362040;
    public static final int filled = 2131362043;
    public static final int fixed = 2131362048;
    public static final int floating = 2131362052;
    public static final int forever = 2131362054;
    public static final int ghost_view = 2131362068;
    public static final int ghost_view_holder = 2131362069;
    public static final int gone = 2131362070;
    public static final int group_divider = 2131362074;
    public static final int home = 2131362078;
    public static final int icon = 2131362087;
    public static final int icon_group = 2131362088;
    public static final int image = 2131362092;
    public static final int info = 2131362111;
    public static final int italic = 2131362113;
    public static final int item_touch_helper_previous_elevation = 2131362115;
    public static final int labeled = 2131362163;
    public static final int largeLabel = 2131362164;
    public static final int left = 2131362166;
    public static final int line1 = 2131362171;
    public static final int line3 = 2131362172;
    public static final int listMode = 2131362175;
    public static final int list_item = 2131362177;
    public static final int masked = 2131362223;
    public static final int message = 2131362228;
    public static final int mini = 2131362230;
    /**
     * From month_grid through the mtrl_ entries, blank and inline-initialized fields alternate;
     * for example, the static block gives month_grid 2131362232, just below month_navigation_bar's
     * inline 2131362233.
     */
    public static final int month_grid;
    public static final int month_navigation_bar = 2131362233;
    public static final int month_navigation_fragment_toggle;
    public static final int month_navigation_next;
    public static final int month_navigation_previous;
    public static final int month_title;
    public static final int mtrl_calendar_day_selector_frame;
    public static final int mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_frame = 2131362242;
    public static final int mtrl_calendar_main_pane = 2131362243;
    public static final int mtrl_calendar_months;
    public static final int mtrl_calendar_selection_frame = 2131362245;
    public static final int mtrl_calendar_text_input_frame = 2131362246;
    public static final int mtrl_calendar_year_selector_frame;
    public static final int mtrl_card_checked_layer_id = 2131362248;
    public static final int mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag;
    public static final int mtrl_motion_snapshot_view = 2131362251;
    public static final int mtrl_picker_fullscreen = 2131362252;
    public static final int mtrl_picker_header = 2131362253;
    public static final int mtrl_picker_header_selection_text = 2131362254;
    public static final int mtrl_picker_header_title_and_selection = 2131362255;
    public static final int mtrl_picker_header_toggle = 2131362256;
    public static final int mtrl_picker_text_input_date = 2131362257;
    public static final int mtrl_picker_text_input_range_end = 2131362258;
    public static final int mtrl_picker_text_input_range_start = 2131362259;
    public static final int mtrl_picker_title_text = 2131362260;
    public static final int multiply = 2131362261;
    public static final int navigation_header_container = 2131362264;
    public static final int none = 2131362269;
    public static final int normal = 2131362270;
    public static final int notification_background = 2131362271;
    public static final int notification_main_column = 2131362272;
    public static final int notification_main_column_container = 2131362273;
    public static final int off = 2131362275;
    public static final int on = 2131362276;
    public static final int outline = 2131362277;
    public static final int parallax = 2131362283;
    public static final int parentPanel = 2131362285;
    public static final int parent_matrix = 2131362287;
    public static final int password_toggle = 2131362288;
    public static final int pin = 2131362294;
    public static final int progress_circular = 2131362304;
    public static final int progress_horizontal = 2131362305;
    public static final int radio = 2131362307;
    public static final int right = 2131362327;
    public static final int right_icon = 2131362328;
    public static final int right_side = 2131362329;
    public static final int rounded = 2131362334;
    /**
     * row_index_key is blank; the static block gives it 2131362335, one above rounded's
     * 2131362334.
     */
    public static final int row_index_key;
    public static final int save_non_transition_alpha = 2131362347;
    public static final int save_overlay_view = 2131362348;
    public static final int scale = 2131362356;
    public static final int screen = 2131362358;
    public static final int scrollIndicatorDown = 2131362360;
    public static final int scrollIndicatorUp = 2131362361;
    public static final int scrollView = 2131362362;
    public static final int scrollable = 2131362363;
    public static final int search_badge = 2131362364;
    public static final int search_bar = 2131362365;
    public static final int search_button = 2131362366;
    public static final int search_close_btn = 2131362367;
    public static final int search_edit_frame = 2131362368;
    public static final int search_go_btn = 2131362369;
    public static final int search_mag_icon = 2131362370;
    public static final int search_plate = 2131362371;
    public static final int search_src_text = 2131362372;
    public static final int search_voice_btn = 2131362373;
    public static final int select_dialog_listview = 2131362376;
    public static final int selected = 2131362377;
    public static final int shortcut = 2131362388;
    public static final int slide = 2131362394;
    public static final int smallLabel = 2131362396;
    /**
     * Both snackbar_ fields are blank finals and receive 2131362397 and 2131362398 in the static
     * block, right after smallLabel's 2131362396.
     */
    public static final int snackbar_action;
    public static final int snackbar_text;
    public static final int spacer = 2131362401;
    public static final int split_action_bar = 2131362403;
    public static final int src_atop = 2131362408;
    public static final int src_in = 2131362409;
    public static final int src_over = 2131362410;
    public static final int start = 2131362417;
    public static final int stretch = 2131362427;
    public static final int submenuarrow = 2131362428;
    public static final int submit_area = 2131362429;
    public static final int tabMode = 2131362437;
    public static final int tag_accessibility_actions = 2131362438;
    public static final int tag_accessibility_clickable_spans = 2131362439;
    public static final int tag_accessibility_heading = 2131362440;
    public static final int tag_accessibility_pane_title = 2131362441;
    public static final int tag_screen_reader_focusable = 2131362442;
    public static final int tag_transition_group = 2131362443;
    public static final int tag_unhandled_key_event_manager = 2131362444;
    public static final int tag_unhandled_key_listeners = 2131362445;
    public static final int test_checkbox_android_button_tint = 2131362446;
    public static final int test_checkbox_app_button_tint = 2131362447;
    public static final int test_radiobutton_android_button_tint = 2131362448;
    public static final int test_radiobutton_app_button_tint = 2131362449;
    public static final int text = 2131362450;
    public static final int text2 = 2131362451;
    public static final int textSpacerNoButtons = 2131362463;
    public static final int textSpacerNoTitle = 2131362464;
    public static final int text_input_end_icon = 2131362469;
    public static final int text_input_start_icon = 2131362470;
    /**
     * The six textinput_ fields are blank and take 2131362471 to 2131362476 in the static block,
     * directly after text_input_start_icon's 2131362470.
     */
    public static final int textinput_counter;
    public static final int textinput_error;
    public static final int textinput_helper_text;
    public static final int textinput_placeholder;
    public static final int textinput_prefix_text;
    public static final int textinput_suffix_text;
    public static final int time = 2131362479;
    public static final int title = 2131362480;
    public static final int titleDividerNoCustom = 2131362481;
    public static final int title_template = 2131362482;
    public static final int top = 2131362487;
    public static final int topPanel = 2131362488;
    public static final int touch_outside = 2131362489;
    public static final int transition_current_scene = 2131362492;
    public static final int transition_layout_save = 2131362493;
    public static final int transition_position = 2131362494;
    public static final int transition_scene_layoutid_cache = 2131362495;
    public static final int transition_transform = 2131362496;
    public static final int unchecked = 2131362541;
    public static final int uniform = 2131362542;
    public static final int unlabeled = 2131362543;
    public static final int up = 2131362544;
    /**
     * view_offset_helper is the last blank final; its value, 2131362564, comes from the static
     * block.
     */
    public static final int view_offset_helper;
    public static final int visible = 2131362567;
    public static final int withinBounds = 2131362571;
    public static final int wrap_content = 2131362574;
    /**
     * As the last name in ASCII order, zero_corner_chip also carries the highest value in the
     * table.
     */
    public static final int zero_corner_chip = 2131362579;

    static {
        // Assigns each of the twenty-five blank finals above once, in the order they are declared;
        // leaving one out or assigning one twice would fail to compile.
        cancel_button = 2131361938;
        confirm_button = 2131361967;
        design_menu_item_action_area_stub = 2131361993;
        design_menu_item_text = 2131361994;
        month_grid = 2131362232;
        month_navigation_fragment_toggle = 2131362234;
        month_navigation_next = 2131362235;
        month_navigation_previous = 2131362236;
        month_title = 2131362237;
        mtrl_calendar_day_selector_frame = 2131362240;
        mtrl_calendar_days_of_week = 2131362241;
        mtrl_calendar_months = 2131362244;
        mtrl_calendar_year_selector_frame = 2131362247;
        mtrl_child_content_container = 2131362249;
        mtrl_internal_children_alpha_tag = 2131362250;
        row_index_key = 2131362335;
        snackbar_action = 2131362397;
        snackbar_text = 2131362398;
        textinput_counter = 2131362471;
        textinput_error = 2131362472;
        textinput_helper_text = 2131362473;
        textinput_placeholder = 2131362474;
        textinput_prefix_text = 2131362475;
        textinput_suffix_text = 2131362476;
        view_offset_helper = 2131362564;
    }
}
