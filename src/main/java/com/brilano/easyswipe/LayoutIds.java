/*
 * Maps layout names to fixed int identifiers from 2130903040 through 2130903127, rising in name
 * order, so no value is used twice. Fields set at their declaration are compile-time constants.
 * The eleven fields without a value at their declaration are blank finals, filled in by the static
 * initializer at the end.
 */
package com.brilano.easyswipe;

public final class LayoutIds {
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_expanded_menu_layout = 2130903049;
    public static final int abc_list_menu_item_checkbox = 2130903050;
    public static final int abc_list_menu_item_icon = 2130903051;
    public static final int abc_list_menu_item_layout = 2130903052;
    public static final int abc_list_menu_item_radio = 2130903053;
    public static final int abc_popup_menu_item_layout = 2130903054;
    public static final int abc_screen_content_include = 2130903055;
    public static final int abc_screen_simple = 2130903056;
    public static final int abc_screen_simple_overlay_action_mode = 2130903057;
    public static final int abc_screen_toolbar = 2130903058;
    public static final int abc_search_dropdown_item_icons_2line = 2130903059;
    public static final int abc_search_view = 2130903060;
    public static final int abc_simple_dropdown_hint = 2130903061;
    /**
     * These four activity_ fields are blank finals, set below to 2130903062 through 2130903065.
     * They fill the numbers between abc_simple_dropdown_hint (2130903061) and the jump to
     * com_facebook_activity_layout (2130903076).
     */
    public static final int activity_empty;
    public static final int activity_flashlight;
    public static final int activity_ops;
    public static final int activity_usage_stats_guide;
    public static final int com_facebook_activity_layout = 2130903076;
    public static final int com_facebook_login_fragment = 2130903077;
    public static final int com_facebook_tooltip_bubble = 2130903078;
    public static final int custom_cleaned_toast_layout = 2130903079;
    public static final int custom_notification_layout = 2130903080;
    public static final int float_window_main;
    public static final int float_window_trigger = 2130903094;
    public static final int include_divider = 2130903097;
    public static final int include_intro_view = 2130903098;
    public static final int include_notification_divider = 2130903099;
    public static final int include_ops_default = 2130903100;
    public static final int include_ops_huawei = 2130903101;
    public static final int include_ops_miui = 2130903102;
    public static final int include_rate_view = 2130903103;
    public static final int include_test_view_tool_box = 2130903104;
    public static final int indicator_text;
    public static final int item_fan_favorite;
    public static final int item_fan_recent;
    public static final int item_fan_tool_box;
    public static final int main = 2130903111;
    public static final int messenger_button_send_blue_large = 2130903114;
    public static final int messenger_button_send_blue_round = 2130903115;
    public static final int messenger_button_send_blue_small = 2130903116;
    public static final int messenger_button_send_white_large = 2130903117;
    public static final int messenger_button_send_white_round = 2130903118;
    public static final int messenger_button_send_white_small = 2130903119;
    /**
     * ring_menu and round_menu here hold layout ids. ViewIds declares fields with the same names
     * but different values, 2131296493 and 2131296436, so the class name decides which resource is
     * meant.
     */
    public static final int ring_menu = 2130903122;
    public static final int ring_menu_item_view;
    public static final int round_menu;
    public static final int support_simple_spinner_dropdown_item = 2130903126;
    public static final int test_item = 2130903127;

    static {
        // Assigns each blank final exactly once during class initialization. Reading one of these
        // fields from another class runs this block first, unlike reading the constants declared
        // above.
        activity_empty = 2130903062;
        activity_flashlight = 2130903063;
        activity_ops = 2130903064;
        activity_usage_stats_guide = 2130903065;
        float_window_main = 2130903093;
        indicator_text = 2130903105;
        item_fan_favorite = 2130903106;
        item_fan_recent = 2130903107;
        item_fan_tool_box = 2130903108;
        ring_menu_item_view = 2130903123;
        round_menu = 2130903124;
    }
}
