/*
 * Provides two tables of named int constants inside a class that is never instantiated: StringIds
 * for string entries and Drawable2 for drawable entries. Each constant is only a numeric key; no
 * text or image is stored here. Apart from one static initializer, which gives
 * listview_load_data_failed_and_retry its value the first time StringIds is initialized, nothing
 * here runs. Every other field has a constant initializer, so the compiler copies its value into
 * any class that reads it, and that read does not initialize the holder class. From the first
 * entry to the last of each table the values rise, in runs of consecutive numbers separated by
 * gaps, and StringIds moves between decimal and hexadecimal literals without any change in type or
 * order.
 */
package me.garsavio.resources;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * created from outside. It serves only as the enclosing name for the two nested tables, whose
 * members are reached as ProfileSaveOperation.StringIds.name or
 * ProfileSaveOperation.Drawable2.name. Adding methods or instance state here would not change how
 * those nested constants are read, because static nested classes need no outer instance.
 */
public final class ProfileSaveOperation {
    /**
     * The constructor is empty and private, so code in other classes cannot call new on this type,
     * and nothing in the shown class calls it either. Reflection with setAccessible could still
     * reach it, but no behaviour here depends on an instance existing.
     */
    private ProfileSaveOperation() {
    }

    /** Generated ids of the string resources. */
    public static final class StringIds {
        /**
         * This is the first and smallest string id, 2131689472. The next fifteen entries, down to
         * WX_APP_SECRET_TEST at 2131689487, each add exactly one, so this opening run of sixteen
         * is contiguous. Each is a compile-time constant, so another class that reads it gets
         * 2131689472 written into its own bytecode. Changing the number here therefore reaches a
         * caller only after that caller is recompiled.
         */
        public static final int JF_APP_KEY_PRO = 2131689472;
        public static final int JF_APP_KEY_TEST = 2131689473;
        public static final int JF_SERVER_PRO = 2131689474;
        public static final int JF_SERVER_TEST = 2131689475;
        /**
         * The uppercase names fill the start of the table, and the lowercase ones from
         * abc_action_bar_home_description onward follow. This holds both by name, because in
         * character order every uppercase letter precedes every lowercase one, and by value,
         * because 2131689476 here is below the first lowercase entry at 2131689488.
         */
        public static final int QQ_CALLBACK = 2131689476;
        public static final int QQ_KEY = 2131689477;
        public static final int QQ_SCOPE = 2131689478;
        public static final int QQ_SECRET = 2131689479;
        /**
         * This single-word constant sits inside the uppercase run as its ninth entry, at
         * 2131689472 + 8 = 2131689480. Nothing in that number carries the meaning of the name; it
         * is simply the next step in the run.
         */
        public static final int RMB = 2131689480;
        public static final int SINA_CALLBACK = 2131689481;
        public static final int SINA_KEY = 2131689482;
        public static final int SINA_SECRET = 2131689483;
        /**
         * The ONLINE and TEST variants are separate constants with adjacent values: 2131689484 and
         * 2131689485 for the APP_ID pair, and 2131689486 and 2131689487 for the APP_SECRET pair.
         * Code that needs one variant must name it directly, because nothing in this class maps
         * one variant to the other or picks between them.
         */
        public static final int WX_APP_ID_ONLINE = 2131689484;
        public static final int WX_APP_ID_TEST = 2131689485;
        public static final int WX_APP_SECRET_ONLINE = 2131689486;
        public static final int WX_APP_SECRET_TEST = 2131689487;
        /**
         * The abc_ group starts at 2131689488, one more than WX_APP_SECRET_TEST, so the uppercase
         * run and this group join with no gap. The run continues unbroken to
         * abc_toolbar_collapse_description at 2131689526 (2131689488 + 38), which is thirty-nine
         * ids in a row.
         */
        public static final int abc_action_bar_home_description = 2131689488;
        public static final int abc_action_bar_up_description = 2131689489;
        public static final int abc_action_menu_overflow_description = 2131689490;
        public static final int abc_action_mode_done = 2131689491;
        public static final int abc_activity_chooser_view_see_all = 2131689492;
        public static final int abc_activitychooserview_choose_application = 2131689493;
        public static final int abc_capital_off = 2131689494;
        public static final int abc_capital_on = 2131689495;
        /**
         * The twelve font-family entries occupy 2131689496 to 2131689507 in name order. display_1
         * through display_4 take 2131689500 to 2131689503, so the digit in each name happens to
         * match its place in this small run. That match comes only from name ordering within the
         * group, and nothing in this class relies on it.
         */
        public static final int abc_font_family_body_1_material = 2131689496;
        public static final int abc_font_family_body_2_material = 2131689497;
        public static final int abc_font_family_button_material = 2131689498;
        public static final int abc_font_family_caption_material = 2131689499;
        public static final int abc_font_family_display_1_material = 2131689500;
        public static final int abc_font_family_display_2_material = 2131689501;
        public static final int abc_font_family_display_3_material = 2131689502;
        public static final int abc_font_family_display_4_material = 2131689503;
        public static final int abc_font_family_headline_material = 2131689504;
        public static final int abc_font_family_menu_material = 2131689505;
        public static final int abc_font_family_subhead_material = 2131689506;
        public static final int abc_font_family_title_material = 2131689507;
        /**
         * The nine shortcut-label entries run from 2131689508 to 2131689516 with no gap.
         * abc_prepend_shortcut_label follows at 2131689517, so adding a new label inside this
         * group would shift every later value unless the numbers are reassigned by hand.
         */
        public static final int abc_menu_alt_shortcut_label = 2131689508;
        public static final int abc_menu_ctrl_shortcut_label = 2131689509;
        public static final int abc_menu_delete_shortcut_label = 2131689510;
        public static final int abc_menu_enter_shortcut_label = 2131689511;
        public static final int abc_menu_function_shortcut_label = 2131689512;
        public static final int abc_menu_meta_shortcut_label = 2131689513;
        public static final int abc_menu_shift_shortcut_label = 2131689514;
        public static final int abc_menu_space_shortcut_label = 2131689515;
        public static final int abc_menu_sym_shortcut_label = 2131689516;
        public static final int abc_prepend_shortcut_label = 2131689517;
        public static final int abc_search_hint = 2131689518;
        public static final int abc_searchview_description_clear = 2131689519;
        public static final int abc_searchview_description_query = 2131689520;
        public static final int abc_searchview_description_search = 2131689521;
        public static final int abc_searchview_description_submit = 2131689522;
        public static final int abc_searchview_description_voice = 2131689523;
        public static final int abc_shareactionprovider_share_with = 2131689524;
        public static final int abc_shareactionprovider_share_with_application = 2131689525;
        public static final int abc_toolbar_collapse_description = 2131689526;
        /**
         * The numbering breaks here. abc_toolbar_collapse_description ends at 2131689526 and this
         * entry is 2131689543, a step of 17. Gaps like this occur throughout both tables, so code
         * that moves from one id to another by adding a fixed offset would land on values that no
         * constant in this class holds. Each id has to be used by its own name.
         */
        public static final int activate_bind_dialog_cancel = 2131689543;
        public static final int activate_bind_dialog_confirm = 2131689544;
        public static final int activate_bind_dialog_title = 2131689545;
        /**
         * The activate_ entries run from 2131689543 here to activate_title at 2131689556, fourteen
         * consecutive values. activating_hint then follows at 2131689557, so by value the run
         * continues one step past the end of the prefix.
         */
        public static final int activate_check_not_11 = 2131689546;
        public static final int activate_code_hint = 2131689547;
        public static final int activate_code_send_again = 2131689548;
        public static final int activate_empty_code = 2131689549;
        public static final int activate_hint = 2131689550;
        public static final int activate_path = 2131689551;
        public static final int activate_resend = 2131689552;
        public static final int activate_submit_code = 2131689553;
        public static final int activate_text = 2131689554;
        public static final int activate_text1 = 2131689555;
        public static final int activate_title = 2131689556;
        public static final int activating_hint = 2131689557;
        /**
         * add_new is 2131689559, two above activating_hint at 2131689557. add_patient follows at
         * 2131689560. The add_reg_ group then begins at 2131689565, five further on. The step
         * between neighbours in this table is therefore not fixed, and ranges from one to well
         * over ten.
         */
        public static final int add_new = 2131689559;
        public static final int add_patient = 2131689560;
        /**
         * The add_reg_ group holds fifty ids in one unbroken run, from 2131689565 here to
         * add_reg_upload_image_tips at 2131689614 (2131689565 + 49). A test such as id >=
         * add_reg_address && id <= add_reg_upload_image_tips would match exactly these fifty
         * fields as the table stands. Inserting or renumbering an entry would silently change what
         * such a range covers.
         */
        public static final int add_reg_address = 2131689565;
        public static final int add_reg_address_price_for_garsavio_clinic = 2131689566;
        public static final int add_reg_address_tip = 2131689567;
        public static final int add_reg_address_tip_for_garsavio_clinic = 2131689568;
        public static final int add_reg_address_title = 2131689569;
        public static final int add_reg_apply_now = 2131689570;
        public static final int add_reg_cellphone_hint = 2131689571;
        public static final int add_reg_code = 2131689572;
        public static final int add_reg_contact_cy = 2131689573;
        public static final int add_reg_datetime = 2131689574;
        public static final int add_reg_disease_detail_empty = 2131689575;
        public static final int add_reg_doc_above_peer = 2131689576;
        public static final int add_reg_doc_buyer_num = 2131689577;
        public static final int add_reg_doc_list_empty_tips = 2131689578;
        public static final int add_reg_doc_list_title = 2131689579;
        public static final int add_reg_doc_star_num = 2131689580;
        public static final int add_reg_doc_vip_price = 2131689581;
        public static final int add_reg_edit_cannot_modify_image = 2131689582;
        public static final int add_reg_edit_free_submit = 2131689583;
        public static final int add_reg_edit_submit = 2131689584;
        public static final int add_reg_edit_update = 2131689585;
        public static final int add_reg_notice = 2131689586;
        /**
         * The digit suffix makes this a separate constant with its own value, 2131689587, one
         * above add_reg_notice at 2131689586. It is not a parameter of the first constant, and the
         * two are linked only by sitting next to each other.
         */
        public static final int add_reg_notice2 = 2131689587;
        public static final int add_reg_offline_clinic_desc = 2131689588;
        public static final int add_reg_offline_clinic_hospital_desc = 2131689589;
        public static final int add_reg_offline_clinic_hospital_name = 2131689590;
        public static final int add_reg_offline_clinic_name = 2131689591;
        public static final int add_reg_offline_clinic_tag = 2131689592;
        public static final int add_reg_pay_doc_name = 2131689593;
        public static final int add_reg_pay_title = 2131689594;
        public static final int add_reg_price = 2131689595;
        public static final int add_reg_send_code = 2131689596;
        public static final int add_reg_service_introduce = 2131689597;
        public static final int add_reg_service_name = 2131689598;
        public static final int add_reg_sms_content = 2131689599;
        /**
         * The failed and waiting status entries sit side by side, 2131689600 to 2131689605. The
         * two tips2/tips pairs differ by one, but a status code cannot be turned into one of these
         * ids by arithmetic unless that mapping is kept by hand.
         */
        public static final int add_reg_status_failed = 2131689600;
        public static final int add_reg_status_failed_tips = 2131689601;
        public static final int add_reg_status_failed_tips2 = 2131689602;
        public static final int add_reg_status_view_detail = 2131689603;
        public static final int add_reg_status_waiting = 2131689604;
        public static final int add_reg_status_waiting_tips = 2131689605;
        public static final int add_reg_take_id_card = 2131689606;
        public static final int add_reg_time_empty = 2131689607;
        public static final int add_reg_time_hint = 2131689608;
        public static final int add_reg_time_tag = 2131689609;
        public static final int add_reg_timeselect_available = 2131689610;
        public static final int add_reg_timeselect_inavailable = 2131689611;
        public static final int add_reg_tips = 2131689612;
        public static final int add_reg_title = 2131689613;
        public static final int add_reg_upload_image_tips = 2131689614;
        /**
         * addbalance_order_title is 2131689626, twelve above add_reg_upload_image_tips at
         * 2131689614. The addunioncard_ group that follows runs from 2131689631 to 2131689635, so
         * there are two more gaps, of five and of one, before the single entry after.
         */
        public static final int addbalance_order_title = 2131689626;
        public static final int addunioncard_card_name = 2131689631;
        public static final int addunioncard_card_num = 2131689632;
        public static final int addunioncard_id_num = 2131689633;
        public static final int addunioncard_info_hint = 2131689634;
        public static final int addunioncard_telephone = 2131689635;
        public static final int after = 2131689636;
        /**
         * age is 2131689638, two above after at 2131689636. Short common words here get ids like
         * any other entry, and the value carries no information about the word.
         */
        public static final int age = 2131689638;
        public static final int ali_cancel = 2131689646;
        public static final int alipay_not_installed = 2131689647;
        public static final int all = 2131689648;
        public static final int all_area = 2131689649;
        public static final int all_clinic = 2131689651;
        public static final int all_doctors = 2131689653;
        public static final int all_sub_clinic = 2131689655;
        public static final int allergy_to_what = 2131689658;
        public static final int already_know = 2131689661;
        public static final int already_paid = 2131689663;
        public static final int answer_in_30_mins = 2131689665;
        /**
         * Despite the name, this field is an int id, 2131689666, and not text. Any string form of
         * it comes from whatever lookup the id is passed to, so printing this field directly
         * yields only its digits.
         */
        public static final int app_download_url = 2131689666;
        public static final int app_name = 2131689667;
        public static final int app_share_image = 2131689668;
        public static final int appbar_scrolling_view_behavior = 2131689669;
        public static final int applying_refund = 2131689670;
        /**
         * archives_delete_confirm is 2131689690, twenty above applying_refund at 2131689670. This
         * is one of the wider gaps in the early part of the table.
         */
        public static final int archives_delete_confirm = 2131689690;
        public static final int ask_doc_remark_content_overflow = 2131689693;
        public static final int ask_doc_remark_content_sugg = 2131689694;
        public static final int ask_doc_remark_ratingbar_sugg = 2131689695;
        public static final int ask_doc_remark_title_string = 2131689696;
        public static final int ask_doc_title = 2131689697;
        public static final int ask_doctor_collect = 2131689698;
        public static final int ask_doctors = 2131689701;
        public static final int ask_for_free = 2131689702;
        public static final int ask_more_ask = 2131689704;
        /**
         * Mixed-case names such as this one are legal Java identifiers and are matched
         * case-sensitively, so a reference spelled with a lowercase p would not compile. Its
         * value, 2131689705, is one above ask_more_ask, which it follows by name.
         */
        public static final int ask_more_ask_withPrice = 2131689705;
        public static final int ask_more_attending_doc_pay_title = 2131689706;
        public static final int ask_more_free_pay_title = 2131689707;
        public static final int ask_more_pay_success = 2131689708;
        public static final int ask_more_pay_title = 2131689709;
        public static final int ask_more_price = 2131689710;
        public static final int ask_more_price_new = 2131689711;
        public static final int ask_more_purchase_num = 2131689712;
        public static final int ask_more_service = 2131689713;
        public static final int ask_more_threeA_doc_pay_title = 2131689714;
        public static final int ask_more_ticket = 2131689715;
        public static final int ask_more_title = 2131689716;
        public static final int ask_referral = 2131689717;
        public static final int assess_closed_problem = 2131689719;
        public static final int assess_problem = 2131689722;
        public static final int assess_title = 2131689724;
        /**
         * assistant_favor_num is 2131689726 and assistant_home_calorie is 2131689733, a gap of
         * seven. The three assistant_news_ entries after it are consecutive (2131689734 to
         * 2131689736), and the two food entries jump again to 2131689739 and 2131689740.
         */
        public static final int assistant_favor_num = 2131689726;
        public static final int assistant_home_calorie = 2131689733;
        public static final int assistant_news_comment_num = 2131689734;
        public static final int assistant_news_praise_num = 2131689735;
        public static final int assistant_news_read_num = 2131689736;
        public static final int assistant_step_food_one_num = 2131689739;
        public static final int assistant_step_food_two_num = 2131689740;
        /**
         * The audio and avatar entries form one consecutive run, 2131689745 through 2131689751.
         * The next entry, on the line after avatar_text_mode, is at 2131689753, which leaves a gap
         * of one.
         */
        public static final int audio_permission_error_tip = 2131689745;
        public static final int audio_permission_succeded_tip = 2131689746;
        public static final int audio_post = 2131689747;
        public static final int audio_reply = 2131689748;
        public static final int avatar_back_side = 2131689749;
        public static final int avatar_front_side = 2131689750;
        public static final int avatar_text_mode = 2131689751;
        public static final int avator_hand_tip = 2131689753;
        public static final int back = 2131689755;
        /**
         * Like every entry, this constant is an int lookup key, here 2131689760, with its partner
         * one above at 2131689761. The text it refers to is not present in this class, so reading
         * the field gives only the number.
         */
        public static final int baidu_voice_key = 2131689760;
        public static final int baidu_voice_secret = 2131689761;
        /**
         * balance is 2131689762 and balance_withdraw is 2131689770, eight apart. The five
         * balance_withdraw_ entries are consecutive through 2131689774, and the two bank_province
         * entries continue that run at 2131689775 and 2131689776.
         */
        public static final int balance = 2131689762;
        public static final int balance_withdraw = 2131689770;
        public static final int balance_withdraw_info_loading = 2131689771;
        public static final int balance_withdraw_request_failed = 2131689772;
        public static final int balance_withdraw_third_party_check_failed = 2131689773;
        public static final int balance_withdraw_third_party_check_loading = 2131689774;
        public static final int bank_province = 2131689775;
        public static final int bank_province_hint = 2131689776;
        /**
         * Two spellings of one stem sit next to each other. The bind_phone_ entries span
         * 2131689780 to 2131689782, and the bindphone_ entries span 2131689785 to 2131689799
         * (fifteen consecutive ids). They are unrelated constants, ordered by value with a gap of
         * three between the groups.
         */
        public static final int bind_phone_dialog_tip = 2131689780;
        public static final int bind_phone_error = 2131689781;
        public static final int bind_phone_verify_title = 2131689782;
        public static final int bindphone_bind_failed = 2131689785;
        public static final int bindphone_bind_succ = 2131689786;
        public static final int bindphone_bind_succ_need_login = 2131689787;
        public static final int bindphone_edit_hint = 2131689788;
        public static final int bindphone_fetch_activate_code_error = 2131689789;
        public static final int bindphone_fetch_activate_code_failed = 2131689790;
        public static final int bindphone_fetch_activate_code_succ = 2131689791;
        public static final int bindphone_plz_bind_phone = 2131689792;
        public static final int bindphone_reg_ok = 2131689793;
        public static final int bindphone_send_activate_again = 2131689794;
        /**
         * This entry, 2131689795, sits in the middle of the bindphone_ run between
         * send_activate_again (2131689794) and submit_phone (2131689796). Any count that the name
         * refers to is not stored here.
         */
        public static final int bindphone_send_activate_again_count = 2131689795;
        public static final int bindphone_submit_phone = 2131689796;
        public static final int bindphone_success_for_withdraw = 2131689797;
        public static final int bindphone_tip_for_withdraw = 2131689798;
        public static final int bindphone_title = 2131689799;
        public static final int birthday = 2131689800;
        public static final int bmi_bmr_caculation = 2131689802;
        public static final int bmi_bmr_result_hint = 2131689803;
        public static final int bmi_bmr_test_hint = 2131689804;
        /**
         * The four BMI result entries are consecutive: type_a is 2131689805 and type_d is
         * 2131689808. Choosing one as type_a + index gives the right field for index 0 to 3 in
         * this table, for example index 2 gives 2131689807, which is type_c. That works only while
         * these four stay adjacent and in this order.
         */
        public static final int bmi_result_type_a = 2131689805;
        public static final int bmi_result_type_b = 2131689806;
        public static final int bmi_result_type_c = 2131689807;
        public static final int bmi_result_type_d = 2131689808;
        /**
         * The bottom_share_ entries run from 2131689812 to 2131689816, and bottom_sheet_behavior
         * continues at 2131689817. The three numbered info entries are 2131689813 to 2131689815,
         * so each suffix is one above the previous one.
         */
        public static final int bottom_share_button_text = 2131689812;
        public static final int bottom_share_info_1 = 2131689813;
        public static final int bottom_share_info_2 = 2131689814;
        public static final int bottom_share_info_3 = 2131689815;
        public static final int bottom_share_title = 2131689816;
        public static final int bottom_sheet_behavior = 2131689817;
        public static final int buy = 2131689818;
        public static final int buy_consult_set = 2131689819;
        public static final int buy_now = 2131689821;
        /**
         * After buy_now at 2131689821 the ids jump to 2131689835, a gap of fourteen. The next
         * three entries then step by one, by two and by one again.
         */
        public static final int can_not_delete_photo = 2131689835;
        public static final int can_not_get_service = 2131689836;
        public static final int cancel = 2131689838;
        public static final int cancel_install_alipay = 2131689845;
        public static final int cancel_install_msp = 2131689846;
        /**
         * The card_ run goes from 2131689856 to card_type at 2131689869 but skips 2131689864,
         * between card_hospital_phone_test (2131689863) and card_operation_hospital_price_tag
         * (2131689865). A loop over the range 2131689856 to 2131689869 would meet one value that
         * belongs to no constant here.
         */
        public static final int card_check_hospital_price_tag = 2131689856;
        public static final int card_check_list_title = 2131689857;
        public static final int card_check_title = 2131689858;
        public static final int card_drag_desc_test = 2131689859;
        public static final int card_drug_list_title = 2131689860;
        public static final int card_drug_title = 2131689861;
        public static final int card_hospital_address_test = 2131689862;
        public static final int card_hospital_phone_test = 2131689863;
        public static final int card_operation_hospital_price_tag = 2131689865;
        public static final int card_operation_list_title = 2131689866;
        public static final int card_operation_title = 2131689867;
        public static final int card_pharmacy_desc_test = 2131689868;
        public static final int card_type = 2131689869;
        /**
         * cash is 2131689870, one above card_type at 2131689869, so by value it continues the
         * card_ run. The next four entries through cellphone_err at 2131689875 are also
         * consecutive.
         */
        public static final int cash = 2131689870;
        public static final int cell_gold_download_app_text0 = 2131689871;
        public static final int cell_gold_download_app_text1 = 2131689872;
        public static final int cell_multi_emergency_service = 2131689873;
        public static final int cellphone = 2131689874;
        public static final int cellphone_err = 2131689875;
        /**
         * The two character_counter_ entries are 2131689881 and 2131689882. They sit six above
         * cellphone_err, and the check_ entries after them resume with gaps of one or two.
         */
        public static final int character_counter_content_description = 2131689881;
        public static final int character_counter_pattern = 2131689882;
        public static final int check_agree = 2131689884;
        public static final int check_all = 2131689885;
        public static final int check_sign_failed = 2131689887;
        public static final int checking_order_status = 2131689889;
        public static final int china_yuan = 2131689892;
        public static final int choose = 2131689894;
        public static final int choose_coupon = 2131689897;
        public static final int choose_image = 2131689899;
        /**
         * The fourteen entries starting here span 2131689902 to 2131689919, with a gap of five
         * after the third, and sit between choose_image (2131689899) and chunyuyisheng
         * (2131689920) by value. By name they would sort after find_doctor_item_goodat. The table
         * follows value order rather than name order at this point.
         */
        public static final int garsavio_account_login = 2131689902;
        public static final int garsavio_account_login_out = 2131689903;
        public static final int garsavio_arbiter = 2131689904;
        public static final int garsavio_login = 2131689909;
        public static final int garsavio_member_choose_error = 2131689910;
        public static final int garsavio_member_choose_head_tip = 2131689911;
        public static final int garsavio_member_choose_no_selected = 2131689912;
        public static final int garsavio_member_choose_title = 2131689913;
        public static final int garsavio_member_vip_introduction_bottom = 2131689914;
        public static final int garsavio_member_vip_introduction_head_tip = 2131689915;
        public static final int garsavio_member_vip_introduction_title = 2131689916;
        public static final int garsavio_service = 2131689917;
        public static final int garsavio_verify = 2131689918;
        public static final int garsavio_vip_card = 2131689919;
        /**
         * chunyuyisheng is 2131689920, one above the last of the group just before it. This
         * confirms that the value sequence runs on through those fourteen entries without a break.
         */
        public static final int chunyuyisheng = 2131689920;
        public static final int clear = 2131689922;
        public static final int click_load_more = 2131689928;
        public static final int client_app = 2131689932;
        /**
         * clinic_detail_default is 2131689945. The seventeen clinic_home_ entries below it are
         * consecutive from 2131689951 to 2131689967 (2131689951 + 16), and the remaining clinic_
         * entries after them resume with gaps.
         */
        public static final int clinic_detail_default = 2131689945;
        public static final int clinic_home_honor = 2131689951;
        public static final int clinic_home_hot_consult = 2131689952;
        public static final int clinic_home_query_all = 2131689953;
        public static final int clinic_home_query_other_doctor = 2131689954;
        public static final int clinic_home_service_add_reg = 2131689955;
        public static final int clinic_home_service_all = 2131689956;
        public static final int clinic_home_service_garsavio_clinic_appoint = 2131689957;
        public static final int clinic_home_service_hospital_guide = 2131689958;
        public static final int clinic_home_service_not_open = 2131689959;
        public static final int clinic_home_service_personal = 2131689960;
        public static final int clinic_home_service_phone = 2131689961;
        public static final int clinic_home_service_problem = 2131689962;
        public static final int clinic_home_service_video = 2131689963;
        public static final int clinic_home_service_volunteer = 2131689964;
        public static final int clinic_home_topic_all = 2131689965;
        public static final int clinic_home_topics = 2131689966;
        public static final int clinic_home_welcome = 2131689967;
        public static final int clinic_name_emergency = 2131689979;
        public static final int clinic_no_choose = 2131689980;
        public static final int clinic_pay_activity_title = 2131689982;
        public static final int clinic_phone_order_title = 2131689985;
        public static final int clinic_scroller_header = 2131689987;
        public static final int clinic_scroller_ok = 2131689988;
        public static final int clinic_service = 2131689989;
        public static final int clinic_text_pay_for_single = 2131689990;
        public static final int clinic_title_default = 2131689991;
        /**
         * The entries from clinicdoctor_cell_total_assess through close run from 2131689992 to
         * 2131689996 with no gap. The name prefixes change three times inside that single numeric
         * run.
         */
        public static final int clinicdoctor_cell_total_assess = 2131689992;
        public static final int clinicproblem_experts = 2131689993;
        public static final int clinicproblem_experts_list = 2131689994;
        public static final int clinicproblem_relative_problem = 2131689995;
        public static final int close = 2131689996;
        /**
         * The coin_ entries start at 2131689998. The values cross 2131690000 two lines down:
         * coin_expired_confirm is 2131689999 and coin_expired_content is 2131690000. Only the
         * decimal digits roll over; the step is still one. From here through coinexchange_title at
         * 2131690022 there are twenty-five consecutive ids.
         */
        public static final int coin = 2131689998;
        public static final int coin_expired_confirm = 2131689999;
        public static final int coin_expired_content = 2131690000;
        public static final int coin_expired_title = 2131690001;
        public static final int coin_rule = 2131690002;
        public static final int coin_shop = 2131690003;
        public static final int coin_sign = 2131690004;
        public static final int coin_task = 2131690005;
        public static final int coin_task_finish = 2131690006;
        public static final int coin_task_hint = 2131690007;
        public static final int coin_task_sign_intro = 2131690008;
        public static final int coin_unfinished_task = 2131690009;
        public static final int coinexchange_award_detail = 2131690010;
        public static final int coinexchange_bind_phone_first = 2131690011;
        public static final int coinexchange_coin_not_enough = 2131690012;
        public static final int coinexchange_coin_usage = 2131690013;
        public static final int coinexchange_do_exchange = 2131690014;
        public static final int coinexchange_exchange_gift = 2131690015;
        public static final int coinexchange_exchange_success = 2131690016;
        public static final int coinexchange_other = 2131690017;
        public static final int coinexchange_system_title = 2131690018;
        public static final int coinexchange_tips_1 = 2131690019;
        public static final int coinexchange_tips_2 = 2131690020;
        public static final int coinexchange_tips_title = 2131690021;
        public static final int coinexchange_title = 2131690022;
        /**
         * collect_heart_activity_tip is 2131690027, five above coinexchange_title, which ends the
         * twenty-five-entry run just above.
         */
        public static final int collect_heart_activity_tip = 2131690027;
        public static final int collect_problem_info = 2131690028;
        public static final int comment_reply = 2131690032;
        public static final int comment_success = 2131690033;
        public static final int commit = 2131690035;
        public static final int commiting_hint = 2131690036;
        public static final int committing = 2131690037;
        /**
         * The common_ entries are 2131690038, 2131690039, 2131690041, 2131690043 and 2131690044.
         * Even within one prefix the values can skip, so a check on the prefix range 2131690038 to
         * 2131690044 would include two values that belong to no constant here.
         */
        public static final int common_ad_tag = 2131690038;
        public static final int common_ask_hint = 2131690039;
        public static final int common_disease = 2131690041;
        public static final int common_tag = 2131690043;
        public static final int common_tip = 2131690044;
        /**
         * company_name is 2131690068, twenty-four above common_tip, which is the largest gap so
         * far in this part of the table.
         */
        public static final int company_name = 2131690068;
        public static final int complete = 2131690070;
        public static final int confirm = 2131690077;
        public static final int confirm_booking_info = 2131690078;
        public static final int confirm_commit = 2131690080;
        public static final int confirm_delete_image = 2131690081;
        public static final int confirm_download_image = 2131690082;
        public static final int confirm_photo = 2131690085;
        public static final int confirm_title = 2131690087;
        public static final int congratulation_exchange_success = 2131690088;
        /**
         * consult_set at 2131690090, the ten consultation_ entries, and content_description_icon
         * at 2131690101 form a single run of twelve consecutive ids.
         */
        public static final int consult_set = 2131690090;
        public static final int consultation_all_clinics = 2131690091;
        public static final int consultation_all_province = 2131690092;
        public static final int consultation_default_sort = 2131690093;
        public static final int consultation_doctor_goot_at = 2131690094;
        public static final int consultation_hospital_search_hint = 2131690095;
        public static final int consultation_hospital_search_quick_hint = 2131690096;
        public static final int consultation_search_doctor = 2131690097;
        public static final int consultation_search_hint = 2131690098;
        public static final int consultation_search_quick_hint = 2131690099;
        public static final int consultation_select_clinics = 2131690100;
        public static final int content_description_icon = 2131690101;
        public static final int copy_hint = 2131690103;
        /**
         * The coupon entries are spread out (2131690106, 107, 110, 111, 114, 115, 116). The last
         * three, ending at coupons_title, are consecutive even though coupons_ is a different
         * prefix from coupon_.
         */
        public static final int coupon_can_not_use = 2131690106;
        public static final int coupon_exchange_title = 2131690107;
        public static final int coupon_list_title = 2131690110;
        public static final int coupon_num_tip = 2131690111;
        public static final int coupon_use_expire_tip = 2131690114;
        public static final int coupon_use_guide = 2131690115;
        public static final int coupons_title = 2131690116;
        /**
         * The two create_order_ entries either side of create_order_input_amount, then
         * creating_order and credit_card, run from 2131690118 to 2131690122 with no gap.
         * current_clinic_num_tip continues the run at 2131690123.
         */
        public static final int create_order_failed = 2131690118;
        public static final int create_order_input_amount = 2131690119;
        public static final int create_order_succeed = 2131690120;
        public static final int creating_order = 2131690121;
        public static final int credit_card = 2131690122;
        /**
         * The current_ entries run from 2131690123 to 2131690128 but skip 2131690125, between
         * current_loc and current_location_text.
         */
        public static final int current_clinic_num_tip = 2131690123;
        public static final int current_loc = 2131690124;
        public static final int current_location_text = 2131690126;
        public static final int current_service_empty_tip = 2131690127;
        public static final int current_service_status_waitting_access = 2131690128;
        /**
         * The three customer_ entries are consecutive from 2131690129 to 2131690131. cy_coin then
         * follows at 2131690133, one value past the end.
         */
        public static final int customer_online_service = 2131690129;
        public static final int customer_tel_number = 2131690130;
        public static final int customer_telphone_service = 2131690131;
        public static final int cy_coin = 2131690133;
        /**
         * day is 2131690137 and days_ago is 2131690140. The plural name is a separate constant
         * three values on, not a variant derived from day.
         */
        public static final int day = 2131690137;
        public static final int days_ago = 2131690140;
        public static final int declaration = 2131690145;
        public static final int default_app_share_image = 2131690146;
        /**
         * The default_ entries are 2131690149, 2131690150 and 2131690152, and the step is broken
         * once before default_qq_share_url.
         */
        public static final int default_loading_tip = 2131690149;
        public static final int default_network_error = 2131690150;
        public static final int default_qq_share_url = 2131690152;
        /**
         * delete is 2131690155. The delete_service_ entries further down form a consecutive block
         * of nine, 2131690171 to 2131690179 (2131690171 + 8). deleting then follows at 2131690185,
         * six further on.
         */
        public static final int delete = 2131690155;
        public static final int delete_confirm_title = 2131690158;
        public static final int delete_problem_confirm_title = 2131690165;
        public static final int delete_problem_fail = 2131690166;
        public static final int delete_problem_into = 2131690167;
        public static final int delete_service_confirm_button_content = 2131690171;
        public static final int delete_service_confirm_title = 2131690172;
        public static final int delete_service_failed = 2131690173;
        public static final int delete_service_set_privacy_code = 2131690174;
        public static final int delete_service_succeded = 2131690175;
        public static final int delete_service_tip_content = 2131690176;
        public static final int delete_service_tip_has_code_title = 2131690177;
        public static final int delete_service_tip_has_not_code_title1 = 2131690178;
        public static final int delete_service_tip_has_not_code_title2 = 2131690179;
        public static final int deleting = 2131690185;
        public static final int deleting_problem = 2131690186;
        public static final int deposit_card = 2131690189;
        public static final int desc_default = 2131690192;
        public static final int describe_symptom = 2131690198;
        public static final int description = 2131690199;
        /**
         * This is an int id, 2131690202, like its neighbours. The text it stands for is looked up
         * elsewhere from this number, so changing that text needs no change in this class.
         */
        public static final int dev_host = 2131690202;
        /**
         * The dialog_ entries are 2131690203, 2131690205, 2131690206 and 2131690207.
         * dialog_add_reg_address_title is one above dev_host, and one value is skipped before
         * dialog_clinic_pay_paynums.
         */
        public static final int dialog_add_reg_address_title = 2131690203;
        public static final int dialog_clinic_pay_paynums = 2131690205;
        public static final int dialog_clinic_pay_title = 2131690206;
        public static final int dialog_clinic_pay_vip_pay = 2131690207;
        public static final int dianxin_app_id_key = 2131690214;
        public static final int discount_level = 2131690216;
        public static final int disease_detail_desc = 2131690218;
        public static final int disease_detail_questions = 2131690219;
        public static final int disease_repo = 2131690231;
        /**
         * The thirteen doc_home_ entries run from 2131690236 to 2131690248. doc_phone_pay_title
         * then follows at 2131690250, a gap of one.
         */
        public static final int doc_home_buy_again = 2131690236;
        public static final int doc_home_famous_lesson_read_num = 2131690237;
        public static final int doc_home_famous_lesson_support_num = 2131690238;
        public static final int doc_home_go_to_consultative = 2131690239;
        public static final int doc_home_problem_share_content = 2131690240;
        public static final int doc_home_problem_share_title = 2131690241;
        public static final int doc_home_rate_all = 2131690242;
        public static final int doc_home_rate_bad = 2131690243;
        public static final int doc_home_rate_good = 2131690244;
        public static final int doc_home_rate_regard = 2131690245;
        public static final int doc_home_recommend_reason = 2131690246;
        public static final int doc_home_service_close = 2131690247;
        public static final int doc_home_unclosed_problem_tip = 2131690248;
        public static final int doc_phone_pay_title = 2131690250;
        /**
         * From doc_rcm_desc_anxious_tips at 2131690254 down to doc_upgrade_tips at 2131690312 the
         * ids run with no gap, fifty-nine entries (2131690254 + 58). The run covers the doc_rcm_,
         * doc_select_ and doc_service_ prefixes and several single entries.
         */
        public static final int doc_rcm_desc_anxious_tips = 2131690254;
        public static final int doc_rcm_desc_prompt = 2131690255;
        public static final int doc_rcm_desc_tips = 2131690256;
        public static final int doc_rcm_drawback_button = 2131690257;
        public static final int doc_rcm_drawback_desc = 2131690258;
        public static final int doc_rcm_drawback_title = 2131690259;
        public static final int doc_rcm_prompt_button = 2131690260;
        public static final int doc_rcm_prompt_desc = 2131690261;
        public static final int doc_rcm_prompt_title = 2131690262;
        public static final int doc_rcm_submit_reask = 2131690263;
        public static final int doc_rcm_submit_with_add_price = 2131690264;
        public static final int doc_rcm_submit_with_equal_price = 2131690265;
        public static final int doc_rcm_submit_with_pay_price = 2131690266;
        public static final int doc_rcm_submit_with_sub_price = 2131690267;
        public static final int doc_rcm_title = 2131690268;
        /**
         * This name has an uppercase P, so it is a distinct identifier from any lowercase
         * spelling. Its value, 2131690269, is one above doc_rcm_title at 2131690268, which
         * continues the fifty-nine-entry run.
         */
        public static final int doc_select_Price = 2131690269;
        public static final int doc_select_collect_heart = 2131690270;
        public static final int doc_select_free_raindrop_not_enough = 2131690271;
        public static final int doc_select_original_price = 2131690272;
        public static final int doc_select_purchase = 2131690273;
        public static final int doc_select_submit = 2131690274;
        public static final int doc_select_submit_free = 2131690275;
        public static final int doc_select_submit_withPrice = 2131690276;
        public static final int doc_select_tips = 2131690277;
        public static final int doc_select_title = 2131690278;
        public static final int doc_select_upgrade_skip = 2131690279;
        /**
         * The thirty doc_service_ entries run from 2131690280 here to doc_service_recommend_sort
         * at 2131690309 (2131690280 + 29). They sit in the middle of the larger unbroken run that
         * starts at doc_rcm_desc_anxious_tips.
         */
        public static final int doc_service_all_kind = 2131690280;
        public static final int doc_service_buyer_num = 2131690281;
        public static final int doc_service_clinic_title = 2131690282;
        public static final int doc_service_default_sort = 2131690283;
        public static final int doc_service_expert = 2131690284;
        public static final int doc_service_expertise_title = 2131690285;
        public static final int doc_service_find_doc_by_clinic = 2131690286;
        public static final int doc_service_find_doc_by_expertise = 2131690287;
        public static final int doc_service_home_add_reg = 2131690288;
        public static final int doc_service_home_ask = 2131690289;
        public static final int doc_service_home_emergency_call = 2131690290;
        public static final int doc_service_home_family_doc = 2131690291;
        public static final int doc_service_home_find_doctor = 2131690292;
        public static final int doc_service_home_free_ask = 2131690293;
        public static final int doc_service_home_free_ask_tips = 2131690294;
        public static final int doc_service_home_phone_ask = 2131690295;
        public static final int doc_service_home_please_expect = 2131690296;
        public static final int doc_service_home_seek_help = 2131690297;
        public static final int doc_service_home_select_service = 2131690298;
        public static final int doc_service_home_self_check = 2131690299;
        public static final int doc_service_home_topic_support = 2131690300;
        public static final int doc_service_home_volunteer = 2131690301;
        public static final int doc_service_home_volunteer_inquriy = 2131690302;
        public static final int doc_service_home_volunteer_tips = 2131690303;
        public static final int doc_service_home_volunteer_today = 2131690304;
        public static final int doc_service_other = 2131690305;
        public static final int doc_service_oversea = 2131690306;
        public static final int doc_service_quick_ask = 2131690307;
        public static final int doc_service_quick_ask_tips = 2131690308;
        public static final int doc_service_recommend_sort = 2131690309;
        public static final int doc_special_upgrade_tips = 2131690310;
        public static final int doc_text_ask_pay_title = 2131690311;
        public static final int doc_upgrade_tips = 2131690312;
        public static final int docotr_emergency_title = 2131690315;
        /**
         * doctor_add_follow is 2131690317, two above docotr_emergency_title. The doctor_ entries
         * that follow skip values at several points (2131690318, 2131690319, 2131690328 and
         * others), so their values cannot be counted by line.
         */
        public static final int doctor_add_follow = 2131690317;
        public static final int doctor_find_search_hint = 2131690320;
        public static final int doctor_follow = 2131690321;
        public static final int doctor_follow_add = 2131690322;
        public static final int doctor_follow_for_qa_assess_add = 2131690323;
        public static final int doctor_follow_for_qa_assess_finished = 2131690324;
        public static final int doctor_follow_success = 2131690325;
        public static final int doctor_followed = 2131690326;
        public static final int doctor_format = 2131690327;
        public static final int doctor_has_followed = 2131690329;
        public static final int doctor_home_addreg_unsupported = 2131690330;
        public static final int doctor_home_common_service_not_open = 2131690331;
        public static final int doctor_home_coupon_service_not_open = 2131690332;
        public static final int doctor_home_familydoc_unsupported = 2131690333;
        public static final int doctor_home_fans = 2131690334;
        public static final int doctor_home_good_at = 2131690335;
        public static final int doctor_home_phone_unsupported = 2131690336;
        public static final int doctor_home_text_unsupported = 2131690337;
        public static final int doctor_home_unfollow = 2131690338;
        public static final int doctor_night_tag = 2131690343;
        public static final int doctor_phone_order_title = 2131690344;
        /**
         * The doctor_service_ entries run from 2131690349 to 2131690356. doctor_text_order_title
         * at 2131690356 ends that run, and the doctor_topic_ entries continue with no gap.
         */
        public static final int doctor_service_add_hsp_reg = 2131690349;
        public static final int doctor_service_close = 2131690350;
        public static final int doctor_service_family_doc = 2131690351;
        public static final int doctor_service_graph = 2131690352;
        public static final int doctor_service_hospital_guide = 2131690353;
        public static final int doctor_service_telephone = 2131690354;
        public static final int doctor_service_video = 2131690355;
        public static final int doctor_text_order_title = 2131690356;
        public static final int doctor_topic_comment_button_msg = 2131690357;
        public static final int doctor_topic_comment_message = 2131690358;
        public static final int doctor_topic_comment_reply = 2131690359;
        public static final int doctor_topic_comment_title = 2131690360;
        public static final int doctor_unfollow = 2131690361;
        /**
         * From doctordetail_personal_info at 2131690362 through download at 2131690381 there are
         * twenty consecutive ids (2131690362 + 19). The run spans five prefixes that begin with
         * doctor.
         */
        public static final int doctordetail_personal_info = 2131690362;
        public static final int doctordetail_speciality = 2131690363;
        public static final int doctordetail_title = 2131690364;
        public static final int doctordetail_working_address = 2131690365;
        public static final int doctordetail_working_hours = 2131690366;
        public static final int doctorhome_empty_hint = 2131690367;
        public static final int doctorhome_level_rate = 2131690368;
        public static final int doctorhome_phone_ask = 2131690369;
        public static final int doctorhome_recommend_rate = 2131690370;
        public static final int doctorhome_service_rate = 2131690371;
        public static final int doctorhome_text_ask = 2131690372;
        public static final int doctorhome_title = 2131690373;
        public static final int doctorphone_activity_title = 2131690374;
        public static final int doctorphone_choose_phone_time = 2131690375;
        public static final int doctorproblem_full_rating = 2131690376;
        public static final int doctorproblem_ratings = 2131690377;
        public static final int doctorproblem_replies = 2131690378;
        public static final int doctorremarks_empty_hint = 2131690379;
        public static final int doctorremarks_title = 2131690380;
        public static final int download = 2131690381;
        public static final int download_alipay_failed = 2131690382;
        /**
         * download_app is 2131690384, one value past the download_ entry just above. Its own
         * sub-entries are then consecutive through download_apps_4_gold_title at 2131690394.
         */
        public static final int download_app = 2131690384;
        public static final int download_app_already_taken = 2131690385;
        public static final int download_app_download = 2131690386;
        public static final int download_app_finish_task = 2131690387;
        public static final int download_app_get_gold_hint = 2131690388;
        public static final int download_app_hint_desc = 2131690389;
        public static final int download_app_hint_title = 2131690390;
        public static final int download_app_introduction = 2131690391;
        public static final int download_app_not_installed_hint = 2131690392;
        public static final int download_app_take_gold = 2131690393;
        public static final int download_apps_4_gold_title = 2131690394;
        public static final int download_audio_fail = 2131690395;
        public static final int download_fail = 2131690396;
        public static final int download_image_fail = 2131690397;
        public static final int downloading_alipay_hint = 2131690399;
        public static final int downloading_audio = 2131690400;
        public static final int downloading_audio_hint = 2131690401;
        public static final int downloading_image = 2131690403;
        public static final int drug_detail_nearby_store = 2131690405;
        public static final int drug_repo = 2131690409;
        /**
         * earn_coin_content is 2131690411, two above drug_repo at 2131690409.
         * editpatientprofile_title follows at 2131690414, three further on.
         */
        public static final int earn_coin_content = 2131690411;
        public static final int editpatientprofile_title = 2131690414;
        /**
         * From ehr here at 2131690415 through emergency_your_phone at 2131690569 the ids run with
         * no gap, 155 entries. The ehr_ part alone ends at ehr_title, 2131690520 (2131690415 +
         * 105). The emergency_ part starts one above it at 2131690521 and ends forty-eight steps
         * later.
         */
        public static final int ehr = 2131690415;
        public static final int ehr_add_ehr = 2131690416;
        public static final int ehr_archives_base_info = 2131690417;
        public static final int ehr_archives_birth_empty = 2131690418;
        public static final int ehr_archives_birthday = 2131690419;
        public static final int ehr_archives_birthday_hint = 2131690420;
        public static final int ehr_archives_contact_information = 2131690421;
        public static final int ehr_archives_create_default_name = 2131690422;
        public static final int ehr_archives_create_failed = 2131690423;
        public static final int ehr_archives_gender = 2131690424;
        public static final int ehr_archives_gender_empty = 2131690425;
        public static final int ehr_archives_gender_female = 2131690426;
        public static final int ehr_archives_gender_male = 2131690427;
        public static final int ehr_archives_identitycard_empty = 2131690428;
        public static final int ehr_archives_identitycard_error = 2131690429;
        public static final int ehr_archives_name = 2131690430;
        public static final int ehr_archives_name_hint = 2131690431;
        public static final int ehr_archives_name_limit = 2131690432;
        public static final int ehr_archives_realname = 2131690433;
        public static final int ehr_archives_realname_empty = 2131690434;
        public static final int ehr_archives_realname_hint = 2131690435;
        public static final int ehr_archives_realname_less_2 = 2131690436;
        public static final int ehr_archives_realname_limit = 2131690437;
        public static final int ehr_archives_realname_more_6 = 2131690438;
        public static final int ehr_archives_submit_create = 2131690439;
        public static final int ehr_archives_submit_perfect = 2131690440;
        public static final int ehr_archives_telephone = 2131690441;
        public static final int ehr_archives_telephone_effective = 2131690442;
        public static final int ehr_archives_telephone_empty = 2131690443;
        public static final int ehr_archives_telephone_hint = 2131690444;
        public static final int ehr_archives_telephone_limit_11 = 2131690445;
        public static final int ehr_archives_title_create = 2131690446;
        public static final int ehr_archives_title_perfect = 2131690447;
        public static final int ehr_archives_update_failed = 2131690448;
        public static final int ehr_baby_profile_header = 2131690449;
        /**
         * The diastolic and systolic entries are 2131690450 and 2131690451. The order between them
         * is set by the names, not by any rule in the numbers, so code that needs one of them must
         * use the field name.
         */
        public static final int ehr_blood_pressure_diastolic = 2131690450;
        public static final int ehr_blood_pressure_systolic = 2131690451;
        public static final int ehr_center_blood_pressure = 2131690452;
        public static final int ehr_center_lose_weight = 2131690453;
        public static final int ehr_center_my_data = 2131690454;
        public static final int ehr_center_parenting = 2131690455;
        public static final int ehr_empty_content = 2131690456;
        public static final int ehr_empty_tip1 = 2131690457;
        public static final int ehr_empty_tip2 = 2131690458;
        public static final int ehr_empty_title = 2131690459;
        public static final int ehr_guide_tips_1 = 2131690460;
        public static final int ehr_guide_tips_2 = 2131690461;
        public static final int ehr_heart_rate = 2131690462;
        public static final int ehr_incompletion = 2131690463;
        public static final int ehr_status_abnormal = 2131690464;
        public static final int ehr_status_normal = 2131690465;
        public static final int ehr_suggestion_baby_profile_title = 2131690466;
        public static final int ehr_suggestion_days = 2131690467;
        public static final int ehr_suggestion_history = 2131690468;
        public static final int ehr_suggestion_title = 2131690469;
        public static final int ehr_tab_data = 2131690470;
        public static final int ehr_tab_habit = 2131690471;
        public static final int ehr_tab_history = 2131690472;
        public static final int ehr_tab_history_birth_health = 2131690473;
        public static final int ehr_tab_history_birth_height = 2131690474;
        public static final int ehr_tab_history_birth_period = 2131690475;
        public static final int ehr_tab_history_birth_rescue = 2131690476;
        public static final int ehr_tab_history_birth_title = 2131690477;
        public static final int ehr_tab_history_birth_way = 2131690478;
        public static final int ehr_tab_history_birth_weight = 2131690479;
        public static final int ehr_tab_history_case_history = 2131690480;
        public static final int ehr_tab_history_case_history_tip = 2131690481;
        /**
         * This entry, 2131690482, sits inside the 155-entry run that starts at ehr. Any text it
         * stands for is held elsewhere; this field holds only that number.
         */
        public static final int ehr_tab_history_completion_percentage = 2131690482;
        public static final int ehr_tab_history_completion_title = 2131690483;
        public static final int ehr_tab_history_default = 2131690484;
        public static final int ehr_tab_history_feed_time = 2131690485;
        public static final int ehr_tab_history_feed_title = 2131690486;
        public static final int ehr_tab_history_feed_way = 2131690487;
        public static final int ehr_tab_history_growup_crawl = 2131690488;
        public static final int ehr_tab_history_growup_head = 2131690489;
        public static final int ehr_tab_history_growup_none = 2131690490;
        public static final int ehr_tab_history_growup_rolling = 2131690491;
        public static final int ehr_tab_history_growup_seat = 2131690492;
        public static final int ehr_tab_history_growup_speak = 2131690493;
        public static final int ehr_tab_history_growup_stand = 2131690494;
        public static final int ehr_tab_history_growup_teeth = 2131690495;
        public static final int ehr_tab_history_growup_title = 2131690496;
        public static final int ehr_tab_history_inoculation_reaction = 2131690497;
        public static final int ehr_tab_history_inoculation_title = 2131690498;
        public static final int ehr_tab_history_inoculation_vaccine = 2131690499;
        public static final int ehr_tab_history_medical_history = 2131690500;
        public static final int ehr_tab_history_pregancy_birth_history = 2131690501;
        public static final int ehr_tab_history_pregnancy_info = 2131690502;
        public static final int ehr_tab_profile = 2131690503;
        public static final int ehr_target_name_blood_pressure = 2131690504;
        public static final int ehr_target_name_glucose = 2131690505;
        public static final int ehr_target_name_parenting = 2131690506;
        public static final int ehr_target_name_slim = 2131690507;
        public static final int ehr_target_record_name_parenting = 2131690508;
        public static final int ehr_target_records_record = 2131690509;
        public static final int ehr_target_slim_record_diet = 2131690510;
        public static final int ehr_target_slim_record_sports = 2131690511;
        public static final int ehr_target_tips_blood_pressure = 2131690512;
        public static final int ehr_target_tips_glucose = 2131690513;
        public static final int ehr_target_tips_parenting = 2131690514;
        public static final int ehr_target_tips_slim = 2131690515;
        public static final int ehr_target_type_blood_pressure = 2131690516;
        public static final int ehr_target_type_glucose = 2131690517;
        public static final int ehr_target_type_parenting = 2131690518;
        public static final int ehr_target_type_slim = 2131690519;
        public static final int ehr_title = 2131690520;
        /**
         * emergency_assess is 2131690521, one above ehr_title, so the ehr_ and emergency_ groups
         * share one numeric run. The emergency_ part covers forty-nine ids through
         * emergency_your_phone at 2131690569.
         */
        public static final int emergency_assess = 2131690521;
        public static final int emergency_call_about = 2131690522;
        public static final int emergency_call_assess = 2131690523;
        public static final int emergency_call_continue_call = 2131690524;
        public static final int emergency_call_detail_canceled = 2131690525;
        public static final int emergency_call_detail_clinic = 2131690526;
        public static final int emergency_call_detail_complete = 2131690527;
        public static final int emergency_call_detail_phone = 2131690528;
        public static final int emergency_call_detail_time = 2131690529;
        public static final int emergency_call_guide = 2131690530;
        public static final int emergency_call_in_60min = 2131690531;
        public static final int emergency_call_insure_phone = 2131690532;
        public static final int emergency_call_price = 2131690533;
        public static final int emergency_call_publish = 2131690534;
        public static final int emergency_call_time_left = 2131690535;
        public static final int emergency_call_timeout = 2131690536;
        public static final int emergency_call_title = 2131690537;
        public static final int emergency_choose_docotor_plz = 2131690538;
        public static final int emergency_chosen_doctor = 2131690539;
        public static final int emergency_continue_waiting = 2131690540;
        public static final int emergency_doctor_empty = 2131690541;
        public static final int emergency_doctor_loading = 2131690542;
        public static final int emergency_giveup = 2131690543;
        public static final int emergency_giveup_hint_half_complete = 2131690544;
        public static final int emergency_giveup_hint_has_doc = 2131690545;
        public static final int emergency_giveup_hint_no_doc = 2131690546;
        public static final int emergency_giveup_hint_timeout = 2131690547;
        public static final int emergency_giveup_hint_title = 2131690548;
        public static final int emergency_giveup_hint_title_half_complete = 2131690549;
        public static final int emergency_giveup_ok = 2131690550;
        public static final int emergency_giveup_waiting = 2131690551;
        public static final int emergency_giving_up = 2131690552;
        public static final int emergency_has_reply = 2131690553;
        public static final int emergency_my_assess = 2131690554;
        public static final int emergency_order_title = 2131690555;
        public static final int emergency_sending = 2131690556;
        public static final int emergency_sent_out = 2131690557;
        public static final int emergency_service_phone = 2131690558;
        public static final int emergency_start = 2131690559;
        public static final int emergency_time_left = 2131690560;
        public static final int emergency_timeout_refund = 2131690561;
        /**
         * The five emergency_tip entries are consecutive, 2131690562 to 2131690566. tipN equals
         * emergency_tip1 + N - 1 here; for example tip4 is 2131690562 + 3 = 2131690565. This holds
         * only while the five stay adjacent.
         */
        public static final int emergency_tip1 = 2131690562;
        public static final int emergency_tip2 = 2131690563;
        public static final int emergency_tip3 = 2131690564;
        public static final int emergency_tip4 = 2131690565;
        public static final int emergency_tip5 = 2131690566;
        public static final int emergency_waiting = 2131690567;
        public static final int emergency_waiting_timeout_tips = 2131690568;
        public static final int emergency_your_phone = 2131690569;
        /**
         * enable_pin_code is 2131690572, three above emergency_your_phone, which closes the
         * 155-entry run. The six entries through error_pin_code_hint at 2131690577 then follow
         * with no gap.
         */
        public static final int enable_pin_code = 2131690572;
        public static final int ensure = 2131690573;
        public static final int entry_emergency_call = 2131690574;
        public static final int entry_phone_order = 2131690575;
        public static final int error_msg = 2131690576;
        public static final int error_pin_code_hint = 2131690577;
        /**
         * The four exchange_ entries run from 2131690582 to 2131690585, five above
         * error_pin_code_hint. exit_confirm_title follows at 2131690587, skipping one value.
         */
        public static final int exchange_context = 2131690582;
        public static final int exchange_error_hint = 2131690583;
        public static final int exchange_success = 2131690584;
        public static final int exchange_tip = 2131690585;
        public static final int exit_confirm_title = 2131690587;
        public static final int experts_lowest_price = 2131690589;
        public static final int expire_info_interrogation_card = 2131690590;
        public static final int express_safe_tip = 2131690591;
        public static final int fab_transformation_scrim_behavior = 2131690592;
        public static final int fab_transformation_sheet_behavior = 2131690593;
        /**
         * The family_doc_ entries are twenty-two consecutive ids, from 2131690598 to
         * family_doc_total_price at 2131690619 (2131690598 + 21).
         */
        public static final int family_doc_already_purchased = 2131690598;
        public static final int family_doc_buy_family_doctor = 2131690599;
        public static final int family_doc_choose_service_time = 2131690600;
        public static final int family_doc_choose_service_type = 2131690601;
        public static final int family_doc_confirm_cancel = 2131690602;
        public static final int family_doc_confirm_dialog_confirm = 2131690603;
        public static final int family_doc_confirm_dialog_content = 2131690604;
        public static final int family_doc_confirm_dialog_title = 2131690605;
        public static final int family_doc_continue_use = 2131690606;
        public static final int family_doc_doc_name = 2131690607;
        public static final int family_doc_doc_price = 2131690608;
        public static final int family_doc_doc_vip_price = 2131690609;
        public static final int family_doc_months = 2131690610;
        public static final int family_doc_msg_list_title = 2131690611;
        public static final int family_doc_price = 2131690612;
        public static final int family_doc_price_per_month = 2131690613;
        public static final int family_doc_price_per_week = 2131690614;
        public static final int family_doc_service_discount = 2131690615;
        public static final int family_doc_service_expire_time = 2131690616;
        public static final int family_doc_service_period = 2131690617;
        public static final int family_doc_title = 2131690618;
        public static final int family_doc_total_price = 2131690619;
        /**
         * From family_service_introduce at 2131690624 through fast_phone_title at 2131690648 there
         * are twenty-five consecutive ids. The run includes all the famous_ entries, which start
         * at 2131690626.
         */
        public static final int family_service_introduce = 2131690624;
        public static final int family_share = 2131690625;
        public static final int famous_ask_title = 2131690626;
        public static final int famous_content_hint = 2131690627;
        public static final int famous_content_tip_1 = 2131690628;
        public static final int famous_content_tip_2 = 2131690629;
        public static final int famous_content_tip_3 = 2131690630;
        public static final int famous_content_upload_image_tip = 2131690631;
        public static final int famous_doc_1_yuan_ask = 2131690632;
        public static final int famous_doc_news_list_title = 2131690633;
        public static final int famous_doctor_all_city = 2131690634;
        public static final int famous_doctor_all_clinic = 2131690635;
        public static final int famous_doctor_doc_service_home = 2131690636;
        public static final int famous_doctor_services = 2131690637;
        public static final int famous_doctor_services_add = 2131690638;
        public static final int famous_doctor_services_phone = 2131690639;
        public static final int famous_doctor_title = 2131690640;
        public static final int famous_graph = 2131690641;
        public static final int famous_graph_title = 2131690642;
        public static final int famous_inquiry = 2131690643;
        public static final int famous_inquiry_title = 2131690644;
        public static final int famous_phone_recommend_submit_tip = 2131690645;
        public static final int fast_got_slow_lose = 2131690646;
        public static final int fast_phone_doc_name = 2131690647;
        public static final int fast_phone_title = 2131690648;
        /**
         * The favor_ entries run from 2131690650 to 2131690657 and skip 2131690654, between
         * favor_delete_title and favor_remove_alert.
         */
        public static final int favor = 2131690650;
        public static final int favor_add_failed = 2131690651;
        public static final int favor_add_ok = 2131690652;
        public static final int favor_delete_title = 2131690653;
        public static final int favor_remove_alert = 2131690655;
        public static final int favor_remove_failed = 2131690656;
        public static final int favor_remove_ok = 2131690657;
        public static final int fee = 2131690664;
        public static final int feedback_phone_error = 2131690667;
        public static final int feedback_title = 2131690670;
        public static final int female = 2131690672;
        /**
         * The find_doc_ and find_doctor_ entries run from 2131690674 to find_doctor_item_goodat at
         * 2131690683. That is the last value in this table written as a decimal literal before the
         * one entry that has no initializer.
         */
        public static final int find_doc_desc = 2131690674;
        public static final int find_doc_list_empty = 2131690675;
        public static final int find_doctor_drawer_service = 2131690676;
        public static final int find_doctor_filter_all_location = 2131690677;
        public static final int find_doctor_filter_choice = 2131690678;
        public static final int find_doctor_filter_clinic = 2131690679;
        public static final int find_doctor_filter_location = 2131690680;
        public static final int find_doctor_filter_order = 2131690681;
        public static final int find_doctor_filter_service = 2131690682;
        /**
         * This is 2131690683, the largest decimal value before the hexadecimal block. Written in
         * hex it would be 0x7F0F04BB, because 2131690683 - 2131689472 = 1211 = 0x4BB. Comparing it
         * with the hex entries below needs that conversion.
         */
        public static final int find_doctor_item_goodat = 2131690683;
        /**
         * This field is declared without an initializer, so it is a blank final and not a constant
         * variable. Other classes read its value at run time instead of getting a compiled-in
         * copy, and the first such read initializes StringIds and runs the static block. It cannot
         * be a case label in a switch, as the other entries here can. Its value, 2131691148, is
         * 0x7F0F068C in hex and is 465 above find_doctor_item_goodat.
         */
        public static final int listview_load_data_failed_and_retry;
        /**
         * The literals switch to hexadecimal here, which changes neither type nor value.
         * 0x7F0F09DE equals 2131691998, because 0x7F0F0000 is 2131689472 (the value of
         * JF_APP_KEY_PRO) and 0x9DE is 2526. The step from listview_load_data_failed_and_retry,
         * 2131691148, to here is 850. Every value in this block is below 0x80000000, so each is a
         * positive int.
         */
        public static final int phone_service_common_status_need_assess_detail = 0x7F0F09DE;
        public static final int phone_service_cost_hint = 0x7F0F09DF;
        public static final int phone_service_cost_zero = 0x7F0F09E0;
        public static final int phone_service_decline_title = 0x7F0F09E1;
        public static final int phone_service_direct_call_failed = 0x7F0F09E2;
        public static final int phone_service_direct_status_expired_detail = 0x7F0F09E3;
        public static final int phone_service_direct_status_subscribed_detail = 0x7F0F09E4;
        public static final int phone_service_direct_status_subscribed_title = 0x7F0F09E5;
        public static final int phone_service_disease_describe = 0x7F0F09E6;
        public static final int phone_service_disease_describe_sub = 0x7F0F09E7;
        public static final int phone_service_disease_detail_title = 0x7F0F09E8;
        public static final int phone_service_disease_summary = 0x7F0F09E9;
        public static final int phone_service_disease_summary_sub = 0x7F0F09EA;
        public static final int phone_service_failed_final = 0x7F0F09EB;
        public static final int phone_service_failed_first = 0x7F0F09EC;
        public static final int phone_service_failed_temporary = 0x7F0F09ED;
        /**
         * This is 0x7F0F09EE, which is 2131692014 in decimal. It falls sixteen steps after the
         * first hex entry, inside one unbroken run that continues to phonepay_vip_price.
         */
        public static final int phone_service_info_list_item_content = 0x7F0F09EE;
        public static final int phone_service_introduce = 0x7F0F09EF;
        public static final int phone_service_invalid_phonenum = 0x7F0F09F0;
        public static final int phone_service_min_minutes = 0x7F0F09F1;
        public static final int phone_service_need_appointphone = 0x7F0F09F2;
        public static final int phone_service_need_appointtime = 0x7F0F09F3;
        public static final int phone_service_need_recharge = 0x7F0F09F4;
        public static final int phone_service_no_service = 0x7F0F09F5;
        public static final int phone_service_offline = 0x7F0F09F6;
        public static final int phone_service_online = 0x7F0F09F7;
        public static final int phone_service_order_time = 0x7F0F09F8;
        public static final int phone_service_pay_appoint_tips = 0x7F0F09F9;
        public static final int phone_service_pay_cost = 0x7F0F09FA;
        public static final int phone_service_pay_direct_tips = 0x7F0F09FB;
        public static final int phone_service_pay_price = 0x7F0F09FC;
        public static final int phone_service_pay_time = 0x7F0F09FD;
        public static final int phone_service_price = 0x7F0F09FE;
        /**
         * The next line shows a carry in hex: 0x7F0F09FF here is 2131692031 and 0x7F0F0A00 is
         * 2131692032. The step is still one, even though three hex digits change at once, so
         * scanning for a fixed low digit would miss the link.
         */
        public static final int phone_service_rate_bad_empty_toast = 0x7F0F09FF;
        public static final int phone_service_rate_bad_hint = 0x7F0F0A00;
        public static final int phone_service_rate_best_hint = 0x7F0F0A01;
        public static final int phone_service_rate_good_hint = 0x7F0F0A02;
        public static final int phone_service_real_cost = 0x7F0F0A03;
        public static final int phone_service_recall = 0x7F0F0A04;
        public static final int phone_service_recall1 = 0x7F0F0A05;
        public static final int phone_service_recharge_hint = 0x7F0F0A06;
        public static final int phone_service_recommend = 0x7F0F0A07;
        public static final int phone_service_recommend_tip = 0x7F0F0A08;
        public static final int phone_service_refund_money = 0x7F0F0A09;
        public static final int phone_service_refund_now = 0x7F0F0A0A;
        public static final int phone_service_reserve_cancel_detail = 0x7F0F0A0B;
        public static final int phone_service_reserve_cancel_title = 0x7F0F0A0C;
        public static final int phone_service_see_other_doctor = 0x7F0F0A0D;
        public static final int phone_service_start = 0x7F0F0A0E;
        public static final int phone_service_time_repeat = 0x7F0F0A0F;
        /**
         * This is 0x7F0F0A10, or 2131692048. From the first hex entry at 0x7F0F09DE down to
         * phonepay_vip_price at 0x7F0F0A22 there are sixty-nine consecutive ids (0xA22 - 0x9DE =
         * 68).
         */
        public static final int phone_service_title = 0x7F0F0A10;
        public static final int phone_service_unconnection_info = 0x7F0F0A11;
        public static final int phone_service_unit_price = 0x7F0F0A12;
        public static final int phone_service_view_desc = 0x7F0F0A13;
        /**
         * The phone_waiting_, phoneorder_ and phonepay_ entries continue the same run from
         * 0x7F0F0A14 to 0x7F0F0A22. The prefixes change without any change in step.
         */
        public static final int phone_waiting_calling_header = 0x7F0F0A14;
        public static final int phone_waiting_page_title = 0x7F0F0A15;
        public static final int phoneorder_desc_unpaid = 0x7F0F0A16;
        public static final int phoneorder_doc_name = 0x7F0F0A17;
        public static final int phoneorder_doc_title = 0x7F0F0A18;
        public static final int phoneorder_state_declined = 0x7F0F0A19;
        public static final int phoneorder_state_finished = 0x7F0F0A1A;
        public static final int phoneorder_state_scheduled = 0x7F0F0A1B;
        public static final int phoneorder_state_unconfirmed = 0x7F0F0A1C;
        public static final int phoneorder_state_unpaid = 0x7F0F0A1D;
        public static final int phoneorder_time = 0x7F0F0A1E;
        public static final int phonepay_price = 0x7F0F0A1F;
        public static final int phonepay_price_unit = 0x7F0F0A20;
        public static final int phonepay_time = 0x7F0F0A21;
        public static final int phonepay_vip_price = 0x7F0F0A22;
        /**
         * picker_cancel is 0x7F0F0A27, or 2131692071, five above phonepay_vip_price at 0x7F0F0A22.
         * The picker_ and pickerview_ entries then run with no gap up to 0x7F0F0A36.
         */
        public static final int picker_cancel = 0x7F0F0A27;
        public static final int picker_day = 0x7F0F0A28;
        public static final int picker_hour = 0x7F0F0A29;
        public static final int picker_minute = 0x7F0F0A2A;
        public static final int picker_month = 0x7F0F0A2B;
        public static final int picker_sure = 0x7F0F0A2C;
        public static final int picker_title = 0x7F0F0A2D;
        public static final int picker_year = 0x7F0F0A2E;
        /**
         * The pickerview_ entries, 0x7F0F0A2F to 0x7F0F0A36, follow the picker_ entries with no
         * gap. A name differing only by the view suffix is a separate constant with a separate
         * value; picker_cancel and pickerview_cancel are eight apart.
         */
        public static final int pickerview_cancel = 0x7F0F0A2F;
        public static final int pickerview_day = 0x7F0F0A30;
        public static final int pickerview_hours = 0x7F0F0A31;
        public static final int pickerview_minutes = 0x7F0F0A32;
        public static final int pickerview_month = 0x7F0F0A33;
        public static final int pickerview_seconds = 0x7F0F0A34;
        public static final int pickerview_submit = 0x7F0F0A35;
        public static final int pickerview_year = 0x7F0F0A36;
        /**
         * pin_code_err is 0x7F0F0A38, two above pickerview_year at 0x7F0F0A36. The entries through
         * player_audio_fail at 0x7F0F0A41 then run with no gap, ten ids in all.
         */
        public static final int pin_code_err = 0x7F0F0A38;
        public static final int pin_code_hint = 0x7F0F0A39;
        public static final int pincode_empty = 0x7F0F0A3A;
        public static final int pincode_input_password = 0x7F0F0A3B;
        public static final int pincode_tips = 0x7F0F0A3C;
        public static final int platform = 0x7F0F0A3D;
        public static final int play_audio_ear_phone = 0x7F0F0A3E;
        public static final int play_audio_head_phone = 0x7F0F0A3F;
        public static final int play_audio_speaker_phone = 0x7F0F0A40;
        public static final int player_audio_fail = 0x7F0F0A41;
        /**
         * please_input is 0x7F0F0A47, six above player_audio_fail. please_input_relation is
         * 0x7F0F0A4F, eight above it, and the entries after that are consecutive again.
         */
        public static final int please_input = 0x7F0F0A47;
        public static final int please_input_relation = 0x7F0F0A4F;
        public static final int please_login = 0x7F0F0A50;
        public static final int please_rate_us_content = 0x7F0F0A51;
        public static final int please_rate_us_title = 0x7F0F0A52;
        public static final int please_wait = 0x7F0F0A53;
        /**
         * The twelve plugin_ entries run with no gap from 0x7F0F0A54 to 0x7F0F0A5F (0x54 + 11 =
         * 0x5F).
         */
        public static final int plugin_alert_not_install_or_update = 0x7F0F0A54;
        public static final int plugin_confirm_download = 0x7F0F0A55;
        public static final int plugin_confirm_update = 0x7F0F0A56;
        public static final int plugin_confirm_update_all = 0x7F0F0A57;
        public static final int plugin_download = 0x7F0F0A58;
        public static final int plugin_download_error_reboot = 0x7F0F0A59;
        public static final int plugin_download_failed = 0x7F0F0A5A;
        public static final int plugin_downloading = 0x7F0F0A5B;
        public static final int plugin_installed_success = 0x7F0F0A5C;
        public static final int plugin_installing = 0x7F0F0A5D;
        public static final int plugin_title = 0x7F0F0A5E;
        public static final int plugin_update = 0x7F0F0A5F;
        /**
         * This is 0x7F0F0A67, eight above plugin_update at 0x7F0F0A5F. price follows at
         * 0x7F0F0A6A, three further on.
         */
        public static final int prb_default_symbolic_string = 0x7F0F0A67;
        /**
         * From price at 0x7F0F0A6A down to problem_item_ad_text at 0x7F0F0A97 there are forty-six
         * consecutive ids (0x97 - 0x6A = 45). The run covers every problem_assess_ and
         * problem_init_ entry.
         */
        public static final int price = 0x7F0F0A6A;
        public static final int price_format = 0x7F0F0A6B;
        public static final int price_one_yuan = 0x7F0F0A6C;
        public static final int prize = 0x7F0F0A6D;
        /**
         * The suffixes _1, _3 and _5 on the lines below belong to the names only. Their values are
         * consecutive, 0x7F0F0A6F to 0x7F0F0A71, so attitude_5 is two above attitude_1, not four.
         * A rating cannot be added to the base id to reach its entry.
         */
        public static final int problem_assess_attitude = 0x7F0F0A6E;
        public static final int problem_assess_attitude_1 = 0x7F0F0A6F;
        public static final int problem_assess_attitude_3 = 0x7F0F0A70;
        public static final int problem_assess_attitude_5 = 0x7F0F0A71;
        public static final int problem_assess_bad_toast = 0x7F0F0A72;
        public static final int problem_assess_bad_toast_graph_empty = 0x7F0F0A73;
        public static final int problem_assess_bad_toast_graph_less = 0x7F0F0A74;
        public static final int problem_assess_comments = 0x7F0F0A75;
        public static final int problem_assess_fail = 0x7F0F0A76;
        public static final int problem_assess_hint_bad = 0x7F0F0A77;
        public static final int problem_assess_hint_default = 0x7F0F0A78;
        public static final int problem_assess_input_title_bad = 0x7F0F0A79;
        public static final int problem_assess_input_title_default = 0x7F0F0A7A;
        public static final int problem_assess_recommend = 0x7F0F0A7B;
        public static final int problem_assess_select_tip_default = 0x7F0F0A7C;
        /**
         * As with the attitude entries, solve_1, solve_3 and solve_5 are consecutive values,
         * 0x7F0F0A7E to 0x7F0F0A80. The digits in the names do not match their numeric offsets.
         */
        public static final int problem_assess_solve = 0x7F0F0A7D;
        public static final int problem_assess_solve_1 = 0x7F0F0A7E;
        public static final int problem_assess_solve_3 = 0x7F0F0A7F;
        public static final int problem_assess_solve_5 = 0x7F0F0A80;
        public static final int problem_assess_succeed = 0x7F0F0A81;
        public static final int problem_assess_success_thank_tip1 = 0x7F0F0A82;
        public static final int problem_assess_success_thank_tip2 = 0x7F0F0A83;
        public static final int problem_assess_success_title = 0x7F0F0A84;
        public static final int problem_assessed = 0x7F0F0A85;
        public static final int problem_closed = 0x7F0F0A86;
        public static final int problem_create_fail = 0x7F0F0A87;
        public static final int problem_doctor_replay_toast = 0x7F0F0A88;
        public static final int problem_gain_coins = 0x7F0F0A89;
        public static final int problem_init_ask = 0x7F0F0A8A;
        public static final int problem_init_input_empty_msg = 0x7F0F0A8B;
        public static final int problem_init_input_hint = 0x7F0F0A8C;
        public static final int problem_init_input_short_msg = 0x7F0F0A8D;
        public static final int problem_init_no_age = 0x7F0F0A8E;
        public static final int problem_init_no_sex = 0x7F0F0A8F;
        public static final int problem_init_no_user = 0x7F0F0A90;
        public static final int problem_init_photo_can_not_check = 0x7F0F0A91;
        public static final int problem_init_photo_is_uploading = 0x7F0F0A92;
        public static final int problem_init_title = 0x7F0F0A93;
        public static final int problem_init_upload_image_no_finished_cancel = 0x7F0F0A94;
        public static final int problem_init_upload_image_no_finished_ok = 0x7F0F0A95;
        public static final int problem_init_upload_image_no_finished_title = 0x7F0F0A96;
        public static final int problem_item_ad_text = 0x7F0F0A97;
        /**
         * problem_limit_ask is 0x7F0F0A9A, three above problem_item_ad_text. From here through
         * processing_image at 0x7F0F0B07 there are 110 consecutive ids (0xB07 - 0xA9A = 109), the
         * longest unbroken stretch in the hex block.
         */
        public static final int problem_limit_ask = 0x7F0F0A9A;
        public static final int problem_limit_become_vip = 0x7F0F0A9B;
        public static final int problem_limit_become_vip_count_price = 0x7F0F0A9C;
        public static final int problem_limit_become_vip_price_cdata = 0x7F0F0A9D;
        public static final int problem_limit_become_vip_tips = 0x7F0F0A9E;
        public static final int problem_limit_free = 0x7F0F0A9F;
        public static final int problem_limit_free_tips = 0x7F0F0AA0;
        public static final int problem_limit_pay = 0x7F0F0AA1;
        public static final int problem_limit_pay_price = 0x7F0F0AA2;
        public static final int problem_limit_pay_price_cdata = 0x7F0F0AA3;
        public static final int problem_limit_pay_tips = 0x7F0F0AA4;
        public static final int problem_limit_selected = 0x7F0F0AA5;
        public static final int problem_limit_selected_tip = 0x7F0F0AA6;
        public static final int problem_limit_subheader = 0x7F0F0AA7;
        public static final int problem_limit_title = 0x7F0F0AA8;
        public static final int problem_no_detail = 0x7F0F0AA9;
        /**
         * The entries with this prefix are consecutive from 0x7F0F0AAA to 0x7F0F0AAE. They are
         * only keys; nothing here ties them to any data they describe.
         */
        public static final int problem_post_card_bug_drug_buy_now = 0x7F0F0AAA;
        public static final int problem_post_card_bug_drug_customer_service = 0x7F0F0AAB;
        public static final int problem_post_card_bug_drug_get_assistant_error = 0x7F0F0AAC;
        public static final int problem_post_card_bug_drug_price = 0x7F0F0AAD;
        public static final int problem_post_card_bug_drug_tip = 0x7F0F0AAE;
        public static final int problem_post_card_mix_check = 0x7F0F0AAF;
        public static final int problem_post_card_mix_drug = 0x7F0F0AB0;
        public static final int problem_post_card_mix_operation = 0x7F0F0AB1;
        public static final int problem_post_card_title_name_append = 0x7F0F0AB2;
        public static final int problem_post_card_title_name_interesting = 0x7F0F0AB3;
        public static final int problem_post_card_view = 0x7F0F0AB4;
        public static final int problem_post_card_view_all = 0x7F0F0AB5;
        public static final int problem_related_title = 0x7F0F0AB6;
        public static final int problem_review = 0x7F0F0AB7;
        public static final int problem_review_comment_num = 0x7F0F0AB8;
        public static final int problem_review_no_help = 0x7F0F0AB9;
        public static final int problem_review_num = 0x7F0F0ABA;
        public static final int problem_review_success = 0x7F0F0ABB;
        public static final int problem_review_view_solution = 0x7F0F0ABC;
        public static final int problem_service_introduce = 0x7F0F0ABD;
        public static final int problem_share_prefix = 0x7F0F0ABE;
        public static final int problem_share_title = 0x7F0F0ABF;
        /**
         * Despite the name, this is an int id, 0x7F0F0AC0, and not an address. Any link text comes
         * from a lookup using this number.
         */
        public static final int problem_share_url = 0x7F0F0AC0;
        public static final int problem_use_browser = 0x7F0F0AC1;
        public static final int problem_welcome_info = 0x7F0F0AC2;
        public static final int problemaccelerate_header = 0x7F0F0AC3;
        public static final int problemaccelerate_subheader = 0x7F0F0AC4;
        public static final int problemaccelerate_title = 0x7F0F0AC5;
        public static final int problemaccelerate_view = 0x7F0F0AC6;
        /**
         * The twenty-eight problemcomment_ entries run from 0x7F0F0AC7 to 0x7F0F0AE2 (0xC7 + 27 =
         * 0xE2), inside the 110-entry run that began at problem_limit_ask.
         */
        public static final int problemcomment_add_blacklist_hint = 0x7F0F0AC7;
        public static final int problemcomment_alert_button_comment = 0x7F0F0AC8;
        public static final int problemcomment_alert_button_submit = 0x7F0F0AC9;
        public static final int problemcomment_alert_msg_empty = 0x7F0F0ACA;
        public static final int problemcomment_alert_msg_not_enough = 0x7F0F0ACB;
        public static final int problemcomment_alert_no_assess = 0x7F0F0ACC;
        public static final int problemcomment_alert_title = 0x7F0F0ACD;
        public static final int problemcomment_assess = 0x7F0F0ACE;
        public static final int problemcomment_assess_coupon = 0x7F0F0ACF;
        public static final int problemcomment_comment_faild = 0x7F0F0AD0;
        public static final int problemcomment_comment_success = 0x7F0F0AD1;
        public static final int problemcomment_empty_star = 0x7F0F0AD2;
        public static final int problemcomment_follow_header = 0x7F0F0AD3;
        public static final int problemcomment_return_visit_content = 0x7F0F0AD4;
        public static final int problemcomment_return_visit_title = 0x7F0F0AD5;
        public static final int problemcomment_score_for_app = 0x7F0F0AD6;
        public static final int problemcomment_share_doctor = 0x7F0F0AD7;
        public static final int problemcomment_share_doctor_content = 0x7F0F0AD8;
        public static final int problemcomment_share_doctor_title = 0x7F0F0AD9;
        public static final int problemcomment_share_doctor_url = 0x7F0F0ADA;
        public static final int problemcomment_share_problem = 0x7F0F0ADB;
        public static final int problemcomment_submit = 0x7F0F0ADC;
        public static final int problemcomment_submit_loading = 0x7F0F0ADD;
        public static final int problemcomment_tip_for_bad = 0x7F0F0ADE;
        public static final int problemcomment_tip_for_medium = 0x7F0F0ADF;
        public static final int problemcomment_title = 0x7F0F0AE0;
        public static final int problemcomment_title_service = 0x7F0F0AE1;
        public static final int problemcomment_vip_tips = 0x7F0F0AE2;
        public static final int problemdetail_vip_to_append = 0x7F0F0AE3;
        public static final int problemhis_activity_title = 0x7F0F0AE4;
        public static final int problemhis_clinic = 0x7F0F0AE5;
        public static final int problemhis_doctor = 0x7F0F0AE6;
        public static final int problemhis_time = 0x7F0F0AE7;
        public static final int problemhis_title = 0x7F0F0AE8;
        public static final int problemhis_title_hint = 0x7F0F0AE9;
        /**
         * The twenty-eight problemqueue_ entries run from 0x7F0F0AEA to 0x7F0F0B05. A carry
         * happens inside them: problemqueue_waiting_my is 0x7F0F0AFF (2131692287) and
         * problemqueue_waiting_vip is 0x7F0F0B00 (2131692288), still a step of one.
         */
        public static final int problemqueue_btn_accelerate_win_gold = 0x7F0F0AEA;
        public static final int problemqueue_btn_accelerate_with_gold = 0x7F0F0AEB;
        public static final int problemqueue_btn_ask_win_gold = 0x7F0F0AEC;
        public static final int problemqueue_btn_ask_with_gold = 0x7F0F0AED;
        public static final int problemqueue_btn_once_cur = 0x7F0F0AEE;
        public static final int problemqueue_btn_once_free = 0x7F0F0AEF;
        public static final int problemqueue_btn_once_last = 0x7F0F0AF0;
        public static final int problemqueue_btn_once_limit = 0x7F0F0AF1;
        public static final int problemqueue_btn_vip = 0x7F0F0AF2;
        public static final int problemqueue_btn_vip_last = 0x7F0F0AF3;
        public static final int problemqueue_btn_vip_limit = 0x7F0F0AF4;
        public static final int problemqueue_footer = 0x7F0F0AF5;
        public static final int problemqueue_header_cur = 0x7F0F0AF6;
        public static final int problemqueue_header_last = 0x7F0F0AF7;
        public static final int problemqueue_header_limit = 0x7F0F0AF8;
        public static final int problemqueue_mid_text = 0x7F0F0AF9;
        public static final int problemqueue_subheader = 0x7F0F0AFA;
        public static final int problemqueue_subheader_limit = 0x7F0F0AFB;
        public static final int problemqueue_timer_format = 0x7F0F0AFC;
        public static final int problemqueue_title = 0x7F0F0AFD;
        public static final int problemqueue_waiting_footer = 0x7F0F0AFE;
        public static final int problemqueue_waiting_my = 0x7F0F0AFF;
        public static final int problemqueue_waiting_vip = 0x7F0F0B00;
        public static final int problemqueue_wingold_accelerate = 0x7F0F0B01;
        public static final int problemqueue_wingold_app = 0x7F0F0B02;
        public static final int problemqueue_wingold_how = 0x7F0F0B03;
        public static final int problemqueue_wingold_invite = 0x7F0F0B04;
        public static final int problemqueue_wingold_task = 0x7F0F0B05;
        /**
         * processing is 0x7F0F0B06, one above problemqueue_wingold_task, so it continues the same
         * run even though the prefix is new.
         */
        public static final int processing = 0x7F0F0B06;
        public static final int processing_image = 0x7F0F0B07;
        /**
         * pub_cloud_host is 0x7F0F0B09, two above processing_image. Like dev_host, it holds an id,
         * not the host text.
         */
        public static final int pub_cloud_host = 0x7F0F0B09;
        /**
         * The seven pull_to_refresh_ entries run with no gap from 0x7F0F0B0B to 0x7F0F0B11. The
         * three from_bottom_ entries come first because their names sort first.
         */
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7F0F0B0B;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7F0F0B0C;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7F0F0B0D;
        public static final int pull_to_refresh_pull_label = 0x7F0F0B0E;
        public static final int pull_to_refresh_refreshing_label = 0x7F0F0B0F;
        public static final int pull_to_refresh_release_label = 0x7F0F0B10;
        public static final int pull_to_refresh_tap_label = 0x7F0F0B11;
        /**
         * The purchase_ entries are 0x7F0F0B12, 0x7F0F0B13, 0x7F0F0B15 and 0x7F0F0B16, skipping
         * 0x7F0F0B14 between purchase_fail and purchase_title.
         */
        public static final int purchase_enjoy = 0x7F0F0B12;
        public static final int purchase_fail = 0x7F0F0B13;
        public static final int purchase_title = 0x7F0F0B15;
        public static final int purchase_trans = 0x7F0F0B16;
        /**
         * From the first qa_ entry at 0x7F0F0B18 through questionguide_title at 0x7F0F0B2E there
         * are twenty-three consecutive ids (0x2E - 0x18 = 22). The run spans five different
         * prefixes.
         */
        public static final int qa_bottom_tip_for_famous_doctor = 0x7F0F0B18;
        public static final int qa_bottom_tip_for_recommend_doctor = 0x7F0F0B19;
        public static final int qa_duplicated_str = 0x7F0F0B1A;
        public static final int qa_emergency_dialog_cancel = 0x7F0F0B1B;
        public static final int qa_emergency_dialog_confirm = 0x7F0F0B1C;
        public static final int qa_famous_doctor_cancel = 0x7F0F0B1D;
        public static final int qa_famous_doctor_confirm = 0x7F0F0B1E;
        public static final int qa_problem_limit = 0x7F0F0B1F;
        public static final int qa_recommend_doctor_dialog_cancel = 0x7F0F0B20;
        public static final int qa_recommend_doctor_dialog_confirm = 0x7F0F0B21;
        public static final int qa_refund_loading = 0x7F0F0B22;
        public static final int qa_unlimit_medicine_sale_title = 0x7F0F0B23;
        public static final int qa_unrecognized_tip = 0x7F0F0B24;
        public static final int qa_unrecognized_tip_span = 0x7F0F0B25;
        public static final int qa_upgrade_price = 0x7F0F0B26;
        public static final int qiyu_key = 0x7F0F0B27;
        public static final int qq_not_installed = 0x7F0F0B28;
        public static final int qq_qzone_not_installed = 0x7F0F0B29;
        public static final int question_history_empty_hint = 0x7F0F0B2A;
        public static final int questionguide_gotoask = 0x7F0F0B2B;
        public static final int questionguide_gotomainpage = 0x7F0F0B2C;
        public static final int questionguide_makeachange = 0x7F0F0B2D;
        public static final int questionguide_title = 0x7F0F0B2E;
        /**
         * quick_ask is 0x7F0F0B44, twenty-two above questionguide_title at 0x7F0F0B2E (0x44 - 0x2E
         * = 0x16). This is one of the widest gaps in the hex block.
         */
        public static final int quick_ask = 0x7F0F0B44;
        public static final int quick_doctors = 0x7F0F0B45;
        public static final int quick_find_doctor = 0x7F0F0B46;
        public static final int quick_find_doctor_desc = 0x7F0F0B47;
        public static final int quick_find_hospital = 0x7F0F0B48;
        public static final int quick_register = 0x7F0F0B49;
        public static final int quick_submit_problem = 0x7F0F0B4B;
        public static final int quick_submit_problem_desc = 0x7F0F0B4C;
        public static final int qzone_share_title = 0x7F0F0B4E;
        /**
         * raise_question is 0x7F0F0B50, two above qzone_share_title. The entries from
         * rate_nexttime onward resume with small gaps of one or two.
         */
        public static final int raise_question = 0x7F0F0B50;
        public static final int rate_nexttime = 0x7F0F0B52;
        public static final int re_checkup = 0x7F0F0B53;
        public static final int read_more = 0x7F0F0B54;
        /**
         * The eight reassess_ entries run from 0x7F0F0B57 to 0x7F0F0B5E with no gap. receive_prize
         * then follows at 0x7F0F0B60.
         */
        public static final int reassess_complete_ask = 0x7F0F0B57;
        public static final int reassess_complete_asked = 0x7F0F0B58;
        public static final int reassess_complete_expired = 0x7F0F0B59;
        public static final int reassess_complete_expired_tips = 0x7F0F0B5A;
        public static final int reassess_complete_msg = 0x7F0F0B5B;
        public static final int reassess_coupon_msg = 0x7F0F0B5C;
        public static final int reassess_price = 0x7F0F0B5D;
        public static final int reassess_title = 0x7F0F0B5E;
        public static final int receive_prize = 0x7F0F0B60;
        public static final int recent_topics = 0x7F0F0B62;
        /**
         * The thirty-four recharge_ entries run with no gap from 0x7F0F0B64 to 0x7F0F0B85 (0x64 +
         * 33 = 0x85, that is 100 + 33 = 133).
         */
        public static final int recharge_alipay = 0x7F0F0B64;
        public static final int recharge_amount = 0x7F0F0B65;
        public static final int recharge_amount_error = 0x7F0F0B66;
        public static final int recharge_balance = 0x7F0F0B67;
        public static final int recharge_bill_detail = 0x7F0F0B68;
        public static final int recharge_bill_detail_empty = 0x7F0F0B69;
        public static final int recharge_canceled = 0x7F0F0B6A;
        public static final int recharge_change_new_card = 0x7F0F0B6B;
        public static final int recharge_check_result = 0x7F0F0B6C;
        public static final int recharge_current_balance = 0x7F0F0B6D;
        public static final int recharge_current_unit = 0x7F0F0B6E;
        public static final int recharge_diagnosis_change_amount = 0x7F0F0B6F;
        public static final int recharge_failed = 0x7F0F0B70;
        public static final int recharge_get_balance = 0x7F0F0B71;
        public static final int recharge_input_card_password = 0x7F0F0B72;
        public static final int recharge_input_phone_card = 0x7F0F0B73;
        public static final int recharge_look = 0x7F0F0B74;
        public static final int recharge_method_header = 0x7F0F0B75;
        public static final int recharge_own_balance = 0x7F0F0B76;
        public static final int recharge_phone = 0x7F0F0B77;
        public static final int recharge_phone_pay_info = 0x7F0F0B78;
        public static final int recharge_phone_pay_info_title = 0x7F0F0B79;
        public static final int recharge_phone_pay_tips = 0x7F0F0B7A;
        public static final int recharge_phone_pay_title = 0x7F0F0B7B;
        public static final int recharge_phonepay_success = 0x7F0F0B7C;
        public static final int recharge_recharge = 0x7F0F0B7D;
        public static final int recharge_success = 0x7F0F0B7E;
        public static final int recharge_time_tip = 0x7F0F0B7F;
        public static final int recharge_tip = 0x7F0F0B80;
        public static final int recharge_title = 0x7F0F0B81;
        public static final int recharge_trade_detail = 0x7F0F0B82;
        public static final int recharge_unionpay = 0x7F0F0B83;
        public static final int recharge_usage = 0x7F0F0B84;
        public static final int recharge_withdraw = 0x7F0F0B85;
        /**
         * The twenty record_ entries run with no gap from 0x7F0F0B8A to 0x7F0F0B9D (138 + 19 = 157
         * in the low byte). The six numbered record_view_hint entries in the middle take
         * 0x7F0F0B96 to 0x7F0F0B9B.
         */
        public static final int record_button_press_to_start = 0x7F0F0B8A;
        public static final int record_button_release_to_cancel = 0x7F0F0B8B;
        public static final int record_cancel = 0x7F0F0B8C;
        public static final int record_finish = 0x7F0F0B8D;
        public static final int record_init = 0x7F0F0B8E;
        public static final int record_init_fail = 0x7F0F0B8F;
        public static final int record_play_fail = 0x7F0F0B90;
        public static final int record_start = 0x7F0F0B91;
        public static final int record_tip_move_up_to_delete = 0x7F0F0B92;
        public static final int record_tip_release_to_delete = 0x7F0F0B93;
        public static final int record_title_delete = 0x7F0F0B94;
        public static final int record_title_recording = 0x7F0F0B95;
        /**
         * record_view_hint1 is 0x7F0F0B96, and hintN is hint1 + N - 1 for N from 1 to 6; for
         * example hint5 is 0x7F0F0B9A. This holds only while the six stay adjacent in this order.
         */
        public static final int record_view_hint1 = 0x7F0F0B96;
        public static final int record_view_hint2 = 0x7F0F0B97;
        public static final int record_view_hint3 = 0x7F0F0B98;
        public static final int record_view_hint4 = 0x7F0F0B99;
        public static final int record_view_hint5 = 0x7F0F0B9A;
        public static final int record_view_hint6 = 0x7F0F0B9B;
        public static final int record_view_initialized = 0x7F0F0B9C;
        public static final int record_view_title = 0x7F0F0B9D;
        /**
         * The redirecting_ entries are 0x7F0F0BA0, 0x7F0F0BA1 and 0x7F0F0BA3. redo is 0x7F0F0BA4,
         * and refresh jumps fourteen to 0x7F0F0BB2.
         */
        public static final int redirecting_alipay = 0x7F0F0BA0;
        public static final int redirecting_back = 0x7F0F0BA1;
        public static final int redirecting_to_weixin = 0x7F0F0BA3;
        public static final int redo = 0x7F0F0BA4;
        public static final int refresh = 0x7F0F0BB2;
        public static final int refund = 0x7F0F0BB3;
        public static final int refund_query = 0x7F0F0BB4;
        /**
         * The twenty-seven register entries run with no gap from 0x7F0F0BB5 to 0x7F0F0BCF (181 +
         * 26 = 207 in the low byte). The last of them closes the hex block.
         */
        public static final int register = 0x7F0F0BB5;
        public static final int register_all_terms_content = 0x7F0F0BB6;
        public static final int register_captcha_err = 0x7F0F0BB7;
        public static final int register_captcha_hint = 0x7F0F0BB8;
        public static final int register_change_captcha = 0x7F0F0BB9;
        public static final int register_confirm_password_err = 0x7F0F0BBA;
        public static final int register_confirm_password_placeholder = 0x7F0F0BBB;
        public static final int register_i_agree = 0x7F0F0BBC;
        public static final int register_message = 0x7F0F0BBD;
        public static final int register_password_err = 0x7F0F0BBE;
        public static final int register_password_hint = 0x7F0F0BBF;
        /**
         * This is an int id, 0x7F0F0BC0. Any path text is held elsewhere and reached through this
         * number.
         */
        public static final int register_path = 0x7F0F0BC0;
        public static final int register_selection_activity_title = 0x7F0F0BC1;
        public static final int register_selection_continue_waiting = 0x7F0F0BC2;
        public static final int register_selection_forget_pass = 0x7F0F0BC3;
        public static final int register_selection_get_coins = 0x7F0F0BC4;
        public static final int register_selection_goto_login = 0x7F0F0BC5;
        public static final int register_selection_goto_reg = 0x7F0F0BC6;
        public static final int register_selection_login = 0x7F0F0BC7;
        public static final int register_selection_login_before_ask = 0x7F0F0BC8;
        public static final int register_selection_login_before_downloadapp = 0x7F0F0BC9;
        public static final int register_selection_modify_nick = 0x7F0F0BCA;
        public static final int register_selection_normal_reg = 0x7F0F0BCB;
        public static final int register_selection_plz_reg = 0x7F0F0BCC;
        public static final int register_selection_problem_saved = 0x7F0F0BCD;
        public static final int register_selection_reg_before_ask = 0x7F0F0BCE;
        /**
         * This is the last hexadecimal literal, 0x7F0F0BCF. It equals 2131692495, because 0xBCF is
         * 3023 and 2131689472 + 3023 = 2131692495.
         */
        public static final int register_selection_reg_coins = 0x7F0F0BCF;
        /**
         * The literals return to decimal here. 2131693165 is 670 above
         * register_selection_reg_coins at 2131692495, and in hex it would be 0x7F0F0E6D, since
         * 2131693165 - 2131689472 = 3693 = 0xE6D. Mixing the two notations in one table is legal
         * Java; each literal is an ordinary int.
         */
        public static final int usercenter_renew_vip_balancepay_hint = 2131693165;
        public static final int usercenter_renew_vip_other_methods = 2131693166;
        /**
         * usercenter_vip is 2131693168, so one value is skipped after
         * usercenter_renew_vip_other_methods at 2131693166. The eighteen entries from
         * usercenter_vip_expire at 2131693169 to usercenter_vip_why at 2131693186 then run with no
         * gap.
         */
        public static final int usercenter_vip = 2131693168;
        public static final int usercenter_vip_expire = 2131693169;
        public static final int usercenter_vip_for_problem = 2131693170;
        public static final int usercenter_vip_goto_renew = 2131693171;
        public static final int usercenter_vip_intro_prerogative_title = 2131693172;
        public static final int usercenter_vip_intro_upgrade_title = 2131693173;
        public static final int usercenter_vip_intro_upgrade_title_new = 2131693174;
        public static final int usercenter_vip_my_account = 2131693175;
        public static final int usercenter_vip_my_privileges = 2131693176;
        public static final int usercenter_vip_pay_problem = 2131693177;
        public static final int usercenter_vip_renew = 2131693178;
        public static final int usercenter_vip_service = 2131693179;
        public static final int usercenter_vip_sub_now = 2131693180;
        public static final int usercenter_vip_tip_how = 2131693181;
        public static final int usercenter_vip_tip_how_create = 2131693182;
        public static final int usercenter_vip_unsub = 2131693183;
        public static final int usercenter_vip_unsub_tip_1 = 2131693184;
        public static final int usercenter_vip_unsub_tip_2 = 2131693185;
        public static final int usercenter_vip_why = 2131693186;
        /**
         * username is 2131693188 and username_error is 2131693189, two above the last usercenter_
         * entry. The video_ entries then begin at 2131693191.
         */
        public static final int username = 2131693188;
        public static final int username_error = 2131693189;
        /**
         * The thirty-five video_ entries run with no gap from 2131693191 to video_time_length at
         * 2131693225 (2131693191 + 34).
         */
        public static final int video_appoint = 2131693191;
        public static final int video_ask_hint = 2131693192;
        public static final int video_cancel_return_payment = 2131693193;
        public static final int video_center = 2131693194;
        public static final int video_consultation = 2131693195;
        public static final int video_cost = 2131693196;
        public static final int video_doctor = 2131693197;
        public static final int video_hangup_tip = 2131693198;
        public static final int video_live_dialing = 2131693199;
        public static final int video_live_hangup_dialog_cancel = 2131693200;
        public static final int video_live_hangup_dialog_hangup = 2131693201;
        public static final int video_live_hangup_dialog_title = 2131693202;
        public static final int video_live_net_error = 2131693203;
        public static final int video_live_net_no_3g = 2131693204;
        public static final int video_live_notification_content = 2131693205;
        public static final int video_live_switch_camera = 2131693206;
        public static final int video_live_switch_grap_text = 2131693207;
        public static final int video_live_terminal = 2131693208;
        public static final int video_no_respond = 2131693209;
        public static final int video_now = 2131693210;
        public static final int video_over_tip = 2131693211;
        public static final int video_problem = 2131693212;
        public static final int video_return_payment = 2131693213;
        public static final int video_service_appoint_time = 2131693214;
        public static final int video_service_choose_time = 2131693215;
        public static final int video_service_default_time = 2131693216;
        public static final int video_service_introduce = 2131693217;
        public static final int video_service_pay_airport_instruction = 2131693218;
        public static final int video_service_pay_direct_instruction = 2131693219;
        public static final int video_service_recharge = 2131693220;
        public static final int video_service_time_length = 2131693221;
        public static final int video_service_title = 2131693222;
        public static final int video_start_time = 2131693223;
        public static final int video_subscribe_cost = 2131693224;
        public static final int video_time_length = 2131693225;
        /**
         * view_image is 2131693227, two above video_time_length. The two view_related_ entries
         * then skip one more value, to 2131693229 and 2131693230.
         */
        public static final int view_image = 2131693227;
        public static final int view_related_channel = 2131693229;
        public static final int view_related_content = 2131693230;
        /**
         * vip is 2131693231 and vip_card is 2131693235, four apart. The thirteen vip_intro_
         * entries run with no gap from 2131693239 to 2131693251.
         */
        public static final int vip = 2131693231;
        public static final int vip_card = 2131693235;
        public static final int vip_card_hint = 2131693236;
        public static final int vip_intro_because_is_vip = 2131693239;
        public static final int vip_intro_because_not_vip = 2131693240;
        public static final int vip_intro_delay_time = 2131693241;
        public static final int vip_intro_have_subsidy = 2131693242;
        public static final int vip_intro_missed_subsidy = 2131693243;
        public static final int vip_intro_privileges = 2131693244;
        public static final int vip_intro_privileges_not_vip = 2131693245;
        public static final int vip_intro_save_time = 2131693246;
        public static final int vip_intro_tips = 2131693247;
        public static final int vip_intro_tips_for_business = 2131693248;
        public static final int vip_intro_tips_for_normal = 2131693249;
        public static final int vip_intro_tips_for_normal_click = 2131693250;
        public static final int vip_intro_unicom_hint = 2131693251;
        public static final int vip_pay_price = 2131693257;
        public static final int vip_privileges = 2131693260;
        /**
         * From vipinvite_button_text at 2131693263 through volunteer_telephone at 2131693269 there
         * are seven consecutive ids under two prefixes.
         */
        public static final int vipinvite_button_text = 2131693263;
        public static final int vipinvite_text1 = 2131693264;
        public static final int vipinvite_text2 = 2131693265;
        public static final int vipinvite_text3 = 2131693266;
        public static final int vipinvite_title = 2131693267;
        public static final int volunteer_graph = 2131693268;
        public static final int volunteer_telephone = 2131693269;
        /**
         * warn is 2131693273, four above volunteer_telephone. The next two entries continue with
         * no gap to 2131693275.
         */
        public static final int warn = 2131693273;
        public static final int watch_ad_qa = 2131693274;
        public static final int watch_ad_tip = 2131693275;
        public static final int weather_has_allergy = 2131693277;
        /**
         * The seven entries from here run with no gap from 2131693278 to 2131693284, directly
         * after weather_has_allergy at 2131693277.
         */
        public static final int wechat_auth_cancel = 2131693278;
        public static final int wechat_auth_deny = 2131693279;
        public static final int wechat_auth_unknown = 2131693280;
        public static final int wechat_login = 2131693281;
        public static final int wechat_login_failed = 2131693282;
        public static final int wechat_not_installed = 2131693283;
        public static final int wechat_retrieving_info = 2131693284;
        /**
         * The six entries with this prefix run from 2131693287 to 2131693292. The one after them
         * at 2131693293 and weight at 2131693294 continue that run.
         */
        public static final int weibo_toast_auth_canceled = 2131693287;
        public static final int weibo_toast_auth_failed = 2131693288;
        public static final int weibo_toast_auth_success = 2131693289;
        public static final int weibo_toast_share_canceled = 2131693290;
        public static final int weibo_toast_share_failed = 2131693291;
        public static final int weibo_toast_share_success = 2131693292;
        public static final int weibosdk_demo_not_support_api_hint = 2131693293;
        public static final int weight = 2131693294;
        /**
         * The four entries with this prefix run from 2131693296 to 2131693299, two above weight.
         * wifi_unavailable then jumps seven to 2131693306.
         */
        public static final int weixin_share_cancel = 2131693296;
        public static final int weixin_share_deny = 2131693297;
        public static final int weixin_share_success = 2131693298;
        public static final int weixin_share_unknown = 2131693299;
        public static final int wifi_unavailable = 2131693306;
        /**
         * The thirty-five withdraw_ entries run with no gap from 2131693307 to withdraw_wx_hint at
         * 2131693341 (2131693307 + 34).
         */
        public static final int withdraw_alipay_hint = 2131693307;
        public static final int withdraw_amount = 2131693308;
        public static final int withdraw_amount_hint = 2131693309;
        public static final int withdraw_back_failed = 2131693310;
        public static final int withdraw_bank_name = 2131693311;
        public static final int withdraw_bank_name_hint = 2131693312;
        public static final int withdraw_bank_name_not_complete = 2131693313;
        public static final int withdraw_card_number = 2131693314;
        public static final int withdraw_card_number_hint = 2131693315;
        public static final int withdraw_card_number_not_complete = 2131693316;
        public static final int withdraw_complete = 2131693317;
        public static final int withdraw_complete_bank_info = 2131693318;
        public static final int withdraw_contact_service = 2131693319;
        public static final int withdraw_credit_card_hint = 2131693320;
        public static final int withdraw_failed = 2131693321;
        public static final int withdraw_ing = 2131693322;
        public static final int withdraw_input_amount_hint = 2131693323;
        public static final int withdraw_last_card_number = 2131693324;
        public static final int withdraw_money = 2131693325;
        public static final int withdraw_money_available = 2131693326;
        public static final int withdraw_name = 2131693327;
        public static final int withdraw_name_input_hint = 2131693328;
        public static final int withdraw_name_input_limit = 2131693329;
        public static final int withdraw_owner = 2131693330;
        public static final int withdraw_owner_name_hint = 2131693331;
        public static final int withdraw_owner_name_not_complete = 2131693332;
        public static final int withdraw_password_hint = 2131693333;
        public static final int withdraw_progress = 2131693334;
        public static final int withdraw_should_input_bank_province = 2131693335;
        public static final int withdraw_should_select_card_type = 2131693336;
        public static final int withdraw_subbranch_hint = 2131693337;
        public static final int withdraw_subbranch_name = 2131693338;
        public static final int withdraw_subbranch_name_not_complete = 2131693339;
        public static final int withdraw_success = 2131693340;
        public static final int withdraw_wx_hint = 2131693341;
        /**
         * From the first xlistview_ entry at 2131693343 through year_month_day at 2131693352 there
         * are ten consecutive ids.
         */
        public static final int xlistview_footer_hint_normal = 2131693343;
        public static final int xlistview_footer_hint_ready = 2131693344;
        public static final int xlistview_header_hint_loading = 2131693345;
        public static final int xlistview_header_hint_loading_650 = 2131693346;
        public static final int xlistview_header_hint_loading_650_nodata = 2131693347;
        public static final int xlistview_header_hint_normal = 2131693348;
        public static final int xlistview_header_hint_normal_refresh = 2131693349;
        public static final int xlistview_header_hint_ready = 2131693350;
        public static final int xlistview_header_last_time = 2131693351;
        public static final int year_month_day = 2131693352;
        /**
         * your_cellphone is 2131693355, three above year_month_day. The next group then starts at
         * 2131693360, a gap of five.
         */
        public static final int your_cellphone = 2131693355;
        /**
         * The ysf_ entries form the largest unbroken run in this table: 191 ids from 2131693360 to
         * ysf_yes at 2131693550 (2131693360 + 190). yuan continues the run at 2131693551.
         */
        public static final int ysf_activity_file_download = 2131693360;
        public static final int ysf_activity_leave_message_detail = 2131693361;
        public static final int ysf_app_name = 2131693362;
        public static final int ysf_audio_current_mode_is_earphone = 2131693363;
        public static final int ysf_audio_current_mode_is_speaker = 2131693364;
        public static final int ysf_audio_is_playing_by_earphone = 2131693365;
        public static final int ysf_audio_play_by_earphone = 2131693366;
        public static final int ysf_audio_play_by_speaker = 2131693367;
        public static final int ysf_audio_record_alert = 2131693368;
        public static final int ysf_audio_record_cancel_tip = 2131693369;
        public static final int ysf_audio_record_move_up_to_cancel = 2131693370;
        public static final int ysf_audio_record_sdcard_not_exist_error = 2131693371;
        public static final int ysf_audio_record_time_is_up_tips = 2131693372;
        public static final int ysf_audio_record_touch_to_record = 2131693373;
        public static final int ysf_audio_record_up_to_complete = 2131693374;
        public static final int ysf_audio_switch_to_speaker = 2131693375;
        public static final int ysf_audio_translate = 2131693376;
        public static final int ysf_audio_translate_failed = 2131693377;
        public static final int ysf_audio_translate_to_text_failed = 2131693378;
        public static final int ysf_audio_under_translating = 2131693379;
        public static final int ysf_bot_form_can_not_empty = 2131693380;
        public static final int ysf_bot_form_disabled = 2131693381;
        public static final int ysf_bot_form_input = 2131693382;
        public static final int ysf_bot_form_upload_image = 2131693383;
        public static final int ysf_bot_form_upload_image_failed = 2131693384;
        public static final int ysf_bot_form_uploading_image = 2131693385;
        public static final int ysf_bot_load_more_disabled = 2131693386;
        public static final int ysf_bot_order_list_title = 2131693387;
        public static final int ysf_cancel = 2131693388;
        /**
         * The kb and mb entries are consecutive, 2131693389 and 2131693390. Picking a unit means
         * naming the right field; the unit is not derived from the number.
         */
        public static final int ysf_capture_video_size_in_kb = 2131693389;
        public static final int ysf_capture_video_size_in_mb = 2131693390;
        public static final int ysf_close = 2131693391;
        public static final int ysf_connect_vedio_device_fail = 2131693392;
        public static final int ysf_copy_has_blank = 2131693393;
        public static final int ysf_delete_has_blank = 2131693394;
        public static final int ysf_dialog_close_session = 2131693395;
        public static final int ysf_dialog_message_queue = 2131693396;
        public static final int ysf_dialog_quit_queue = 2131693397;
        public static final int ysf_download_network_not_available = 2131693398;
        public static final int ysf_download_progress_description = 2131693399;
        public static final int ysf_download_tips_message = 2131693400;
        public static final int ysf_download_tips_sure = 2131693401;
        public static final int ysf_download_tips_title = 2131693402;
        public static final int ysf_download_video = 2131693403;
        public static final int ysf_download_video_fail = 2131693404;
        public static final int ysf_enter_store = 2131693405;
        /**
         * The ysf_evaluation entries run inside the large ysf_ block from 2131693406 to 2131693428
         * with no gap. Their order is by name, not by any ranking the names suggest.
         */
        public static final int ysf_evaluation = 2131693406;
        public static final int ysf_evaluation_btn_submit = 2131693407;
        public static final int ysf_evaluation_btn_submitting = 2131693408;
        public static final int ysf_evaluation_common = 2131693409;
        public static final int ysf_evaluation_complete = 2131693410;
        public static final int ysf_evaluation_dialog_et_hint_remark = 2131693411;
        public static final int ysf_evaluation_dialog_message = 2131693412;
        public static final int ysf_evaluation_dialog_message_multi = 2131693413;
        public static final int ysf_evaluation_dissatisfied = 2131693414;
        public static final int ysf_evaluation_empty_label = 2131693415;
        public static final int ysf_evaluation_empty_remark = 2131693416;
        public static final int ysf_evaluation_error = 2131693417;
        public static final int ysf_evaluation_message_item_btn = 2131693418;
        public static final int ysf_evaluation_message_item_text = 2131693419;
        public static final int ysf_evaluation_modify = 2131693420;
        public static final int ysf_evaluation_much_dissatisfied = 2131693421;
        public static final int ysf_evaluation_much_satisfied = 2131693422;
        public static final int ysf_evaluation_result_default_prefix = 2131693423;
        public static final int ysf_evaluation_result_suffix = 2131693424;
        public static final int ysf_evaluation_satisfied = 2131693425;
        public static final int ysf_evaluation_time_out = 2131693426;
        public static final int ysf_evaluation_timeout = 2131693427;
        public static final int ysf_evaluation_tips = 2131693428;
        public static final int ysf_file_download = 2131693429;
        public static final int ysf_file_download_fail = 2131693430;
        public static final int ysf_file_download_file_size = 2131693431;
        public static final int ysf_file_download_progress = 2131693432;
        public static final int ysf_file_invalid = 2131693433;
        public static final int ysf_file_open = 2131693434;
        public static final int ysf_file_open_fail = 2131693435;
        public static final int ysf_file_open_tips = 2131693436;
        public static final int ysf_file_out_of_date = 2131693437;
        public static final int ysf_im_choose_video = 2131693438;
        public static final int ysf_im_choose_video_file_size_too_large = 2131693439;
        public static final int ysf_image_download_failed = 2131693440;
        public static final int ysf_image_out_of_memory = 2131693441;
        public static final int ysf_image_retake = 2131693442;
        public static final int ysf_image_show_error = 2131693443;
        public static final int ysf_input_panel_photo = 2131693444;
        public static final int ysf_input_panel_take = 2131693445;
        public static final int ysf_is_send_video = 2131693446;
        public static final int ysf_loading = 2131693447;
        public static final int ysf_look_video_fail = 2131693448;
        public static final int ysf_look_video_fail_try_again = 2131693449;
        public static final int ysf_menu_close_session = 2131693450;
        public static final int ysf_menu_request_staff = 2131693451;
        public static final int ysf_menu_request_vip_staff = 2131693452;
        public static final int ysf_menu_shop_name = 2131693453;
        public static final int ysf_message_new_message_tips = 2131693454;
        public static final int ysf_message_robot_evaluation_guide = 2131693455;
        public static final int ysf_message_robot_evaluation_hint = 2131693456;
        public static final int ysf_message_text_yidun_tips = 2131693457;
        public static final int ysf_msg_file_downloaded = 2131693458;
        public static final int ysf_msg_file_expired = 2131693459;
        public static final int ysf_msg_file_not_downloaded = 2131693460;
        /**
         * The ysf_msg_notify_ entries, 2131693461 to 2131693470, sit in the middle of the
         * 191-entry run. Each is a separate key with no relation to the others beyond order.
         */
        public static final int ysf_msg_notify_audio = 2131693461;
        public static final int ysf_msg_notify_custom_default = 2131693462;
        public static final int ysf_msg_notify_custom_send = 2131693463;
        public static final int ysf_msg_notify_default_title = 2131693464;
        public static final int ysf_msg_notify_file = 2131693465;
        public static final int ysf_msg_notify_hide = 2131693466;
        public static final int ysf_msg_notify_image = 2131693467;
        public static final int ysf_msg_notify_location = 2131693468;
        public static final int ysf_msg_notify_multi_person = 2131693469;
        public static final int ysf_msg_notify_ticker_text = 2131693470;
        public static final int ysf_msg_quit_queue_failed = 2131693471;
        public static final int ysf_msg_quit_session_failed = 2131693472;
        public static final int ysf_msg_quit_session_tips = 2131693473;
        public static final int ysf_network_broken = 2131693474;
        public static final int ysf_network_error = 2131693475;
        public static final int ysf_no = 2131693476;
        public static final int ysf_no_permission_audio_error = 2131693477;
        public static final int ysf_no_permission_camera = 2131693478;
        public static final int ysf_no_permission_photo = 2131693479;
        public static final int ysf_no_permission_save_image = 2131693480;
        public static final int ysf_no_permission_send_audio = 2131693481;
        public static final int ysf_no_permission_video = 2131693482;
        public static final int ysf_no_staff = 2131693483;
        public static final int ysf_no_staff_disabled = 2131693484;
        public static final int ysf_ok = 2131693485;
        public static final int ysf_pick_video_record = 2131693486;
        public static final int ysf_picker_image_album_empty = 2131693487;
        public static final int ysf_picker_image_album_loading = 2131693488;
        public static final int ysf_picker_image_choose_from_photo_album = 2131693489;
        public static final int ysf_picker_image_error = 2131693490;
        public static final int ysf_picker_image_exceed_max_image_select = 2131693491;
        public static final int ysf_picker_image_folder = 2131693492;
        public static final int ysf_picker_image_folder_info = 2131693493;
        public static final int ysf_picker_image_preview = 2131693494;
        public static final int ysf_picker_image_preview_original = 2131693495;
        public static final int ysf_picker_image_preview_original_select = 2131693496;
        public static final int ysf_picker_image_sdcard_not_enough_error = 2131693497;
        public static final int ysf_picker_image_send_select = 2131693498;
        public static final int ysf_picture_save_fail = 2131693499;
        public static final int ysf_picture_save_to = 2131693500;
        /**
         * The eleven ysf_ptr_ entries run from 2131693501 to 2131693511, still inside the same
         * unbroken ysf_ run.
         */
        public static final int ysf_ptr_load_completed = 2131693501;
        public static final int ysf_ptr_load_failed = 2131693502;
        public static final int ysf_ptr_load_succeed = 2131693503;
        public static final int ysf_ptr_loading = 2131693504;
        public static final int ysf_ptr_pull_to_load = 2131693505;
        public static final int ysf_ptr_pull_to_refresh = 2131693506;
        public static final int ysf_ptr_refresh_failed = 2131693507;
        public static final int ysf_ptr_refresh_succeed = 2131693508;
        public static final int ysf_ptr_refreshing = 2131693509;
        public static final int ysf_ptr_release_to_load = 2131693510;
        public static final int ysf_ptr_release_to_refresh = 2131693511;
        public static final int ysf_re_download_message = 2131693512;
        public static final int ysf_re_send_has_blank = 2131693513;
        public static final int ysf_re_send_message = 2131693514;
        public static final int ysf_requesting_staff = 2131693515;
        public static final int ysf_retry_connect = 2131693516;
        public static final int ysf_robot_answer_useful = 2131693517;
        public static final int ysf_robot_answer_useless = 2131693518;
        public static final int ysf_robot_evaluate_disable = 2131693519;
        public static final int ysf_save_to_device = 2131693520;
        public static final int ysf_send = 2131693521;
        public static final int ysf_send_card_error = 2131693522;
        public static final int ysf_send_card_robot = 2131693523;
        public static final int ysf_send_message_disallow_as_requesting = 2131693524;
        public static final int ysf_service_in_queue = 2131693525;
        public static final int ysf_service_in_queue_hide_length = 2131693526;
        public static final int ysf_service_product_invalid = 2131693527;
        public static final int ysf_service_quit_queue = 2131693528;
        public static final int ysf_service_source_title_notification = 2131693529;
        public static final int ysf_service_title_default = 2131693530;
        public static final int ysf_some_error_happened = 2131693531;
        public static final int ysf_staff_assigned = 2131693532;
        public static final int ysf_staff_assigned_with_group = 2131693533;
        public static final int ysf_staff_name_group = 2131693534;
        public static final int ysf_staff_withdrawal_str = 2131693535;
        public static final int ysf_start_camera_to_record_failed = 2131693536;
        public static final int ysf_stop_fail_maybe_stopped = 2131693537;
        public static final int ysf_transfer_staff_error = 2131693538;
        public static final int ysf_unknown_desc = 2131693539;
        public static final int ysf_unknown_title = 2131693540;
        public static final int ysf_video_exception = 2131693541;
        public static final int ysf_video_play = 2131693542;
        public static final int ysf_video_record = 2131693543;
        public static final int ysf_video_record_begin = 2131693544;
        public static final int ysf_video_record_short = 2131693545;
        public static final int ysf_video_record_symbol = 2131693546;
        public static final int ysf_video_save_fail = 2131693547;
        public static final int ysf_video_save_to = 2131693548;
        public static final int ysf_video_save_to_local = 2131693549;
        /**
         * ysf_yes is 2131693550, the end of the 191-entry ysf_ run. yuan follows at 2131693551 and
         * the last four entries then start at 2131693563, after a gap of eleven.
         */
        public static final int ysf_yes = 2131693550;
        public static final int yuan = 2131693551;
        public static final int zxing_app_name = 2131693563;
        public static final int zxing_button_ok = 2131693564;
        public static final int zxing_msg_camera_framework_bug = 2131693565;
        /**
         * This is the last and largest string id, 2131693566. The table spans 2131689472 to
         * 2131693566, a range of 4095 possible values, and 1594 fields occupy it. That is well
         * under half, which is why the ids are not contiguous overall. It is 15790081 below
         * Integer.MAX_VALUE, so these values cannot overflow int.
         */
        public static final int zxing_msg_default_status = 2131693566;

        /**
         * The constructor is private and empty, so StringIds cannot be instantiated from outside;
         * the class only groups its constants. Creating no instance does not stop the class from
         * being initialized: the first read of listview_load_data_failed_and_retry initializes it
         * and runs the static block that follows.
         */
        private StringIds() {
        }

        static {
            // Runs once, during class initialization, before any other class can observe the
            // field. Java's definite-assignment rules require exactly one assignment to this blank
            // final. Removing this line, or adding a second assignment, stops the class from
            // compiling. The value 2131691148 lies between find_doctor_item_goodat (2131690683) and
            // phone_service_common_status_need_assess_detail (2131691998), so the ascending order
            // by name still holds with this entry in its place.
            listview_load_data_failed_and_retry = 2131691148;
        }
    }

    /** Generated ids of the drawable resources. */
    public static final class Drawable2 {
        /**
         * This is the first drawable id, 2131230726. The thirty abc_ entries run with no gap to
         * abc_ic_menu_share_mtrl_alpha at 2131230755 (2131230726 + 29). The Drawable2 values sit
         * wholly below the string ids: the last drawable value, 2131232971, is 456501 below the
         * first string value, 2131689472. A value from one table cannot equal any value in the
         * other.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        /**
         * The _000 and _015 suffixes on these entries do not show up in their values; the two are
         * consecutive, 2131230730 and 2131230731. The same holds for the radio and switch pairs
         * below.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        /**
         * The numbering jumps here, from 2131230755 to 2131232392, a step of 1637. The sixty live_
         * entries from here then run with no gap to live_write at 2131232451 (2131232392 + 59).
         */
        public static final int live_audio_left_2 = 2131232392;
        public static final int live_audio_left_3 = 2131232393;
        public static final int live_audio_right = 2131232394;
        /**
         * The numbered live_audio_ entries are consecutive, 2131232392 to 2131232397. By name,
         * live_audio_right sits between left_3 and right_1, so an entry without a number can break
         * any digit-based arithmetic.
         */
        public static final int live_audio_right_1 = 2131232395;
        public static final int live_audio_right_2 = 2131232396;
        public static final int live_audio_right_3 = 2131232397;
        public static final int live_chat = 2131232398;
        public static final int live_chat_praise = 2131232399;
        public static final int live_chat_thanks = 2131232400;
        public static final int live_comment_arrow = 2131232401;
        public static final int live_default_image = 2131232402;
        public static final int live_image_left_bubble = 2131232403;
        public static final int live_image_right_bubble = 2131232404;
        public static final int live_item_bg = 2131232405;
        public static final int live_item_view_num = 2131232406;
        public static final int live_lesson_count_bg = 2131232407;
        public static final int live_list_default_bg = 2131232408;
        public static final int live_more_arrow_down = 2131232409;
        public static final int live_participant = 2131232410;
        public static final int live_praise = 2131232411;
        public static final int live_praise_circle = 2131232412;
        public static final int live_praise_off = 2131232413;
        public static final int live_praise_on = 2131232414;
        public static final int live_record_arrow_down = 2131232415;
        public static final int live_record_arrow_up = 2131232416;
        public static final int live_record_audio = 2131232417;
        public static final int live_record_back = 2131232418;
        public static final int live_record_camera = 2131232419;
        public static final int live_record_forbid_audio = 2131232420;
        public static final int live_record_forbid_light = 2131232421;
        public static final int live_record_light = 2131232422;
        public static final int live_record_start = 2131232423;
        public static final int live_reward_bg = 2131232424;
        public static final int live_seekbar_bg = 2131232425;
        public static final int live_seekbar_progress_bg = 2131232426;
        public static final int live_seekbar_progress_selector = 2131232427;
        public static final int live_seekbar_thumb = 2131232428;
        public static final int live_star = 2131232429;
        public static final int live_star_off = 2131232430;
        public static final int live_star_on = 2131232431;
        public static final int live_status_bg_gray = 2131232432;
        public static final int live_status_bg_orange = 2131232433;
        public static final int live_status_bg_red = 2131232434;
        public static final int live_text_indicator = 2131232435;
        public static final int live_thank = 2131232436;
        public static final int live_thank_circle = 2131232437;
        public static final int live_thank_off = 2131232438;
        public static final int live_thank_on = 2131232439;
        public static final int live_video_bar_bg = 2131232440;
        public static final int live_video_full_screen = 2131232441;
        public static final int live_video_normal_screen = 2131232442;
        public static final int live_video_pause = 2131232443;
        public static final int live_video_play = 2131232444;
        public static final int live_video_play_or_pause = 2131232445;
        public static final int live_video_record_iv_close = 2131232446;
        public static final int live_video_record_praise = 2131232447;
        public static final int live_video_record_reward = 2131232448;
        public static final int live_video_record_start = 2131232449;
        public static final int live_video_record_user_num = 2131232450;
        public static final int live_write = 2131232451;
        /**
         * loading is 2131232453, two above live_write. The loading_circle and loading_flower
         * entries follow with no gap.
         */
        public static final int loading = 2131232453;
        public static final int loading_circle = 2131232454;
        public static final int loading_flower = 2131232455;
        /**
         * login_btn_bg is 2131232457. The six entries after it run with no gap from 2131232459 to
         * 2131232464, skipping only 2131232458.
         */
        public static final int login_btn_bg = 2131232457;
        public static final int login_icon_meizu = 2131232459;
        public static final int login_icon_qq = 2131232460;
        public static final int login_icon_weibo = 2131232461;
        public static final int login_icon_wx = 2131232462;
        public static final int login_icon_yili = 2131232463;
        public static final int login_username_icon = 2131232464;
        /**
         * main_page_hot_news_tag_bkg is 2131232488. The next main_page_ entry is at 2131232491,
         * and the last three are consecutive up to 2131232494.
         */
        public static final int main_page_hot_news_tag_bkg = 2131232488;
        public static final int main_page_message = 2131232491;
        public static final int main_page_pedometer_bg = 2131232492;
        public static final int main_page_search = 2131232493;
        public static final int main_page_search_bg = 2131232494;
        /**
         * The thirteen male_ entries run with no gap from 2131232503 to male_front_neck at
         * 2131232515. The back entries come first because back sorts before front.
         */
        public static final int male_back_arm = 2131232503;
        public static final int male_back_back = 2131232504;
        public static final int male_back_butt = 2131232505;
        public static final int male_back_head = 2131232506;
        public static final int male_back_leg = 2131232507;
        public static final int male_back_neck = 2131232508;
        public static final int male_front_arm = 2131232509;
        public static final int male_front_basin = 2131232510;
        public static final int male_front_belly = 2131232511;
        public static final int male_front_chest = 2131232512;
        public static final int male_front_head = 2131232513;
        public static final int male_front_leg = 2131232514;
        public static final int male_front_neck = 2131232515;
        /**
         * menu_divider is 2131232536, twenty-one above male_front_neck. This is one of the wider
         * gaps in this table.
         */
        public static final int menu_divider = 2131232536;
        public static final int message_step = 2131232539;
        public static final int more_arrow = 2131232560;
        public static final int mtrl_snackbar_background = 2131232561;
        public static final int mtrl_tabs_default_indicator = 2131232562;
        public static final int multi_ask_upgrade_icon = 2131232563;
        public static final int multi_ask_upgrade_img = 2131232564;
        public static final int multi_choose_free = 2131232565;
        public static final int my_personal_no_selected = 2131232569;
        public static final int myproblem_dialog_icon_album = 2131232571;
        public static final int myproblem_dialog_icon_camera = 2131232572;
        public static final int myproblem_dialog_icon_copy = 2131232573;
        public static final int myproblem_dialog_icon_delete = 2131232574;
        public static final int myproblem_dialog_icon_resend = 2131232575;
        public static final int myproblem_icon_profile_selected = 2131232576;
        public static final int myproblem_icon_safe = 2131232577;
        public static final int myproblem_profile_dialog_bg = 2131232578;
        public static final int myproblem_timer = 2131232579;
        public static final int myproblem_timer_bg_green = 2131232580;
        public static final int myproblem_timer_bg_red = 2131232581;
        public static final int myproblem_timer_close = 2131232582;
        /**
         * navi_bar is 2131232586. The navigation_bottom_ entries skip a value between most pairs:
         * 2131232588, 589, then 591, 592, then 594, then 596, 597, then 599, 600.
         */
        public static final int navi_bar = 2131232586;
        /**
         * Each highlight entry here is one below its normal partner (for example 2131232588 and
         * 2131232589). The shadow entry at 2131232594 has no normal partner in this table, so
         * "normal = highlight + 1" is not a rule that can be applied to every pair.
         */
        public static final int navigation_bottom_ask_doc_highlight = 2131232588;
        public static final int navigation_bottom_ask_doc_normal = 2131232589;
        public static final int navigation_bottom_search_knowledge_highlight = 2131232591;
        public static final int navigation_bottom_search_knowledge_normal = 2131232592;
        public static final int navigation_bottom_shadow_highlight = 2131232594;
        public static final int navigation_bottom_subscribe_highlight = 2131232596;
        public static final int navigation_bottom_subscribe_normal = 2131232597;
        public static final int navigation_bottom_user_center_highlight = 2131232599;
        public static final int navigation_bottom_user_center_normal = 2131232600;
        public static final int navigation_empty_icon = 2131232601;
        /**
         * The four nearby_ entries run with no gap from 2131232602 to 2131232605. The network_
         * entries after them also run with no gap, to 2131232608.
         */
        public static final int nearby_drive = 2131232602;
        public static final int nearby_icon_location = 2131232603;
        public static final int nearby_transit = 2131232604;
        public static final int nearby_walk = 2131232605;
        public static final int network_connection_error = 2131232606;
        public static final int network_not_connection = 2131232607;
        public static final int new_ad_tag_shape = 2131232608;
        public static final int news_more_video_icon = 2131232612;
        public static final int newstab_tabbutton_bkg = 2131232619;
        public static final int newstab_tabbutton_bkg_selected = 2131232620;
        /**
         * From next at 2131232621 through nice_doc at 2131232627 the ids run with no gap, seven
         * entries.
         */
        public static final int next = 2131232621;
        public static final int next_date_button = 2131232622;
        public static final int next_date_disable = 2131232623;
        public static final int next_date_normal = 2131232624;
        public static final int next_date_press = 2131232625;
        public static final int next_white = 2131232626;
        public static final int nice_doc = 2131232627;
        public static final int no_phone_normal = 2131232629;
        /**
         * The entries from notification at 2131232630 to noun_card_bg at 2131232643 run with no
         * gap, fourteen entries.
         */
        public static final int notification = 2131232630;
        public static final int notification_action_background = 2131232631;
        public static final int notification_bg = 2131232632;
        public static final int notification_bg_low = 2131232633;
        public static final int notification_bg_low_normal = 2131232634;
        public static final int notification_bg_low_pressed = 2131232635;
        public static final int notification_bg_normal = 2131232636;
        public static final int notification_bg_normal_pressed = 2131232637;
        public static final int notification_icon_background = 2131232638;
        public static final int notification_template_icon_bg = 2131232639;
        public static final int notification_template_icon_low_bg = 2131232640;
        public static final int notification_tile_bg = 2131232641;
        public static final int notify_panel_notification_icon_bg = 2131232642;
        public static final int noun_card_bg = 2131232643;
        /**
         * The seventeen numberpicker_ entries run with no gap from 2131232644 to
         * numberpicker_up_selected at 2131232660. The down entries, at 2131232644 to 2131232649,
         * come before the input and up entries.
         */
        public static final int numberpicker_down_btn = 2131232644;
        public static final int numberpicker_down_disabled = 2131232645;
        public static final int numberpicker_down_disabled_focused = 2131232646;
        public static final int numberpicker_down_normal = 2131232647;
        public static final int numberpicker_down_pressed = 2131232648;
        public static final int numberpicker_down_selected = 2131232649;
        public static final int numberpicker_input = 2131232650;
        public static final int numberpicker_input_disabled = 2131232651;
        public static final int numberpicker_input_normal = 2131232652;
        public static final int numberpicker_input_pressed = 2131232653;
        public static final int numberpicker_input_selected = 2131232654;
        public static final int numberpicker_up_btn = 2131232655;
        public static final int numberpicker_up_disabled = 2131232656;
        public static final int numberpicker_up_disabled_focused = 2131232657;
        public static final int numberpicker_up_normal = 2131232658;
        public static final int numberpicker_up_pressed = 2131232659;
        public static final int numberpicker_up_selected = 2131232660;
        /**
         * The five entries from offline_clinic_left_selector at 2131232661 through
         * orange_dot_shape at 2131232665 run with no gap, directly after the numberpicker_ block.
         */
        public static final int offline_clinic_left_selector = 2131232661;
        public static final int offline_clinic_right_selector = 2131232662;
        public static final int one_yuan_vip = 2131232663;
        public static final int only_accept_appointments = 2131232664;
        public static final int orange_dot_shape = 2131232665;
        public static final int page_indicator_focused = 2131232670;
        public static final int page_indicator_unfocused = 2131232671;
        /**
         * The five path_finish_ entries are 2131232672 to 2131232676, and path_finish_N equals
         * 2131232671 + N. For example, N = 3 gives 2131232674. The path_unfinish_ entries follow
         * with the same layout, at 2131232676 + N. Both rules hold only while the ten stay in this
         * order.
         */
        public static final int path_finish_1 = 2131232672;
        public static final int path_finish_2 = 2131232673;
        public static final int path_finish_3 = 2131232674;
        public static final int path_finish_4 = 2131232675;
        public static final int path_finish_5 = 2131232676;
        public static final int path_unfinish_1 = 2131232677;
        public static final int path_unfinish_2 = 2131232678;
        public static final int path_unfinish_3 = 2131232679;
        public static final int path_unfinish_4 = 2131232680;
        public static final int path_unfinish_5 = 2131232681;
        public static final int patient_manage_head_img = 2131232682;
        public static final int patient_manage_head_img_normal = 2131232683;
        public static final int patient_manage_head_img_press = 2131232684;
        public static final int patient_manage_item_delete_img_normal = 2131232685;
        public static final int patient_manage_item_delete_img_press = 2131232686;
        public static final int patient_manage_item_select_img_normal = 2131232687;
        public static final int patient_profile_age_bg = 2131232688;
        public static final int patient_profile_age_tip_bg = 2131232689;
        /**
         * The twelve payment_ entries run with no gap from 2131232691 to payment_weixin_1 at
         * 2131232702. The three paymethod_ entries after them continue the run to 2131232705.
         */
        public static final int payment_alipay = 2131232691;
        public static final int payment_alipay_1 = 2131232692;
        public static final int payment_balance = 2131232693;
        public static final int payment_balance_1 = 2131232694;
        public static final int payment_balance_bg = 2131232695;
        public static final int payment_icon_bkg = 2131232696;
        public static final int payment_item_bkg = 2131232697;
        public static final int payment_phone_card = 2131232698;
        public static final int payment_unionpay = 2131232699;
        public static final int payment_unionpay_1 = 2131232700;
        public static final int payment_weixin = 2131232701;
        public static final int payment_weixin_1 = 2131232702;
        public static final int paymethod_radio_selector = 2131232703;
        public static final int paymethod_selected = 2131232704;
        public static final int paymethod_unselected = 2131232705;
        /**
         * pedometer_banner is 2131232710. The pedometer_ entries skip values at 2131232718, at
         * 2131232728 to 2131232732, and at 2131232735 to 2131232736, so their count cannot be read
         * from their range.
         */
        public static final int pedometer_banner = 2131232710;
        public static final int pedometer_card_background = 2131232711;
        public static final int pedometer_circle_disable = 2131232712;
        public static final int pedometer_circle_enable = 2131232713;
        public static final int pedometer_circle_pause = 2131232714;
        public static final int pedometer_competition_button_red = 2131232715;
        public static final int pedometer_competition_inactive = 2131232716;
        public static final int pedometer_competition_running = 2131232717;
        public static final int pedometer_gold_icon_light = 2131232719;
        public static final int pedometer_icon_arrow = 2131232720;
        public static final int pedometer_icon_calories = 2131232721;
        public static final int pedometer_icon_calories_light = 2131232722;
        public static final int pedometer_icon_clock = 2131232723;
        public static final int pedometer_icon_gold = 2131232724;
        public static final int pedometer_icon_settings = 2131232725;
        public static final int pedometer_icon_share = 2131232726;
        public static final int pedometer_karma_init = 2131232727;
        /**
         * pedometer_medal is 2131232733, six above pedometer_karma_init. It is the widest gap
         * among the pedometer_ entries.
         */
        public static final int pedometer_medal = 2131232733;
        public static final int pedometer_notification_icon = 2131232734;
        public static final int pedometer_triangle_disable = 2131232737;
        public static final int pedometer_triangle_enable = 2131232738;
        public static final int pedometer_trophy = 2131232739;
        public static final int personal_doc_tag_bg = 2131232741;
        public static final int personal_doc_type_cell_bg = 2131232742;
        /**
         * phone is 2131232743. The entries through photo_pager_delete_icon at 2131232758 run with
         * no gap, sixteen in all, covering the phone_ and phonetime_ prefixes.
         */
        public static final int phone = 2131232743;
        public static final int phone_icon = 2131232744;
        public static final int phone_normal = 2131232745;
        public static final int phone_press = 2131232746;
        public static final int phone_refund_button = 2131232747;
        public static final int phone_service_time_cell_bg = 2131232748;
        public static final int phone_service_time_dec = 2131232749;
        public static final int phone_service_time_inc = 2131232750;
        public static final int phonetime_button_bkg = 2131232751;
        public static final int phonetime_icon_nextday = 2131232752;
        public static final int phonetime_icon_prevday = 2131232753;
        public static final int phonetime_nextday_icon_disabled = 2131232754;
        public static final int phonetime_nextday_icon_normal = 2131232755;
        public static final int phonetime_prevday_icon_disabled = 2131232756;
        public static final int phonetime_prevday_icon_normal = 2131232757;
        public static final int photo_pager_delete_icon = 2131232758;
        public static final int place_holder_search_result_hospital = 2131232759;
        /**
         * point_gray is 2131232761. The point_ entries are consecutive up to 2131232763, and the
         * two portrait_ entries jump to 2131232766.
         */
        public static final int point_gray = 2131232761;
        public static final int point_gray_d8d8d8 = 2131232762;
        public static final int point_green = 2131232763;
        public static final int portrait_bkg_40 = 2131232766;
        public static final int portrait_shadow = 2131232767;
        public static final int possibility_bar_bkg_1 = 2131232768;
        public static final int post_comment_icon = 2131232772;
        public static final int post_coupon_bg1 = 2131232773;
        public static final int post_coupon_bg2 = 2131232774;
        public static final int post_coupon_icon = 2131232775;
        public static final int praise_doctor = 2131232778;
        /**
         * From problem_history_round_red_icon at 2131232779 through progress_webview_horizontal at
         * 2131232814 there are thirty-six consecutive ids. The run crosses the problem_,
         * problemaccelerate_, problemsummary_, profile_ and progress_ prefixes.
         */
        public static final int problem_history_round_red_icon = 2131232779;
        public static final int problem_pay_btn_bg = 2131232780;
        public static final int problem_review_feedback_disable_bg = 2131232781;
        public static final int problem_review_feedback_no_bg = 2131232782;
        public static final int problem_review_feedback_no_checked_bg = 2131232783;
        public static final int problem_review_feedback_no_icon = 2131232784;
        public static final int problem_review_feedback_text = 2131232785;
        public static final int problem_review_feedback_unchecked_bg = 2131232786;
        public static final int problem_review_feedback_yes_bg = 2131232787;
        public static final int problem_review_feedback_yes_checked_bg = 2131232788;
        public static final int problem_review_feedback_yes_icon = 2131232789;
        public static final int problem_review_round_stroke_bg = 2131232790;
        public static final int problem_tool_emoji = 2131232791;
        public static final int problem_tool_emoji_selected = 2131232792;
        public static final int problem_tool_picture = 2131232793;
        public static final int problem_tool_picture_selected = 2131232794;
        public static final int problem_tool_voice = 2131232795;
        public static final int problem_tool_voice_selected = 2131232796;
        public static final int problem_watch_ad_btn_bg = 2131232797;
        public static final int problemaccelerate_rocket = 2131232798;
        public static final int problemsummary_bg = 2131232799;
        public static final int profile_banner = 2131232800;
        public static final int progress_actionbar_normal = 2131232801;
        public static final int progress_actionbar_urgent = 2131232802;
        public static final int progress_bar_40 = 2131232803;
        public static final int progress_bar_default_loading = 2131232804;
        public static final int progress_bar_default_loading_white_bg = 2131232805;
        public static final int progress_bar_default_loading_with_white_bg = 2131232806;
        public static final int progress_bar_list_view_header = 2131232807;
        public static final int progress_default_loading = 2131232808;
        public static final int progress_green_dot = 2131232809;
        public static final int progress_large_loading = 2131232810;
        public static final int progress_pull_down_bg = 2131232811;
        public static final int progress_pull_down_content = 2131232812;
        public static final int progress_pull_up_bg = 2131232813;
        public static final int progress_webview_horizontal = 2131232814;
        /**
         * question_gray_icon is 2131232817, three above progress_webview_horizontal. The quick_
         * and quote_ entries then run with no gap to 2131232825.
         */
        public static final int question_gray_icon = 2131232817;
        public static final int quick_ask_arrow_down = 2131232818;
        public static final int quick_search_cursor = 2131232819;
        public static final int quick_search_gray_round = 2131232820;
        public static final int quick_search_green_round = 2131232821;
        /**
         * The four quote_bkg_ entries are 2131232822 to 2131232825, so quote_bkg_N is 2131232820 +
         * N for N from 2 to 5. The digit suffix does not start at one in this table.
         */
        public static final int quote_bkg_2 = 2131232822;
        public static final int quote_bkg_3 = 2131232823;
        public static final int quote_bkg_4 = 2131232824;
        public static final int quote_bkg_5 = 2131232825;
        /**
         * The radio and rating entries run with no gap from 2131232827 to reassess_complete_bg at
         * 2131232837, eleven entries. The recharge_ entries after them continue the run.
         */
        public static final int radio_button_bkg_red = 2131232827;
        public static final int radio_button_bkg_red_normal = 2131232828;
        public static final int radio_ehr_profile_sex = 2131232829;
        public static final int radiobutton_checked_bg = 2131232830;
        public static final int ratingbar_bkg = 2131232831;
        public static final int ratingbar_definition = 2131232832;
        public static final int ratingbar_small_bkg = 2131232833;
        public static final int rb_sex_bg = 2131232834;
        public static final int rb_sex_female_bg = 2131232835;
        public static final int rb_sex_male_bg = 2131232836;
        public static final int reassess_complete_bg = 2131232837;
        public static final int recharge_alipay = 2131232838;
        public static final int recharge_phone = 2131232839;
        public static final int recharge_phonepay_carrier = 2131232840;
        public static final int recharge_unionpay = 2131232841;
        public static final int recommend_hospital_position_icon = 2131232842;
        public static final int record_bkg = 2131232843;
        /**
         * The numbers inside these names are part of the identifiers only. The four regards_
         * entries are consecutive, 2131232849 to 2131232852, whatever amount each name mentions.
         */
        public static final int regards_100_coins = 2131232849;
        public static final int regards_12_yuan = 2131232850;
        public static final int regards_2_yuan = 2131232851;
        public static final int regards_8_yuan = 2131232852;
        public static final int regards_choose_show = 2131232853;
        public static final int register_selection_sms_reg_icon = 2131232855;
        /**
         * The rewards_ entries are 2131232858 to 2131232861. The right_ and round_ entries after
         * them are spaced by two or more, for example 2131232864 and 2131232866.
         */
        public static final int rewards_choose = 2131232858;
        public static final int rewards_send_btn_bkg = 2131232859;
        public static final int rewards_send_gray_btn_bkg = 2131232860;
        public static final int rewards_send_red_btn_bkg = 2131232861;
        public static final int right_arrow_orange = 2131232864;
        public static final int right_triangle = 2131232866;
        public static final int round_green_15 = 2131232869;
        public static final int round_point_badge = 2131232871;
        public static final int round_red_white_badge = 2131232873;
        public static final int round_search = 2131232874;
        public static final int round_stroke_bkg_radius_20 = 2131232875;
        public static final int round_trans_stroke_bkg_radius_20 = 2131232877;
        public static final int round_white_stroke_bkg_radius_20 = 2131232878;
        public static final int rounded_badge_red = 2131232879;
        public static final int rounded_white_gray_stroke = 2131232880;
        public static final int satisfaction_quote_bkg = 2131232881;
        /**
         * From search_box at 2131232882 through section_settings_pressed at 2131232909 there are
         * twenty-eight consecutive ids (2131232882 + 27).
         */
        public static final int search_box = 2131232882;
        public static final int search_history_cell_bkg = 2131232883;
        public static final int search_history_clock_icon = 2131232884;
        public static final int search_history_del_icon = 2131232885;
        public static final int search_history_icon = 2131232886;
        public static final int search_problem_question = 2131232887;
        public static final int search_result_arrow_right = 2131232888;
        public static final int search_result_doc_card_problem_bkg = 2131232889;
        public static final int search_result_doc_card_text_ask_bkg = 2131232890;
        public static final int search_result_icon_clinic = 2131232891;
        public static final int search_result_pedias_icon = 2131232892;
        public static final int search_result_problem_reply_bubble_bkg = 2131232893;
        public static final int search_suggest_icon_disease = 2131232894;
        public static final int search_suggest_icon_drug = 2131232895;
        public static final int search_suggest_icon_lab_report = 2131232896;
        public static final int search_suggest_icon_self_test = 2131232897;
        public static final int search_suggest_icon_symptom = 2131232898;
        public static final int searchresult_disease_desc_icon = 2131232899;
        public static final int searchresult_doctors_icon = 2131232900;
        public static final int searchresult_drugs_icon = 2131232901;
        public static final int searchresult_problems_icon = 2131232902;
        public static final int searchresult_submit_problem_disabled = 2131232903;
        public static final int searchresult_submit_problem_icon = 2131232904;
        public static final int searchresult_submit_problem_normal = 2131232905;
        public static final int searchresult_treats_icon = 2131232906;
        public static final int section_settings = 2131232907;
        public static final int section_settings_disabled = 2131232908;
        public static final int section_settings_pressed = 2131232909;
        /**
         * This entry is 2131232912, three above section_settings_pressed. selected_green follows
         * at 2131232913, and the selector_ entries begin at 2131232914.
         */
        public static final int select_ysf_text_message_left_bg = 2131232912;
        public static final int selected_green = 2131232913;
        /**
         * The selector_ entries run from 2131232914 to 2131232933 but skip 2131232916 and
         * 2131232930. A loop over that numeric range would meet two values that are not constants
         * here.
         */
        public static final int selector_addreg_timeselect_bg = 2131232914;
        public static final int selector_bg_others_problem_ask = 2131232915;
        public static final int selector_ehr_baby_gender = 2131232917;
        public static final int selector_ehr_center_tab_bar = 2131232918;
        public static final int selector_ehr_tab_bar = 2131232919;
        public static final int selector_gray_and_dark = 2131232920;
        public static final int selector_green_checkbox = 2131232921;
        public static final int selector_limitedbuy_doclist_buy = 2131232922;
        public static final int selector_live_indicator = 2131232923;
        public static final int selector_mytask_task_dot = 2131232924;
        public static final int selector_patient_list_item_delete = 2131232925;
        public static final int selector_patient_list_item_select = 2131232926;
        public static final int selector_patient_manage_head_edit_button = 2131232927;
        public static final int selector_pickerview_btn = 2131232928;
        public static final int selector_round_white = 2131232929;
        public static final int selector_white_and_gray = 2131232931;
        public static final int selector_white_and_gray_with_radius = 2131232932;
        public static final int selector_white_stroke = 2131232933;
        public static final int self_item_test_icon = 2131232941;
        public static final int selfcheck_icon_female = 2131232942;
        public static final int selfcheck_icon_male = 2131232943;
        /**
         * The shadow_ entries are 2131232951, 2131232952 and 2131232954. shadow_right is two above
         * shadow_left, not one.
         */
        public static final int shadow_bottom = 2131232951;
        public static final int shadow_left = 2131232952;
        public static final int shadow_right = 2131232954;
        /**
         * The seventeen shape_ entries run with no gap from 2131232955 to shape_doc_select_follow
         * at 2131232971 (2131232955 + 16).
         */
        public static final int shape_bg_doctor_tag = 2131232955;
        public static final int shape_bg_increase_button = 2131232956;
        public static final int shape_bg_increase_button_minus = 2131232957;
        public static final int shape_bg_increase_button_minus_normal = 2131232958;
        public static final int shape_bg_increase_button_minus_pressed = 2131232959;
        public static final int shape_bg_increase_button_plus = 2131232960;
        public static final int shape_bg_increase_button_plus_normal = 2131232961;
        public static final int shape_bg_increase_button_plus_pressed = 2131232962;
        public static final int shape_bg_topic_button_ask = 2131232963;
        public static final int shape_bg_topic_button_ask_forbid = 2131232964;
        public static final int shape_bg_topic_text = 2131232965;
        public static final int shape_bkg_myproblem_assistant = 2131232966;
        public static final int shape_bottom_share_bg = 2131232967;
        public static final int shape_bottom_share_button = 2131232968;
        public static final int shape_bottom_share_dot = 2131232969;
        public static final int shape_buy_drugs_bg = 2131232970;
        /**
         * This is the last and largest drawable id, 2131232971. Drawable2 spans 2131230726 to
         * 2131232971, a range of 2246 possible values, and 446 fields occupy it. Like StringIds,
         * it has to be read by field name rather than by position.
         */
        public static final int shape_doc_select_follow = 2131232971;
    }
}
