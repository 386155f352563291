/*
 * Maps drawable names to fixed int identifiers, so other code can name an image by a constant
 * instead of a bare number. Most fields are constant variables with a value at their declaration.
 * The rest are blank finals that get their values in the static initializer at the end of the
 * class. Across both kinds, the values rise in the same alphabetical order as the names, from
 * 2130837505 to 2130837739, so no two fields share a value. The class has no instance state and no
 * methods, so its fields are all it offers.
 */
package com.brilano.easyswipe;

/**
 * Holds only static fields. A field with a value at its declaration is a compile-time constant.
 * The compiler writes its number straight into each calling class, and reading it does not
 * initialize DrawableIds. So after such a value changes, every caller must be recompiled to see
 * the new number.
 */
public final class DrawableIds {
    /**
     * The abc_ entries rise in name order but are not contiguous: abc_btn_check_to_on_mtrl_015 is
     * 2130837507 and the next field is 2130837509, so an id cannot be found by adding one to its
     * neighbour.
     */
    public static final int abc_btn_check_material = 2130837505;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837507;
    public static final int abc_btn_radio_material = 2130837509;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837511;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837515;
    public static final int abc_cab_background_internal_bg = 2130837516;
    public static final int abc_cab_background_top_material = 2130837517;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837518;
    public static final int abc_edit_text_material = 2130837519;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837520;
    public static final int abc_ic_clear_mtrl_alpha = 2130837521;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837522;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837523;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837524;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837525;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837529;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837530;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837531;
    public static final int abc_item_background_holo_dark = 2130837532;
    public static final int abc_item_background_holo_light = 2130837533;
    public static final int abc_list_divider_mtrl_alpha = 2130837534;
    public static final int abc_list_focused_holo = 2130837535;
    public static final int abc_list_longpressed_holo = 2130837536;
    public static final int abc_list_pressed_holo_dark = 2130837537;
    public static final int abc_list_pressed_holo_light = 2130837538;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837539;
    public static final int abc_list_selector_background_transition_holo_light = 2130837540;
    public static final int abc_list_selector_disabled_holo_dark = 2130837541;
    public static final int abc_list_selector_disabled_holo_light = 2130837542;
    public static final int abc_list_selector_holo_dark = 2130837543;
    public static final int abc_list_selector_holo_light = 2130837544;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837545;
    public static final int abc_popup_background_mtrl_mult = 2130837546;
    /**
     * Another step of two: abc_popup_background_mtrl_mult is 2130837546 and this is 2130837548,
     * and the switch thumb below is 2130837550.
     */
    public static final int abc_spinner_mtrl_am_alpha = 2130837548;
    public static final int abc_switch_thumb_material = 2130837550;
    public static final int abc_switch_track_mtrl_alpha = 2130837551;
    public static final int abc_tab_indicator_material = 2130837552;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837553;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837554;
    public static final int abc_textfield_default_mtrl_alpha = 2130837555;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837556;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837557;
    public static final int abc_textfield_search_material = 2130837558;
    /**
     * The button_ entries begin at 2130837574, sixteen above the last abc_ value of 2130837558.
     * Within this run only circular_progress_bar breaks the step of one, at 2130837580.
     */
    public static final int button_add_item = 2130837574;
    public static final int button_bg_gray = 2130837575;
    public static final int button_bg_yellow = 2130837576;
    public static final int button_highlight = 2130837577;
    public static final int button_remove_item = 2130837578;
    public static final int circular_progress_bar = 2130837580;
    /**
     * The eighteen com_facebook_ entries below take the consecutive values 2130837585 through
     * 2130837602 with no gaps.
     */
    public static final int com_facebook_button_background = 2130837585;
    public static final int com_facebook_button_icon = 2130837586;
    public static final int com_facebook_button_like_background = 2130837587;
    public static final int com_facebook_button_like_icon_selected = 2130837588;
    public static final int com_facebook_button_login_silver_background = 2130837589;
    public static final int com_facebook_button_send_background = 2130837590;
    public static final int com_facebook_button_send_icon = 2130837591;
    public static final int com_facebook_close = 2130837592;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837593;
    public static final int com_facebook_profile_picture_blank_square = 2130837594;
    public static final int com_facebook_tooltip_black_background = 2130837595;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837596;
    public static final int com_facebook_tooltip_black_topnub = 2130837597;
    public static final int com_facebook_tooltip_black_xout = 2130837598;
    public static final int com_facebook_tooltip_blue_background = 2130837599;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837600;
    public static final int com_facebook_tooltip_blue_topnub = 2130837601;
    public static final int com_facebook_tooltip_blue_xout = 2130837602;
    public static final int dotted_line = 2130837612;
    /**
     * Blank final: it has no value here and is set exactly once in the static initializer. Because
     * it is not a constant expression, it cannot serve as a switch case label or an annotation
     * value. Code that reads it makes DrawableIds initialize first. The same holds for every field
     * below declared without an initializer.
     */
    public static final int fan_background;
    public static final int ic_bg_cleaned_anim = 2130837622;
    public static final int ic_bg_cleaned_toast = 2130837623;
    public static final int ic_center_menu_left;
    public static final int ic_center_menu_right;
    public static final int ic_guide_fan_left = 2130837656;
    public static final int ic_guide_fan_right = 2130837657;
    public static final int ic_item_bg_off;
    public static final int ic_item_bg_on;
    public static final int ic_launcher;
    public static final int ic_notification = 2130837670;
    public static final int ic_notification_boost = 2130837671;
    public static final int ic_notification_camera = 2130837672;
    public static final int ic_notification_flashlight = 2130837673;
    public static final int ic_notification_gallay = 2130837674;
    public static final int ic_notification_setting = 2130837675;
    public static final int ic_rate_logo = 2130837677;
    public static final int ic_setting_checkbox_off = 2130837679;
    public static final int ic_setting_checkbox_on = 2130837680;
    public static final int ic_setting_logo = 2130837681;
    public static final int ic_setting_notify_toggle = 2130837682;
    public static final int ic_setting_rate = 2130837683;
    public static final int ic_setting_swipe_time = 2130837684;
    public static final int ic_setting_swipe_toggle = 2130837685;
    public static final int ic_swipe_up = 2130837688;
    /**
     * The eighteen ic_toolbox_item_ fields, from bluetooth_off to wifi_on, are blank finals
     * assigned the consecutive values 2130837691 to 2130837708 in name order. Each off and on
     * pair, such as bluetooth_off 2130837691 and bluetooth_on 2130837692, sits one apart with off
     * first.
     */
    public static final int ic_toolbox_item_bluetooth_off;
    public static final int ic_toolbox_item_bluetooth_on;
    public static final int ic_toolbox_item_boost;
    public static final int ic_toolbox_item_brightness_10;
    public static final int ic_toolbox_item_brightness_100;
    public static final int ic_toolbox_item_brightness_50;
    public static final int ic_toolbox_item_brightness_auto;
    public static final int ic_toolbox_item_camera;
    public static final int ic_toolbox_item_data_off;
    public static final int ic_toolbox_item_data_on;
    public static final int ic_toolbox_item_flashlight_off;
    public static final int ic_toolbox_item_flashlight_on;
    public static final int ic_toolbox_item_setting;
    public static final int ic_toolbox_item_volume_normal;
    public static final int ic_toolbox_item_volume_silent;
    public static final int ic_toolbox_item_volume_vibrate;
    public static final int ic_toolbox_item_wifi_off;
    public static final int ic_toolbox_item_wifi_on;
    public static final int icon_facebook = 2130837711;
    /**
     * The nine messenger_ entries take the consecutive values 2130837720 through 2130837728, a
     * jump of nine from icon_facebook at 2130837711.
     */
    public static final int messenger_bubble_large_blue = 2130837720;
    public static final int messenger_bubble_large_white = 2130837721;
    public static final int messenger_bubble_small_blue = 2130837722;
    public static final int messenger_bubble_small_white = 2130837723;
    public static final int messenger_button_blue_bg_round = 2130837724;
    public static final int messenger_button_blue_bg_selector = 2130837725;
    public static final int messenger_button_send_round_shadow = 2130837726;
    public static final int messenger_button_white_bg_round = 2130837727;
    public static final int messenger_button_white_bg_selector = 2130837728;
    /**
     * The six ring_indicator_ fields are blank finals whose values, 2130837734 through 2130837739,
     * are set at the end of the static initializer.
     */
    public static final int ring_indicator_left;
    public static final int ring_indicator_left_middle;
    public static final int ring_indicator_left_top;
    public static final int ring_indicator_right;
    public static final int ring_indicator_right_middle;
    public static final int ring_indicator_right_top;

    static {
        // Runs once, when the JVM initializes DrawableIds, and must give each blank final exactly
        // one value; the compiler rejects the class if one is left unset or assigned twice. No
        // assignment here reads another field, so their order has no effect on the result. For
        // example, fan_background reads as 2130837620 once this block has run.
        fan_background = 2130837620;
        ic_center_menu_left = 2130837641;
        ic_center_menu_right = 2130837642;
        ic_item_bg_off = 2130837659;
        ic_item_bg_on = 2130837660;
        ic_launcher = 2130837662;
        // These values run from 2130837691 upward in steps of one, in the same order as the
        // ic_toolbox_item_ declarations above. A new toolbox icon therefore needs both a
        // declaration and a line here.
        ic_toolbox_item_bluetooth_off = 2130837691;
        ic_toolbox_item_bluetooth_on = 2130837692;
        ic_toolbox_item_boost = 2130837693;
        ic_toolbox_item_brightness_10 = 2130837694;
        ic_toolbox_item_brightness_100 = 2130837695;
        ic_toolbox_item_brightness_50 = 2130837696;
        ic_toolbox_item_brightness_auto = 2130837697;
        ic_toolbox_item_camera = 2130837698;
        ic_toolbox_item_data_off = 2130837699;
        ic_toolbox_item_data_on = 2130837700;
        ic_toolbox_item_flashlight_off = 2130837701;
        ic_toolbox_item_flashlight_on = 2130837702;
        ic_toolbox_item_setting = 2130837703;
        ic_toolbox_item_volume_normal = 2130837704;
        ic_toolbox_item_volume_silent = 2130837705;
        ic_toolbox_item_volume_vibrate = 2130837706;
        ic_toolbox_item_wifi_off = 2130837707;
        ic_toolbox_item_wifi_on = 2130837708;
        ring_indicator_left = 2130837734;
        ring_indicator_left_middle = 2130837735;
        ring_indicator_left_top = 2130837736;
        ring_indicator_right = 2130837737;
        ring_indicator_right_middle = 2130837738;
        ring_indicator_right_top = 2130837739;
    }
}
