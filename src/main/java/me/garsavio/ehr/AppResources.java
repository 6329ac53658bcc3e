/*
 * Splits the app's R constants into nested holder classes by resource kind: colors, drawables,
 * view ids, layouts, strings, one style and one styleable set. No holder has methods or mutable
 * fields. Each one only copies R values into static final fields. Two resource kinds are each
 * spread over two holders: Id and IdRes both take R.id values, and Layout and LayoutRes2 both take
 * R.layout values. A given view id or layout id is therefore the same int whichever holder it is
 * read through, but it is declared in only one of them.
 */
package me.garsavio.ehr;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class AppResources {

    /**
     * Private and empty, so AppResources cannot be instantiated from outside and serves only as a
     * namespace for its holders.
     */
    private AppResources() {
    }

    /**
     * Color resource ids from R.color. They are ids, not ARGB values, so they must be resolved
     * through Resources or ContextCompat.getColor before being passed to a method such as
     * TextView.setTextColor(int), which expects the color value itself.
     */
    public static final class ColorIds {
        /**
         * Every holder below repeats this private empty constructor, so none of them can be
         * instantiated from outside.
         */
        private ColorIds() {
        }

        /**
         * Each field name here equals the R entry it copies. Renaming or deleting a resource
         * therefore means changing the matching line too, or this line stops compiling.
         */
        public static final int A3 = R.color.A3;
        public static final int ehr_more_bg = R.color.ehr_more_bg;
        public static final int text_black = R.color.text_black;
        public static final int text_gray = R.color.text_gray;
        public static final int text_green_4 = R.color.text_green_4;
    }

    /**
     * Drawable resource ids from R.drawable. They can go straight to APIs that take an id, such as
     * setImageResource or setBackgroundResource. APIs that take a Drawable object need them loaded
     * through Resources first.
     */
    public static final class Drawable2 {
        private Drawable2() {
        }

        /**
         * Only this holder copies R.drawable values, so any drawable id the package reads by these
         * names must be declared here.
         */
        public static final int button_bkg_action_bar_right_800 = R.drawable.button_bkg_action_bar_right_800;
        public static final int ehr_abnormal = R.drawable.ehr_abnormal;
        public static final int ehr_btn_edit = R.drawable.ehr_btn_edit;
        public static final int ehr_ok = R.drawable.ehr_ok;
        public static final int icon_choco = R.drawable.icon_choco;
        public static final int icon_coffee = R.drawable.icon_coffee;
        public static final int icon_crisps = R.drawable.icon_crisps;
        /**
         * One plain R.drawable id like the others. Nothing in this holder ties it to a particular
         * view or to a fallback case.
         */
        public static final int icon_default_user_photo = R.drawable.icon_default_user_photo;
        public static final int icon_ehr_empty = R.drawable.icon_ehr_empty;
        public static final int icon_fried = R.drawable.icon_fried;
        /**
         * The eight icon_health_card_ ids share one prefix: blood pressure, body temperature,
         * diet, glucose, heart rate, sport, step and weight. A new card type needs both the
         * drawable resource and a new line here.
         */
        public static final int icon_health_card_blood_pressure = R.drawable.icon_health_card_blood_pressure;
        public static final int icon_health_card_body_temperature = R.drawable.icon_health_card_body_temperature;
        public static final int icon_health_card_diet = R.drawable.icon_health_card_diet;
        public static final int icon_health_card_glucose = R.drawable.icon_health_card_glucose;
        public static final int icon_health_card_heart_rate = R.drawable.icon_health_card_heart_rate;
        public static final int icon_health_card_sport = R.drawable.icon_health_card_sport;
        public static final int icon_health_card_step = R.drawable.icon_health_card_step;
        public static final int icon_health_card_weight = R.drawable.icon_health_card_weight;
        /**
         * icon_choco, icon_coffee, icon_crisps, icon_fried, icon_icecream, icon_meat, icon_nuts
         * and icon_yoghourt are separate entries scattered through the alphabetical order, not a
         * block.
         */
        public static final int icon_icecream = R.drawable.icon_icecream;
        public static final int icon_meat = R.drawable.icon_meat;
        public static final int icon_nuts = R.drawable.icon_nuts;
        public static final int icon_yoghourt = R.drawable.icon_yoghourt;
    }

    /**
     * View ids from R.id, for findViewById and similar lookups. An id finds a view only in a
     * hierarchy inflated from a layout that declares it. This holder does not record which layout
     * that is.
     */
    public static final class Id {
        private Id() {
        }

        /**
         * The activity_ehr_healthtool_ ids share their prefix with the activity_ehr_healthtool
         * layout in LayoutRes2. The shared prefix is a naming link only; the layout XML decides
         * which views actually carry these ids.
         */
        public static final int activity_ehr_diet_form_viewpager = R.id.activity_ehr_diet_form_viewpager;
        public static final int activity_ehr_healthtool_chart = R.id.activity_ehr_healthtool_chart;
        public static final int activity_ehr_healthtool_imgbtn_backward = R.id.activity_ehr_healthtool_imgbtn_backward;
        public static final int activity_ehr_healthtool_imgbtn_forward = R.id.activity_ehr_healthtool_imgbtn_forward;
        public static final int activity_ehr_healthtool_rl_content = R.id.activity_ehr_healthtool_rl_content;
        public static final int activity_ehr_healthtool_tv_empty = R.id.activity_ehr_healthtool_tv_empty;
        public static final int activity_ehr_healthtool_viewall = R.id.activity_ehr_healthtool_viewall;
        public static final int activity_ehr_healthtool_viewpager_singledata = R.id.activity_ehr_healthtool_viewpager_singledata;
        public static final int agegallery_textview_selected = R.id.agegallery_textview_selected;
        /**
         * Each birth_X_layout id has a matching birth_X_layout_value id. The same _layout /
         * _layout_value pairing repeats for the feed_, growup_ and inoculation_ ids below. If code
         * reads a row and its value as a pair, both ids must be added or removed together.
         */
        public static final int birth_health_layout = R.id.birth_health_layout;
        public static final int birth_health_layout_value = R.id.birth_health_layout_value;
        public static final int birth_height_layout = R.id.birth_height_layout;
        public static final int birth_height_layout_value = R.id.birth_height_layout_value;
        public static final int birth_period_layout = R.id.birth_period_layout;
        public static final int birth_period_layout_value = R.id.birth_period_layout_value;
        public static final int birth_rescue_layout = R.id.birth_rescue_layout;
        public static final int birth_rescue_layout_value = R.id.birth_rescue_layout_value;
        public static final int birth_way_layout = R.id.birth_way_layout;
        public static final int birth_way_layout_value = R.id.birth_way_layout_value;
        public static final int birth_weight_layout = R.id.birth_weight_layout;
        public static final int birth_weight_layout_value = R.id.birth_weight_layout_value;
        /**
         * cell_age_gallery_selected and cell_age_gallery_unselected are also declared in
         * LayoutRes2, as R.layout values. The same name there and here gives two different
         * resource ids of different types, and they cannot be swapped.
         */
        public static final int cell_age_gallery_selected = R.id.cell_age_gallery_selected;
        public static final int cell_age_gallery_unselected = R.id.cell_age_gallery_unselected;
        public static final int cell_ehr_history_tv_time = R.id.cell_ehr_history_tv_time;
        public static final int cell_ehr_history_tv_value = R.id.cell_ehr_history_tv_value;
        /**
         * The cell_ehr_snacks_record_ ids share their prefix with the cell_ehr_snacks_record
         * layout in LayoutRes2. There are seven: ib_add, ib_minus, imageview, tv_amount,
         * tv_energy, tv_gpu and tv_name.
         */
        public static final int cell_ehr_snacks_record_ib_add = R.id.cell_ehr_snacks_record_ib_add;
        public static final int cell_ehr_snacks_record_ib_minus = R.id.cell_ehr_snacks_record_ib_minus;
        public static final int cell_ehr_snacks_record_imageview = R.id.cell_ehr_snacks_record_imageview;
        public static final int cell_ehr_snacks_record_tv_amount = R.id.cell_ehr_snacks_record_tv_amount;
        public static final int cell_ehr_snacks_record_tv_energy = R.id.cell_ehr_snacks_record_tv_energy;
        public static final int cell_ehr_snacks_record_tv_gpu = R.id.cell_ehr_snacks_record_tv_gpu;
        public static final int cell_ehr_snacks_record_tv_name = R.id.cell_ehr_snacks_record_tv_name;
        public static final int content_container = R.id.content_container;
        /**
         * date_picker_day, date_picker_month and date_picker_year are three separate ids. Code
         * that reads all three needs all three looked up; no single id covers them.
         */
        public static final int date_picker_day = R.id.date_picker_day;
        public static final int date_picker_month = R.id.date_picker_month;
        public static final int date_picker_year = R.id.date_picker_year;
        public static final int ehr_diet_form_tv_dinners = R.id.ehr_diet_form_tv_dinners;
        public static final int ehr_diet_form_tv_snacks = R.id.ehr_diet_form_tv_snacks;
        /**
         * Only a number0 entry exists for this prefix, so code that builds further numbered ids
         * from this name has no constant to read here.
         */
        public static final int ehr_healthtool_singledata_tv_number0 = R.id.ehr_healthtool_singledata_tv_number0;
        public static final int ehr_healthtool_singledata_tv_time = R.id.ehr_healthtool_singledata_tv_time;
        public static final int ehr_healthtool_singledata_tv_unit = R.id.ehr_healthtool_singledata_tv_unit;
        /**
         * ehr_history_detail_ has five tv_ ids, for allergic, family, infectious, past and
         * present. They share their prefix with the activity_ehr_history_detail layout in
         * LayoutRes2.
         */
        public static final int ehr_history_detail_tv_allergic = R.id.ehr_history_detail_tv_allergic;
        public static final int ehr_history_detail_tv_family = R.id.ehr_history_detail_tv_family;
        public static final int ehr_history_detail_tv_infectious = R.id.ehr_history_detail_tv_infectious;
        public static final int ehr_history_detail_tv_past = R.id.ehr_history_detail_tv_past;
        public static final int ehr_history_detail_tv_present = R.id.ehr_history_detail_tv_present;
        public static final int ehr_history_list_medical_record = R.id.ehr_history_list_medical_record;
        public static final int ehr_history_tv_empty = R.id.ehr_history_tv_empty;
        public static final int ehr_history_tv_medical_history = R.id.ehr_history_tv_medical_history;
        public static final int ehr_history_tv_pregnancy_info = R.id.ehr_history_tv_pregnancy_info;
        public static final int ehr_iv_close = R.id.ehr_iv_close;
        /**
         * The five ehr_more_ ids (age, icon, name, relation, sex) share their prefix with the
         * cell_ehr_more_item layout and the ehr_more_bg color.
         */
        public static final int ehr_more_age = R.id.ehr_more_age;
        public static final int ehr_more_icon = R.id.ehr_more_icon;
        public static final int ehr_more_name = R.id.ehr_more_name;
        public static final int ehr_more_relation = R.id.ehr_more_relation;
        public static final int ehr_more_sex = R.id.ehr_more_sex;
        /**
         * Most ehr_profile_layout_X ids have a matching ehr_profile_tv_X id, for example
         * ehr_profile_layout_height and ehr_profile_tv_height. Some pairs differ:
         * ehr_profile_layout_last_menses_time matches ehr_profile_tv_last_menses by name, layouts
         * such as allergy_history, cellphone, id_no and realname pair with ehr_profile_et_ ids
         * instead, and about_pregnant and female_part have no tv_ or et_ partner here.
         */
        public static final int ehr_profile_btn_submit = R.id.ehr_profile_btn_submit;
        public static final int ehr_profile_et_allergy_history = R.id.ehr_profile_et_allergy_history;
        public static final int ehr_profile_et_cellphone = R.id.ehr_profile_et_cellphone;
        public static final int ehr_profile_et_id_no = R.id.ehr_profile_et_id_no;
        /**
         * A separate id from ehr_profile_et_id_no itself. The two are looked up independently.
         */
        public static final int ehr_profile_et_id_no_divider = R.id.ehr_profile_et_id_no_divider;
        public static final int ehr_profile_et_name = R.id.ehr_profile_et_name;
        public static final int ehr_profile_et_realname = R.id.ehr_profile_et_realname;
        public static final int ehr_profile_inoculation = R.id.ehr_profile_inoculation;
        public static final int ehr_profile_layout_about_pregnant = R.id.ehr_profile_layout_about_pregnant;
        public static final int ehr_profile_layout_allergy = R.id.ehr_profile_layout_allergy;
        public static final int ehr_profile_layout_allergy_history = R.id.ehr_profile_layout_allergy_history;
        public static final int ehr_profile_layout_birth = R.id.ehr_profile_layout_birth;
        public static final int ehr_profile_layout_cellphone = R.id.ehr_profile_layout_cellphone;
        public static final int ehr_profile_layout_diet = R.id.ehr_profile_layout_diet;
        public static final int ehr_profile_layout_drink = R.id.ehr_profile_layout_drink;
        public static final int ehr_profile_layout_drug = R.id.ehr_profile_layout_drug;
        public static final int ehr_profile_layout_due_date = R.id.ehr_profile_layout_due_date;
        public static final int ehr_profile_layout_excrete = R.id.ehr_profile_layout_excrete;
        public static final int ehr_profile_layout_female_part = R.id.ehr_profile_layout_female_part;
        public static final int ehr_profile_layout_has_child = R.id.ehr_profile_layout_has_child;
        public static final int ehr_profile_layout_height = R.id.ehr_profile_layout_height;
        public static final int ehr_profile_layout_id_no = R.id.ehr_profile_layout_id_no;
        public static final int ehr_profile_layout_last_menses_time = R.id.ehr_profile_layout_last_menses_time;
        public static final int ehr_profile_layout_marriage = R.id.ehr_profile_layout_marriage;
        public static final int ehr_profile_layout_menses_cycle = R.id.ehr_profile_layout_menses_cycle;
        public static final int ehr_profile_layout_menses_duration = R.id.ehr_profile_layout_menses_duration;
        public static final int ehr_profile_layout_parturition = R.id.ehr_profile_layout_parturition;
        public static final int ehr_profile_layout_pregnant = R.id.ehr_profile_layout_pregnant;
        public static final int ehr_profile_layout_realname = R.id.ehr_profile_layout_realname;
        public static final int ehr_profile_layout_sleep = R.id.ehr_profile_layout_sleep;
        public static final int ehr_profile_layout_smoke = R.id.ehr_profile_layout_smoke;
        public static final int ehr_profile_layout_smoke_age = R.id.ehr_profile_layout_smoke_age;
        public static final int ehr_profile_layout_smoke_per_day = R.id.ehr_profile_layout_smoke_per_day;
        public static final int ehr_profile_layout_smoke_stop = R.id.ehr_profile_layout_smoke_stop;
        public static final int ehr_profile_layout_weight = R.id.ehr_profile_layout_weight;
        /**
         * ehr_profile_radio_female, ehr_profile_radio_male and ehr_profile_radiogroup_sex are
         * three distinct ids. A lookup of the group id never returns either of the other two.
         */
        public static final int ehr_profile_radio_female = R.id.ehr_profile_radio_female;
        public static final int ehr_profile_radio_male = R.id.ehr_profile_radio_male;
        public static final int ehr_profile_radiogroup_sex = R.id.ehr_profile_radiogroup_sex;
        public static final int ehr_profile_tv_allergy = R.id.ehr_profile_tv_allergy;
        public static final int ehr_profile_tv_birth = R.id.ehr_profile_tv_birth;
        public static final int ehr_profile_tv_diet = R.id.ehr_profile_tv_diet;
        public static final int ehr_profile_tv_drink = R.id.ehr_profile_tv_drink;
        public static final int ehr_profile_tv_drug = R.id.ehr_profile_tv_drug;
        public static final int ehr_profile_tv_due_date = R.id.ehr_profile_tv_due_date;
        public static final int ehr_profile_tv_excrete = R.id.ehr_profile_tv_excrete;
        public static final int ehr_profile_tv_has_child = R.id.ehr_profile_tv_has_child;
        public static final int ehr_profile_tv_height = R.id.ehr_profile_tv_height;
        public static final int ehr_profile_tv_last_menses = R.id.ehr_profile_tv_last_menses;
        public static final int ehr_profile_tv_marriage = R.id.ehr_profile_tv_marriage;
        public static final int ehr_profile_tv_menses_cycle = R.id.ehr_profile_tv_menses_cycle;
        public static final int ehr_profile_tv_menses_duration = R.id.ehr_profile_tv_menses_duration;
        public static final int ehr_profile_tv_parturition = R.id.ehr_profile_tv_parturition;
        public static final int ehr_profile_tv_pregnant = R.id.ehr_profile_tv_pregnant;
        public static final int ehr_profile_tv_sleep = R.id.ehr_profile_tv_sleep;
        public static final int ehr_profile_tv_smoke = R.id.ehr_profile_tv_smoke;
        public static final int ehr_profile_tv_smoke_age = R.id.ehr_profile_tv_smoke_age;
        public static final int ehr_profile_tv_smoke_per_day = R.id.ehr_profile_tv_smoke_per_day;
        public static final int ehr_profile_tv_smoke_stop = R.id.ehr_profile_tv_smoke_stop;
        public static final int ehr_profile_tv_weight = R.id.ehr_profile_tv_weight;
        public static final int ehr_tool_history_lv_list = R.id.ehr_tool_history_lv_list;
        public static final int ehr_tool_history_tv_empty = R.id.ehr_tool_history_tv_empty;
        public static final int ehr_tools_lv_container = R.id.ehr_tools_lv_container;
        /**
         * The ehr_tv_ ids (diastolic, glucose, heartrate, status, systolic) are distinct from the
         * fragment_ edit ids further down, even where the names overlap in part.
         */
        public static final int ehr_tv_diastolic = R.id.ehr_tv_diastolic;
        public static final int ehr_tv_glucose = R.id.ehr_tv_glucose;
        public static final int ehr_tv_heartrate = R.id.ehr_tv_heartrate;
        public static final int ehr_tv_status = R.id.ehr_tv_status;
        public static final int ehr_tv_systolic = R.id.ehr_tv_systolic;
        public static final int feed_time_layout = R.id.feed_time_layout;
        public static final int feed_time_layout_value = R.id.feed_time_layout_value;
        public static final int feed_way_layout = R.id.feed_way_layout;
        public static final int feed_way_layout_value = R.id.feed_way_layout_value;
        /**
         * Each fragment_X_edit_ id shares its prefix with the fragment_X_edit layout in
         * LayoutRes2, for example fragment_glucose_edit_edt_glucose with fragment_glucose_edit.
         * The sports ids differ: fragment_sports_et_time and fragment_sports_tv_type omit the
         * _edit part.
         */
        public static final int fragment_bloodpressure_edit_heart_rate = R.id.fragment_bloodpressure_edit_heart_rate;
        public static final int fragment_bloodpressure_edit_high = R.id.fragment_bloodpressure_edit_high;
        public static final int fragment_bloodpressure_edit_low = R.id.fragment_bloodpressure_edit_low;
        public static final int fragment_bodytemperature_edit_edt_bodytemperature = R.id.fragment_bodytemperature_edit_edt_bodytemperature;
        /**
         * The fragment_ehr_dinner_record_btn_ ids are numbered per meal. Breakfast runs 0 to 3.
         * Lunch and supper run 0, 4, 5, 6, 7 and 8. Each meal's _sat group runs 0 to 3. Code that
         * builds or walks these by index must follow exactly these suffixes.
         */
        public static final int fragment_ehr_dinner_record_btn_breakfast0 = R.id.fragment_ehr_dinner_record_btn_breakfast0;
        public static final int fragment_ehr_dinner_record_btn_breakfast1 = R.id.fragment_ehr_dinner_record_btn_breakfast1;
        public static final int fragment_ehr_dinner_record_btn_breakfast2 = R.id.fragment_ehr_dinner_record_btn_breakfast2;
        public static final int fragment_ehr_dinner_record_btn_breakfast3 = R.id.fragment_ehr_dinner_record_btn_breakfast3;
        public static final int fragment_ehr_dinner_record_btn_breakfast_sat0 = R.id.fragment_ehr_dinner_record_btn_breakfast_sat0;
        public static final int fragment_ehr_dinner_record_btn_breakfast_sat1 = R.id.fragment_ehr_dinner_record_btn_breakfast_sat1;
        public static final int fragment_ehr_dinner_record_btn_breakfast_sat2 = R.id.fragment_ehr_dinner_record_btn_breakfast_sat2;
        public static final int fragment_ehr_dinner_record_btn_breakfast_sat3 = R.id.fragment_ehr_dinner_record_btn_breakfast_sat3;
        public static final int fragment_ehr_dinner_record_btn_lunch0 = R.id.fragment_ehr_dinner_record_btn_lunch0;
        public static final int fragment_ehr_dinner_record_btn_lunch4 = R.id.fragment_ehr_dinner_record_btn_lunch4;
        public static final int fragment_ehr_dinner_record_btn_lunch5 = R.id.fragment_ehr_dinner_record_btn_lunch5;
        public static final int fragment_ehr_dinner_record_btn_lunch6 = R.id.fragment_ehr_dinner_record_btn_lunch6;
        public static final int fragment_ehr_dinner_record_btn_lunch7 = R.id.fragment_ehr_dinner_record_btn_lunch7;
        public static final int fragment_ehr_dinner_record_btn_lunch8 = R.id.fragment_ehr_dinner_record_btn_lunch8;
        /**
         * Each meal has its own _sat0 to _sat3 group, four ids apiece, separate from that meal's
         * plain numbered ids.
         */
        public static final int fragment_ehr_dinner_record_btn_lunch_sat0 = R.id.fragment_ehr_dinner_record_btn_lunch_sat0;
        public static final int fragment_ehr_dinner_record_btn_lunch_sat1 = R.id.fragment_ehr_dinner_record_btn_lunch_sat1;
        public static final int fragment_ehr_dinner_record_btn_lunch_sat2 = R.id.fragment_ehr_dinner_record_btn_lunch_sat2;
        public static final int fragment_ehr_dinner_record_btn_lunch_sat3 = R.id.fragment_ehr_dinner_record_btn_lunch_sat3;
        public static final int fragment_ehr_dinner_record_btn_supper0 = R.id.fragment_ehr_dinner_record_btn_supper0;
        public static final int fragment_ehr_dinner_record_btn_supper4 = R.id.fragment_ehr_dinner_record_btn_supper4;
        public static final int fragment_ehr_dinner_record_btn_supper5 = R.id.fragment_ehr_dinner_record_btn_supper5;
        public static final int fragment_ehr_dinner_record_btn_supper6 = R.id.fragment_ehr_dinner_record_btn_supper6;
        public static final int fragment_ehr_dinner_record_btn_supper7 = R.id.fragment_ehr_dinner_record_btn_supper7;
        public static final int fragment_ehr_dinner_record_btn_supper8 = R.id.fragment_ehr_dinner_record_btn_supper8;
        public static final int fragment_ehr_dinner_record_btn_supper_sat0 = R.id.fragment_ehr_dinner_record_btn_supper_sat0;
        public static final int fragment_ehr_dinner_record_btn_supper_sat1 = R.id.fragment_ehr_dinner_record_btn_supper_sat1;
        public static final int fragment_ehr_dinner_record_btn_supper_sat2 = R.id.fragment_ehr_dinner_record_btn_supper_sat2;
        public static final int fragment_ehr_dinner_record_btn_supper_sat3 = R.id.fragment_ehr_dinner_record_btn_supper_sat3;
        public static final int fragment_ehr_snacks_listview = R.id.fragment_ehr_snacks_listview;
        public static final int fragment_glucose_edit_edt_glucose = R.id.fragment_glucose_edit_edt_glucose;
        public static final int fragment_heartrate_edit_edt_heartrate = R.id.fragment_heartrate_edit_edt_heartrate;
        public static final int fragment_heartrate_edit_rl_heartrate = R.id.fragment_heartrate_edit_rl_heartrate;
        public static final int fragment_pedometer_edit_edt_step = R.id.fragment_pedometer_edit_edt_step;
        public static final int fragment_sports_edit_rl_type = R.id.fragment_sports_edit_rl_type;
        public static final int fragment_sports_et_time = R.id.fragment_sports_et_time;
        public static final int fragment_sports_tv_type = R.id.fragment_sports_tv_type;
        public static final int fragment_weight_edit_edt_weight = R.id.fragment_weight_edit_edt_weight;
        /**
         * The growup_ ids pair each _layout with a _layout_value, seven pairs in all: crawl, head,
         * rolling, seat, speak, stand and teeth.
         */
        public static final int growup_crawl_layout = R.id.growup_crawl_layout;
        public static final int growup_crawl_layout_value = R.id.growup_crawl_layout_value;
        public static final int growup_head_layout = R.id.growup_head_layout;
        public static final int growup_head_layout_value = R.id.growup_head_layout_value;
        public static final int growup_rolling_layout = R.id.growup_rolling_layout;
        public static final int growup_rolling_layout_value = R.id.growup_rolling_layout_value;
        public static final int growup_seat_layout = R.id.growup_seat_layout;
        public static final int growup_seat_layout_value = R.id.growup_seat_layout_value;
        public static final int growup_speak_layout = R.id.growup_speak_layout;
        public static final int growup_speak_layout_value = R.id.growup_speak_layout_value;
        public static final int growup_stand_layout = R.id.growup_stand_layout;
        public static final int growup_stand_layout_value = R.id.growup_stand_layout_value;
        public static final int growup_teeth_layout = R.id.growup_teeth_layout;
        public static final int growup_teeth_layout_value = R.id.growup_teeth_layout_value;
        public static final int health_survey_et_weight = R.id.health_survey_et_weight;
        public static final int health_survey_ll_weight = R.id.health_survey_ll_weight;
        /**
         * Seven ids, health_survey_rg_q0 to health_survey_rg_q6. An array of them in suffix order
         * lines up with its indexes: index 3 holds health_survey_rg_q3.
         */
        public static final int health_survey_rg_q0 = R.id.health_survey_rg_q0;
        public static final int health_survey_rg_q1 = R.id.health_survey_rg_q1;
        public static final int health_survey_rg_q2 = R.id.health_survey_rg_q2;
        public static final int health_survey_rg_q3 = R.id.health_survey_rg_q3;
        public static final int health_survey_rg_q4 = R.id.health_survey_rg_q4;
        public static final int health_survey_rg_q5 = R.id.health_survey_rg_q5;
        public static final int health_survey_rg_q6 = R.id.health_survey_rg_q6;
        public static final int health_survey_tv_weight = R.id.health_survey_tv_weight;
        public static final int inoculation_reaction_layout = R.id.inoculation_reaction_layout;
        public static final int inoculation_reaction_layout_value = R.id.inoculation_reaction_layout_value;
        /**
         * The five list_empty_view_ ids share their prefix with the list_empty_view_with_bottom
         * layout in LayoutRes2.
         */
        public static final int list_empty_view_bottom_layout = R.id.list_empty_view_bottom_layout;
        public static final int list_empty_view_content = R.id.list_empty_view_content;
        public static final int list_empty_view_icon = R.id.list_empty_view_icon;
        public static final int list_empty_view_tip1 = R.id.list_empty_view_tip1;
        public static final int list_empty_view_tip2 = R.id.list_empty_view_tip2;
        public static final int medical_record_cell_tv_content = R.id.medical_record_cell_tv_content;
        public static final int medical_record_cell_tv_header = R.id.medical_record_cell_tv_header;
        public static final int medical_record_cell_tv_name = R.id.medical_record_cell_tv_name;
        /**
         * Stands alone with no matching _value id, unlike the _layout entries above.
         */
        public static final int pregnancy_history_divider = R.id.pregnancy_history_divider;
        public static final int refreshablelist_layout_fragment_container = R.id.refreshablelist_layout_fragment_container;
        /**
         * view_ehr_datetime_edit_ has three rl_/tv_ pairs: date, start and time.
         */
        public static final int view_ehr_datetime_edit_rl_date = R.id.view_ehr_datetime_edit_rl_date;
        public static final int view_ehr_datetime_edit_rl_start = R.id.view_ehr_datetime_edit_rl_start;
        public static final int view_ehr_datetime_edit_rl_time = R.id.view_ehr_datetime_edit_rl_time;
        public static final int view_ehr_datetime_edit_tv_date = R.id.view_ehr_datetime_edit_tv_date;
        public static final int view_ehr_datetime_edit_tv_start = R.id.view_ehr_datetime_edit_tv_start;
        public static final int view_ehr_datetime_edit_tv_time = R.id.view_ehr_datetime_edit_tv_time;
        /**
         * The view_ehr_valuegallery_ ids share their prefix with the view_ehr_valuegallery layout.
         * The related attributes are listed under StyleableIds.ValueGallery.
         */
        public static final int view_ehr_valuegallery_gallery = R.id.view_ehr_valuegallery_gallery;
        public static final int view_ehr_valuegallery_tv_name = R.id.view_ehr_valuegallery_tv_name;
        public static final int view_ehr_valuegallery_tv_unit = R.id.view_ehr_valuegallery_tv_unit;
    }

    /**
     * A second holder of R.id values, kept apart from Id. The six ehr_main_ ids are declared only
     * here, so code that reads them has to go through IdRes.
     */
    public static final class IdRes {
        private IdRes() {
        }

        /**
         * Each ehr_main_ id shares its prefix with the activity_ehr_main layout in LayoutRes2.
         */
        public static final int ehr_main_iv_avatar = R.id.ehr_main_iv_avatar;
        public static final int ehr_main_layout_header = R.id.ehr_main_layout_header;
        public static final int ehr_main_radio_group = R.id.ehr_main_radio_group;
        public static final int ehr_main_tv_name = R.id.ehr_main_tv_name;
        public static final int ehr_main_tv_sex_age = R.id.ehr_main_tv_sex_age;
        public static final int ehr_main_view_pager = R.id.ehr_main_view_pager;
    }

    /**
     * Layout resource ids from R.layout, for LayoutInflater.inflate or Activity.setContentView.
     * Layout and LayoutRes2 differ only in which names each declares, not in what kind of value
     * they hold.
     */
    public static final class Layout {
        private Layout() {
        }

        /**
         * cell_medical_record and cell_medical_record_content are two separate layouts. The
         * medical_record_cell_ view ids in Id share their words in a different order.
         */
        public static final int cell_medical_record = R.layout.cell_medical_record;
        public static final int cell_medical_record_content = R.layout.cell_medical_record_content;
        public static final int fragment_date_picker = R.layout.fragment_date_picker;
        public static final int fragment_ehr_history = R.layout.fragment_ehr_history;
    }

    /**
     * The second holder of R.layout values. Together with Layout, it holds every layout id this
     * package reads by name, and no name appears in both.
     */
    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        /**
         * The activity_ layouts here are the ones passed to setContentView by name. Each matches a
         * prefix used by some of the view ids in Id.
         */
        public static final int activity_ehr_diet_form = R.layout.activity_ehr_diet_form;
        public static final int activity_ehr_healthtool = R.layout.activity_ehr_healthtool;
        public static final int activity_ehr_history_detail = R.layout.activity_ehr_history_detail;
        public static final int activity_ehr_main = R.layout.activity_ehr_main;
        public static final int activity_ehr_profile = R.layout.activity_ehr_profile;
        public static final int activity_ehr_tool_history = R.layout.activity_ehr_tool_history;
        public static final int activity_fragment_wraper = R.layout.activity_fragment_wraper;
        public static final int activity_pregnancy_info = R.layout.activity_pregnancy_info;
        /**
         * The same names as two ids in Id, but these are R.layout values. Inflating them needs
         * these constants; the Id ones would not work here.
         */
        public static final int cell_age_gallery_selected = R.layout.cell_age_gallery_selected;
        public static final int cell_age_gallery_unselected = R.layout.cell_age_gallery_unselected;
        public static final int cell_ehr_history = R.layout.cell_ehr_history;
        public static final int cell_ehr_more_item = R.layout.cell_ehr_more_item;
        public static final int cell_ehr_snacks_record = R.layout.cell_ehr_snacks_record;
        /**
         * Two dialog_ layouts, one for blood pressure status and one for glucose status, kept as
         * separate resources.
         */
        public static final int dialog_ehr_blood_pressure_status = R.layout.dialog_ehr_blood_pressure_status;
        public static final int dialog_ehr_glucose_status = R.layout.dialog_ehr_glucose_status;
        /**
         * Each fragment_X_edit layout here shares its prefix with a view id in Id, such as
         * fragment_weight_edit and fragment_weight_edit_edt_weight.
         */
        public static final int fragment_bloodpressure_edit = R.layout.fragment_bloodpressure_edit;
        public static final int fragment_bodytemperature_edit = R.layout.fragment_bodytemperature_edit;
        public static final int fragment_ehr_datacards = R.layout.fragment_ehr_datacards;
        public static final int fragment_ehr_dinner_record = R.layout.fragment_ehr_dinner_record;
        public static final int fragment_ehr_habit = R.layout.fragment_ehr_habit;
        public static final int fragment_ehr_health_survey = R.layout.fragment_ehr_health_survey;
        public static final int fragment_ehr_profile = R.layout.fragment_ehr_profile;
        public static final int fragment_ehr_snacks = R.layout.fragment_ehr_snacks;
        public static final int fragment_glucose_edit = R.layout.fragment_glucose_edit;
        public static final int fragment_heartrate_edit = R.layout.fragment_heartrate_edit;
        public static final int fragment_pedometer_edit = R.layout.fragment_pedometer_edit;
        public static final int fragment_refreshable_listview_demo = R.layout.fragment_refreshable_listview_demo;
        public static final int fragment_sports_edit = R.layout.fragment_sports_edit;
        public static final int fragment_weight_edit = R.layout.fragment_weight_edit;
        public static final int item_ehr_healthtool_singledata = R.layout.item_ehr_healthtool_singledata;
        public static final int layout_ehr_tab_item = R.layout.layout_ehr_tab_item;
        public static final int list_empty_view_with_bottom = R.layout.list_empty_view_with_bottom;
        public static final int view_ehr_selection = R.layout.view_ehr_selection;
        public static final int view_ehr_valuegallery = R.layout.view_ehr_valuegallery;
    }

    /**
     * String resource ids from R.string. Context.getString(int) or TextView.setText(int) resolve
     * them into text for the current locale. Passing one where a CharSequence is expected would
     * show the number instead.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int cancel = R.string.cancel;
        public static final int confirm = R.string.confirm;
        public static final int default_network_error = R.string.default_network_error;
        public static final int ehr = R.string.ehr;
        /**
         * The ehr_archives_ ids all share that prefix. Which one is shown for a given input is
         * decided by the code that reads them, not here.
         */
        public static final int ehr_archives_name_hint = R.string.ehr_archives_name_hint;
        public static final int ehr_archives_name_limit = R.string.ehr_archives_name_limit;
        public static final int ehr_archives_realname_empty = R.string.ehr_archives_realname_empty;
        public static final int ehr_archives_realname_less_2 = R.string.ehr_archives_realname_less_2;
        public static final int ehr_archives_realname_limit = R.string.ehr_archives_realname_limit;
        public static final int ehr_archives_realname_more_6 = R.string.ehr_archives_realname_more_6;
        public static final int ehr_archives_telephone_effective = R.string.ehr_archives_telephone_effective;
        public static final int ehr_archives_telephone_empty = R.string.ehr_archives_telephone_empty;
        public static final int ehr_archives_telephone_limit_11 = R.string.ehr_archives_telephone_limit_11;
        public static final int ehr_empty_content = R.string.ehr_empty_content;
        public static final int ehr_empty_tip1 = R.string.ehr_empty_tip1;
        public static final int ehr_empty_tip2 = R.string.ehr_empty_tip2;
        public static final int ehr_empty_title = R.string.ehr_empty_title;
        public static final int ehr_incompletion = R.string.ehr_incompletion;
        public static final int ehr_status_abnormal = R.string.ehr_status_abnormal;
        public static final int ehr_status_normal = R.string.ehr_status_normal;
        public static final int ehr_tab_habit = R.string.ehr_tab_habit;
        public static final int ehr_tab_history = R.string.ehr_tab_history;
        public static final int ehr_tab_history_growup_none = R.string.ehr_tab_history_growup_none;
        public static final int ehr_tab_history_pregnancy_info = R.string.ehr_tab_history_pregnancy_info;
        public static final int ehr_tab_profile = R.string.ehr_tab_profile;
        public static final int height = R.string.height;
        public static final int loading = R.string.loading;
        public static final int modify_head_succeded = R.string.modify_head_succeded;
        public static final int more_ehr = R.string.more_ehr;
        public static final int network_error = R.string.network_error;
        public static final int please_input_relation = R.string.please_input_relation;
        public static final int relation_error = R.string.relation_error;
        public static final int save_failed = R.string.save_failed;
        public static final int save_success = R.string.save_success;
        public static final int submitting = R.string.submitting;
        public static final int upload_failed = R.string.upload_failed;
        public static final int uploading_hint = R.string.uploading_hint;
        public static final int weight = R.string.weight;
    }

    /**
     * Style resource ids from R.style, for APIs that take a style or theme resource id.
     */
    public static final class StyleRes {
        private StyleRes() {
        }

        public static final int cyDialogTheme = R.style.cyDialogTheme;
    }

    /**
     * Styleable data for one declare-styleable set. ValueGallery is the attribute array handed to
     * obtainStyledAttributes. Each ValueGallery_ int is an index into the returned TypedArray, not
     * a resource id.
     */
    public static final class StyleableIds {
        private StyleableIds() {
        }

        /**
         * Assigning the reference does not copy the array, so this field and
         * R.styleable.ValueGallery are the same object. The index constants below refer to
         * positions in this array.
         */
        public static final int[] ValueGallery = R.styleable.ValueGallery;
        /**
         * Read with a TypedArray getter that matches the attribute's declared format, passing the
         * default that is used when the XML omits the attribute. Call recycle on the TypedArray
         * after reading.
         */
        public static final int ValueGallery_initialValue = R.styleable.ValueGallery_initialValue;
        public static final int ValueGallery_max = R.styleable.ValueGallery_max;
        public static final int ValueGallery_min = R.styleable.ValueGallery_min;
        public static final int ValueGallery_nameText = R.styleable.ValueGallery_nameText;
        /**
         * selectedItemColor and unSelectedItemColor are two separate indexes. Reading one never
         * gives the other's value.
         */
        public static final int ValueGallery_selectedItemColor = R.styleable.ValueGallery_selectedItemColor;
        public static final int ValueGallery_unSelectedItemColor = R.styleable.ValueGallery_unSelectedItemColor;
        public static final int ValueGallery_unitText = R.styleable.ValueGallery_unitText;
    }
}
