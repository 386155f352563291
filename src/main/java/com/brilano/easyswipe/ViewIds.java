/*
 * Maps view names to int identifiers. Most fields take their value from the field of the same name
 * in R.id, so they follow whatever R.id holds. Nineteen others are blank finals given fixed
 * numbers, from 2131296334 through 2131296494, in the static initializer at the end. Those
 * nineteen numbers differ from each other but are not tied to R.id, so a change there does not
 * reach them.
 */
package com.brilano.easyswipe;

/**
 * Holds only static fields. Whether a field set from R.id is written into callers as a
 * compile-time constant depends on how that R.id field is declared, which this class does not
 * control.
 */
public final class ViewIds {
    /**
     * Each field with an initializer takes its value from the member of R.id with the same name,
     * so renaming or removing that member stops this class from compiling.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int always = R.id.always;
    public static final int beginning = R.id.beginning;
    public static final int bottom = R.id.bottom;
    public static final int box_count = R.id.box_count;
    public static final int button = R.id.button;
    public static final int center = R.id.center;
    /**
     * No initializer and no reference to R.id: it is assigned 2131296490 in the static
     * initializer, as are the other blank finals placed through this list in name order.
     */
    public static final int center_menu;
    public static final int checkbox = R.id.checkbox;
    public static final int cleaned_animation_view;
    public static final int cleaned_text_view;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int com_facebook_body_frame = R.id.com_facebook_body_frame;
    public static final int com_facebook_button_xout = R.id.com_facebook_button_xout;
    public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;
    public static final int com_facebook_login_activity_progress_bar = R.id.com_facebook_login_activity_progress_bar;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;
    public static final int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    /**
     * default_view is 2131296336 and empty_view is 2131296334. root_relative_layout, at
     * 2131296335, lies between them by value although its name sorts much later, so these fixed
     * numbers do not follow name order.
     */
    public static final int default_view;
    public static final int dialog = R.id.dialog;
    public static final int disableHome = R.id.disableHome;
    public static final int dropdown = R.id.dropdown;
    public static final int edit_query = R.id.edit_query;
    public static final int empty_view;
    public static final int enable_icon_view = R.id.enable_icon_view;
    public static final int enable_image_view = R.id.enable_image_view;
    public static final int end = R.id.end;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    /**
     * Blank finals. By value the outside view comes first at 2131296491, then the middle view at
     * 2131296492, then ring_menu at 2131296493, and the indicator view last at 2131296494.
     */
    public static final int fanIndicatorView;
    public static final int fanMiddleView;
    public static final int fanOutsideView;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    /**
     * huawei_view (2131296337) and miui_view (2131296338) are consecutive numbers even though the
     * two names are far apart in this list.
     */
    public static final int huawei_view;
    public static final int icon = R.id.icon;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int inline = R.id.inline;
    public static final int intro_1_text_view = R.id.intro_1_text_view;
    public static final int intro_2_text_view = R.id.intro_2_text_view;
    public static final int intro_guide_fan_right = R.id.intro_guide_fan_right;
    public static final int intro_ok_button = R.id.intro_ok_button;
    public static final int intro_swipe_view = R.id.intro_swipe_view;
    public static final int intro_view = R.id.intro_view;
    /**
     * item_image, item_title and item_progress_bar are set to 2131296452, 2131296453 and
     * 2131296454. So item_title lies between the other two by value, although it is declared after
     * item_progress_bar.
     */
    public static final int item_image;
    public static final int item_progress_bar;
    public static final int item_text = R.id.item_text;
    public static final int item_title;
    public static final int large = R.id.large;
    public static final int left = R.id.left;
    public static final int left_linear_layout = R.id.left_linear_layout;
    public static final int left_scroll_view = R.id.left_scroll_view;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int messenger_send_button = R.id.messenger_send_button;
    public static final int middle = R.id.middle;
    public static final int miui_view;
    public static final int never = R.id.never;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notify_boost = R.id.notify_boost;
    public static final int notify_camera = R.id.notify_camera;
    public static final int notify_enable_icon_view = R.id.notify_enable_icon_view;
    public static final int notify_enable_image_view = R.id.notify_enable_image_view;
    public static final int notify_flashlight = R.id.notify_flashlight;
    public static final int notify_gallery = R.id.notify_gallery;
    public static final int notify_setting = R.id.notify_setting;
    public static final int open_graph = R.id.open_graph;
    public static final int page = R.id.page;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int rate_button_5_star = R.id.rate_button_5_star;
    public static final int rate_button_later = R.id.rate_button_later;
    public static final int rate_icon_view = R.id.rate_icon_view;
    public static final int rate_relative_layout = R.id.rate_relative_layout;
    public static final int rate_view = R.id.rate_view;
    public static final int right = R.id.right;
    public static final int right_linear_layout = R.id.right_linear_layout;
    public static final int right_scroll_view = R.id.right_scroll_view;
    /**
     * ring_menu and round_menu share their names with LayoutIds fields but hold view ids,
     * 2131296493 and 2131296436. round_menu_background is 2131296489, one below center_menu.
     */
    public static final int ring_menu;
    public static final int root_relative_layout;
    public static final int round_menu;
    public static final int round_menu_background;
    public static final int scrollView = R.id.scrollView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int small = R.id.small;
    public static final int small_window_layout = R.id.small_window_layout;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int standard = R.id.standard;
    public static final int submit_area = R.id.submit_area;
    public static final int swipe_time_icon_view = R.id.swipe_time_icon_view;
    public static final int swipe_time_relative_layout = R.id.swipe_time_relative_layout;
    public static final int swipe_time_text_view = R.id.swipe_time_text_view;
    public static final int tabMode = R.id.tabMode;
    public static final int title = R.id.title;
    public static final int toast_content = R.id.toast_content;
    public static final int toast_title = R.id.toast_title;
    public static final int top = R.id.top;
    public static final int unknown = R.id.unknown;
    public static final int up = R.id.up;
    public static final int usage_stats_content = R.id.usage_stats_content;
    /**
     * usage_stats_guide (2131296339) and usage_stats_tip (2131296342) are blank finals, while
     * usage_stats_content and usage_stats_title next to them come from R.id.
     */
    public static final int usage_stats_guide;
    public static final int usage_stats_tip;
    public static final int usage_stats_title = R.id.usage_stats_title;
    public static final int useLogo = R.id.useLogo;
    public static final int withText = R.id.withText;
    public static final int wrap_content = R.id.wrap_content;

    static {
        // Runs once when ViewIds is initialized and gives each of the nineteen blank finals its
        // only value; the compiler rejects the class if one is missed or set twice. The lines are
        // sorted by name, not by value. Since none of them reads another field, their order has no
        // effect on the result.
        center_menu = 2131296490;
        cleaned_animation_view = 2131296437;
        cleaned_text_view = 2131296438;
        default_view = 2131296336;
        empty_view = 2131296334;
        fanIndicatorView = 2131296494;
        fanMiddleView = 2131296492;
        fanOutsideView = 2131296491;
        huawei_view = 2131296337;
        item_image = 2131296452;
        item_progress_bar = 2131296454;
        item_title = 2131296453;
        miui_view = 2131296338;
        ring_menu = 2131296493;
        root_relative_layout = 2131296335;
        round_menu = 2131296436;
        round_menu_background = 2131296489;
        usage_stats_guide = 2131296339;
        usage_stats_tip = 2131296342;
    }
}
