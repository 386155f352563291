/*
 * Declares named int constants. Nearly all have in-place initialisers, which makes them
 * compile-time constants that javac copies into every class reading them. Such readers keep the
 * old value after an edit until they are recompiled. arc_selection_bg alone is a blank final
 * assigned in the static block, so it is read from this class at run time.
 */
package com.brilano.easyswipe;

public final class ColorResources {
    /**
     * Names are sorted alphabetically but values are not. For example, this 2131230865 is followed
     * by abc_input_method_navigation_guard at 2131230724, so a name's position gives no hint of
     * its value.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131230865;

    public static final int abc_background_cache_hint_selector_material_light = 2131230866;

    public static final int abc_input_method_navigation_guard = 2131230724;

    public static final int abc_primary_text_disable_only_material_dark = 2131230867;

    public static final int abc_primary_text_disable_only_material_light = 2131230868;

    /**
     * Dark and light pairs sit side by side and here differ by one: abc_primary_text_material_dark
     * is 2131230869 and _light is 2131230870.
     */
    public static final int abc_primary_text_material_dark = 2131230869;

    public static final int abc_primary_text_material_light = 2131230870;

    public static final int abc_search_url_text = 2131230871;

    public static final int abc_search_url_text_normal = 2131230725;

    public static final int abc_search_url_text_pressed = 2131230726;

    public static final int abc_search_url_text_selected = 2131230727;

    public static final int abc_secondary_text_material_dark = 2131230872;

    public static final int abc_secondary_text_material_light = 2131230873;

    public static final int accent_material_dark = 2131230728;

    public static final int accent_material_light = 2131230729;

    /**
     * Declared as a blank final, so it is not a constant variable. It cannot serve as a switch
     * case label or in other constant expressions, and it gets its value only when the static
     * block runs.
     */
    public static final int arc_selection_bg;

    public static final int background_floating_material_dark = 2131230735;

    public static final int background_floating_material_light = 2131230736;

    public static final int background_material_dark = 2131230737;

    public static final int background_material_light = 2131230738;

    /**
     * black through black80 take consecutive values from 2131230739 to 2131230744, one per name in
     * the order listed.
     */
    public static final int black = 2131230739;

    public static final int black30 = 2131230740;

    public static final int black40 = 2131230741;

    public static final int black50 = 2131230742;

    public static final int black70 = 2131230743;

    public static final int black80 = 2131230744;

    public static final int bright_foreground_disabled_material_dark = 2131230746;

    public static final int bright_foreground_disabled_material_light = 2131230747;

    public static final int bright_foreground_inverse_material_dark = 2131230748;

    public static final int bright_foreground_inverse_material_light = 2131230749;

    public static final int bright_foreground_material_dark = 2131230750;

    public static final int bright_foreground_material_light = 2131230751;

    public static final int button_material_dark = 2131230752;

    public static final int button_material_light = 2131230753;

    /**
     * The color_ names take consecutive values from 2131230759 to 2131230763.
     */
    public static final int color_accent = 2131230759;

    public static final int color_divider = 2131230760;

    public static final int color_primary = 2131230761;

    public static final int color_primary_dark = 2131230762;

    public static final int color_progress_blue = 2131230763;

    /**
     * The thirteen com_facebook_ names run without gaps from 2131230764 to 2131230776 in listed
     * order.
     */
    public static final int com_facebook_blue = 2131230764;

    public static final int com_facebook_button_background_color = 2131230765;

    public static final int com_facebook_button_background_color_disabled = 2131230766;

    public static final int com_facebook_button_background_color_pressed = 2131230767;

    public static final int com_facebook_button_like_background_color_selected = 2131230768;

    public static final int com_facebook_button_login_silver_background_color = 2131230769;

    public static final int com_facebook_button_login_silver_background_color_pressed = 2131230770;

    public static final int com_facebook_button_send_background_color = 2131230771;

    public static final int com_facebook_button_send_background_color_pressed = 2131230772;

    public static final int com_facebook_likeboxcountview_border_color = 2131230773;

    public static final int com_facebook_likeboxcountview_text_color = 2131230774;

    public static final int com_facebook_likeview_text_color = 2131230775;

    public static final int com_facebook_share_button_text_color = 2131230776;

    public static final int dim_foreground_disabled_material_dark = 2131230789;

    public static final int dim_foreground_disabled_material_light = 2131230790;

    public static final int dim_foreground_material_dark = 2131230791;

    public static final int dim_foreground_material_light = 2131230792;

    public static final int highlighted_text_material_dark = 2131230799;

    public static final int highlighted_text_material_light = 2131230800;

    public static final int hint_foreground_material_dark = 2131230802;

    public static final int hint_foreground_material_light = 2131230803;

    public static final int link_text_material_dark = 2131230805;

    public static final int link_text_material_light = 2131230806;

    public static final int list_view_divider = 2131230807;

    public static final int listview_bg = 2131230808;

    public static final int material_blue_grey_800 = 2131230809;

    public static final int material_blue_grey_900 = 2131230810;

    public static final int material_blue_grey_950 = 2131230811;

    public static final int material_deep_teal_200 = 2131230812;

    public static final int material_deep_teal_500 = 2131230813;

    public static final int primary_dark_material_dark = 2131230816;

    public static final int primary_dark_material_light = 2131230817;

    public static final int primary_material_dark = 2131230818;

    public static final int primary_material_light = 2131230819;

    public static final int primary_text_default_material_dark = 2131230820;

    public static final int primary_text_default_material_light = 2131230821;

    public static final int primary_text_disabled_material_dark = 2131230822;

    public static final int primary_text_disabled_material_light = 2131230823;

    public static final int ripple_material_dark = 2131230832;

    public static final int ripple_material_light = 2131230833;

    public static final int secondary_text_default_material_dark = 2131230834;

    public static final int secondary_text_default_material_light = 2131230835;

    public static final int secondary_text_disabled_material_dark = 2131230836;

    public static final int secondary_text_disabled_material_light = 2131230837;

    public static final int sub_title_normal = 2131230842;

    public static final int switch_thumb_normal_material_dark = 2131230843;

    public static final int switch_thumb_normal_material_light = 2131230844;

    public static final int title_normal = 2131230848;

    /**
     * white through white60 run consecutively from 2131230855 to 2131230859.
     */
    public static final int white = 2131230855;

    public static final int white15 = 2131230856;

    public static final int white30 = 2131230857;

    public static final int white50 = 2131230858;

    public static final int white60 = 2131230859;

    static {
        // Runs once during class initialisation; 2131230733 falls in the gap between
        // accent_material_light at 2131230729 and background_floating_material_dark at 2131230735.
        arc_selection_bg = 2131230733;
    }
}
