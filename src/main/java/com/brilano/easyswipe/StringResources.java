/*
 * Holds named int constants, grouped by name prefix, so other code can refer to a value by name
 * instead of by raw number. Each field is static final and set to a literal, so the Java compiler
 * copies the value into every class that reads it. A changed value therefore only takes effect
 * once those classes are recompiled as well.
 */
package com.brilano.easyswipe;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so the implicit public one
 * exists, but an instance carries no state of its own.
 */
public final class StringResources {
    /**
     * Values rise strictly in the order declared throughout the file, so no two constants share a
     * value; inside this group each is exactly one more than the previous.
     */
    public static final int abc_action_bar_home_description = 2131492864;
    public static final int abc_action_bar_home_description_format = 2131492865;
    public static final int abc_action_bar_home_subtitle_description_format = 2131492866;
    public static final int abc_action_bar_up_description = 2131492867;
    public static final int abc_action_menu_overflow_description = 2131492868;
    public static final int abc_action_mode_done = 2131492869;
    public static final int abc_activity_chooser_view_see_all = 2131492870;
    public static final int abc_activitychooserview_choose_application = 2131492871;
    public static final int abc_searchview_description_clear = 2131492872;
    public static final int abc_searchview_description_query = 2131492873;
    public static final int abc_searchview_description_search = 2131492874;
    public static final int abc_searchview_description_submit = 2131492875;
    public static final int abc_searchview_description_voice = 2131492876;
    public static final int abc_shareactionprovider_share_with = 2131492877;
    public static final int abc_shareactionprovider_share_with_application = 2131492878;
    public static final int abc_toolbar_collapse_description = 2131492879;
    /**
     * The sequence jumps here, from 2131492879 above to 2131492891, which skips eleven values;
     * app_id to app_name skips one more, 2131492892.
     */
    public static final int app_id = 2131492891;
    public static final int app_name = 2131492893;
    /**
     * From app_name the numbers are consecutive again, through arc_menu_tool_box_text at
     * 2131492896; the blank line that follows does not split the run.
     */
    public static final int arc_menu_favorites_text = 2131492894;

    public static final int arc_menu_recent_text = 2131492895;
    public static final int arc_menu_tool_box_text = 2131492896;
    /**
     * Another gap, 2131492896 to 2131492917 (twenty values unused), then the com_facebook group
     * runs consecutively up to 2131492932.
     */
    public static final int com_facebook_image_download_unknown_error = 2131492917;
    public static final int com_facebook_internet_permission_error_message = 2131492918;
    public static final int com_facebook_internet_permission_error_title = 2131492919;
    public static final int com_facebook_like_button_liked = 2131492920;
    public static final int com_facebook_like_button_not_liked = 2131492921;
    public static final int com_facebook_loading = 2131492922;
    public static final int com_facebook_loginview_cancel_action = 2131492923;
    public static final int com_facebook_loginview_log_in_button = 2131492924;
    public static final int com_facebook_loginview_log_in_button_long = 2131492925;
    public static final int com_facebook_loginview_log_out_action = 2131492926;
    public static final int com_facebook_loginview_log_out_button = 2131492927;
    public static final int com_facebook_loginview_logged_in_as = 2131492928;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131492929;
    public static final int com_facebook_send_button_text = 2131492930;
    public static final int com_facebook_share_button_text = 2131492931;
    public static final int com_facebook_tooltip_default = 2131492932;
    /**
     * The three float_ops values differ only in their suffix and sit consecutively at 2131492947
     * to 2131492949, after a gap from 2131492932.
     */
    public static final int float_ops_default = 2131492947;
    public static final int float_ops_huawei = 2131492948;
    public static final int float_ops_miui = 2131492949;
    /**
     * The two intro constants are adjacent, 2131492968 and 2131492969; messenger_send_button_text
     * follows after a gap at 2131492979.
     */
    public static final int intro_1 = 2131492968;
    public static final int intro_2 = 2131492969;
    public static final int messenger_send_button_text = 2131492979;
    /**
     * The notification group is consecutive, 2131492984 through 2131492988.
     */
    public static final int notification_boost = 2131492984;
    public static final int notification_camera = 2131492985;
    public static final int notification_flashlight = 2131492986;
    public static final int notification_gallery = 2131492987;
    public static final int notification_setting = 2131492988;
    /**
     * The settings_rate group spans 2131493030 to 2131493038, and the settings_swipe_time group
     * continues directly from 2131493039.
     */
    public static final int settings_rate_app = 2131493030;
    public static final int settings_rate_app_common = 2131493031;
    public static final int settings_rate_button_later = 2131493032;
    public static final int settings_rate_button_rate = 2131493033;
    public static final int settings_rate_description = 2131493034;
    public static final int settings_rate_no_thanks = 2131493035;
    public static final int settings_rate_remind_me_later = 2131493036;
    public static final int settings_rate_sub_title = 2131493037;
    public static final int settings_rate_title = 2131493038;
    public static final int settings_swipe_time_launcher_all_app = 2131493039;
    public static final int settings_swipe_time_launcher_only = 2131493040;
    public static final int settings_swipe_time_title = 2131493041;
    /**
     * The tool_box_title and tool_box_toast groups form one unbroken run from 2131493050 to
     * 2131493067.
     */
    public static final int tool_box_title_bluetooth = 2131493050;
    public static final int tool_box_title_booster = 2131493051;
    public static final int tool_box_title_brightness = 2131493052;
    public static final int tool_box_title_camera = 2131493053;
    public static final int tool_box_title_data = 2131493054;
    public static final int tool_box_title_flash_light = 2131493055;
    public static final int tool_box_title_setting = 2131493056;
    public static final int tool_box_title_sound = 2131493057;
    public static final int tool_box_title_wifi = 2131493058;
    public static final int tool_box_toast_bluetooth_turning_off = 2131493059;
    public static final int tool_box_toast_bluetooth_turning_on = 2131493060;
    public static final int tool_box_toast_data_no_sim_card = 2131493061;
    public static final int tool_box_toast_data_turning_off = 2131493062;
    public static final int tool_box_toast_data_turning_on = 2131493063;
    public static final int tool_box_toast_failed_to_open_camera = 2131493064;
    public static final int tool_box_toast_no_bluetooth = 2131493065;
    public static final int tool_box_toast_wifi_turning_off = 2131493066;
    public static final int tool_box_toast_wifi_turning_on = 2131493067;
    /**
     * Final group, 2131493069 to 2131493071; 2131493068 is not taken by any constant here.
     */
    public static final int usage_access_guide_content_text = 2131493069;
    public static final int usage_access_guide_sumsung_tip_text = 2131493070;
    public static final int usage_access_guide_title_text = 2131493071;
}
