package me.garsavio.resources;

/**
 * Holds no state or methods of its own; it only groups the nested StringIds constants, so callers
 * reach them as ProfileSaveOperation.StringIds followed by the field name.
 */
public final class ProfileSaveOperation {

    // String resource identifiers.
    public static final class StringIds {
        /**
         * Every field here is a static final int with a literal initializer, so each one is a
         * compile-time constant. javac copies the value into each class that reads it, so a
         * changed number takes effect only in callers that are recompiled against this file.
         * Because they are constants, they can also serve as case labels in a switch.
         */
        public static final int description = 2131690199;
        /**
         * The values rise strictly in the order the fields are listed. No two fields share a
         * number, so a switch over any set of them cannot fail to compile for a duplicate label.
         */
        public static final int dev_host = 2131690202;
        /**
         * The values are not consecutive. For example, description is 2131690199 and dev_host is
         * 2131690202, a step of 3. Never compute one id from another by adding an offset.
         */
        public static final int dialog_add_reg_address_title = 2131690203;
        /**
         * dialog_add_reg_address_title is 2131690203, but this field is 2131690205, not
         * 2131690204. Adding 1 to the previous id gives a number that no field here holds.
         */
        public static final int dialog_clinic_pay_paynums = 2131690205;
        public static final int dialog_clinic_pay_title = 2131690206;
        public static final int dialog_clinic_pay_vip_pay = 2131690207;
        /**
         * Larger jumps also occur. dialog_clinic_pay_vip_pay is 2131690207 and this field is
         * 2131690214, seven apart.
         */
        public static final int dianxin_app_id_key = 2131690214;
        public static final int discount_level = 2131690216;
        public static final int disease_detail_desc = 2131690218;
        public static final int disease_detail_questions = 2131690219;
        public static final int disease_repo = 2131690231;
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
         * Java identifiers are case-sensitive. This field keeps its capital P and must be
         * referenced exactly as written, as must doc_select_submit_withPrice below.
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
        /**
         * Callers bind to field names exactly as spelled here. Renaming a field, even to correct
         * its spelling, breaks every reference to the old name.
         */
        public static final int docotr_emergency_title = 2131690315;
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
        public static final int earn_coin_content = 2131690411;
        public static final int editpatientprofile_title = 2131690414;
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
        public static final int emergency_tip1 = 2131690562;
        public static final int emergency_tip2 = 2131690563;
        public static final int emergency_tip3 = 2131690564;
        public static final int emergency_tip4 = 2131690565;
        public static final int emergency_tip5 = 2131690566;
        public static final int emergency_waiting = 2131690567;
        public static final int emergency_waiting_timeout_tips = 2131690568;
        public static final int emergency_your_phone = 2131690569;
        /**
         * Between emergency_your_phone at 2131690569 and this field at 2131690572 the step is 3.
         * Position in the list cannot stand in for the numeric value.
         */
        public static final int enable_pin_code = 2131690572;
        public static final int ensure = 2131690573;
        public static final int entry_emergency_call = 2131690574;
        public static final int entry_phone_order = 2131690575;
        public static final int error_msg = 2131690576;
        public static final int error_pin_code_hint = 2131690577;
        public static final int exchange_context = 2131690582;
        public static final int exchange_error_hint = 2131690583;
        public static final int exchange_success = 2131690584;
        public static final int exchange_tip = 2131690585;
        public static final int exit_confirm_title = 2131690587;
        public static final int experts_lowest_price = 2131690589;
        public static final int expire_info_interrogation_card = 2131690590;
        public static final int express_safe_tip = 2131690591;
        /**
         * These two names lack the feature prefixes used by most neighbours, but they sit in the
         * same sorted sequence. Their values, 2131690592 and 2131690593, still follow on from
         * express_safe_tip at 2131690591.
         */
        public static final int fab_transformation_scrim_behavior = 2131690592;
        public static final int fab_transformation_sheet_behavior = 2131690593;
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
        public static final int favor = 2131690650;
        public static final int favor_add_failed = 2131690651;
        public static final int favor_add_ok = 2131690652;
        public static final int favor_delete_title = 2131690653;
        public static final int favor_remove_alert = 2131690655;
        public static final int favor_remove_failed = 2131690656;
        public static final int favor_remove_ok = 2131690657;
        /**
         * The step from favor_remove_ok at 2131690657 to this field at 2131690664 is 7, one of the
         * widest in the list.
         */
        public static final int fee = 2131690664;
        public static final int feedback_phone_error = 2131690667;
        public static final int feedback_title = 2131690670;
        public static final int female = 2131690672;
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
         * The last value is 2131690683 and the first is 2131690199, a span of 484. That span is
         * shared by 401 fields, so 84 numbers inside the range belong to none of them. Every value
         * is positive and below Integer.MAX_VALUE (2147483647), about 15.8 million short of it, so
         * each fits in an int.
         */
        public static final int find_doctor_item_goodat = 2131690683;
    }
}
