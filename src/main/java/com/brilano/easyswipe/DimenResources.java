/*
 * Declares named int constants, most initialised in place as compile-time constants that javac
 * inlines into readers, so readers keep an old value until they are recompiled. Six arc_ and ring_
 * fields are blank finals set in the static block and are read from this class at run time.
 */
package com.brilano.easyswipe;

public final class DimenResources {
    /**
     * The abc_ values run from 2131361797 to 2131361807 without gaps, then continue at 2131361812
     * and 2131361814, leaving 2131361813 unused by any name here.
     */
    public static final int abc_action_bar_default_height_material = 2131361797;

    public static final int abc_action_bar_default_padding_material = 2131361798;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131361799;

    public static final int abc_action_bar_progress_bar_size = 2131361800;

    public static final int abc_action_bar_stacked_max_height = 2131361801;

    public static final int abc_action_bar_stacked_tab_max_width = 2131361802;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361803;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131361804;

    public static final int abc_action_button_min_height_material = 2131361805;

    public static final int abc_action_button_min_width_material = 2131361806;

    public static final int abc_action_button_min_width_overflow_material = 2131361807;

    public static final int abc_config_prefDialogWidth = 2131361812;

    public static final int abc_control_inset_material = 2131361814;

    public static final int abc_control_padding_material = 2131361815;

    public static final int abc_dropdownitem_icon_width = 2131361816;

    public static final int abc_dropdownitem_text_padding_left = 2131361817;

    public static final int abc_dropdownitem_text_padding_right = 2131361818;

    public static final int abc_panel_menu_list_width = 2131361819;

    public static final int abc_search_view_preferred_width = 2131361820;

    public static final int abc_search_view_text_min_width = 2131361821;

    /**
     * The abc_text_size_ names run without gaps from 2131361822 to 2131361838 in listed order.
     */
    public static final int abc_text_size_body_1_material = 2131361822;

    public static final int abc_text_size_body_2_material = 2131361823;

    public static final int abc_text_size_button_material = 2131361824;

    public static final int abc_text_size_caption_material = 2131361825;

    public static final int abc_text_size_display_1_material = 2131361826;

    public static final int abc_text_size_display_2_material = 2131361827;

    public static final int abc_text_size_display_3_material = 2131361828;

    public static final int abc_text_size_display_4_material = 2131361829;

    public static final int abc_text_size_headline_material = 2131361830;

    public static final int abc_text_size_large_material = 2131361831;

    public static final int abc_text_size_medium_material = 2131361832;

    public static final int abc_text_size_menu_material = 2131361833;

    public static final int abc_text_size_small_material = 2131361834;

    public static final int abc_text_size_subhead_material = 2131361835;

    public static final int abc_text_size_subtitle_material_toolbar = 2131361836;

    public static final int abc_text_size_title_material = 2131361837;

    public static final int abc_text_size_title_material_toolbar = 2131361838;

    /**
     * A blank final, so unlike the in-place fields it cannot be a switch case label or part of
     * another constant expression; its value comes from the static block.
     */
    public static final int arc_radios_in;

    public static final int arc_radios_out;

    /**
     * The nineteen com_facebook_ names run consecutively from 2131361856 to 2131361874.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131361856;

    public static final int com_facebook_likeboxcountview_border_width = 2131361857;

    public static final int com_facebook_likeboxcountview_caret_height = 2131361858;

    public static final int com_facebook_likeboxcountview_caret_width = 2131361859;

    public static final int com_facebook_likeboxcountview_text_padding = 2131361860;

    public static final int com_facebook_likeboxcountview_text_size = 2131361861;

    public static final int com_facebook_likeview_edge_padding = 2131361862;

    public static final int com_facebook_likeview_internal_padding = 2131361863;

    public static final int com_facebook_likeview_text_size = 2131361864;

    public static final int com_facebook_profilepictureview_preset_size_large = 2131361865;

    public static final int com_facebook_profilepictureview_preset_size_normal = 2131361866;

    public static final int com_facebook_profilepictureview_preset_size_small = 2131361867;

    public static final int com_facebook_share_button_compound_drawable_padding = 2131361868;

    public static final int com_facebook_share_button_padding_bottom = 2131361869;

    public static final int com_facebook_share_button_padding_left = 2131361870;

    public static final int com_facebook_share_button_padding_right = 2131361871;

    public static final int com_facebook_share_button_padding_top = 2131361872;

    public static final int com_facebook_share_button_text_size = 2131361873;

    public static final int com_facebook_tooltip_horizontal_padding = 2131361874;

    /**
     * The dialog_ and disabled_alpha_ names continue consecutively from 2131361891 to 2131361896.
     */
    public static final int dialog_fixed_height_major = 2131361891;

    public static final int dialog_fixed_height_minor = 2131361892;

    public static final int dialog_fixed_width_major = 2131361893;

    public static final int dialog_fixed_width_minor = 2131361894;

    public static final int disabled_alpha_material_dark = 2131361895;

    public static final int disabled_alpha_material_light = 2131361896;

    /**
     * The four ring_ fields, like the two arc_ fields, are blank finals filled in the static
     * block.
     */
    public static final int ring_radios_in_1;

    public static final int ring_radios_in_2;

    public static final int ring_radios_out_1;

    public static final int ring_radios_out_2;

    static {
        // Gives the six blank finals consecutive values from 2131361962 to 2131361967 in
        // declaration order. Each must be assigned exactly once here, or the class does not
        // compile.
        arc_radios_in = 2131361962;
        arc_radios_out = 2131361963;
        ring_radios_in_1 = 2131361964;
        ring_radios_in_2 = 2131361965;
        ring_radios_out_1 = 2131361966;
        ring_radios_out_2 = 2131361967;
    }
}
