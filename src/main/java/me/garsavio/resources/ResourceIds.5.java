package me.garsavio.resources;

/**
 * Holds only compile-time int constants. Java copies such values into every class that reads them
 * when that class is compiled, so changing a number here has no effect on compiled callers until
 * they are rebuilt too.
 */
public final class ResourceIds {

	// Drawable resource identifiers, clinic_12_color_icon through ic_phone_service.
	public static final class Drawable2 {
		/**
		 * The values rise strictly in the same order as the names, from 2131231292 here to
		 * 2131231832 at ic_phone_service, so no two constants share a value. Because each is a
		 * constant expression, callers can use them as switch case labels, where a duplicate value
		 * would fail to compile.
		 */
		public static final int clinic_12_color_icon = 2131231292;
		public static final int clinic_12_icon = 2131231293;
		public static final int clinic_13_color_icon = 2131231294;
		public static final int clinic_13_icon = 2131231295;
		public static final int clinic_14_color_icon = 2131231296;
		public static final int clinic_14_icon = 2131231297;
		public static final int clinic_15_color_icon = 2131231298;
		public static final int clinic_15_icon = 2131231299;
		public static final int clinic_16_color_icon = 2131231300;
		public static final int clinic_16_icon = 2131231301;
		public static final int clinic_17_color_icon = 2131231302;
		public static final int clinic_17_icon = 2131231303;
		/**
		 * There is no clinic_18_color_icon. The color/plain pairs do not hold for every number, so
		 * clinic_18_icon (2131231304) is only one above clinic_17_icon (2131231303). Never derive
		 * one clinic id from another by adding an offset.
		 */
		public static final int clinic_18_icon = 2131231304;
		public static final int clinic_19_color_icon = 2131231305;
		public static final int clinic_19_icon = 2131231306;
		/**
		 * clinic_20 also has only the plain icon, which shifts every later clinic pair by one more
		 * slot.
		 */
		public static final int clinic_20_icon = 2131231307;
		public static final int clinic_21_color_icon = 2131231308;
		public static final int clinic_21_icon = 2131231309;
		public static final int clinic_22_color_icon = 2131231310;
		public static final int clinic_22_icon = 2131231311;
		public static final int clinic_23_color_icon = 2131231312;
		public static final int clinic_23_icon = 2131231313;
		/**
		 * The selector-style name and its _normal and _press variants each have their own id.
		 * Replacing one drawable does not change the ids of the others, so pick each variant by
		 * name.
		 */
		public static final int clinic_btn_blue = 2131231314;
		public static final int clinic_btn_blue_normal = 2131231315;
		public static final int clinic_btn_blue_press = 2131231316;
		public static final int clinic_btn_disable = 2131231317;
		public static final int clinic_btn_green = 2131231318;
		public static final int clinic_btn_green_normal = 2131231319;
		public static final int clinic_btn_green_press = 2131231320;
		/**
		 * The values are not contiguous: 2131231320 is followed by 2131231322. A table indexed by
		 * (id - 2131231292) would need 2131231832 - 2131231292 + 1 = 541 slots for the 394
		 * constants here, and the unused slots would match no name.
		 */
		public static final int clinic_home_more_service_bg = 2131231322;
		public static final int clinic_less_arrow = 2131231326;
		public static final int clinic_more_arrow = 2131231327;
		public static final int clinic_service_icon_big = 2131231328;
		public static final int clinic_service_personal_big = 2131231329;
		public static final int clinic_service_phone_big = 2131231330;
		public static final int clinic_service_problem_big = 2131231331;
		public static final int clinic_time_btn = 2131231333;
		public static final int clinic_time_button_disable = 2131231334;
		public static final int clinic_time_button_normal = 2131231335;
		public static final int clinic_time_button_press = 2131231336;
		public static final int clinicdoctor_icon_good = 2131231337;
		public static final int clinicdoctor_icon_quick = 2131231338;
		public static final int close = 2131231339;
		public static final int close_triangle = 2131231340;
		public static final int close_yellow = 2131231341;
		public static final int coin_icon = 2131231344;
		public static final int coin_question_icon = 2131231346;
		public static final int coinexchange_icon_gift = 2131231350;
		public static final int common_ad_cancel = 2131231351;
		public static final int common_ad_tag = 2131231352;
		public static final int common_dialog_bg = 2131231353;
		public static final int common_list_cell_bg = 2131231354;
		public static final int common_list_cell_bg_normal = 2131231355;
		public static final int common_list_cell_bg_pressed = 2131231356;
		/**
		 * Another gap, from 2131231356 to 2131231373. Code that loops over a numeric range of ids
		 * will meet values that no constant in this class names.
		 */
		public static final int complete_icon = 2131231373;
		public static final int consultation_search_round_corner = 2131231375;
		public static final int coupon_arrow = 2131231376;
		public static final int coupon_expired = 2131231377;
		public static final int coupon_new = 2131231378;
		public static final int coupon_used = 2131231379;
		public static final int coupons_gray_radius_bkg = 2131231380;
		public static final int coupons_white_radius_bkg = 2131231381;
		public static final int coupons_yellow_radius_bkg = 2131231382;
		public static final int crown = 2131231383;
		public static final int crown_reverse = 2131231384;
		public static final int customer_choice_bg = 2131231387;
		public static final int customer_choice_bottom_selector = 2131231388;
		public static final int customer_choice_top_selector = 2131231389;
		public static final int customer_online_service_icon = 2131231390;
		public static final int customer_service_close_icon = 2131231391;
		public static final int customer_telphone_service_icon = 2131231392;
		public static final int dark_header = 2131231395;
		public static final int dark_header_dither = 2131231396;
		public static final int dash_line = 2131231397;
		public static final int dash_seperator = 2131231398;
		public static final int dashed_rectangle = 2131231399;
		public static final int dashed_rectangle_blue = 2131231400;
		public static final int dashed_rectangle_red = 2131231401;
		public static final int date_wheel_bg = 2131231402;
		public static final int debug = 2131231403;
		public static final int default_doc_portrait = 2131231404;
		public static final int default_doctor_avatar = 2131231405;
		public static final int default_error_placeholder_image = 2131231406;
		public static final int default_placeholder_image = 2131231408;
		public static final int default_portrait = 2131231409;
		public static final int default_ptr_flip = 2131231410;
		public static final int default_ptr_rotate = 2131231411;
		public static final int default_thumb = 2131231412;
		public static final int default_transparent_error_placeholder_image = 2131231413;
		public static final int default_transparent_placeholder_image = 2131231414;
		public static final int default_video_poster = 2131231415;
		public static final int delete_icon = 2131231416;
		public static final int deleteme = 2131231417;
		public static final int design_bottom_navigation_item_background = 2131231419;
		public static final int design_fab_background = 2131231420;
		public static final int design_ic_visibility = 2131231421;
		public static final int design_ic_visibility_off = 2131231422;
		public static final int design_password_eye = 2131231423;
		public static final int design_snackbar_background = 2131231424;
		public static final int dialog_alert_bg_image_viewer = 2131231425;
		public static final int dialog_alert_bkg = 2131231426;
		public static final int dialog_alert_cancel_normal_background = 2131231427;
		public static final int dialog_alert_cancel_selector = 2131231428;
		public static final int dialog_alert_confirm_normal_background = 2131231429;
		public static final int dialog_alert_confirm_selector = 2131231430;
		public static final int dialog_alert_new_background = 2131231431;
		public static final int dialog_alert_ok_normal_background = 2131231432;
		public static final int dialog_bottomcorner_bkg = 2131231433;
		public static final int dialog_button_bkg_choice = 2131231434;
		public static final int dialog_button_bkg_negative = 2131231435;
		public static final int dialog_button_bkg_positive = 2131231436;
		public static final int dialog_button_bkg_red = 2131231437;
		public static final int dialog_confirm_bgk = 2131231440;
		public static final int dialog_confirm_button_bkg = 2131231441;
		public static final int dialog_gray_bkg = 2131231442;
		public static final int dialog_take_coin_bg = 2131231447;
		public static final int dialog_topcorner_bkg = 2131231448;
		public static final int disease_detail_problem_bubble = 2131231451;
		public static final int divider = 2131231452;
		public static final int djt_close = 2131231455;
		public static final int djt_textview_border = 2131231456;
		public static final int doc_detail_is_arbiter_bg = 2131231457;
		public static final int doc_home_back_quote = 2131231458;
		public static final int doc_home_close_quote = 2131231459;
		public static final int doc_home_service_bg = 2131231460;
		public static final int doc_home_service_price = 2131231461;
		public static final int doc_home_service_price_off = 2131231462;
		public static final int doc_home_service_price_on = 2131231463;
		public static final int doc_select_choice_bkg = 2131231464;
		public static final int doc_service_add_reg = 2131231465;
		public static final int doc_service_add_reg_big_bg = 2131231466;
		public static final int doc_service_add_reg_big_bg_famous = 2131231467;
		public static final int doc_service_add_reg_big_off = 2131231468;
		public static final int doc_service_add_reg_big_on = 2131231469;
		public static final int doc_service_add_reg_big_on_famous = 2131231470;
		public static final int doc_service_add_reg_off = 2131231471;
		public static final int doc_service_add_reg_on = 2131231472;
		public static final int doc_service_add_reg_small_bg = 2131231473;
		public static final int doc_service_add_reg_small_off = 2131231474;
		public static final int doc_service_add_reg_small_on = 2131231475;
		public static final int doc_service_default_banner = 2131231476;
		public static final int doc_service_dortor_register_big_bg_famous = 2131231477;
		public static final int doc_service_hospital_guide = 2131231478;
		public static final int doc_service_hospital_guide_big_bg = 2131231479;
		public static final int doc_service_hospital_guide_big_bg_famous = 2131231480;
		public static final int doc_service_hospital_guide_big_off = 2131231481;
		public static final int doc_service_hospital_guide_big_on = 2131231482;
		public static final int doc_service_hospital_guide_big_on_famous = 2131231483;
		public static final int doc_service_hospital_guide_off = 2131231484;
		public static final int doc_service_hospital_guide_on = 2131231485;
		public static final int doc_service_hospital_guide_small_bg = 2131231486;
		public static final int doc_service_hospital_guide_small_off = 2131231487;
		public static final int doc_service_hospital_guide_small_on = 2131231488;
		public static final int doc_service_online_status = 2131231489;
		public static final int doc_service_personal = 2131231490;
		public static final int doc_service_personal_big_bg = 2131231491;
		public static final int doc_service_personal_big_bg_famous = 2131231492;
		public static final int doc_service_personal_doc_big_off = 2131231493;
		public static final int doc_service_personal_doc_big_on = 2131231494;
		public static final int doc_service_personal_doc_big_on_famous = 2131231495;
		public static final int doc_service_personal_doc_off = 2131231496;
		public static final int doc_service_personal_doc_on = 2131231497;
		public static final int doc_service_personal_doc_small_off = 2131231498;
		public static final int doc_service_personal_doc_small_on = 2131231499;
		public static final int doc_service_personal_small_bg = 2131231500;
		public static final int doc_service_phone = 2131231501;
		public static final int doc_service_phone_big_bg = 2131231502;
		public static final int doc_service_phone_big_bg_famous = 2131231503;
		public static final int doc_service_phone_big_off = 2131231504;
		public static final int doc_service_phone_big_on = 2131231505;
		public static final int doc_service_phone_big_on_famous = 2131231506;
		/**
		 * The jump from 2131231506 to 2131231508 means the phone group is not laid out like the
		 * problem group below it. The big_on_famous and off entries are not a fixed distance apart
		 * across groups.
		 */
		public static final int doc_service_phone_off = 2131231508;
		public static final int doc_service_phone_on = 2131231509;
		public static final int doc_service_phone_small_bg = 2131231510;
		public static final int doc_service_phone_small_off = 2131231511;
		public static final int doc_service_phone_small_on = 2131231512;
		public static final int doc_service_problem = 2131231513;
		public static final int doc_service_problem_big_bg = 2131231514;
		public static final int doc_service_problem_big_bg_famous = 2131231515;
		public static final int doc_service_problem_big_off = 2131231516;
		public static final int doc_service_problem_big_on = 2131231517;
		public static final int doc_service_problem_big_on_famous = 2131231518;
		/**
		 * The same gap (2131231518 to 2131231520) appears here. Only the names, not the spacing,
		 * keep the groups lined up.
		 */
		public static final int doc_service_problem_off = 2131231520;
		public static final int doc_service_problem_on = 2131231521;
		public static final int doc_service_problem_small_bg = 2131231522;
		public static final int doc_service_problem_small_off = 2131231523;
		public static final int doc_service_problem_small_on = 2131231524;
		public static final int doc_service_register_big_bg = 2131231525;
		public static final int doc_service_register_big_bg_famous = 2131231526;
		public static final int doc_service_register_big_off = 2131231527;
		public static final int doc_service_register_big_on = 2131231528;
		public static final int doc_service_register_big_on_famous = 2131231529;
		public static final int doc_service_shadow = 2131231530;
		public static final int doc_service_video_big_bg = 2131231531;
		public static final int doc_service_video_big_bg_famous = 2131231532;
		public static final int doc_service_video_big_off = 2131231533;
		public static final int doc_service_video_big_on = 2131231534;
		public static final int doc_service_video_big_on_famous = 2131231535;
		public static final int doc_service_video_small_bg = 2131231536;
		public static final int doc_service_video_small_off = 2131231537;
		public static final int doc_service_video_small_on = 2131231538;
		public static final int doctor_home_more = 2131231545;
		public static final int doctor_home_service_volunteer_bg = 2131231546;
		public static final int doctor_image_bubble = 2131231547;
		public static final int doctor_pic = 2131231548;
		public static final int doctor_replay_toast_close = 2131231549;
		public static final int dot_gray = 2131231551;
		public static final int dot_red = 2131231554;
		public static final int dot_red_f00 = 2131231555;
		public static final int dot_red_tip_5_5 = 2131231556;
		public static final int dot_steps_current = 2131231557;
		public static final int dot_steps_finished = 2131231558;
		public static final int dot_steps_unfinished = 2131231559;
		public static final int down = 2131231562;
		public static final int download_app_dialog_points = 2131231563;
		public static final int drug_detail_nearby_store_bg = 2131231564;
		public static final int drug_detail_nearby_store_bg_normal = 2131231565;
		public static final int drug_detail_nearby_store_bg_pressed = 2131231566;
		public static final int edit_bkg_white_40 = 2131231568;
		public static final int edittext_bkg_gray = 2131231569;
		public static final int ehr_abnormal = 2131231570;
		public static final int ehr_btn_edit = 2131231571;
		public static final int ehr_button_bkg_green = 2131231572;
		public static final int ehr_diet = 2131231573;
		public static final int ehr_ok = 2131231574;
		public static final int ehr_sports = 2131231575;
		public static final int emergency_call_guide_1 = 2131231576;
		public static final int emergency_call_guide_2 = 2131231577;
		public static final int emergency_call_guide_3 = 2131231578;
		public static final int empty_icon = 2131231579;
		public static final int exchange_mount_ico = 2131231580;
		public static final int expert_consultation = 2131231581;
		public static final int family_doc_msg_list_bubble = 2131231582;
		public static final int family_doc_pay_doc_name_bg = 2131231583;
		public static final int famous_doctor_cell_dash = 2131231584;
		public static final int famous_doctor_recommend = 2131231585;
		public static final int famous_logo = 2131231586;
		public static final int female_back_arm = 2131231587;
		public static final int female_back_back = 2131231588;
		public static final int female_back_butt = 2131231589;
		public static final int female_back_head = 2131231590;
		public static final int female_back_leg = 2131231591;
		public static final int female_back_neck = 2131231592;
		public static final int female_front_arm = 2131231593;
		public static final int female_front_basin = 2131231594;
		public static final int female_front_belly = 2131231595;
		public static final int female_front_chest = 2131231596;
		public static final int female_front_head = 2131231597;
		public static final int female_front_leg = 2131231598;
		public static final int female_front_neck = 2131231599;
		public static final int filter_arrow = 2131231600;
		public static final int find_doc_icon_famous_grab = 2131231602;
		public static final int find_doc_icon_volunteer = 2131231603;
		public static final int find_doc_new_tag = 2131231604;
		public static final int find_doctor_filter_complete_btn_bg = 2131231605;
		public static final int find_doctor_service_bg = 2131231606;
		public static final int find_doctor_service_checked = 2131231607;
		public static final int find_doctor_service_normal = 2131231608;
		public static final int find_doctor_special_service = 2131231609;
		public static final int free_doc_choose_bg = 2131231614;
		public static final int free_doc_not_choose_bg = 2131231615;
		public static final int gold_icon_light = 2131231617;
		public static final int good_doc_tag_bg = 2131231618;
		public static final int gray_dot = 2131231621;
		public static final int gray_right_arrow = 2131231622;
		public static final int gray_stroke_bg = 2131231624;
		public static final int green_arrow_up = 2131231626;
		public static final int green_badge_service = 2131231627;
		public static final int green_bg_shape = 2131231629;
		public static final int green_bg_shape_for_phone_recommend = 2131231630;
		public static final int green_card_consultant = 2131231631;
		public static final int green_card_expert = 2131231632;
		public static final int green_card_explanation = 2131231633;
		public static final int green_card_free = 2131231634;
		public static final int green_card_vip = 2131231635;
		public static final int green_card_vip_icon = 2131231636;
		public static final int green_cb = 2131231637;
		public static final int green_cb_default = 2131231638;
		public static final int green_cb_selector = 2131231639;
		public static final int group_title_background_element = 2131231646;
		public static final int grouped_list_bkg = 2131231647;
		public static final int grouped_list_bkg_40 = 2131231648;
		public static final int grouped_list_bkg_40_2 = 2131231649;
		public static final int grouped_list_bkg_40_3 = 2131231650;
		public static final int grouped_list_bkg_yellow = 2131231651;
		public static final int grouped_list_bottom_cell = 2131231652;
		public static final int grouped_list_bottom_cell_pedometer = 2131231653;
		public static final int grouped_list_horizontal_first_selector = 2131231654;
		public static final int grouped_list_horizontal_last_selector = 2131231655;
		public static final int grouped_list_horizontal_list_view = 2131231656;
		public static final int grouped_list_lower_cell_bkg = 2131231657;
		public static final int grouped_list_lower_cell_bkg_40 = 2131231658;
		public static final int grouped_list_lower_cell_bkg_normal = 2131231659;
		public static final int grouped_list_lower_cell_bkg_normal_40 = 2131231660;
		public static final int grouped_list_lower_cell_bkg_pressed = 2131231661;
		public static final int grouped_list_lower_cell_bkg_pressed_40 = 2131231662;
		public static final int grouped_list_lower_half_bkg = 2131231663;
		public static final int grouped_list_middle_cell_bkg = 2131231664;
		public static final int grouped_list_middle_cell_bkg_40 = 2131231665;
		public static final int grouped_list_middle_cell_bkg_normal = 2131231666;
		public static final int grouped_list_middle_cell_bkg_normal_40 = 2131231667;
		public static final int grouped_list_middle_cell_bkg_pressed = 2131231668;
		public static final int grouped_list_middle_cell_bkg_pressed_40 = 2131231669;
		public static final int grouped_list_middle_half_bkg = 2131231670;
		public static final int grouped_list_middle_selector = 2131231671;
		public static final int grouped_list_section_footer_bkg = 2131231672;
		public static final int grouped_list_single_cell_bkg = 2131231673;
		public static final int grouped_list_single_cell_bkg_40 = 2131231674;
		public static final int grouped_list_single_cell_bkg_normal = 2131231675;
		public static final int grouped_list_single_cell_bkg_normal_40 = 2131231676;
		public static final int grouped_list_single_cell_bkg_pressed = 2131231677;
		public static final int grouped_list_single_cell_bkg_pressed_40 = 2131231678;
		public static final int grouped_list_upper_cell_bkg = 2131231679;
		public static final int grouped_list_upper_cell_bkg_40 = 2131231680;
		public static final int grouped_list_upper_cell_bkg_normal = 2131231681;
		public static final int grouped_list_upper_cell_bkg_normal_40 = 2131231682;
		public static final int grouped_list_upper_cell_bkg_pressed = 2131231683;
		public static final int grouped_list_upper_cell_bkg_pressed_40 = 2131231684;
		public static final int grouped_list_upper_half_bkg = 2131231685;
		public static final int health_plan_new_icon = 2131231703;
		public static final int health_test_joined_bg = 2131231712;
		public static final int help_icon = 2131231714;
		public static final int help_icon_white = 2131231715;
		public static final int history_icon_personal = 2131231730;
		public static final int horizontal_dotted_line = 2131231740;
		public static final int hosp_guide_plus = 2131231741;
		public static final int hosp_guide_substract = 2131231742;
		public static final int hospital_default = 2131231743;
		public static final int hospital_empty = 2131231744;
		public static final int ic_all_back = 2131231747;
		public static final int ic_clear_gray = 2131231748;
		/**
		 * In this block each ic_clinic_* id is followed by its _gray id exactly one higher. The
		 * gap before ic_clinic_psychological (2131231768 to 2131231771) shows the pairs do not
		 * begin at a fixed stride, so look up both members by name.
		 */
		public static final int ic_clinic_angiocarpy = 2131231749;
		public static final int ic_clinic_angiocarpy_gray = 2131231750;
		public static final int ic_clinic_anorectal = 2131231751;
		public static final int ic_clinic_anorectal_gray = 2131231752;
		public static final int ic_clinic_arthrophlogosis = 2131231753;
		public static final int ic_clinic_arthrophlogosis_gray = 2131231754;
		public static final int ic_clinic_dermatology = 2131231755;
		public static final int ic_clinic_dermatology_gray = 2131231756;
		public static final int ic_clinic_endocrinology = 2131231757;
		public static final int ic_clinic_endocrinology_gray = 2131231758;
		public static final int ic_clinic_gastroenterology = 2131231759;
		public static final int ic_clinic_gastroenterology_gray = 2131231760;
		public static final int ic_clinic_hepatobiliary = 2131231761;
		public static final int ic_clinic_hepatobiliary_gray = 2131231762;
		public static final int ic_clinic_neurology = 2131231763;
		public static final int ic_clinic_neurology_gray = 2131231764;
		public static final int ic_clinic_ophthalmology = 2131231765;
		public static final int ic_clinic_ophthalmology_gray = 2131231766;
		public static final int ic_clinic_otolaryngology = 2131231767;
		public static final int ic_clinic_otolaryngology_gray = 2131231768;
		public static final int ic_clinic_psychological = 2131231771;
		public static final int ic_clinic_psychological_gray = 2131231772;
		public static final int ic_clinic_respiration = 2131231773;
		public static final int ic_clinic_respiration_gray = 2131231774;
		public static final int ic_clinic_rheumatism = 2131231775;
		public static final int ic_clinic_rheumatism_gray = 2131231776;
		public static final int ic_clinic_sexually = 2131231777;
		public static final int ic_clinic_sexually_gray = 2131231778;
		public static final int ic_clinic_spine = 2131231779;
		public static final int ic_clinic_spine_gray = 2131231780;
		public static final int ic_clinic_surgery = 2131231781;
		public static final int ic_clinic_surgery_gray = 2131231782;
		/**
		 * The jump from 2131231782 to 2131231785 breaks any stride a caller might compute from the
		 * earlier pairs.
		 */
		public static final int ic_clinic_traumatology = 2131231785;
		public static final int ic_clinic_traumatology_gray = 2131231786;
		public static final int ic_clinic_urinary = 2131231787;
		public static final int ic_clinic_urinary_gray = 2131231788;
		public static final int ic_coupon_instructions = 2131231789;
		public static final int ic_coupon_mine = 2131231790;
		public static final int ic_coupon_used = 2131231791;
		public static final int ic_doc_drawback = 2131231792;
		public static final int ic_doc_home_ab_share = 2131231793;
		public static final int ic_doc_home_ad_back = 2131231794;
		public static final int ic_doc_home_nostar = 2131231795;
		public static final int ic_doc_home_regard = 2131231796;
		public static final int ic_doc_home_star = 2131231797;
		public static final int ic_doc_home_stared = 2131231798;
		public static final int ic_doc_rcm_no_doc = 2131231799;
		public static final int ic_doc_reco_tips_info = 2131231800;
		public static final int ic_emoji_default = 2131231802;
		public static final int ic_item_more = 2131231806;
		public static final int ic_item_search = 2131231807;
		public static final int ic_launcher = 2131231808;
		public static final int ic_level_badge = 2131231809;
		public static final int ic_light_down_arrow = 2131231810;
		public static final int ic_light_more_arrow = 2131231811;
		public static final int ic_light_up_arrow = 2131231812;
		/**
		 * The gap from 2131231812 to 2131231824 is the widest in this stretch. Ids near it are not
		 * neighbours in any table built from these constants.
		 */
		public static final int ic_money_2 = 2131231824;
		public static final int ic_more_arrow_white = 2131231825;
		public static final int ic_mtrl_chip_checked_black = 2131231826;
		public static final int ic_mtrl_chip_checked_circle = 2131231827;
		public static final int ic_mtrl_chip_close_circle = 2131231828;
		public static final int ic_phone = 2131231831;
		/**
		 * This is the largest value here. It leaves 2147483647 - 2131231832 = 16251815 below
		 * Integer.MAX_VALUE, so arithmetic that adds larger offsets to these ids overflows to
		 * negative ints.
		 */
		public static final int ic_phone_service = 2131231832;
	}
}
