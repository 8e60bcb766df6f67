/*
 * Holds 440 named int constants, one per string entry, that other code passes around in place of
 * the text; nothing here stores, builds or looks up any text. The class is final, has a private
 * constructor and no instance members, so it is only ever read through its static fields. Values
 * rise by exactly one per field, from 0x7f110000 at the first field to 0x7f1101b7 at the last.
 * Fields appear in name order, with uppercase letters and the underscore placed by their character
 * codes. Since $ is a legal identifier character, this is one top-level class referenced as
 * R$string.name, not a nested R.string.
 */
package core.reader.fttecnologias.com.t2p.credicorp;

/**
 * This class defines all the static strings for use in the code
 */
public final class R$string {

    /**
     * The empty private constructor, together with the final modifier, means no instance or
     * subclass can be made. Nothing inside the class calls it, so every use goes through the
     * static fields.
     */
    private R$string() {
    }

    /**
     * Each field is a static final int set by a constant expression, so javac copies its number
     * into every class that reads it. A changed value therefore reaches callers only once they are
     * recompiled. The offset from 0x7f110000 equals the field's zero-based position here, so this
     * field is offset 0.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;

    /**
     * Every field is a bare int, so the compiler cannot tell this constant from any other int.
     * Passing, for example, a dialog_ value where a response_code_ value is expected compiles
     * without complaint, and only the receiving code's behaviour reveals the mix-up.
     */
    public static final int abc_action_bar_up_description = 0x7f110001;

    public static final int abc_action_menu_overflow_description = 0x7f110002;

    public static final int abc_action_mode_done = 0x7f110003;

    public static final int abc_activity_chooser_view_see_all = 0x7f110004;

    public static final int abc_activitychooserview_choose_application = 0x7f110005;

    public static final int abc_capital_off = 0x7f110006;

    public static final int abc_capital_on = 0x7f110007;

    /**
     * The twelve abc_font_family_ names run from 0x7f110008 to 0x7f110013. They sit together only
     * because of name ordering, since body_1, body_2, button, caption, display_1 to display_4,
     * headline, menu, subhead and title sort in that order.
     */
    public static final int abc_font_family_body_1_material = 0x7f110008;

    public static final int abc_font_family_body_2_material = 0x7f110009;

    public static final int abc_font_family_button_material = 0x7f11000a;

    public static final int abc_font_family_caption_material = 0x7f11000b;

    public static final int abc_font_family_display_1_material = 0x7f11000c;

    public static final int abc_font_family_display_2_material = 0x7f11000d;

    public static final int abc_font_family_display_3_material = 0x7f11000e;

    public static final int abc_font_family_display_4_material = 0x7f11000f;

    public static final int abc_font_family_headline_material = 0x7f110010;

    public static final int abc_font_family_menu_material = 0x7f110011;

    public static final int abc_font_family_subhead_material = 0x7f110012;

    public static final int abc_font_family_title_material = 0x7f110013;

    public static final int abc_menu_alt_shortcut_label = 0x7f110014;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f110015;

    public static final int abc_menu_delete_shortcut_label = 0x7f110016;

    public static final int abc_menu_enter_shortcut_label = 0x7f110017;

    public static final int abc_menu_function_shortcut_label = 0x7f110018;

    public static final int abc_menu_meta_shortcut_label = 0x7f110019;

    public static final int abc_menu_shift_shortcut_label = 0x7f11001a;

    public static final int abc_menu_space_shortcut_label = 0x7f11001b;

    public static final int abc_menu_sym_shortcut_label = 0x7f11001c;

    public static final int abc_prepend_shortcut_label = 0x7f11001d;

    public static final int abc_search_hint = 0x7f11001e;

    public static final int abc_searchview_description_clear = 0x7f11001f;

    public static final int abc_searchview_description_query = 0x7f110020;

    public static final int abc_searchview_description_search = 0x7f110021;

    public static final int abc_searchview_description_submit = 0x7f110022;

    public static final int abc_searchview_description_voice = 0x7f110023;

    public static final int abc_shareactionprovider_share_with = 0x7f110024;

    public static final int abc_shareactionprovider_share_with_application = 0x7f110025;

    /**
     * Last of the 39 abc_ prefixed fields. Its value 0x7f110026 has offset 0x26 = 38, matching its
     * zero-based position, which shows the one-per-field numbering from the first field holds
     * across the whole block.
     */
    public static final int abc_toolbar_collapse_description = 0x7f110026;

    /**
     * No two fields share a number. Code that receives only the int can tell entries apart by
     * value alone, so a duplicated value would make two names indistinguishable to it.
     */
    public static final int action_settings = 0x7f110027;

    /**
     * Worked example of the numbering: 0x7f110028 is offset 0x28 = 40, so app_name is the 41st
     * field counting from abc_action_bar_home_description.
     */
    public static final int app_name = 0x7f110028;

    public static final int appbar_scrolling_view_behavior = 0x7f110029;

    public static final int available_readers_label = 0x7f11002a;

    public static final int available_readers_scann = 0x7f11002b;

    public static final int bottom_sheet_behavior = 0x7f11002c;

    public static final int character_counter_content_description = 0x7f11002d;

    public static final int character_counter_pattern = 0x7f11002e;

    /**
     * The fifteen common_google_play_services_ names cover 0x7f11002f through 0x7f11003d, since
     * 0x3d − 0x2f = 14 gives 15 values. The common_open_on_phone and common_signin_button_ names
     * that follow share only the shorter common_ prefix.
     */
    public static final int common_google_play_services_enable_button = 0x7f11002f;

    public static final int common_google_play_services_enable_text = 0x7f110030;

    public static final int common_google_play_services_enable_title = 0x7f110031;

    public static final int common_google_play_services_install_button = 0x7f110032;

    public static final int common_google_play_services_install_text = 0x7f110033;

    public static final int common_google_play_services_install_title = 0x7f110034;

    public static final int common_google_play_services_notification_channel_name = 0x7f110035;

    public static final int common_google_play_services_notification_ticker = 0x7f110036;

    public static final int common_google_play_services_unknown_issue = 0x7f110037;

    public static final int common_google_play_services_unsupported_text = 0x7f110038;

    public static final int common_google_play_services_update_button = 0x7f110039;

    public static final int common_google_play_services_update_text = 0x7f11003a;

    public static final int common_google_play_services_update_title = 0x7f11003b;

    public static final int common_google_play_services_updating_text = 0x7f11003c;

    public static final int common_google_play_services_wear_update_text = 0x7f11003d;

    public static final int common_open_on_phone = 0x7f11003e;

    public static final int common_signin_button_text = 0x7f11003f;

    public static final int common_signin_button_text_long = 0x7f110040;

    /**
     * The nine default_app_ fields, 0x7f110041 to 0x7f110049, are followed by five default_ fields
     * without the app_ part. Because app_ sorts before configuring, description, low, reader and
     * user, the two sets do not interleave.
     */
    public static final int default_app_can_not_read_card = 0x7f110041;

    public static final int default_app_can_remove_card = 0x7f110042;

    public static final int default_app_card_connection_lost = 0x7f110043;

    public static final int default_app_contacless_amount_not_allowed = 0x7f110044;

    public static final int default_app_gps_needed = 0x7f110045;

    public static final int default_app_invalid_host_response = 0x7f110046;

    public static final int default_app_offline_declined = 0x7f110047;

    public static final int default_app_reading_card_error = 0x7f110048;

    public static final int default_app_transaction_canceled = 0x7f110049;

    public static final int default_configuring_device = 0x7f11004a;

    public static final int default_description = 0x7f11004b;

    public static final int default_low_battery_level = 0x7f11004c;

    public static final int default_reader_dissconnected = 0x7f11004d;

    public static final int default_user_not_registered = 0x7f11004e;

    /**
     * The ten denied_dialog_ fields span 0x7f11004f to 0x7f110058. Within the set, label_ names
     * precede maintitle, and response_ names precede subtitle, purely by character order.
     */
    public static final int denied_dialog_code = 0x7f11004f;

    public static final int denied_dialog_desc = 0x7f110050;

    public static final int denied_dialog_label_accept = 0x7f110051;

    public static final int denied_dialog_label_desc = 0x7f110052;

    public static final int denied_dialog_label_response_code = 0x7f110053;

    public static final int denied_dialog_maintitle = 0x7f110054;

    public static final int denied_dialog_response_description = 0x7f110055;

    public static final int denied_dialog_response_no_response = 0x7f110056;

    public static final int denied_dialog_response_subtitle = 0x7f110057;

    public static final int denied_dialog_subtitle = 0x7f110058;

    /**
     * The dialog_ prefix is the largest group, 138 fields running from here, at 0x7f110059, to
     * dialog_waiting_text at 0x7f1100e2, since 0xe2 − 0x59 = 137. Sub-prefixes such as
     * dialog_invoice_ and dialog_signup_ stay contiguous only because names sort by character.
     */
    public static final int dialog_aidselection_aid_label = 0x7f110059;

    public static final int dialog_annulation_authorization = 0x7f11005a;

    public static final int dialog_annulation_card_no = 0x7f11005b;

    public static final int dialog_annulation_confirmation_maintitle = 0x7f11005c;

    public static final int dialog_annulation_date = 0x7f11005d;

    public static final int dialog_annulation_success = 0x7f11005e;

    public static final int dialog_annulation_success_message = 0x7f11005f;

    public static final int dialog_annulation_success_message_error = 0x7f110060;

    public static final int dialog_annulation_success_title = 0x7f110061;

    public static final int dialog_card_info_cvc = 0x7f110062;

    public static final int dialog_card_info_description = 0x7f110063;

    public static final int dialog_card_info_description_hint = 0x7f110064;

    public static final int dialog_card_info_exp_date = 0x7f110065;

    public static final int dialog_card_info_main_title = 0x7f110066;

    public static final int dialog_card_info_pan = 0x7f110067;

    public static final int dialog_currency_selection_title = 0x7f110068;

    public static final int dialog_device_info_main_title = 0x7f110069;

    public static final int dialog_device_info_subtitle = 0x7f11006a;

    public static final int dialog_emailinput_button_accept = 0x7f11006b;

    public static final int dialog_emailinput_button_cancel = 0x7f11006c;

    public static final int dialog_emailinput_email_hint = 0x7f11006d;

    public static final int dialog_emailinput_email_info_msg = 0x7f11006e;

    public static final int dialog_emailinput_label = 0x7f11006f;

    public static final int dialog_emailinput_maintitle = 0x7f110070;

    public static final int dialog_emailinput_title = 0x7f110071;

    public static final int dialog_ft_info = 0x7f110072;

    public static final int dialog_ft_info_accept = 0x7f110073;

    public static final int dialog_ft_info_title = 0x7f110074;

    public static final int dialog_gps_info = 0x7f110075;

    public static final int dialog_gps_title = 0x7f110076;

    public static final int dialog_history_info = 0x7f110077;

    public static final int dialog_history_liquidatebutton = 0x7f110078;

    public static final int dialog_history_maintitle = 0x7f110079;

    /**
     * The nineteen dialog_invoice_ names span 0x7f11007a to 0x7f11008c, since 0x8c − 0x7a = 18.
     * Names are held exactly as written, and references must match them character for character,
     * because Java identifiers are case-sensitive.
     */
    public static final int dialog_invoice_acquirer_id = 0x7f11007a;

    public static final int dialog_invoice_aid = 0x7f11007b;

    public static final int dialog_invoice_amount = 0x7f11007c;

    public static final int dialog_invoice_app_label = 0x7f11007d;

    public static final int dialog_invoice_auth_no = 0x7f11007e;

    public static final int dialog_invoice_continue = 0x7f11007f;

    public static final int dialog_invoice_datetime = 0x7f110080;

    public static final int dialog_invoice_label = 0x7f110081;

    public static final int dialog_invoice_lote = 0x7f110082;

    public static final int dialog_invoice_loyalty_label = 0x7f110083;

    public static final int dialog_invoice_merchant = 0x7f110084;

    public static final int dialog_invoice_pam = 0x7f110085;

    public static final int dialog_invoice_pem = 0x7f110086;

    public static final int dialog_invoice_ref = 0x7f110087;

    public static final int dialog_invoice_send_email = 0x7f110088;

    public static final int dialog_invoice_send_sms = 0x7f110089;

    public static final int dialog_invoice_terminal_id = 0x7f11008a;

    public static final int dialog_invoice_trace = 0x7f11008b;

    public static final int dialog_invoice_tsi = 0x7f11008c;

    public static final int dialog_liquidation_confirmation = 0x7f11008d;

    public static final int dialog_liquidation_message_info = 0x7f11008e;

    public static final int dialog_liquidation_no_pending = 0x7f11008f;

    public static final int dialog_liquidation_success = 0x7f110090;

    public static final int dialog_nfc_info = 0x7f110091;

    public static final int dialog_nfc_title = 0x7f110092;

    public static final int dialog_password_recover_changed = 0x7f110093;

    public static final int dialog_password_recover_changed_error = 0x7f110094;

    public static final int dialog_password_recover_label = 0x7f110095;

    public static final int dialog_password_recover_no_match = 0x7f110096;

    public static final int dialog_password_recover_text = 0x7f110097;

    public static final int dialog_password_recover_text2 = 0x7f110098;

    public static final int dialog_phoneinput_button_accept = 0x7f110099;

    public static final int dialog_phoneinput_button_cancel = 0x7f11009a;

    public static final int dialog_phoneinput_maintitle = 0x7f11009b;

    public static final int dialog_phoneinput_phone_hint = 0x7f11009c;

    public static final int dialog_phoneinput_title = 0x7f11009d;

    public static final int dialog_pin_button_accept = 0x7f11009e;

    public static final int dialog_pin_button_back = 0x7f11009f;

    public static final int dialog_pin_maintitle = 0x7f1100a0;

    public static final int dialog_processing_transaction = 0x7f1100a1;

    public static final int dialog_reconnect_terminal_maintitle = 0x7f1100a2;

    public static final int dialog_reconnect_terminal_usermesage = 0x7f1100a3;

    public static final int dialog_reset_device_info = 0x7f1100a4;

    public static final int dialog_reset_device_title = 0x7f1100a5;

    public static final int dialog_retrieve_server_data = 0x7f1100a6;

    public static final int dialog_safetynet_result_message = 0x7f1100a7;

    public static final int dialog_safetynet_result_success = 0x7f1100a8;

    public static final int dialog_safetynet_result_title = 0x7f1100a9;

    /**
     * The six dialog_saleshistory_ fields, 0x7f1100aa to 0x7f1100af, come right before
     * dialog_server_data_. This is because "sa" sorts ahead of "se".
     */
    public static final int dialog_saleshistory_label = 0x7f1100aa;

    public static final int dialog_saleshistory_load_error = 0x7f1100ab;

    public static final int dialog_saleshistory_no_history = 0x7f1100ac;

    public static final int dialog_saleshistory_settlement = 0x7f1100ad;

    public static final int dialog_saleshistory_total_amount = 0x7f1100ae;

    public static final int dialog_saleshistory_total_history = 0x7f1100af;

    public static final int dialog_server_data_button_accept = 0x7f1100b0;

    public static final int dialog_server_data_label = 0x7f1100b1;

    public static final int dialog_server_data_maintitle = 0x7f1100b2;

    public static final int dialog_server_data_title = 0x7f1100b3;

    public static final int dialog_settlement_message_error = 0x7f1100b4;

    public static final int dialog_signaturecapture_button_accept = 0x7f1100b5;

    public static final int dialog_signaturecapture_button_restart = 0x7f1100b6;

    public static final int dialog_signaturecapture_maintitle = 0x7f1100b7;

    public static final int dialog_signaturecapture_message = 0x7f1100b8;

    public static final int dialog_signaturecapture_title = 0x7f1100b9;

    /**
     * The seventeen dialog_signup_ names run from 0x7f1100ba to 0x7f1100ca. dialog_signup_result_
     * names sit between question_hint and title because "r" falls between "q" and "t".
     */
    public static final int dialog_signup_answer_hint = 0x7f1100ba;

    public static final int dialog_signup_country_hint = 0x7f1100bb;

    public static final int dialog_signup_email_hint = 0x7f1100bc;

    public static final int dialog_signup_help_header = 0x7f1100bd;

    public static final int dialog_signup_help_info = 0x7f1100be;

    public static final int dialog_signup_lastname = 0x7f1100bf;

    public static final int dialog_signup_main_title = 0x7f1100c0;

    public static final int dialog_signup_name_lastname_hint = 0x7f1100c1;

    public static final int dialog_signup_password_recovery_hint = 0x7f1100c2;

    public static final int dialog_signup_phone_hint = 0x7f1100c3;

    public static final int dialog_signup_question_hint = 0x7f1100c4;

    public static final int dialog_signup_result_copied = 0x7f1100c5;

    public static final int dialog_signup_result_error = 0x7f1100c6;

    public static final int dialog_signup_result_main_title = 0x7f1100c7;

    public static final int dialog_signup_result_ok = 0x7f1100c8;

    public static final int dialog_signup_result_ok_password = 0x7f1100c9;

    public static final int dialog_signup_title = 0x7f1100ca;

    public static final int dialog_simple_wait = 0x7f1100cb;

    /**
     * The underscore (0x5F) sorts below lowercase letters such as "o" (0x6F). That is why
     * dialog_step_quotas_title at 0x7f1100ce precedes dialog_stepone_button at 0x7f1100cf, even
     * though "step" followed by a word looks like it should sort later.
     */
    public static final int dialog_step_extrafinancing_maintitle = 0x7f1100cc;

    public static final int dialog_step_quotas_maintitle = 0x7f1100cd;

    public static final int dialog_step_quotas_title = 0x7f1100ce;

    public static final int dialog_stepone_button = 0x7f1100cf;

    public static final int dialog_stepone_maintitle = 0x7f1100d0;

    public static final int dialog_stepone_title = 0x7f1100d1;

    public static final int dialog_stepthree_button_accept = 0x7f1100d2;

    public static final int dialog_stepthree_button_back = 0x7f1100d3;

    public static final int dialog_stepthree_maintitle = 0x7f1100d4;

    public static final int dialog_stepthree_title = 0x7f1100d5;

    public static final int dialog_steptwo_button = 0x7f1100d6;

    public static final int dialog_steptwo_emv_hint = 0x7f1100d7;

    public static final int dialog_steptwo_maintitle = 0x7f1100d8;

    public static final int dialog_steptwo_maintitle_loyalty = 0x7f1100d9;

    public static final int dialog_steptwo_msr_hint = 0x7f1100da;

    public static final int dialog_steptwo_title = 0x7f1100db;

    public static final int dialog_steptwo_title_emv = 0x7f1100dc;

    public static final int dialog_successful_settlement = 0x7f1100dd;

    public static final int dialog_terminal_status_message = 0x7f1100de;

    public static final int dialog_terminal_status_success = 0x7f1100df;

    public static final int dialog_terminal_status_title = 0x7f1100e0;

    public static final int dialog_terms_cond_accept = 0x7f1100e1;

    public static final int dialog_waiting_text = 0x7f1100e2;

    public static final int fab_transformation_scrim_behavior = 0x7f1100e3;

    public static final int fab_transformation_sheet_behavior = 0x7f1100e4;

    public static final int fttechnologies = 0x7f1100e5;

    public static final int hello_world = 0x7f1100e6;

    /**
     * The hfpos_ block holds a default amount and fifteen numpad names, then two onscreen names.
     * The numpad names are the ten digits followed by asterisk, backspace, enter, num and x, all
     * consecutive from 0x7f1100e7 to 0x7f1100f8.
     */
    public static final int hfpos_default_amount = 0x7f1100e7;

    /**
     * The ten digit fields happen to be consecutive, so digit d sits at 0x7f1100e8 + d; for
     * example, hfpos_numpad_7 is 0x7f1100ef. Nothing in the class states this spacing as a rule,
     * and it holds only because the names sort in digit order.
     */
    public static final int hfpos_numpad_0 = 0x7f1100e8;

    public static final int hfpos_numpad_1 = 0x7f1100e9;

    public static final int hfpos_numpad_2 = 0x7f1100ea;

    public static final int hfpos_numpad_3 = 0x7f1100eb;

    public static final int hfpos_numpad_4 = 0x7f1100ec;

    public static final int hfpos_numpad_5 = 0x7f1100ed;

    public static final int hfpos_numpad_6 = 0x7f1100ee;

    public static final int hfpos_numpad_7 = 0x7f1100ef;

    public static final int hfpos_numpad_8 = 0x7f1100f0;

    public static final int hfpos_numpad_9 = 0x7f1100f1;

    public static final int hfpos_numpad_asterisk = 0x7f1100f2;

    public static final int hfpos_numpad_backspace = 0x7f1100f3;

    public static final int hfpos_numpad_enter = 0x7f1100f4;

    public static final int hfpos_numpad_num = 0x7f1100f5;

    public static final int hfpos_numpad_x = 0x7f1100f6;

    public static final int hfpos_onscreen_amount = 0x7f1100f7;

    public static final int hfpos_onscreen_cardpan = 0x7f1100f8;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100f9;

    /**
     * The six info_dialog_ fields span 0x7f1100fa to 0x7f1100ff. info_dialog_supportemail precedes
     * info_dialog_supportmail because "e" sorts before "m" at the first differing character.
     */
    public static final int info_dialog_maintitle = 0x7f1100fa;

    public static final int info_dialog_ok = 0x7f1100fb;

    public static final int info_dialog_support_phone = 0x7f1100fc;

    public static final int info_dialog_supportemail = 0x7f1100fd;

    public static final int info_dialog_supportmail = 0x7f1100fe;

    public static final int info_dialog_terms = 0x7f1100ff;

    public static final int information = 0x7f110100;

    public static final int invoice_base_amount = 0x7f110101;

    public static final int invoice_isv_amount = 0x7f110102;

    public static final int invoice_isv_discount = 0x7f110103;

    /**
     * A name that is a prefix of others sorts before them, so invoice_mpos at 0x7f110104 leads its
     * block of 24 fields, which ends at invoice_mpos_voucher_sent, 0x7f11011b. invoice_base_amount
     * and the two invoice_isv_ fields come just before it.
     */
    public static final int invoice_mpos = 0x7f110104;

    public static final int invoice_mpos_amountlabel = 0x7f110105;

    public static final int invoice_mpos_approved = 0x7f110106;

    public static final int invoice_mpos_auth = 0x7f110107;

    public static final int invoice_mpos_capturesignaturelabel = 0x7f110108;

    public static final int invoice_mpos_cardholdername = 0x7f110109;

    public static final int invoice_mpos_continue = 0x7f11010a;

    public static final int invoice_mpos_date = 0x7f11010b;

    public static final int invoice_mpos_description = 0x7f11010c;

    public static final int invoice_mpos_emailset = 0x7f11010d;

    public static final int invoice_mpos_eoi = 0x7f11010e;

    public static final int invoice_mpos_inumber = 0x7f11010f;

    public static final int invoice_mpos_label_tin = 0x7f110110;

    public static final int invoice_mpos_name = 0x7f110111;

    public static final int invoice_mpos_phoneset = 0x7f110112;

    public static final int invoice_mpos_reference = 0x7f110113;

    public static final int invoice_mpos_sale = 0x7f110114;

    public static final int invoice_mpos_sale_total = 0x7f110115;

    public static final int invoice_mpos_sendviaemail = 0x7f110116;

    public static final int invoice_mpos_tin = 0x7f110117;

    public static final int invoice_mpos_visanet = 0x7f110118;

    public static final int invoice_mpos_voucher_comments = 0x7f110119;

    public static final int invoice_mpos_voucher_error = 0x7f11011a;

    public static final int invoice_mpos_voucher_sent = 0x7f11011b;

    /**
     * The sixteen login_ fields span 0x7f11011c to 0x7f11012b. logout_label follows at 0x7f11012c
     * because "logi" sorts before "logo".
     */
    public static final int login_button_login = 0x7f11011c;

    public static final int login_device_id = 0x7f11011d;

    public static final int login_devicestatus = 0x7f11011e;

    public static final int login_forgotpasswordlabel = 0x7f11011f;

    public static final int login_get_devices = 0x7f110120;

    public static final int login_hint_organization = 0x7f110121;

    public static final int login_hint_password = 0x7f110122;

    public static final int login_hint_username = 0x7f110123;

    public static final int login_invalid_user_password = 0x7f110124;

    public static final int login_maintitle = 0x7f110125;

    public static final int login_no_network = 0x7f110126;

    public static final int login_select_device_type = 0x7f110127;

    public static final int login_status_connecting = 0x7f110128;

    public static final int login_status_offline = 0x7f110129;

    public static final int login_status_online = 0x7f11012a;

    public static final int login_unavailable_service = 0x7f11012b;

    public static final int logout_label = 0x7f11012c;

    public static final int mail_list_add = 0x7f11012d;

    /**
     * The ten main_numpad_ digit fields are consecutive from 0x7f11012e, so digit d sits at
     * 0x7f11012e + d, and 7 gives 0x7f110135. This set has asterisk and backSpace names but no
     * enter, num or x names, unlike the hfpos_numpad_ set.
     */
    public static final int main_numpad_0 = 0x7f11012e;

    public static final int main_numpad_1 = 0x7f11012f;

    public static final int main_numpad_2 = 0x7f110130;

    public static final int main_numpad_3 = 0x7f110131;

    public static final int main_numpad_4 = 0x7f110132;

    public static final int main_numpad_5 = 0x7f110133;

    public static final int main_numpad_6 = 0x7f110134;

    public static final int main_numpad_7 = 0x7f110135;

    public static final int main_numpad_8 = 0x7f110136;

    public static final int main_numpad_9 = 0x7f110137;

    public static final int main_numpad_asterisk = 0x7f110138;

    /**
     * The capital S is part of the identifier, so code must write main_numpad_backSpace exactly.
     * This differs from hfpos_numpad_backspace, which is all lowercase.
     */
    public static final int main_numpad_backSpace = 0x7f110139;

    /**
     * main_numpad_ fields sort before mainmenu_ fields because the underscore is below "m".
     */
    public static final int mainmenu_battery_level = 0x7f11013a;

    /**
     * The uppercase E in this name sorts below every lowercase letter. That places
     * mainmenu_item_Extrafinancing at 0x7f11013b, ahead of mainmenu_item_bi at 0x7f11013c.
     */
    public static final int mainmenu_item_Extrafinancing = 0x7f11013b;

    public static final int mainmenu_item_bi = 0x7f11013c;

    public static final int mainmenu_item_change_password = 0x7f11013d;

    public static final int mainmenu_item_history = 0x7f11013e;

    public static final int mainmenu_item_logout = 0x7f11013f;

    public static final int mainmenu_item_loyalty = 0x7f110140;

    public static final int mainmenu_item_manual_payment = 0x7f110141;

    public static final int mainmenu_item_quotas = 0x7f110142;

    public static final int mainmenu_item_sale = 0x7f110143;

    public static final int mainmenu_item_sign_up = 0x7f110144;

    public static final int mainmenu_item_verify_reader = 0x7f110145;

    public static final int mainmenu_maintitle = 0x7f110146;

    public static final int mtrl_chip_close_icon_content_description = 0x7f110147;

    public static final int my_app_name = 0x7f110148;

    public static final int password_toggle_content_description = 0x7f110149;

    /**
     * The four path_password_ fields, 0x7f11014a to 0x7f11014d, are ordered so that
     * path_password_eye precedes its two path_password_eye_mask_ extensions, which precede
     * path_password_strike_through.
     */
    public static final int path_password_eye = 0x7f11014a;

    public static final int path_password_eye_mask_strike_through = 0x7f11014b;

    public static final int path_password_eye_mask_visible = 0x7f11014c;

    public static final int path_password_strike_through = 0x7f11014d;

    /**
     * The pos_ group runs from 0x7f11014e to 0x7f110163, 22 fields. The thirteen pos_send_auth_
     * names at its end stay together through name ordering.
     */
    public static final int pos_default_message_1 = 0x7f11014e;

    public static final int pos_default_message_2 = 0x7f11014f;

    public static final int pos_emv_not_enabled = 0x7f110150;

    public static final int pos_emv_read_placeholder = 0x7f110151;

    public static final int pos_message_ijack_connected = 0x7f110152;

    public static final int pos_message_ijack_disconnected = 0x7f110153;

    public static final int pos_message_read_error = 0x7f110154;

    public static final int pos_message_read_passed = 0x7f110155;

    public static final int pos_pan = 0x7f110156;

    public static final int pos_proceedbtn = 0x7f110157;

    public static final int pos_send_auth_amount = 0x7f110158;

    public static final int pos_send_auth_amount_label = 0x7f110159;

    public static final int pos_send_auth_cancel_label = 0x7f11015a;

    public static final int pos_send_auth_card_label = 0x7f11015b;

    public static final int pos_send_auth_extrafinancing_label = 0x7f11015c;

    public static final int pos_send_auth_loyalty_label = 0x7f11015d;

    public static final int pos_send_auth_message = 0x7f11015e;

    public static final int pos_send_auth_message_loyalty = 0x7f11015f;

    public static final int pos_send_auth_quotas = 0x7f110160;

    public static final int pos_send_auth_quotas_label = 0x7f110161;

    public static final int pos_send_auth_title = 0x7f110162;

    public static final int pos_send_auth_yes_label = 0x7f110163;

    public static final int poweredby = 0x7f110164;

    /**
     * The 21 response_code_ fields cover only the two-digit codes listed, plus
     * response_code_default, from 0x7f110165 to 0x7f11017a. Values are not derived from the code
     * in the name; response_code_51, for instance, is 0x7f110172. A code with no field, such as
     * 02, has no constant here.
     */
    public static final int response_code_00 = 0x7f110165;

    public static final int response_code_01 = 0x7f110166;

    public static final int response_code_03 = 0x7f110167;

    public static final int response_code_04 = 0x7f110168;

    public static final int response_code_05 = 0x7f110169;

    public static final int response_code_07 = 0x7f11016a;

    public static final int response_code_12 = 0x7f11016b;

    public static final int response_code_13 = 0x7f11016c;

    public static final int response_code_14 = 0x7f11016d;

    public static final int response_code_43 = 0x7f11016e;

    public static final int response_code_45 = 0x7f11016f;

    public static final int response_code_46 = 0x7f110170;

    public static final int response_code_48 = 0x7f110171;

    public static final int response_code_51 = 0x7f110172;

    public static final int response_code_54 = 0x7f110173;

    public static final int response_code_56 = 0x7f110174;

    public static final int response_code_57 = 0x7f110175;

    public static final int response_code_61 = 0x7f110176;

    public static final int response_code_76 = 0x7f110177;

    public static final int response_code_91 = 0x7f110178;

    public static final int response_code_96 = 0x7f110179;

    /**
     * response_code_default sorts after response_code_96 because the letter d is above every digit
     * character. It therefore takes the next value, 0x7f11017a.
     */
    public static final int response_code_default = 0x7f11017a;

    /**
     * The three reverse_transaction_ fields span 0x7f11017b to 0x7f11017d. The sc_ fields and
     * search_menu_title follow them, since "rev" sorts before "s".
     */
    public static final int reverse_transaction_subtitle = 0x7f11017b;

    public static final int reverse_transaction_sucess = 0x7f11017c;

    public static final int reverse_transaction_unsucess = 0x7f11017d;

    public static final int sc_dialog_maintitle = 0x7f11017e;

    public static final int sc_dialog_subtitle = 0x7f11017f;

    public static final int sc_response = 0x7f110180;

    public static final int search_menu_title = 0x7f110181;

    public static final int service_connecting = 0x7f110182;

    public static final int simserial_identification_error = 0x7f110183;

    public static final int simserial_identification_no_launch = 0x7f110184;

    public static final int status_bar_notification_info_overflow = 0x7f110185;

    /**
     * The five tax_dialog_ fields run from 0x7f110186 to 0x7f11018a. tax_dialog_tax precedes its
     * extension tax_dialog_tax_discount, and both precede tax_dialog_tax_other.
     */
    public static final int tax_dialog_amount = 0x7f110186;

    public static final int tax_dialog_tax = 0x7f110187;

    public static final int tax_dialog_tax_discount = 0x7f110188;

    public static final int tax_dialog_tax_other = 0x7f110189;

    public static final int tax_dialog_total = 0x7f11018a;

    /**
     * The ten test_dialog_ fields span 0x7f11018b to 0x7f110194. The five test_dialog_confirm_
     * names precede the five test_dialog_main_ names because "c" sorts before "m".
     */
    public static final int test_dialog_confirm_accept = 0x7f11018b;

    public static final int test_dialog_confirm_cancel = 0x7f11018c;

    public static final int test_dialog_confirm_info = 0x7f11018d;

    public static final int test_dialog_confirm_maintitle = 0x7f11018e;

    public static final int test_dialog_confirm_title = 0x7f11018f;

    public static final int test_dialog_main_accept_fail = 0x7f110190;

    public static final int test_dialog_main_accept_success = 0x7f110191;

    public static final int test_dialog_main_maintitle = 0x7f110192;

    public static final int test_dialog_main_test1 = 0x7f110193;

    public static final int test_dialog_main_test2 = 0x7f110194;

    public static final int test_dialog_main_test3 = 0x7f110195;

    public static final int test_dialog_main_title = 0x7f110196;

    /**
     * The user_ group closes the prefixed names with 32 fields, from 0x7f110197 to 0x7f1101b6,
     * since 0x1b6 − 0x197 = 31.
     */
    public static final int user_badswipe = 0x7f110197;

    public static final int user_blocked_card = 0x7f110198;

    public static final int user_changepassword = 0x7f110199;

    public static final int user_data_cleared = 0x7f11019a;

    public static final int user_emv_card_insert = 0x7f11019b;

    public static final int user_expired_card = 0x7f11019c;

    public static final int user_fallback = 0x7f11019d;

    public static final int user_faulty_emv = 0x7f11019e;

    public static final int user_guide = 0x7f11019f;

    public static final int user_incomplete_data_message = 0x7f1101a0;

    public static final int user_incomplete_single_data_message = 0x7f1101a1;

    public static final int user_myaccount = 0x7f1101a2;

    public static final int user_new_password = 0x7f1101a3;

    public static final int user_no_amount_entered = 0x7f1101a4;

    public static final int user_no_card_swiped = 0x7f1101a5;

    public static final int user_no_emv_card = 0x7f1101a6;

    public static final int user_no_quotas_entered = 0x7f1101a7;

    public static final int user_not_accepted = 0x7f1101a8;

    public static final int user_offline_declined = 0x7f1101a9;

    public static final int user_old_password = 0x7f1101aa;

    public static final int user_password_confirmation = 0x7f1101ab;

    public static final int user_pin_try_limit_exceeded = 0x7f1101ac;

    public static final int user_press_hold_auth = 0x7f1101ad;

    public static final int user_read_error = 0x7f1101ae;

    public static final int user_remove_card = 0x7f1101af;

    /**
     * The lowercase user_reselectLimit sorts between user_remove_card and user_session_expired by
     * its leading letters. Its capital L must be matched exactly by any reference.
     */
    public static final int user_reselectLimit = 0x7f1101b0;

    public static final int user_session_expired = 0x7f1101b1;

    public static final int user_size_error_1 = 0x7f1101b2;

    public static final int user_size_error_2 = 0x7f1101b3;

    public static final int user_use_contact_card = 0x7f1101b4;

    /**
     * user_use_ms precedes user_username because the underscore sorts below "r" at the first
     * character where the two names differ.
     */
    public static final int user_use_ms = 0x7f1101b5;

    public static final int user_username = 0x7f1101b6;

    /**
     * As the last name in order, version carries the highest value, 0x7f1101b7. Its offset 0x1b7 =
     * 439 marks it as field 440, confirming there are no gaps in the numbering from the first
     * field.
     */
    public static final int version = 0x7f1101b7;
}
