/*
 * Gives 677 drawables each a fixed int value under a readable name, in a class that holds nothing
 * else and can neither be instantiated from outside nor extended. Every field is public, static
 * and final and is set from a hexadecimal literal, so each is a compile-time constant that other
 * code reads as R$drawable.name. All values share the high 16 bits 0x7f08 and differ only in the
 * low 16 bits. Names are listed in ascending character order, and the values rise strictly in that
 * same order, in 24 blocks of consecutive numbers separated by unused ranges.
 */
package com.mp.md.simple;

/**
 * drawable 资源
 */

public final class R$drawable {
    /**
     * Because this is the only constructor and it is private, no code outside this class can
     * create an R$drawable, and the final modifier on the class stops subclassing, so the type
     * serves purely as a holder for static constants. The binary name of this top-level class is
     * com.mp.md.simple.R$drawable, which is also the binary name a nested class drawable inside a
     * class R in this same package would get, so the two would clash.
     */
    private R$drawable() {
    }

    /**
     * Each field is a constant variable in the Java sense: final, of primitive type and
     * initialised with a constant expression. The compiler replaces every reference to it in other
     * classes with the number itself, so an edited value reaches those classes only after they are
     * recompiled too. The same property lets any of these fields serve as a case label in a
     * switch. This first value, 0x7f080010, is 2131230736 in the decimal form Integer.toString
     * gives.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080010;
    /**
     * From the first field down to abc_vector_test the values rise by exactly one per field, a run
     * of 84 fields covering 0x7f080010 to 0x7f080063. Any field in the run can be checked by
     * counting. abc_btn_borderless_material is third, so its value is 0x7f080010 + 2 = 0x7f080012.
     * abc_vector_test is 84th, so its value is 0x7f080010 + 83 = 0x7f080063.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080011;
    public static final int abc_btn_borderless_material = 0x7f080012;
    /**
     * Names ascend by character code, the order String.compareTo gives, so a digit sorts before an
     * underscore and an underscore before any lowercase letter. abc_btn_check_material precedes
     * abc_btn_check_to_on_mtrl_000 because at the first difference 'm' comes before 't'. A new
     * name belongs where this ordering puts it. Keeping its value between its neighbours' values
     * would keep both orders aligned, but inside a consecutive run there is no free value between
     * neighbours.
     */
    public static final int abc_btn_check_material = 0x7f080013;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080014;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080015;
    public static final int abc_btn_colored_material = 0x7f080016;
    public static final int abc_btn_default_mtrl_shape = 0x7f080017;
    public static final int abc_btn_radio_material = 0x7f080018;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080019;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001a;
    /**
     * Trailing digits compare character by character, not as whole numbers: 00001 sorts before
     * 00012 because their fourth characters are '0' and '1'. Name order and value order agree
     * here, 0x7f08001b then 0x7f08001c.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001c;
    public static final int abc_cab_background_internal_bg = 0x7f08001d;
    public static final int abc_cab_background_top_material = 0x7f08001e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001f;
    public static final int abc_control_background_material = 0x7f080020;
    public static final int abc_dialog_material_background = 0x7f080021;
    public static final int abc_edit_text_material = 0x7f080022;
    public static final int abc_ic_ab_back_material = 0x7f080023;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080024;
    public static final int abc_ic_clear_material = 0x7f080025;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_go_search_api_material = 0x7f080027;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080028;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080029;
    public static final int abc_ic_menu_overflow_material = 0x7f08002a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002d;
    public static final int abc_ic_search_api_material = 0x7f08002e;
    /**
     * Digit suffixes of equal length sort as their numbers would, so 16dp, 36dp and 48dp take
     * 0x7f08002f, 0x7f080030 and 0x7f080031. The star_half names come after all three because 'b'
     * in star_black precedes 'h' in star_half.
     */
    public static final int abc_ic_star_black_16dp = 0x7f08002f;
    public static final int abc_ic_star_black_36dp = 0x7f080030;
    public static final int abc_ic_star_black_48dp = 0x7f080031;
    public static final int abc_ic_star_half_black_16dp = 0x7f080032;
    public static final int abc_ic_star_half_black_36dp = 0x7f080033;
    public static final int abc_ic_star_half_black_48dp = 0x7f080034;
    public static final int abc_ic_voice_search_api_material = 0x7f080035;
    public static final int abc_item_background_holo_dark = 0x7f080036;
    public static final int abc_item_background_holo_light = 0x7f080037;
    public static final int abc_list_divider_material = 0x7f080038;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080039;
    public static final int abc_list_focused_holo = 0x7f08003a;
    public static final int abc_list_longpressed_holo = 0x7f08003b;
    public static final int abc_list_pressed_holo_dark = 0x7f08003c;
    public static final int abc_list_pressed_holo_light = 0x7f08003d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080040;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080041;
    public static final int abc_list_selector_holo_dark = 0x7f080042;
    public static final int abc_list_selector_holo_light = 0x7f080043;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080044;
    public static final int abc_popup_background_mtrl_mult = 0x7f080045;
    public static final int abc_ratingbar_indicator_material = 0x7f080046;
    public static final int abc_ratingbar_material = 0x7f080047;
    public static final int abc_ratingbar_small_material = 0x7f080048;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080049;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_seekbar_thumb_material = 0x7f08004e;
    public static final int abc_seekbar_tick_mark_material = 0x7f08004f;
    public static final int abc_seekbar_track_material = 0x7f080050;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080051;
    public static final int abc_spinner_textfield_background_material = 0x7f080052;
    public static final int abc_switch_thumb_material = 0x7f080053;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080054;
    public static final int abc_tab_indicator_material = 0x7f080055;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080056;
    public static final int abc_text_cursor_material = 0x7f080057;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080058;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080059;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08005a;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08005b;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005c;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08005d;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005e;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005f;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080060;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080061;
    public static final int abc_textfield_search_material = 0x7f080062;
    /**
     * Closes the first run at 0x7f080063, which is 2131230819 in decimal. The next field starts at
     * 0x7f08006d, so the nine values 0x7f080064 through 0x7f08006c match no name in this class,
     * and looking up a number in that range against these fields finds nothing.
     */
    public static final int abc_vector_test = 0x7f080063;
    /**
     * Begins a run of 46 consecutive values, 0x7f08006d to 0x7f08009a, that crosses a prefix
     * boundary: the two names here take 0x7f08006d and 0x7f08006e, and the 44 that follow under
     * another prefix carry on without a gap. Run boundaries and name prefixes therefore need not
     * line up.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f08006d;
    public static final int admob_close_button_white_circle_black_cross = 0x7f08006e;
    /**
     * Three groups follow in character order, controls_, notification_ and styled_controls_,
     * holding 14, 8 and 22 names, all inside the same run. The last field,
     * al_exo_styled_controls_vr, is 0x7f08006d + 45 = 0x7f08009a.
     */
    public static final int al_exo_controls_fastforward = 0x7f08006f;
    public static final int al_exo_controls_fullscreen_enter = 0x7f080070;
    public static final int al_exo_controls_fullscreen_exit = 0x7f080071;
    public static final int al_exo_controls_next = 0x7f080072;
    public static final int al_exo_controls_pause = 0x7f080073;
    public static final int al_exo_controls_play = 0x7f080074;
    public static final int al_exo_controls_previous = 0x7f080075;
    public static final int al_exo_controls_repeat_all = 0x7f080076;
    public static final int al_exo_controls_repeat_off = 0x7f080077;
    public static final int al_exo_controls_repeat_one = 0x7f080078;
    public static final int al_exo_controls_rewind = 0x7f080079;
    public static final int al_exo_controls_shuffle_off = 0x7f08007a;
    public static final int al_exo_controls_shuffle_on = 0x7f08007b;
    public static final int al_exo_controls_vr = 0x7f08007c;
    public static final int al_exo_notification_fastforward = 0x7f08007d;
    public static final int al_exo_notification_next = 0x7f08007e;
    public static final int al_exo_notification_pause = 0x7f08007f;
    public static final int al_exo_notification_play = 0x7f080080;
    public static final int al_exo_notification_previous = 0x7f080081;
    public static final int al_exo_notification_rewind = 0x7f080082;
    public static final int al_exo_notification_small_icon = 0x7f080083;
    public static final int al_exo_notification_stop = 0x7f080084;
    public static final int al_exo_styled_controls_audiotrack = 0x7f080085;
    public static final int al_exo_styled_controls_check = 0x7f080086;
    public static final int al_exo_styled_controls_fastforward = 0x7f080087;
    public static final int al_exo_styled_controls_fullscreen_enter = 0x7f080088;
    public static final int al_exo_styled_controls_fullscreen_exit = 0x7f080089;
    public static final int al_exo_styled_controls_next = 0x7f08008a;
    public static final int al_exo_styled_controls_overflow_hide = 0x7f08008b;
    public static final int al_exo_styled_controls_overflow_show = 0x7f08008c;
    public static final int al_exo_styled_controls_pause = 0x7f08008d;
    public static final int al_exo_styled_controls_play = 0x7f08008e;
    public static final int al_exo_styled_controls_previous = 0x7f08008f;
    public static final int al_exo_styled_controls_repeat_all = 0x7f080090;
    public static final int al_exo_styled_controls_repeat_off = 0x7f080091;
    public static final int al_exo_styled_controls_repeat_one = 0x7f080092;
    public static final int al_exo_styled_controls_rewind = 0x7f080093;
    public static final int al_exo_styled_controls_settings = 0x7f080094;
    public static final int al_exo_styled_controls_shuffle_off = 0x7f080095;
    public static final int al_exo_styled_controls_shuffle_on = 0x7f080096;
    public static final int al_exo_styled_controls_speed = 0x7f080097;
    public static final int al_exo_styled_controls_subtitle_off = 0x7f080098;
    public static final int al_exo_styled_controls_subtitle_on = 0x7f080099;
    public static final int al_exo_styled_controls_vr = 0x7f08009a;
    /**
     * Starts the third run, 81 fields from 0x7f0800a1 to 0x7f0800f1, all under one prefix. The six
     * values 0x7f08009b to 0x7f0800a0 lie between the previous field and this one and belong to no
     * name here. Within the run, the field n places below this one has the value 0x7f0800a1 + n.
     * The first icon_ entry is 18 places down, so its value is 0x7f0800a1 + 0x12 = 0x7f0800b3.
     */
    public static final int applovin_exo_edit_mode_logo = 0x7f0800a1;
    /**
     * The ic_ names come before the icon_ names because, after the shared letters ic, an
     * underscore sorts before 'o'.
     */
    public static final int applovin_exo_ic_audiotrack = 0x7f0800a2;
    public static final int applovin_exo_ic_check = 0x7f0800a3;
    public static final int applovin_exo_ic_chevron_left = 0x7f0800a4;
    public static final int applovin_exo_ic_chevron_right = 0x7f0800a5;
    public static final int applovin_exo_ic_default_album_image = 0x7f0800a6;
    public static final int applovin_exo_ic_forward = 0x7f0800a7;
    public static final int applovin_exo_ic_fullscreen_enter = 0x7f0800a8;
    public static final int applovin_exo_ic_fullscreen_exit = 0x7f0800a9;
    public static final int applovin_exo_ic_pause_circle_filled = 0x7f0800aa;
    public static final int applovin_exo_ic_play_circle_filled = 0x7f0800ab;
    public static final int applovin_exo_ic_rewind = 0x7f0800ac;
    public static final int applovin_exo_ic_settings = 0x7f0800ad;
    public static final int applovin_exo_ic_skip_next = 0x7f0800ae;
    public static final int applovin_exo_ic_skip_previous = 0x7f0800af;
    public static final int applovin_exo_ic_speed = 0x7f0800b0;
    public static final int applovin_exo_ic_subtitle_off = 0x7f0800b1;
    public static final int applovin_exo_ic_subtitle_on = 0x7f0800b2;
    public static final int applovin_exo_icon_circular_play = 0x7f0800b3;
    public static final int applovin_exo_icon_fastforward = 0x7f0800b4;
    public static final int applovin_exo_icon_fullscreen_enter = 0x7f0800b5;
    public static final int applovin_exo_icon_fullscreen_exit = 0x7f0800b6;
    public static final int applovin_exo_icon_next = 0x7f0800b7;
    public static final int applovin_exo_icon_pause = 0x7f0800b8;
    public static final int applovin_exo_icon_play = 0x7f0800b9;
    public static final int applovin_exo_icon_previous = 0x7f0800ba;
    public static final int applovin_exo_icon_repeat_all = 0x7f0800bb;
    public static final int applovin_exo_icon_repeat_off = 0x7f0800bc;
    public static final int applovin_exo_icon_repeat_one = 0x7f0800bd;
    public static final int applovin_exo_icon_rewind = 0x7f0800be;
    public static final int applovin_exo_icon_shuffle_off = 0x7f0800bf;
    public static final int applovin_exo_icon_shuffle_on = 0x7f0800c0;
    public static final int applovin_exo_icon_stop = 0x7f0800c1;
    public static final int applovin_exo_icon_vr = 0x7f0800c2;
    public static final int applovin_exo_rounded_rectangle = 0x7f0800c3;
    public static final int applovin_ic_check_mark_bordered = 0x7f0800c4;
    public static final int applovin_ic_check_mark_borderless = 0x7f0800c5;
    public static final int applovin_ic_disclosure_arrow = 0x7f0800c6;
    /**
     * These mediation_ entries take 33 consecutive values, 0x7f0800c7 to 0x7f0800e7. The
     * placeholder entry sits at its plain character-order position among them, 0x7f0800c7 + 23 =
     * 0x7f0800de, not at either end of the group.
     */
    public static final int applovin_ic_mediation_adcolony = 0x7f0800c7;
    public static final int applovin_ic_mediation_admob = 0x7f0800c8;
    public static final int applovin_ic_mediation_amazon_marketplace = 0x7f0800c9;
    public static final int applovin_ic_mediation_amazon_tam = 0x7f0800ca;
    public static final int applovin_ic_mediation_applovin = 0x7f0800cb;
    public static final int applovin_ic_mediation_bidmachine = 0x7f0800cc;
    public static final int applovin_ic_mediation_chartboost = 0x7f0800cd;
    public static final int applovin_ic_mediation_criteo = 0x7f0800ce;
    public static final int applovin_ic_mediation_facebook = 0x7f0800cf;
    public static final int applovin_ic_mediation_fyber = 0x7f0800d0;
    public static final int applovin_ic_mediation_google_ad_manager = 0x7f0800d1;
    public static final int applovin_ic_mediation_hyprmx = 0x7f0800d2;
    public static final int applovin_ic_mediation_inmobi = 0x7f0800d3;
    public static final int applovin_ic_mediation_ironsource = 0x7f0800d4;
    public static final int applovin_ic_mediation_line = 0x7f0800d5;
    public static final int applovin_ic_mediation_maio = 0x7f0800d6;
    public static final int applovin_ic_mediation_mintegral = 0x7f0800d7;
    public static final int applovin_ic_mediation_mobilefuse = 0x7f0800d8;
    public static final int applovin_ic_mediation_mopub = 0x7f0800d9;
    public static final int applovin_ic_mediation_mytarget = 0x7f0800da;
    public static final int applovin_ic_mediation_nend = 0x7f0800db;
    public static final int applovin_ic_mediation_ogury_presage = 0x7f0800dc;
    public static final int applovin_ic_mediation_pangle = 0x7f0800dd;
    public static final int applovin_ic_mediation_placeholder = 0x7f0800de;
    public static final int applovin_ic_mediation_smaato = 0x7f0800df;
    public static final int applovin_ic_mediation_snap = 0x7f0800e0;
    public static final int applovin_ic_mediation_tapjoy = 0x7f0800e1;
    public static final int applovin_ic_mediation_tiktok = 0x7f0800e2;
    public static final int applovin_ic_mediation_unity = 0x7f0800e3;
    public static final int applovin_ic_mediation_verizon = 0x7f0800e4;
    public static final int applovin_ic_mediation_verve = 0x7f0800e5;
    public static final int applovin_ic_mediation_vungle = 0x7f0800e6;
    public static final int applovin_ic_mediation_yandex = 0x7f0800e7;
    public static final int applovin_ic_mute_to_unmute = 0x7f0800e8;
    public static final int applovin_ic_privacy_icon = 0x7f0800e9;
    public static final int applovin_ic_privacy_icon_layered_list = 0x7f0800ea;
    public static final int applovin_ic_share = 0x7f0800eb;
    public static final int applovin_ic_unmute_to_mute = 0x7f0800ec;
    public static final int applovin_ic_warning = 0x7f0800ed;
    public static final int applovin_ic_white_small = 0x7f0800ee;
    public static final int applovin_ic_x_mark = 0x7f0800ef;
    public static final int applovin_rounded_button = 0x7f0800f0;
    /**
     * Ends the third run at 0x7f0800f1, 2131230961 in decimal. The four values 0x7f0800f2 to
     * 0x7f0800f5 go unused before the next field.
     */
    public static final int applovin_rounded_text_view_border = 0x7f0800f1;
    /**
     * Stands alone as a block of one. 0x7f0800f7 is skipped right after it, and the next block
     * holds three consecutive values, 0x7f0800f8 to 0x7f0800fa.
     */
    public static final int bg_circle_overlay = 0x7f0800f6;
    /**
     * bg_green precedes bg_green_medium because a name that is a prefix of another sorts first.
     * bg_green_medium then precedes bg_green_playstore because 'm' comes before 'p'.
     */
    public static final int bg_green = 0x7f0800f8;
    public static final int bg_green_medium = 0x7f0800f9;
    public static final int bg_green_playstore = 0x7f0800fa;
    /**
     * Another single-value block. The fourteen values 0x7f0800fb to 0x7f080108 are skipped before
     * it, and 0x7f08010a and 0x7f08010b are skipped after it, so 0x7f080109 has no consecutive
     * neighbour in this class.
     */
    public static final int bg_text_overlay = 0x7f080109;
    /**
     * Opens a 32-field run from 0x7f08010c to 0x7f08012b. Its last field is 0x7f08010c + 31 =
     * 0x7f08012b, 2131231019 in decimal.
     */
    public static final int bigo_ad_arrow_right = 0x7f08010c;
    public static final int bigo_ad_bg_ad_tag_white_border = 0x7f08010d;
    public static final int bigo_ad_bg_mask = 0x7f08010e;
    public static final int bigo_ad_button_bg_circle_grey = 0x7f08010f;
    public static final int bigo_ad_button_bg_rectangle_blue = 0x7f080110;
    public static final int bigo_ad_button_bg_rectangle_blue_2 = 0x7f080111;
    public static final int bigo_ad_button_bg_rectangle_green = 0x7f080112;
    public static final int bigo_ad_button_countdown_close = 0x7f080113;
    public static final int bigo_ad_button_stroke_circle_white = 0x7f080114;
    public static final int bigo_ad_cardview_bg = 0x7f080115;
    public static final int bigo_ad_click_guide = 0x7f080116;
    public static final int bigo_ad_click_ripple = 0x7f080117;
    public static final int bigo_ad_flash = 0x7f080118;
    /**
     * ad_ic_ad_label comes before ad_ic_ads because the underscore after ad sorts before 's', even
     * though the two names look like forms of one word.
     */
    public static final int bigo_ad_ic_ad_label = 0x7f080119;
    public static final int bigo_ad_ic_ads = 0x7f08011a;
    public static final int bigo_ad_ic_back_gray = 0x7f08011b;
    public static final int bigo_ad_ic_close = 0x7f08011c;
    public static final int bigo_ad_ic_close_gray = 0x7f08011d;
    public static final int bigo_ad_ic_media_mute = 0x7f08011e;
    public static final int bigo_ad_ic_media_pause = 0x7f08011f;
    public static final int bigo_ad_ic_media_play = 0x7f080120;
    public static final int bigo_ad_ic_media_unmute = 0x7f080121;
    public static final int bigo_ad_icon_default = 0x7f080122;
    public static final int bigo_ad_icon_default_img = 0x7f080123;
    public static final int bigo_ad_progressbar_white = 0x7f080124;
    public static final int bigo_ad_slide = 0x7f080125;
    public static final int bigo_ad_slide_gesture = 0x7f080126;
    public static final int bigo_ad_splash_header_bg = 0x7f080127;
    public static final int bigo_ad_view_ripple = 0x7f080128;
    /**
     * adtag_background follows every ad_ name in the run because, after the shared letters ad, an
     * underscore sorts before 't'. It still takes the next value, 0x7f080129, so the run stays
     * unbroken across the change of stem.
     */
    public static final int bigo_adtag_background = 0x7f080129;
    public static final int bigo_advertiser_background = 0x7f08012a;
    public static final int bigo_ru_ad_background = 0x7f08012b;
    /**
     * A four-field block, 0x7f080131 to 0x7f080134. Five unused values, 0x7f08012c to 0x7f080130,
     * come before it, and ten, 0x7f080135 to 0x7f08013e, come after it.
     */
    public static final int cad_badge_bg_dark = 0x7f080131;
    public static final int cad_button_bg = 0x7f080132;
    public static final int cad_button_green_bg = 0x7f080133;
    public static final int cad_co0_bg = 0x7f080134;
    /**
     * Opens a 19-field run ending at 0x7f080151. The four base names below that have variants,
     * icon_dark, icon_light, text_dark and text_light, each precede their focused, normal and
     * normal_background entries, because the shorter prefix sorts first.
     */
    public static final int common_full_open_on_phone = 0x7f08013f;
    public static final int common_google_signin_btn_icon_dark = 0x7f080140;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080141;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080142;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080143;
    /**
     * icon_disabled falls between the dark and light groups because 'i' follows 'a' after the
     * shared 'd', and 'd' precedes 'l'.
     */
    public static final int common_google_signin_btn_icon_disabled = 0x7f080144;
    public static final int common_google_signin_btn_icon_light = 0x7f080145;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080146;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080147;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080148;
    public static final int common_google_signin_btn_text_dark = 0x7f080149;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f08014a;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f08014b;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08014c;
    public static final int common_google_signin_btn_text_disabled = 0x7f08014d;
    public static final int common_google_signin_btn_text_light = 0x7f08014e;
    public static final int common_google_signin_btn_text_light_focused = 0x7f08014f;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080150;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080151;
    /**
     * A 17-field run from 0x7f080154 to 0x7f080164 spanning two prefixes. The two values
     * 0x7f080152 and 0x7f080153 are skipped before it.
     */
    public static final int core_icon_close = 0x7f080154;
    public static final int core_loading = 0x7f080155;
    /**
     * cp_ad precedes cp_ad_cn by the shorter-prefix-first rule, and both precede cp_bg_ because
     * 'a' comes before 'b'.
     */
    public static final int cp_ad = 0x7f080156;
    public static final int cp_ad_cn = 0x7f080157;
    public static final int cp_bg_bottom_banner = 0x7f080158;
    public static final int cp_bg_bottom_choice = 0x7f080159;
    public static final int cp_bg_bottom_clickbtn = 0x7f08015a;
    public static final int cp_bg_countdown = 0x7f08015b;
    public static final int cp_btn_bg_pressed = 0x7f08015c;
    public static final int cp_btn_close = 0x7f08015d;
    public static final int cp_btn_close_pressed = 0x7f08015e;
    public static final int cp_btn_skip_pressed = 0x7f08015f;
    /**
     * btn_skip_pressed precedes btn_skip_zh_pressed because 'p' comes before 'z' at the first
     * difference.
     */
    public static final int cp_btn_skip_zh_pressed = 0x7f080160;
    public static final int cp_loading = 0x7f080161;
    public static final int cp_video_close = 0x7f080162;
    public static final int cp_video_mute = 0x7f080163;
    public static final int cp_video_no_mute = 0x7f080164;
    /**
     * A two-field block, 0x7f08017a and 0x7f08017b. It follows the longest skip so far, 21 values
     * from 0x7f080165 to 0x7f080179.
     */
    public static final int googleg_disabled_color_18 = 0x7f08017a;
    public static final int googleg_standard_color_18 = 0x7f08017b;
    /**
     * An 18-field run, 0x7f080189 to 0x7f08019a, preceded by 13 unused values. The ib_ names come
     * after expand because 'i' follows 'e'. Their un variants come last within ib_ because 'u'
     * follows background, close, left and refresh at the first letter.
     */
    public static final int ia_close = 0x7f080189;
    public static final int ia_collapse = 0x7f08018a;
    public static final int ia_expand = 0x7f08018b;
    public static final int ia_ib_background = 0x7f08018c;
    public static final int ia_ib_close = 0x7f08018d;
    public static final int ia_ib_left_arrow = 0x7f08018e;
    public static final int ia_ib_refresh = 0x7f08018f;
    public static final int ia_ib_right_arrow = 0x7f080190;
    public static final int ia_ib_unleft_arrow = 0x7f080191;
    public static final int ia_ib_unright_arrow = 0x7f080192;
    public static final int ia_mute = 0x7f080193;
    public static final int ia_play = 0x7f080194;
    public static final int ia_progress_bar_drawable = 0x7f080195;
    public static final int ia_round_overlay_bg = 0x7f080196;
    public static final int ia_round_overlay_bg_with_close = 0x7f080197;
    public static final int ia_sel_expand_collapse = 0x7f080198;
    public static final int ia_sel_mute = 0x7f080199;
    public static final int ia_unmute = 0x7f08019a;
    /**
     * Each of the next three fields stands alone: 0x7f0801ac, 0x7f0801eb and 0x7f080212, which are
     * 2131231148, 2131231211 and 2131231250 in decimal. There are 17 unused values before the
     * first, 62 between the first and second, and 38 between the second and third.
     */
    public static final int ic_arrow_down_24dp = 0x7f0801ac;
    public static final int ic_launcher = 0x7f0801eb;
    /**
     * The largest unused range in the class follows this field: 106 values, 0x7f080213 to
     * 0x7f08027c, before the next field.
     */
    public static final int ic_notify = 0x7f080212;
    /**
     * Opens a 146-field run under one prefix, from 0x7f08027d (2131231357) to 0x7f08030e. Offsets
     * count as before: the field 75 places below this one has the value 0x7f08027d + 0x4b =
     * 0x7f0802c8.
     */
    public static final int mbridge_banner_close = 0x7f08027d;
    public static final int mbridge_bottom_media_control = 0x7f08027e;
    public static final int mbridge_cm_alertview_bg = 0x7f08027f;
    /**
     * Shows the base-before-variant order: cancel_bg precedes cancel_bg_nor and cancel_bg_pressed,
     * and 'n' sorts before 'p'. The confirm entries repeat the same pattern right after.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f080280;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080281;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080282;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f080283;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080284;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080285;
    public static final int mbridge_cm_backward = 0x7f080286;
    public static final int mbridge_cm_backward_disabled = 0x7f080287;
    public static final int mbridge_cm_backward_nor = 0x7f080288;
    public static final int mbridge_cm_backward_selected = 0x7f080289;
    public static final int mbridge_cm_circle_50black = 0x7f08028a;
    public static final int mbridge_cm_end_animation = 0x7f08028b;
    public static final int mbridge_cm_exits = 0x7f08028c;
    public static final int mbridge_cm_exits_nor = 0x7f08028d;
    public static final int mbridge_cm_exits_selected = 0x7f08028e;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f08028f;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080290;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080291;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080292;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080293;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080294;
    public static final int mbridge_cm_forward = 0x7f080295;
    public static final int mbridge_cm_forward_disabled = 0x7f080296;
    public static final int mbridge_cm_forward_nor = 0x7f080297;
    public static final int mbridge_cm_forward_selected = 0x7f080298;
    public static final int mbridge_cm_head = 0x7f080299;
    public static final int mbridge_cm_highlight = 0x7f08029a;
    public static final int mbridge_cm_progress = 0x7f08029b;
    public static final int mbridge_cm_progress_drawable = 0x7f08029c;
    public static final int mbridge_cm_progress_icon = 0x7f08029d;
    public static final int mbridge_cm_refresh = 0x7f08029e;
    public static final int mbridge_cm_refresh_nor = 0x7f08029f;
    public static final int mbridge_cm_refresh_selected = 0x7f0802a0;
    public static final int mbridge_cm_tail = 0x7f0802a1;
    public static final int mbridge_demo_star_nor = 0x7f0802a2;
    public static final int mbridge_demo_star_sel = 0x7f0802a3;
    /**
     * dialog and dilaog differ at the third letter, 'a' against 'l', which puts these two at
     * 0x7f0802a4 and 0x7f0802a5 in this order even though their other parts match.
     */
    public static final int mbridge_download_message_dialog_star_sel = 0x7f0802a4;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f0802a5;
    public static final int mbridge_finger_media_control = 0x7f0802a6;
    public static final int mbridge_icon_click_circle = 0x7f0802a7;
    public static final int mbridge_icon_click_hand = 0x7f0802a8;
    public static final int mbridge_icon_play_bg = 0x7f0802a9;
    public static final int mbridge_interstitial_close = 0x7f0802aa;
    public static final int mbridge_interstitial_over = 0x7f0802ab;
    public static final int mbridge_native_advanced_close_icon = 0x7f0802ac;
    public static final int mbridge_native_bg_loading_camera = 0x7f0802ad;
    public static final int mbridge_nativex_close = 0x7f0802ae;
    public static final int mbridge_nativex_cta_land_nor = 0x7f0802af;
    public static final int mbridge_nativex_cta_land_pre = 0x7f0802b0;
    public static final int mbridge_nativex_cta_por_nor = 0x7f0802b1;
    public static final int mbridge_nativex_cta_por_pre = 0x7f0802b2;
    public static final int mbridge_nativex_full_land_close = 0x7f0802b3;
    public static final int mbridge_nativex_full_protial_close = 0x7f0802b4;
    public static final int mbridge_nativex_fullview_background = 0x7f0802b5;
    public static final int mbridge_nativex_pause = 0x7f0802b6;
    public static final int mbridge_nativex_play = 0x7f0802b7;
    public static final int mbridge_nativex_play_bg = 0x7f0802b8;
    public static final int mbridge_nativex_play_progress = 0x7f0802b9;
    /**
     * sound1 to sound8 take the consecutive values 0x7f0802ba to 0x7f0802c1. They sort before
     * sound_animation because every digit precedes an underscore in character order.
     */
    public static final int mbridge_nativex_sound1 = 0x7f0802ba;
    public static final int mbridge_nativex_sound2 = 0x7f0802bb;
    public static final int mbridge_nativex_sound3 = 0x7f0802bc;
    public static final int mbridge_nativex_sound4 = 0x7f0802bd;
    public static final int mbridge_nativex_sound5 = 0x7f0802be;
    public static final int mbridge_nativex_sound6 = 0x7f0802bf;
    public static final int mbridge_nativex_sound7 = 0x7f0802c0;
    public static final int mbridge_nativex_sound8 = 0x7f0802c1;
    public static final int mbridge_nativex_sound_animation = 0x7f0802c2;
    public static final int mbridge_nativex_sound_bg = 0x7f0802c3;
    public static final int mbridge_nativex_sound_close = 0x7f0802c4;
    public static final int mbridge_nativex_sound_open = 0x7f0802c5;
    public static final int mbridge_order_layout_list_bg = 0x7f0802c6;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0802c7;
    public static final int mbridge_reward_close = 0x7f0802c8;
    public static final int mbridge_reward_close_ec = 0x7f0802c9;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f0802ca;
    public static final int mbridge_reward_end_land_shape = 0x7f0802cb;
    public static final int mbridge_reward_end_pager_logo = 0x7f0802cc;
    public static final int mbridge_reward_end_shape_oval = 0x7f0802cd;
    public static final int mbridge_reward_flag_cn = 0x7f0802ce;
    public static final int mbridge_reward_flag_en = 0x7f0802cf;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f0802d0;
    public static final int mbridge_reward_notice = 0x7f0802d1;
    public static final int mbridge_reward_shape_choice = 0x7f0802d2;
    public static final int mbridge_reward_shape_choice_rl = 0x7f0802d3;
    public static final int mbridge_reward_shape_end_pager = 0x7f0802d4;
    public static final int mbridge_reward_shape_mf_selector = 0x7f0802d5;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f0802d6;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f0802d7;
    public static final int mbridge_reward_shape_order = 0x7f0802d8;
    public static final int mbridge_reward_shape_order_history = 0x7f0802d9;
    public static final int mbridge_reward_shape_progress = 0x7f0802da;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f0802db;
    public static final int mbridge_reward_sound_close = 0x7f0802dc;
    public static final int mbridge_reward_sound_open = 0x7f0802dd;
    /**
     * The two_title entries pair a _land and a _por form for each name, with land first because
     * 'l' precedes 'p'. zh has a single form, and zh_trad follows it as the longer name.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f0802de;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f0802df;
    public static final int mbridge_reward_two_title_en_land = 0x7f0802e0;
    public static final int mbridge_reward_two_title_en_por = 0x7f0802e1;
    public static final int mbridge_reward_two_title_france_land = 0x7f0802e2;
    public static final int mbridge_reward_two_title_france_por = 0x7f0802e3;
    public static final int mbridge_reward_two_title_germany_land = 0x7f0802e4;
    public static final int mbridge_reward_two_title_germany_por = 0x7f0802e5;
    public static final int mbridge_reward_two_title_japan_land = 0x7f0802e6;
    public static final int mbridge_reward_two_title_japan_por = 0x7f0802e7;
    public static final int mbridge_reward_two_title_korea_land = 0x7f0802e8;
    public static final int mbridge_reward_two_title_korea_por = 0x7f0802e9;
    public static final int mbridge_reward_two_title_russian_land = 0x7f0802ea;
    public static final int mbridge_reward_two_title_russian_por = 0x7f0802eb;
    public static final int mbridge_reward_two_title_zh = 0x7f0802ec;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f0802ed;
    public static final int mbridge_reward_user = 0x7f0802ee;
    public static final int mbridge_reward_vast_end_close = 0x7f0802ef;
    public static final int mbridge_reward_vast_end_ok = 0x7f0802f0;
    public static final int mbridge_reward_video_icon = 0x7f0802f1;
    /**
     * video_progress_bg precedes video_progressbar_bg because the underscore after progress sorts
     * before 'b'.
     */
    public static final int mbridge_reward_video_progress_bg = 0x7f0802f2;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f0802f3;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f0802f4;
    public static final int mbridge_shape_btn = 0x7f0802f5;
    public static final int mbridge_shape_corners_bg = 0x7f0802f6;
    public static final int mbridge_shape_line = 0x7f0802f7;
    public static final int mbridge_shape_splash_circle_14 = 0x7f0802f8;
    public static final int mbridge_shape_splash_corners_14 = 0x7f0802f9;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f0802fa;
    public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f0802fb;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f0802fc;
    public static final int mbridge_splash_adchoice = 0x7f0802fd;
    public static final int mbridge_splash_btn_arrow_right = 0x7f0802fe;
    public static final int mbridge_splash_btn_circle = 0x7f0802ff;
    public static final int mbridge_splash_btn_finger = 0x7f080300;
    public static final int mbridge_splash_btn_go = 0x7f080301;
    public static final int mbridge_splash_btn_light = 0x7f080302;
    public static final int mbridge_splash_btn_shake = 0x7f080303;
    /**
     * The button_ names follow the btn_ names because, at the second letter, 't' precedes 'u'.
     */
    public static final int mbridge_splash_button_bg_gray = 0x7f080304;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f080305;
    public static final int mbridge_splash_button_bg_green = 0x7f080306;
    public static final int mbridge_splash_close_bg = 0x7f080307;
    public static final int mbridge_splash_m_circle = 0x7f080308;
    public static final int mbridge_splash_notice = 0x7f080309;
    public static final int mbridge_splash_popview_close = 0x7f08030a;
    public static final int mbridge_splash_popview_default = 0x7f08030b;
    public static final int mbridge_video_common_full_star = 0x7f08030c;
    public static final int mbridge_video_common_full_while_star = 0x7f08030d;
    /**
     * Ends the 146-field run at 0x7f08030e. 0x7f08030e − 0x7f08027d = 0x91 = 145, one less than
     * the field count, which holds only for a run with no gap inside it.
     */
    public static final int mbridge_video_common_half_star = 0x7f08030e;
    /**
     * Stands alone between two short skips: 0x7f08030f and 0x7f080310 before it, and seven values,
     * 0x7f080312 to 0x7f080318, after it.
     */
    public static final int mraid_close = 0x7f080311;
    public static final int notification_action_background = 0x7f080319;
    /**
     * Part of an 11-field run, 0x7f080319 to 0x7f080323. bg precedes bg_low, and bg_low precedes
     * bg_normal. The _normal and _pressed forms of bg_low come directly after bg_low, before
     * bg_normal.
     */
    public static final int notification_bg = 0x7f08031a;
    public static final int notification_bg_low = 0x7f08031b;
    public static final int notification_bg_low_normal = 0x7f08031c;
    public static final int notification_bg_low_pressed = 0x7f08031d;
    public static final int notification_bg_normal = 0x7f08031e;
    public static final int notification_bg_normal_pressed = 0x7f08031f;
    public static final int notification_icon_background = 0x7f080320;
    public static final int notification_template_icon_bg = 0x7f080321;
    public static final int notification_template_icon_low_bg = 0x7f080322;
    public static final int notification_tile_bg = 0x7f080323;
    /**
     * Two consecutive values, 0x7f080325 and 0x7f080326, under two different prefixes. notify
     * sorts after notification because 'y' follows 'i'. The single value 0x7f080324 is skipped
     * before this pair, and 18 values, 0x7f080327 to 0x7f080338, after it.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f080325;
    public static final int preference_list_divider_material = 0x7f080326;
    /**
     * A 23-field run from 0x7f080339 to 0x7f08034f under one prefix. back and back_disabled
     * precede background because, after back, an underscore sorts before 'g'.
     */
    public static final int smaato_sdk_corelight_back = 0x7f080339;
    public static final int smaato_sdk_corelight_back_disabled = 0x7f08033a;
    public static final int smaato_sdk_corelight_background = 0x7f08033b;
    public static final int smaato_sdk_corelight_browser_bottom_button_layout_bg = 0x7f08033c;
    public static final int smaato_sdk_corelight_browser_progress_bar = 0x7f08033d;
    public static final int smaato_sdk_corelight_browser_top_button_layout_bg = 0x7f08033e;
    public static final int smaato_sdk_corelight_circle_close = 0x7f08033f;
    public static final int smaato_sdk_corelight_close = 0x7f080340;
    public static final int smaato_sdk_corelight_forward = 0x7f080341;
    public static final int smaato_sdk_corelight_forward_disabled = 0x7f080342;
    /**
     * background_selector precedes backward_selector because 'g' comes before 'w'.
     */
    public static final int smaato_sdk_corelight_ic_browser_background_selector = 0x7f080343;
    public static final int smaato_sdk_corelight_ic_browser_backward_selector = 0x7f080344;
    public static final int smaato_sdk_corelight_ic_browser_forward_selector = 0x7f080345;
    public static final int smaato_sdk_corelight_ic_browser_secure_connection = 0x7f080346;
    public static final int smaato_sdk_corelight_lock = 0x7f080347;
    public static final int smaato_sdk_corelight_open_in_browser = 0x7f080348;
    public static final int smaato_sdk_corelight_progress_bar = 0x7f080349;
    public static final int smaato_sdk_corelight_refresh = 0x7f08034a;
    public static final int smaato_sdk_corelight_watermark = 0x7f08034b;
    public static final int smaato_sdk_native_ic_privacy = 0x7f08034c;
    public static final int smaato_sdk_video_muted = 0x7f08034d;
    public static final int smaato_sdk_video_skip = 0x7f08034e;
    public static final int smaato_sdk_video_unmuted = 0x7f08034f;
    /**
     * Starts a 14-field run, 0x7f08035e to 0x7f08036b, spanning two prefixes: the two entries here
     * and then twelve more. tooltip sorts before tp because 'o' precedes 'p' at the second letter.
     * The fourteen values 0x7f080350 to 0x7f08035d are unused before it.
     */
    public static final int tooltip_frame_dark = 0x7f08035e;
    public static final int tooltip_frame_light = 0x7f08035f;
    /**
     * adx_close_n and adx_close_p follow adx_close_bg because 'b' precedes 'n' and 'p'. They take
     * the next values, 0x7f080361 and 0x7f080362.
     */
    public static final int tp_adx_close_bg = 0x7f080360;
    public static final int tp_adx_close_n = 0x7f080361;
    public static final int tp_adx_close_p = 0x7f080362;
    public static final int tp_bg_bottom_clickbtn = 0x7f080363;
    public static final int tp_bg_countdown = 0x7f080364;
    public static final int tp_icon = 0x7f080365;
    public static final int tp_inner_ad_privacy = 0x7f080366;
    public static final int tp_inner_btn_bg_pressed = 0x7f080367;
    public static final int tp_inner_btn_close_pressed = 0x7f080368;
    public static final int tp_inner_btn_skip_pressed = 0x7f080369;
    public static final int tp_inner_video_mute = 0x7f08036a;
    public static final int tp_inner_video_no_mute = 0x7f08036b;
    /**
     * Opens the longest run, 156 fields from 0x7f08036f (2131231599) to 0x7f08040a, after three
     * unused values, 0x7f08036c to 0x7f08036e. The field k places below this one has the value
     * 0x7f08036f + k. tt_mute is 66 places down, so its value is 0x7f08036f + 0x42 = 0x7f0803b1.
     */
    public static final int tt_ad_arrow_backward = 0x7f08036f;
    public static final int tt_ad_arrow_forward = 0x7f080370;
    /**
     * 300_250 sorts before 320_50 because '0' precedes '2' at the second digit; the numbers are
     * never compared whole.
     */
    public static final int tt_ad_closed_background_300_250 = 0x7f080371;
    public static final int tt_ad_closed_background_320_50 = 0x7f080372;
    public static final int tt_ad_closed_logo_red = 0x7f080373;
    public static final int tt_ad_cover_btn_begin_bg = 0x7f080374;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f080375;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f080376;
    public static final int tt_ad_feedback = 0x7f080377;
    public static final int tt_ad_landing_loading_three_left = 0x7f080378;
    public static final int tt_ad_landing_loading_three_mid = 0x7f080379;
    public static final int tt_ad_landing_loading_three_right = 0x7f08037a;
    public static final int tt_ad_link = 0x7f08037b;
    public static final int tt_ad_loading_rect = 0x7f08037c;
    public static final int tt_ad_loading_three_left = 0x7f08037d;
    public static final int tt_ad_loading_three_mid = 0x7f08037e;
    public static final int tt_ad_loading_three_right = 0x7f08037f;
    public static final int tt_ad_logo = 0x7f080380;
    public static final int tt_ad_logo_new = 0x7f080381;
    public static final int tt_ad_logo_reward_full = 0x7f080382;
    public static final int tt_ad_refresh = 0x7f080383;
    public static final int tt_ad_report_info_bg = 0x7f080384;
    public static final int tt_ad_report_info_button_bg = 0x7f080385;
    public static final int tt_ad_skip_btn_bg = 0x7f080386;
    /**
     * bg2 follows bg because a name that is a prefix of another sorts first.
     */
    public static final int tt_ad_skip_btn_bg2 = 0x7f080387;
    public static final int tt_ad_threedots = 0x7f080388;
    public static final int tt_ad_xmark = 0x7f080389;
    /**
     * app_open sorts after every ad_ entry because 'p' follows 'd' at the second letter of the
     * stem.
     */
    public static final int tt_app_open_top_bg = 0x7f08038a;
    public static final int tt_back_video = 0x7f08038b;
    /**
     * The backup_btn entries follow back_video because, after back, an underscore sorts before
     * 'u'. _1 then precedes _2.
     */
    public static final int tt_backup_btn_1 = 0x7f08038c;
    public static final int tt_backup_btn_2 = 0x7f08038d;
    public static final int tt_browser_download_selector = 0x7f08038e;
    public static final int tt_browser_progress_style = 0x7f08038f;
    public static final int tt_button_back = 0x7f080390;
    public static final int tt_circle_solid_mian = 0x7f080391;
    public static final int tt_close_move_detail = 0x7f080392;
    public static final int tt_close_move_details_normal = 0x7f080393;
    public static final int tt_close_move_details_pressed = 0x7f080394;
    public static final int tt_custom_dialog_bg = 0x7f080395;
    public static final int tt_detail_video_btn_bg = 0x7f080396;
    public static final int tt_dislike_bottom_seletor = 0x7f080397;
    public static final int tt_dislike_cancle_bg_selector = 0x7f080398;
    public static final int tt_dislike_dialog_bg = 0x7f080399;
    public static final int tt_dislike_icon = 0x7f08039a;
    public static final int tt_dislike_icon2 = 0x7f08039b;
    public static final int tt_dislike_middle_seletor = 0x7f08039c;
    public static final int tt_dislike_top_bg = 0x7f08039d;
    public static final int tt_dislike_top_seletor = 0x7f08039e;
    public static final int tt_download_corner_bg = 0x7f08039f;
    public static final int tt_enlarge_video = 0x7f0803a0;
    public static final int tt_forward_video = 0x7f0803a1;
    public static final int tt_full_reward_loading_progress_style = 0x7f0803a2;
    public static final int tt_interact_circle = 0x7f0803a3;
    public static final int tt_interact_four_transparent_round_rect = 0x7f0803a4;
    public static final int tt_interact_oval = 0x7f0803a5;
    public static final int tt_interact_round_rect = 0x7f0803a6;
    public static final int tt_item_background_material = 0x7f0803a7;
    /**
     * loading_1_progress_style precedes loading_text_rect because the digit '1' sorts before 't'.
     */
    public static final int tt_landingpage_loading_1_progress_style = 0x7f0803a8;
    public static final int tt_landingpage_loading_text_rect = 0x7f0803a9;
    /**
     * The leftback names precede the lefterback names because, after left, 'b' precedes 'e'.
     * Within leftback, button precedes icon because 'b' precedes 'i'.
     */
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0803aa;
    public static final int tt_leftbackicon_selector = 0x7f0803ab;
    public static final int tt_leftbackicon_selector_for_dark = 0x7f0803ac;
    public static final int tt_lefterbackicon_titlebar = 0x7f0803ad;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0803ae;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f0803af;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0803b0;
    public static final int tt_mute = 0x7f0803b1;
    public static final int tt_mute_btn_bg = 0x7f0803b2;
    public static final int tt_new_pause_video = 0x7f0803b3;
    public static final int tt_new_pause_video_press = 0x7f0803b4;
    public static final int tt_new_play_video = 0x7f0803b5;
    public static final int tt_normalscreen_loading = 0x7f0803b6;
    public static final int tt_pangle_ad_close_btn_bg = 0x7f0803b7;
    public static final int tt_pangle_ad_close_drawable = 0x7f0803b8;
    public static final int tt_pangle_ad_mute_btn_bg = 0x7f0803b9;
    public static final int tt_pangle_banner_btn_bg = 0x7f0803ba;
    public static final int tt_pangle_btn_bg = 0x7f0803bb;
    public static final int tt_pangle_close_icon = 0x7f0803bc;
    public static final int tt_pangle_logo_white = 0x7f0803bd;
    public static final int tt_pangle_star_empty_bg = 0x7f0803be;
    public static final int tt_pangle_star_full_bg = 0x7f0803bf;
    /**
     * play_movebar_textpage precedes the playable_ names because, after play, an underscore sorts
     * before 'a'.
     */
    public static final int tt_play_movebar_textpage = 0x7f0803c0;
    public static final int tt_playable_btn_bk = 0x7f0803c1;
    public static final int tt_playable_progress_style = 0x7f0803c2;
    public static final int tt_privacy_back_icon = 0x7f0803c3;
    public static final int tt_privacy_bg = 0x7f0803c4;
    public static final int tt_privacy_btn_bg = 0x7f0803c5;
    public static final int tt_privacy_progress_style = 0x7f0803c6;
    public static final int tt_privacy_webview_bg = 0x7f0803c7;
    public static final int tt_refreshing_video_textpage = 0x7f0803c8;
    public static final int tt_refreshing_video_textpage_normal = 0x7f0803c9;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f0803ca;
    public static final int tt_reward_countdown_bg = 0x7f0803cb;
    public static final int tt_reward_dislike_icon = 0x7f0803cc;
    public static final int tt_reward_full_new_bar_bg = 0x7f0803cd;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f0803ce;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f0803cf;
    public static final int tt_reward_video_download_btn_bg = 0x7f0803d0;
    public static final int tt_seek_progress = 0x7f0803d1;
    /**
     * The thumb_fullscreen entry and its _press and _selector forms sit between thumb and
     * thumb_normal because 'f' precedes 'n'. thumb_normal then precedes thumb_press.
     */
    public static final int tt_seek_thumb = 0x7f0803d2;
    public static final int tt_seek_thumb_fullscreen = 0x7f0803d3;
    public static final int tt_seek_thumb_fullscreen_press = 0x7f0803d4;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f0803d5;
    public static final int tt_seek_thumb_normal = 0x7f0803d6;
    public static final int tt_seek_thumb_press = 0x7f0803d7;
    public static final int tt_shadow_btn_back = 0x7f0803d8;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f0803d9;
    public static final int tt_shadow_fullscreen_top = 0x7f0803da;
    public static final int tt_shadow_lefterback_titlebar = 0x7f0803db;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f0803dc;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0803dd;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0803de;
    public static final int tt_shrink_fullscreen = 0x7f0803df;
    public static final int tt_shrink_video = 0x7f0803e0;
    public static final int tt_splash_brush_bg = 0x7f0803e1;
    public static final int tt_splash_hand = 0x7f0803e2;
    public static final int tt_splash_hand2 = 0x7f0803e3;
    public static final int tt_splash_hand3 = 0x7f0803e4;
    public static final int tt_splash_mute = 0x7f0803e5;
    public static final int tt_splash_rock = 0x7f0803e6;
    public static final int tt_splash_slide_right_bg = 0x7f0803e7;
    public static final int tt_splash_slide_right_circle = 0x7f0803e8;
    public static final int tt_splash_slide_up_arrow = 0x7f0803e9;
    public static final int tt_splash_slide_up_bg = 0x7f0803ea;
    public static final int tt_splash_slide_up_circle = 0x7f0803eb;
    public static final int tt_splash_slide_up_finger = 0x7f0803ec;
    public static final int tt_splash_twist = 0x7f0803ed;
    /**
     * The unlock names precede unmute because 'l' precedes 'm'. twist comes before all of them
     * because 't' precedes 'u'.
     */
    public static final int tt_splash_unlock_btn_bg = 0x7f0803ee;
    public static final int tt_splash_unlock_icon_empty = 0x7f0803ef;
    public static final int tt_splash_unlock_image_arrow = 0x7f0803f0;
    public static final int tt_splash_unlock_image_go = 0x7f0803f1;
    public static final int tt_splash_unmute = 0x7f0803f2;
    public static final int tt_star = 0x7f0803f3;
    public static final int tt_star_thick = 0x7f0803f4;
    public static final int tt_stop_movebar_textpage = 0x7f0803f5;
    public static final int tt_suggestion_logo = 0x7f0803f6;
    /**
     * Seven titlebar_close names follow in the order base, _drawable, _for_dark, _press,
     * _press_for_dark, _seletor, _seletor_for_dark, which is 'd', 'f', 'p', 's' order with shorter
     * names first. They take 0x7f0803f7 to 0x7f0803fd.
     */
    public static final int tt_titlebar_close = 0x7f0803f7;
    public static final int tt_titlebar_close_drawable = 0x7f0803f8;
    public static final int tt_titlebar_close_for_dark = 0x7f0803f9;
    public static final int tt_titlebar_close_press = 0x7f0803fa;
    public static final int tt_titlebar_close_press_for_dark = 0x7f0803fb;
    public static final int tt_titlebar_close_seletor = 0x7f0803fc;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f0803fd;
    public static final int tt_unmute = 0x7f0803fe;
    public static final int tt_up_slide = 0x7f0803ff;
    public static final int tt_user = 0x7f080400;
    public static final int tt_user_info = 0x7f080401;
    public static final int tt_video_black_desc_gradient = 0x7f080402;
    public static final int tt_video_close = 0x7f080403;
    public static final int tt_video_close_drawable = 0x7f080404;
    public static final int tt_video_loading_progress_bar = 0x7f080405;
    public static final int tt_video_progress = 0x7f080406;
    public static final int tt_video_progress_drawable = 0x7f080407;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f080408;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080409;
    /**
     * Ends the 156-field run at 0x7f08040a, 2131231754 in decimal. 0x7f08040a − 0x7f08036f = 0x9b
     * = 155, one less than the count, so no value is missing inside the run.
     */
    public static final int tt_white_righterbackicon_titlebar = 0x7f08040a;
    /**
     * Another single-value block. Four values, 0x7f08040b to 0x7f08040e, are skipped before it,
     * and six, 0x7f080410 to 0x7f080415, after it.
     */
    public static final int white_hand = 0x7f08040f;
    /**
     * Opens the final 12-field run, 0x7f080416 to 0x7f080421. mute precedes mute_toggle, and the
     * vast_ entries come after unmute because 'v' follows 'u'.
     */
    public static final int yahoo_ads_sdk_mute = 0x7f080416;
    public static final int yahoo_ads_sdk_mute_toggle = 0x7f080417;
    public static final int yahoo_ads_sdk_play = 0x7f080418;
    public static final int yahoo_ads_sdk_replay = 0x7f080419;
    public static final int yahoo_ads_sdk_unmute = 0x7f08041a;
    public static final int yahoo_ads_sdk_vast_close = 0x7f08041b;
    public static final int yahoo_ads_sdk_vast_mute = 0x7f08041c;
    public static final int yahoo_ads_sdk_vast_mute_toggle = 0x7f08041d;
    public static final int yahoo_ads_sdk_vast_opacity = 0x7f08041e;
    public static final int yahoo_ads_sdk_vast_replay = 0x7f08041f;
    public static final int yahoo_ads_sdk_vast_skip = 0x7f080420;
    /**
     * Holds the highest value in the class, 0x7f080421, 2131231777 in decimal. The span from
     * 0x7f080010 to here covers 1042 values: 677 have names and 365 fall in the 23 skipped ranges
     * between blocks.
     */
    public static final int yahoo_ads_sdk_vast_unmute = 0x7f080421;
}
