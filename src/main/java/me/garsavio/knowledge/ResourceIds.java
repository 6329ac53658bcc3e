/*
 * Collects resource ids for the knowledge screens as int constants, each copied from the R field
 * of the same type and name. They are grouped into nested holders by resource type: colors,
 * dimensions, drawables, view ids, layouts, strings and a style. Drawables, ids, layouts and
 * strings each have two holders: a capitalised or numbered one and one named like the R nested
 * class. Some names repeat across these holders or the sibling ...Res classes. Repeated names read
 * one R field, so they hold equal values. Every class has a private constructor.
 */
package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * These are color resource ids, not color values. Resolve one with ContextCompat.getColor or
     * Resources.getColor before setting it on a view. Passing the raw id where an ARGB int is
     * expected compiles and runs, but paints an arbitrary color.
     */
    public static final class Color2 {
        private Color2() {
        }

        public static final int A11 = R.color.A11;
        public static final int A2 = R.color.A2;
        public static final int cy_activity_bg = R.color.cy_activity_bg;
        /**
         * grouped_list_divider and text_black repeat ColorRes with the same R fields, so their
         * values match.
         */
        public static final int grouped_list_divider = R.color.grouped_list_divider;
        public static final int grouped_list_section_title_bkg = R.color.grouped_list_section_title_bkg;
        public static final int stroke_default = R.color.stroke_default;
        public static final int text_black = R.color.text_black;
        public static final int text_red = R.color.text_red;
        public static final int text_white = R.color.text_white;
        public static final int transparent_light_bg = R.color.transparent_light_bg;
    }

    /**
     * Dimension ids. getDimension returns the scaled float, and getDimensionPixelSize rounds it to
     * whole pixels. Both scale dp and sp values by the current display metrics.
     */
    public static final class Dimen {
        private Dimen() {
        }

        public static final int bkg_stroke = R.dimen.bkg_stroke;
        /**
         * margin12 and margin48 also exist in DimenRes with equal values. margin15, margin40 and
         * the other entries here exist only in this holder.
         */
        public static final int margin12 = R.dimen.margin12;
        public static final int margin15 = R.dimen.margin15;
        public static final int margin40 = R.dimen.margin40;
        public static final int margin48 = R.dimen.margin48;
        public static final int padding_moderate = R.dimen.padding_moderate;
        public static final int text_large = R.dimen.text_large;
        public static final int text_normal = R.dimen.text_normal;
    }

    /**
     * Drawable ids that overlap DrawableRes. The avatar_, avt_, body-part, down, next and
     * grouped_list_middle_cell_bkg_40 entries read the same R fields as there.
     */
    public static final class Drawable2 {
        private Drawable2() {
        }

        public static final int avatar_female_back = R.drawable.avatar_female_back;
        public static final int avatar_female_front = R.drawable.avatar_female_front;
        public static final int avatar_male_back = R.drawable.avatar_male_back;
        public static final int avatar_male_front = R.drawable.avatar_male_front;
        public static final int avt_f_b_map = R.drawable.avt_f_b_map;
        public static final int avt_f_f_map = R.drawable.avt_f_f_map;
        public static final int avt_m_b_map = R.drawable.avt_m_b_map;
        public static final int avt_m_f_map = R.drawable.avt_m_f_map;
        /**
         * black_arrow_down, icon_arrow_down and down are three separate drawables. Their ids
         * differ despite the similar names.
         */
        public static final int black_arrow_down = R.drawable.black_arrow_down;
        public static final int button_bkg_action_bar_right_800 = R.drawable.button_bkg_action_bar_right_800;
        public static final int default_doc_portrait = R.drawable.default_doc_portrait;
        public static final int down = R.drawable.down;
        public static final int female_back_arm = R.drawable.female_back_arm;
        public static final int female_back_back = R.drawable.female_back_back;
        public static final int female_back_butt = R.drawable.female_back_butt;
        public static final int female_back_head = R.drawable.female_back_head;
        public static final int female_back_leg = R.drawable.female_back_leg;
        public static final int female_back_neck = R.drawable.female_back_neck;
        public static final int female_front_arm = R.drawable.female_front_arm;
        public static final int female_front_basin = R.drawable.female_front_basin;
        public static final int female_front_belly = R.drawable.female_front_belly;
        public static final int female_front_chest = R.drawable.female_front_chest;
        public static final int female_front_head = R.drawable.female_front_head;
        public static final int female_front_leg = R.drawable.female_front_leg;
        public static final int female_front_neck = R.drawable.female_front_neck;
        public static final int grouped_list_middle_cell_bkg_40 = R.drawable.grouped_list_middle_cell_bkg_40;
        public static final int hospital_default = R.drawable.hospital_default;
        /**
         * The ic_clinic_ entries come in pairs, each with a _gray twin. The two ids of a pair are
         * unrelated ints. Code that goes from one to the other must map them by name, for example
         * with Resources.getIdentifier, never by arithmetic on the values.
         */
        public static final int ic_clinic_angiocarpy = R.drawable.ic_clinic_angiocarpy;
        public static final int ic_clinic_angiocarpy_gray = R.drawable.ic_clinic_angiocarpy_gray;
        public static final int ic_clinic_anorectal = R.drawable.ic_clinic_anorectal;
        public static final int ic_clinic_anorectal_gray = R.drawable.ic_clinic_anorectal_gray;
        public static final int ic_clinic_arthrophlogosis = R.drawable.ic_clinic_arthrophlogosis;
        public static final int ic_clinic_arthrophlogosis_gray = R.drawable.ic_clinic_arthrophlogosis_gray;
        public static final int ic_clinic_dermatology = R.drawable.ic_clinic_dermatology;
        public static final int ic_clinic_dermatology_gray = R.drawable.ic_clinic_dermatology_gray;
        public static final int ic_clinic_endocrinology = R.drawable.ic_clinic_endocrinology;
        public static final int ic_clinic_endocrinology_gray = R.drawable.ic_clinic_endocrinology_gray;
        public static final int ic_clinic_gastroenterology = R.drawable.ic_clinic_gastroenterology;
        public static final int ic_clinic_gastroenterology_gray = R.drawable.ic_clinic_gastroenterology_gray;
        public static final int ic_clinic_hepatobiliary = R.drawable.ic_clinic_hepatobiliary;
        public static final int ic_clinic_hepatobiliary_gray = R.drawable.ic_clinic_hepatobiliary_gray;
        public static final int ic_clinic_neurology = R.drawable.ic_clinic_neurology;
        public static final int ic_clinic_neurology_gray = R.drawable.ic_clinic_neurology_gray;
        public static final int ic_clinic_ophthalmology = R.drawable.ic_clinic_ophthalmology;
        public static final int ic_clinic_ophthalmology_gray = R.drawable.ic_clinic_ophthalmology_gray;
        public static final int ic_clinic_otolaryngology = R.drawable.ic_clinic_otolaryngology;
        public static final int ic_clinic_otolaryngology_gray = R.drawable.ic_clinic_otolaryngology_gray;
        public static final int ic_clinic_psychological = R.drawable.ic_clinic_psychological;
        public static final int ic_clinic_psychological_gray = R.drawable.ic_clinic_psychological_gray;
        public static final int ic_clinic_respiration = R.drawable.ic_clinic_respiration;
        public static final int ic_clinic_respiration_gray = R.drawable.ic_clinic_respiration_gray;
        public static final int ic_clinic_rheumatism = R.drawable.ic_clinic_rheumatism;
        public static final int ic_clinic_rheumatism_gray = R.drawable.ic_clinic_rheumatism_gray;
        public static final int ic_clinic_sexually = R.drawable.ic_clinic_sexually;
        public static final int ic_clinic_sexually_gray = R.drawable.ic_clinic_sexually_gray;
        public static final int ic_clinic_spine = R.drawable.ic_clinic_spine;
        public static final int ic_clinic_spine_gray = R.drawable.ic_clinic_spine_gray;
        public static final int ic_clinic_surgery = R.drawable.ic_clinic_surgery;
        public static final int ic_clinic_surgery_gray = R.drawable.ic_clinic_surgery_gray;
        public static final int ic_clinic_traumatology = R.drawable.ic_clinic_traumatology;
        public static final int ic_clinic_traumatology_gray = R.drawable.ic_clinic_traumatology_gray;
        public static final int ic_clinic_urinary = R.drawable.ic_clinic_urinary;
        public static final int ic_clinic_urinary_gray = R.drawable.ic_clinic_urinary_gray;
        /**
         * There are nine ic_search_result_ icons, from diseases to special_service. None is the
         * same resource as the searchresult_*_icon ids in DrawableRes.
         */
        public static final int ic_search_result_diseases = R.drawable.ic_search_result_diseases;
        public static final int ic_search_result_diseases_list = R.drawable.ic_search_result_diseases_list;
        public static final int ic_search_result_doctor = R.drawable.ic_search_result_doctor;
        public static final int ic_search_result_drug = R.drawable.ic_search_result_drug;
        public static final int ic_search_result_hospital = R.drawable.ic_search_result_hospital;
        public static final int ic_search_result_news = R.drawable.ic_search_result_news;
        public static final int ic_search_result_problem = R.drawable.ic_search_result_problem;
        public static final int ic_search_result_recommend_hospital = R.drawable.ic_search_result_recommend_hospital;
        public static final int ic_search_result_special_service = R.drawable.ic_search_result_special_service;
        /**
         * icon_arrow_down and icon_arrow_up are separate ids. A toggle between them has to store
         * or choose both values explicitly.
         */
        public static final int icon_arrow_down = R.drawable.icon_arrow_down;
        public static final int icon_arrow_up = R.drawable.icon_arrow_up;
        public static final int icon_load_empty = R.drawable.icon_load_empty;
        public static final int icon_load_error = R.drawable.icon_load_error;
        /**
         * The icon_sc_ entries follow the same plain and _gray pairing as ic_clinic_. They carry
         * the same rule of mapping by name rather than by value.
         */
        public static final int icon_sc_arm = R.drawable.icon_sc_arm;
        public static final int icon_sc_arm_gray = R.drawable.icon_sc_arm_gray;
        public static final int icon_sc_ass = R.drawable.icon_sc_ass;
        public static final int icon_sc_ass_gray = R.drawable.icon_sc_ass_gray;
        public static final int icon_sc_back = R.drawable.icon_sc_back;
        public static final int icon_sc_back_gray = R.drawable.icon_sc_back_gray;
        public static final int icon_sc_belly = R.drawable.icon_sc_belly;
        public static final int icon_sc_belly_gray = R.drawable.icon_sc_belly_gray;
        public static final int icon_sc_body = R.drawable.icon_sc_body;
        public static final int icon_sc_body_gray = R.drawable.icon_sc_body_gray;
        public static final int icon_sc_chest = R.drawable.icon_sc_chest;
        public static final int icon_sc_chest_gray = R.drawable.icon_sc_chest_gray;
        public static final int icon_sc_child = R.drawable.icon_sc_child;
        public static final int icon_sc_child_gray = R.drawable.icon_sc_child_gray;
        public static final int icon_sc_female = R.drawable.icon_sc_female;
        public static final int icon_sc_female_gray = R.drawable.icon_sc_female_gray;
        public static final int icon_sc_genitals_female = R.drawable.icon_sc_genitals_female;
        public static final int icon_sc_genitals_female_gray = R.drawable.icon_sc_genitals_female_gray;
        public static final int icon_sc_genitals_male = R.drawable.icon_sc_genitals_male;
        public static final int icon_sc_genitals_male_gray = R.drawable.icon_sc_genitals_male_gray;
        public static final int icon_sc_head = R.drawable.icon_sc_head;
        public static final int icon_sc_head_gray = R.drawable.icon_sc_head_gray;
        public static final int icon_sc_leg = R.drawable.icon_sc_leg;
        public static final int icon_sc_leg_gray = R.drawable.icon_sc_leg_gray;
        public static final int icon_sc_male = R.drawable.icon_sc_male;
        public static final int icon_sc_male_gray = R.drawable.icon_sc_male_gray;
        public static final int icon_sc_neck = R.drawable.icon_sc_neck;
        public static final int icon_sc_neck_gray = R.drawable.icon_sc_neck_gray;
        public static final int icon_sc_old = R.drawable.icon_sc_old;
        public static final int icon_sc_old_gray = R.drawable.icon_sc_old_gray;
        public static final int icon_sc_pelvis = R.drawable.icon_sc_pelvis;
        public static final int icon_sc_pelvis_gray = R.drawable.icon_sc_pelvis_gray;
        public static final int icon_sc_skin = R.drawable.icon_sc_skin;
        public static final int icon_sc_skin_gray = R.drawable.icon_sc_skin_gray;
        public static final int icon_sc_work = R.drawable.icon_sc_work;
        public static final int icon_sc_work_gray = R.drawable.icon_sc_work_gray;
        /**
         * icon_search_result_treat uses a different prefix from the ic_search_result_ icons above.
         * It is its own resource, not one of that set.
         */
        public static final int icon_search_bar = R.drawable.icon_search_bar;
        public static final int icon_search_pedia = R.drawable.icon_search_pedia;
        public static final int icon_search_result_treat = R.drawable.icon_search_result_treat;
        public static final int img_news_default = R.drawable.img_news_default;
        /**
         * The male body-part set has the same thirteen names as the female set and matches
         * DrawableRes entry for entry.
         */
        public static final int male_back_arm = R.drawable.male_back_arm;
        public static final int male_back_back = R.drawable.male_back_back;
        public static final int male_back_butt = R.drawable.male_back_butt;
        public static final int male_back_head = R.drawable.male_back_head;
        public static final int male_back_leg = R.drawable.male_back_leg;
        public static final int male_back_neck = R.drawable.male_back_neck;
        public static final int male_front_arm = R.drawable.male_front_arm;
        public static final int male_front_basin = R.drawable.male_front_basin;
        public static final int male_front_belly = R.drawable.male_front_belly;
        public static final int male_front_chest = R.drawable.male_front_chest;
        public static final int male_front_head = R.drawable.male_front_head;
        public static final int male_front_leg = R.drawable.male_front_leg;
        public static final int male_front_neck = R.drawable.male_front_neck;
        public static final int next = R.drawable.next;
    }

    /**
     * View ids for findViewById. Every layout that declares a given id name shares one R.id value.
     * Generic names here such as back, content, title, icon, image, more, divider, footer and type
     * identify a view only within the tree they are searched in.
     */
    public static final class Id {
        private Id() {
        }

        /**
         * Some names here repeat elsewhere with equal values: avatar_fl_container,
         * disease_fl_container, the possible_disease_ ids and symptom_ll_container match IdRes.
         * knowledge_detail_multi_values_field, knowledge_detail_textview_key, laboratory_rg_bil,
         * laboratory_rg_bld, laboratory_rg_leu, loading_progress, loading_tip and empty_view match
         * the lowercase id holder below.
         */
        public static final int avatar_fl_container = R.id.avatar_fl_container;
        public static final int avatar_imageview_body = R.id.avatar_imageview_body;
        public static final int avatar_iv_bodypart = R.id.avatar_iv_bodypart;
        public static final int avatar_tv_body = R.id.avatar_tv_body;
        public static final int avatar_tv_change_side = R.id.avatar_tv_change_side;
        public static final int avatar_tv_current_profile = R.id.avatar_tv_current_profile;
        public static final int avatar_tv_symptom = R.id.avatar_tv_symptom;
        /**
         * The constant mirrors the resource name letter for letter. Renaming the resource means
         * changing this field together with every caller that uses it.
         */
        public static final int avator_hand_tip_container = R.id.avator_hand_tip_container;
        /**
         * Id.back is R.id.back, a view id. StringRes2.back and string.back are R.string.back, a
         * different resource type with a different value.
         */
        public static final int back = R.id.back;
        public static final int bmibmr_result_tv_bmi = R.id.bmibmr_result_tv_bmi;
        public static final int bmibmr_result_tv_bmr = R.id.bmibmr_result_tv_bmr;
        public static final int bmibmr_result_tv_description = R.id.bmibmr_result_tv_description;
        public static final int bmibmr_result_tv_see_other_people = R.id.bmibmr_result_tv_see_other_people;
        public static final int bottom_divider = R.id.bottom_divider;
        public static final int cell_drug_list_ad_divider = R.id.cell_drug_list_ad_divider;
        public static final int cell_lab_report_tv_chinese_name = R.id.cell_lab_report_tv_chinese_name;
        public static final int cell_lab_report_tv_english_name = R.id.cell_lab_report_tv_english_name;
        public static final int cell_lab_report_tv_healthy = R.id.cell_lab_report_tv_healthy;
        public static final int cell_lab_report_tv_unit = R.id.cell_lab_report_tv_unit;
        public static final int cell_lab_report_tv_value = R.id.cell_lab_report_tv_value;
        public static final int cell_searchresult_problem_textview_title = R.id.cell_searchresult_problem_textview_title;
        public static final int cell_searchresult_problem_webimageview_portrait = R.id.cell_searchresult_problem_webimageview_portrait;
        public static final int cell_symptoms_list = R.id.cell_symptoms_list;
        public static final int cell_tv_text = R.id.cell_tv_text;
        public static final int clinic = R.id.clinic;
        /**
         * This is the app's own R.id.content, not android.R.id.content. The two ids differ, so
         * findViewById with this one does not reach the window's content frame.
         */
        public static final int content = R.id.content;
        public static final int data_listview = R.id.data_listview;
        public static final int desc = R.id.desc;
        public static final int description = R.id.description;
        public static final int disease_detail_page_linearlayout_content = R.id.disease_detail_page_linearlayout_content;
        public static final int disease_detail_textview_key = R.id.disease_detail_textview_key;
        public static final int disease_detail_textview_value = R.id.disease_detail_textview_value;
        public static final int disease_fl_container = R.id.disease_fl_container;
        public static final int disease_tip = R.id.disease_tip;
        public static final int disease_tv_clinic = R.id.disease_tv_clinic;
        public static final int disease_tv_people = R.id.disease_tv_people;
        public static final int diseasedetail_related_problem_textview_ask = R.id.diseasedetail_related_problem_textview_ask;
        public static final int diseasedetail_related_problem_textview_doc_department = R.id.diseasedetail_related_problem_textview_doc_department;
        public static final int diseasedetail_related_problem_textview_doc_name = R.id.diseasedetail_related_problem_textview_doc_name;
        public static final int diseasedetail_related_problem_textview_doc_title = R.id.diseasedetail_related_problem_textview_doc_title;
        public static final int diseasedetail_related_problem_textview_reply = R.id.diseasedetail_related_problem_textview_reply;
        public static final int diseasedetail_related_problem_webimageview_avatar = R.id.diseasedetail_related_problem_webimageview_avatar;
        public static final int divider = R.id.divider;
        public static final int drug_detail_linearlayout_content = R.id.drug_detail_linearlayout_content;
        public static final int drug_detail_textview_name = R.id.drug_detail_textview_name;
        public static final int drug_detail_textview_price = R.id.drug_detail_textview_price;
        public static final int drug_detail_webimageview_image = R.id.drug_detail_webimageview_image;
        public static final int drugs_edittext_query = R.id.drugs_edittext_query;
        /**
         * R.id.empty_view is a view id, while Layout2.empty_view is R.layout.empty_view. The name
         * is the same but the ints differ: inflate needs the layout id, and findViewById needs
         * this one.
         */
        public static final int empty_view = R.id.empty_view;
        public static final int experts_textview_clinic = R.id.experts_textview_clinic;
        public static final int experts_textview_goodat = R.id.experts_textview_goodat;
        public static final int experts_textview_hospital = R.id.experts_textview_hospital;
        public static final int experts_textview_name = R.id.experts_textview_name;
        public static final int experts_textview_title = R.id.experts_textview_title;
        public static final int experts_textview_toptag = R.id.experts_textview_toptag;
        public static final int experts_tv_lowest_price = R.id.experts_tv_lowest_price;
        public static final int experts_webimageview_portrait = R.id.experts_webimageview_portrait;
        public static final int find_doctor_special_service = R.id.find_doctor_special_service;
        public static final int find_doctor_textview_search = R.id.find_doctor_textview_search;
        public static final int footer = R.id.footer;
        public static final int give_insurance = R.id.give_insurance;
        public static final int group_title = R.id.group_title;
        public static final int icon = R.id.icon;
        public static final int image = R.id.image;
        public static final int item_list = R.id.item_list;
        /**
         * knowledge_detail_textview_value exists only in the lowercase id holder. Code that needs
         * all three knowledge_detail_ views must read from both holders.
         */
        public static final int knowledge_detail_multi_values_field = R.id.knowledge_detail_multi_values_field;
        public static final int knowledge_detail_textview_key = R.id.knowledge_detail_textview_key;
        public static final int knowledge_detail_view_seperator = R.id.knowledge_detail_view_seperator;
        public static final int lab_selection_ll_kidney = R.id.lab_selection_ll_kidney;
        public static final int lab_selection_ll_liver = R.id.lab_selection_ll_liver;
        public static final int lab_selection_ll_tgrt = R.id.lab_selection_ll_tgrt;
        public static final int lab_selection_tv_blood_rt = R.id.lab_selection_tv_blood_rt;
        public static final int lab_selection_tv_hepatitis_rt = R.id.lab_selection_tv_hepatitis_rt;
        public static final int lab_selection_tv_kidney = R.id.lab_selection_tv_kidney;
        public static final int lab_selection_tv_kidney_rt = R.id.lab_selection_tv_kidney_rt;
        public static final int lab_selection_tv_liver = R.id.lab_selection_tv_liver;
        public static final int lab_selection_tv_liver_rt = R.id.lab_selection_tv_liver_rt;
        public static final int lab_selection_tv_stool_rt = R.id.lab_selection_tv_stool_rt;
        public static final int lab_selection_tv_tgrt = R.id.lab_selection_tv_tgrt;
        public static final int lab_selection_tv_urine_rt = R.id.lab_selection_tv_urine_rt;
        public static final int laboratory_fl_container = R.id.laboratory_fl_container;
        /**
         * This holder has laboratory_rg_ ids for bil, bld, glu, leu and pro. The lowercase id
         * holder has bil, bld, leu and several others. The two overlap only in part, so each name
         * has to be taken from a holder that contains it.
         */
        public static final int laboratory_rg_bil = R.id.laboratory_rg_bil;
        public static final int laboratory_rg_bld = R.id.laboratory_rg_bld;
        public static final int laboratory_rg_glu = R.id.laboratory_rg_glu;
        public static final int laboratory_rg_leu = R.id.laboratory_rg_leu;
        public static final int laboratory_rg_pro = R.id.laboratory_rg_pro;
        public static final int laboratory_tv_clear = R.id.laboratory_tv_clear;
        public static final int laboratory_tv_submit = R.id.laboratory_tv_submit;
        public static final int labreport_lv_diseases = R.id.labreport_lv_diseases;
        public static final int labreport_lv_result = R.id.labreport_lv_result;
        public static final int ll_disease_tip = R.id.ll_disease_tip;
        /**
         * loading_progress and loading_tip are also in the lowercase id holder with the same
         * values.
         */
        public static final int loading_progress = R.id.loading_progress;
        public static final int loading_tip = R.id.loading_tip;
        public static final int more = R.id.more;
        public static final int patient_profile_rb_female = R.id.patient_profile_rb_female;
        public static final int patient_profile_rb_male = R.id.patient_profile_rb_male;
        public static final int patient_profile_scrollview_age = R.id.patient_profile_scrollview_age;
        public static final int patient_profile_tv_age = R.id.patient_profile_tv_age;
        public static final int patient_profile_tv_age_tip = R.id.patient_profile_tv_age_tip;
        /**
         * These three match IdRes exactly, since both read the same R fields.
         */
        public static final int possible_disease_rb_rate = R.id.possible_disease_rb_rate;
        public static final int possible_disease_tv_cases = R.id.possible_disease_tv_cases;
        public static final int possible_disease_tv_name = R.id.possible_disease_tv_name;
        public static final int purchase_num = R.id.purchase_num;
        public static final int quick_ask_button = R.id.quick_ask_button;
        public static final int related_diseases_rbv_rate = R.id.related_diseases_rbv_rate;
        public static final int related_diseases_tv_cases = R.id.related_diseases_tv_cases;
        public static final int related_diseases_tv_name = R.id.related_diseases_tv_name;
        public static final int root_view = R.id.root_view;
        public static final int search_ad = R.id.search_ad;
        public static final int search_ad_textview_title = R.id.search_ad_textview_title;
        public static final int search_bar_button = R.id.search_bar_button;
        public static final int search_bar_edittext = R.id.search_bar_edittext;
        public static final int search_doctor_imageview_portrait = R.id.search_doctor_imageview_portrait;
        public static final int search_doctor_textview_department = R.id.search_doctor_textview_department;
        public static final int search_doctor_textview_hospital = R.id.search_doctor_textview_hospital;
        public static final int search_doctor_textview_name = R.id.search_doctor_textview_name;
        public static final int search_history_textview_cell = R.id.search_history_textview_cell;
        public static final int search_result_imageview_bottom_banner = R.id.search_result_imageview_bottom_banner;
        public static final int search_result_tv_clinic_desc = R.id.search_result_tv_clinic_desc;
        public static final int search_result_tv_clinic_name = R.id.search_result_tv_clinic_name;
        public static final int search_result_tv_correct = R.id.search_result_tv_correct;
        public static final int search_result_tv_hospital_num = R.id.search_result_tv_hospital_num;
        public static final int searchhistory_btn_clear = R.id.searchhistory_btn_clear;
        public static final int searchhistory_listview_list = R.id.searchhistory_listview_list;
        public static final int searchhistory_textview_empty = R.id.searchhistory_textview_empty;
        public static final int searchresult_doctor_container = R.id.searchresult_doctor_container;
        public static final int searchresult_fragment_result = R.id.searchresult_fragment_result;
        public static final int searchresult_health_topic_container = R.id.searchresult_health_topic_container;
        public static final int searchresult_layout_container = R.id.searchresult_layout_container;
        public static final int searchresult_layout_question = R.id.searchresult_layout_question;
        public static final int searchresult_linearlayout_result = R.id.searchresult_linearlayout_result;
        public static final int searchresult_news_container = R.id.searchresult_news_container;
        public static final int searchresult_scrollview_bottom = R.id.searchresult_scrollview_bottom;
        public static final int searchresult_similar_container = R.id.searchresult_similar_container;
        public static final int searchresult_textview_question = R.id.searchresult_textview_question;
        public static final int searchresult_textview_survey = R.id.searchresult_textview_survey;
        public static final int security_et_interval = R.id.security_et_interval;
        public static final int security_et_menstrual = R.id.security_et_menstrual;
        public static final int security_iv_interval_add = R.id.security_iv_interval_add;
        public static final int security_iv_last_time_add = R.id.security_iv_last_time_add;
        public static final int security_iv_menstrual_add = R.id.security_iv_menstrual_add;
        public static final int security_relativelayout_interval_period = R.id.security_relativelayout_interval_period;
        public static final int security_relativelayout_last_time_day = R.id.security_relativelayout_last_time_day;
        public static final int security_relativelayout_menstrual_period = R.id.security_relativelayout_menstrual_period;
        public static final int security_tv_last_time_date = R.id.security_tv_last_time_date;
        public static final int security_tv_measure_interval = R.id.security_tv_measure_interval;
        public static final int security_tv_measure_menstrual = R.id.security_tv_measure_menstrual;
        public static final int security_tv_see_result = R.id.security_tv_see_result;
        public static final int self_test_item_subtitle = R.id.self_test_item_subtitle;
        public static final int self_test_item_title = R.id.self_test_item_title;
        public static final int selfcheckresult_ll_diseases = R.id.selfcheckresult_ll_diseases;
        public static final int selfcheckresult_ll_doctor = R.id.selfcheckresult_ll_doctor;
        public static final int selfcheckresult_ll_doctor_topic = R.id.selfcheckresult_ll_doctor_topic;
        public static final int selfcheckresult_ll_doctor_topic_list = R.id.selfcheckresult_ll_doctor_topic_list;
        public static final int selfcheckresult_ll_error = R.id.selfcheckresult_ll_error;
        public static final int selfcheckresult_ll_news = R.id.selfcheckresult_ll_news;
        public static final int selfcheckresult_ll_news_list = R.id.selfcheckresult_ll_news_list;
        public static final int selfcheckresult_ll_other_symptoms = R.id.selfcheckresult_ll_other_symptoms;
        public static final int selfcheckresult_ll_possible_disease = R.id.selfcheckresult_ll_possible_disease;
        public static final int selfcheckresult_ll_problems = R.id.selfcheckresult_ll_problems;
        public static final int selfcheckresult_ll_recommend_doctor = R.id.selfcheckresult_ll_recommend_doctor;
        public static final int selfcheckresult_ll_related_problem = R.id.selfcheckresult_ll_related_problem;
        public static final int selfcheckresult_lwl_symptoms = R.id.selfcheckresult_lwl_symptoms;
        public static final int selfcheckresult_tv_confirm = R.id.selfcheckresult_tv_confirm;
        public static final int selfcheckresult_tv_current_profile = R.id.selfcheckresult_tv_current_profile;
        public static final int selfcheckresult_tv_symptom_query = R.id.selfcheckresult_tv_symptom_query;
        public static final int selfcheckresult_view_symptoms_divider = R.id.selfcheckresult_view_symptoms_divider;
        /**
         * This name also mirrors its resource spelling exactly. It differs from the
         * selfcheckresult_ prefix of its neighbours, so a search for that prefix misses it.
         */
        public static final int selfcheckreult_ll_symptom_query = R.id.selfcheckreult_ll_symptom_query;
        public static final int star_hospital_iv_image = R.id.star_hospital_iv_image;
        public static final int star_hospital_tv_address = R.id.star_hospital_tv_address;
        public static final int star_hospital_tv_level = R.id.star_hospital_tv_level;
        public static final int star_hospital_tv_title = R.id.star_hospital_tv_title;
        public static final int symptom_ll_container = R.id.symptom_ll_container;
        public static final int symptoms_layout_bodyparts = R.id.symptoms_layout_bodyparts;
        public static final int symptoms_listview_symptoms = R.id.symptoms_listview_symptoms;
        public static final int tab_iv_empty = R.id.tab_iv_empty;
        public static final int tab_iv_image = R.id.tab_iv_image;
        public static final int tab_ll_container = R.id.tab_ll_container;
        public static final int tab_lv_list = R.id.tab_lv_list;
        public static final int tab_tv_name = R.id.tab_tv_name;
        /**
         * tag_first is an id resource, so it is valid as a key for View.setTag(int, Object). An
         * arbitrary int would be rejected there.
         */
        public static final int tag_first = R.id.tag_first;
        public static final int title = R.id.title;
        public static final int title_view = R.id.title_view;
        public static final int type = R.id.type;
        public static final int video_duration = R.id.video_duration;
        public static final int video_icon = R.id.video_icon;
        public static final int web_img = R.id.web_img;
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate. Nothing checks that the ids later
     * looked up from Id or id exist in the inflated layout. A mismatch shows up only as a null
     * from findViewById.
     */
    public static final class Layout2 {
        private Layout2() {
        }

        public static final int activity_avatar = R.layout.activity_avatar;
        public static final int activity_bmi_bmr_result = R.layout.activity_bmi_bmr_result;
        public static final int activity_common_web_view_40 = R.layout.activity_common_web_view_40;
        public static final int activity_disease_detail_40 = R.layout.activity_disease_detail_40;
        public static final int activity_disease_list = R.layout.activity_disease_list;
        public static final int activity_drug_detail_40 = R.layout.activity_drug_detail_40;
        public static final int activity_drug_list = R.layout.activity_drug_list;
        public static final int activity_l2_search_result = R.layout.activity_l2_search_result;
        public static final int activity_lab_selection = R.layout.activity_lab_selection;
        public static final int activity_laboratory = R.layout.activity_laboratory;
        public static final int activity_labreport = R.layout.activity_labreport;
        public static final int activity_refreshable_list_demo = R.layout.activity_refreshable_list_demo;
        public static final int activity_search_history = R.layout.activity_search_history;
        public static final int activity_search_result_v8 = R.layout.activity_search_result_v8;
        public static final int activity_security_calculation = R.layout.activity_security_calculation;
        public static final int activity_self_check_patient = R.layout.activity_self_check_patient;
        public static final int activity_selfcheck_result = R.layout.activity_selfcheck_result;
        public static final int activity_selftest = R.layout.activity_selftest;
        public static final int activity_symptom = R.layout.activity_symptom;
        public static final int cell_disease_related_problem = R.layout.cell_disease_related_problem;
        public static final int cell_doctor_topic = R.layout.cell_doctor_topic;
        public static final int cell_drug_list_ad = R.layout.cell_drug_list_ad;
        public static final int cell_lab_report = R.layout.cell_lab_report;
        /**
         * cell_possible_diseases is also in LayoutRes with the same value.
         */
        public static final int cell_possible_diseases = R.layout.cell_possible_diseases;
        public static final int cell_related_news = R.layout.cell_related_news;
        public static final int cell_related_symptom = R.layout.cell_related_symptom;
        public static final int cell_search_doctor = R.layout.cell_search_doctor;
        public static final int cell_search_history = R.layout.cell_search_history;
        public static final int cell_search_result = R.layout.cell_search_result;
        public static final int cell_search_result_clinic = R.layout.cell_search_result_clinic;
        public static final int cell_search_result_corret_info = R.layout.cell_search_result_corret_info;
        public static final int cell_search_result_item = R.layout.cell_search_result_item;
        public static final int cell_search_result_news = R.layout.cell_search_result_news;
        public static final int cell_search_result_news_footer = R.layout.cell_search_result_news_footer;
        /**
         * cell_search_result_problem and cell_searchresult_problem are two different layouts with
         * different ids. LayoutRes holds only the second.
         */
        public static final int cell_search_result_problem = R.layout.cell_search_result_problem;
        public static final int cell_search_result_problem_footer = R.layout.cell_search_result_problem_footer;
        public static final int cell_searchresult_problem = R.layout.cell_searchresult_problem;
        public static final int cell_self_test = R.layout.cell_self_test;
        public static final int cell_symptoms_list = R.layout.cell_symptoms_list;
        public static final int cell_text_item = R.layout.cell_text_item;
        /**
         * This is the layout named empty_view. Id.empty_view and id.empty_view are the view id of
         * the same name.
         */
        public static final int empty_view = R.layout.empty_view;
        public static final int fragment_2level_list = R.layout.fragment_2level_list;
        public static final int fragment_avatar = R.layout.fragment_avatar;
        public static final int fragment_data_list_model = R.layout.fragment_data_list_model;
        public static final int fragment_disease_detail_page = R.layout.fragment_disease_detail_page;
        public static final int fragment_drugs_list = R.layout.fragment_drugs_list;
        public static final int fragment_tab_list = R.layout.fragment_tab_list;
        public static final int fragment_urine_rt = R.layout.fragment_urine_rt;
        public static final int item_related_diseases = R.layout.item_related_diseases;
        public static final int item_star_hospital = R.layout.item_star_hospital;
        public static final int list_group_title = R.layout.list_group_title;
        public static final int view_disease_detail_expandable_cell = R.layout.view_disease_detail_expandable_cell;
        public static final int view_drug_list_ad_title = R.layout.view_drug_list_ad_title;
        /**
         * view_knowledge_detail_multi_values_field and view_knowledge_detail_price are repeated in
         * the lowercase layout holder with equal values.
         */
        public static final int view_knowledge_detail_multi_values_field = R.layout.view_knowledge_detail_multi_values_field;
        public static final int view_knowledge_detail_price = R.layout.view_knowledge_detail_price;
        public static final int view_search_history_clear = R.layout.view_search_history_clear;
        public static final int view_search_result_container = R.layout.view_search_result_container;
        public static final int view_tab_body_part = R.layout.view_tab_body_part;
    }

    /**
     * This string id exists only in this holder.
     */
    public static final class String2 {
        private String2() {
        }

        public static final int search_result_possible_diseases_title = R.string.search_result_possible_diseases_title;
    }

    /**
     * String ids, read with getString or getText. A string containing format specifiers needs
     * getString(id, args). A wrong argument count or type there fails only at runtime.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int back = R.string.back;
        /**
         * The four bmi_result_type_ ids are separate ints with no guaranteed order or spacing.
         * Choosing one by an index needs an explicit mapping in code.
         */
        public static final int bmi_result_type_a = R.string.bmi_result_type_a;
        public static final int bmi_result_type_b = R.string.bmi_result_type_b;
        public static final int bmi_result_type_c = R.string.bmi_result_type_c;
        public static final int bmi_result_type_d = R.string.bmi_result_type_d;
        public static final int default_network_error = R.string.default_network_error;
        public static final int error_msg = R.string.error_msg;
        public static final int find_doctor_max_purchase_num = R.string.find_doctor_max_purchase_num;
        public static final int find_doctor_purchase_num = R.string.find_doctor_purchase_num;
        /**
         * listview_load_data_failed_and_retry and back are also in the lowercase string holder
         * with equal values.
         */
        public static final int listview_load_data_failed_and_retry = R.string.listview_load_data_failed_and_retry;
        public static final int network_not_available = R.string.network_not_available;
        public static final int patient_manage_can_not_delete = R.string.patient_manage_can_not_delete;
        public static final int please_wait = R.string.please_wait;
        public static final int search_conent_empty_tip = R.string.search_conent_empty_tip;
        public static final int search_result_news_title = R.string.search_result_news_title;
        public static final int search_result_problems_more_v8 = R.string.search_result_problems_more_v8;
        public static final int search_title = R.string.search_title;
        public static final int searchresult_activity_title = R.string.searchresult_activity_title;
        public static final int searchresult_empty_content = R.string.searchresult_empty_content;
        public static final int searchresult_fail_content = R.string.searchresult_fail_content;
        public static final int searchresult_possibility_mentioned = R.string.searchresult_possibility_mentioned;
        public static final int searchresult_searching_hint = R.string.searchresult_searching_hint;
        public static final int searchresult_searching_hint_2 = R.string.searchresult_searching_hint_2;
        public static final int searchresult_title_diseases = R.string.searchresult_title_diseases;
        public static final int searchresult_title_drugs = R.string.searchresult_title_drugs;
        public static final int searchresult_title_related_problem = R.string.searchresult_title_related_problem;
        public static final int self_test_title = R.string.self_test_title;
        public static final int selfcheck_add_condition = R.string.selfcheck_add_condition;
        public static final int selfcheck_disease_title = R.string.selfcheck_disease_title;
        public static final int selfcheck_drugs_title = R.string.selfcheck_drugs_title;
        public static final int selfcheck_symptoms_title = R.string.selfcheck_symptoms_title;
        public static final int similarproblem_activity_title = R.string.similarproblem_activity_title;
        public static final int slefcheck_symptom_selection_title = R.string.slefcheck_symptom_selection_title;
        public static final int submit = R.string.submit;
    }

    /**
     * A style id; the compiler does not stop it being passed where a layout, string or drawable id
     * is expected.
     */
    public static final class StyleRes {
        private StyleRes() {
        }

        public static final int TextAppearance_Large_Black = R.style.TextAppearance_Large_Black;
    }

    /**
     * A second drawable holder named like R.drawable. None of its four ids appear in Drawable2, so
     * a reference must name this holder.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int clinic_less_arrow = R.drawable.clinic_less_arrow;
        public static final int clinic_more_arrow = R.drawable.clinic_more_arrow;
        public static final int icon_boy = R.drawable.icon_boy;
        public static final int icon_girl = R.drawable.icon_girl;
    }

    /**
     * View ids named like R.id. Besides the overlaps noted on Id, the bmibmr_, clinic_,
     * hemodiagnosis_, laboratory_et_, security_result_ and scroll_view_ entries live only here.
     */
    public static final class id {
        private id() {
        }

        public static final int bmibmr_et_age = R.id.bmibmr_et_age;
        public static final int bmibmr_et_height = R.id.bmibmr_et_height;
        public static final int bmibmr_et_weight = R.id.bmibmr_et_weight;
        public static final int bmibmr_iv_age_add = R.id.bmibmr_iv_age_add;
        public static final int bmibmr_iv_height_add = R.id.bmibmr_iv_height_add;
        public static final int bmibmr_iv_sex_add = R.id.bmibmr_iv_sex_add;
        public static final int bmibmr_iv_weight_add = R.id.bmibmr_iv_weight_add;
        public static final int bmibmr_rlayout_sex_field = R.id.bmibmr_rlayout_sex_field;
        public static final int bmibmr_tv_measure_age = R.id.bmibmr_tv_measure_age;
        public static final int bmibmr_tv_measure_height = R.id.bmibmr_tv_measure_height;
        public static final int bmibmr_tv_measure_sex = R.id.bmibmr_tv_measure_sex;
        public static final int bmibmr_tv_measure_weight = R.id.bmibmr_tv_measure_weight;
        public static final int bmibmr_tv_see_result = R.id.bmibmr_tv_see_result;
        public static final int clinic_iv_more = R.id.clinic_iv_more;
        public static final int clinic_ll_main = R.id.clinic_ll_main;
        public static final int clinic_ll_tab_1 = R.id.clinic_ll_tab_1;
        public static final int clinic_ll_tab_2 = R.id.clinic_ll_tab_2;
        public static final int clinic_tv_content = R.id.clinic_tv_content;
        public static final int clinic_tv_title = R.id.clinic_tv_title;
        public static final int clinic_vp_pager = R.id.clinic_vp_pager;
        public static final int empty_view = R.id.empty_view;
        public static final int hemodiagnosis_et_tbili = R.id.hemodiagnosis_et_tbili;
        public static final int knowledge_detail_multi_values_field = R.id.knowledge_detail_multi_values_field;
        public static final int knowledge_detail_textview_key = R.id.knowledge_detail_textview_key;
        /**
         * knowledge_detail_textview_value has no copy in Id, unlike its two neighbours.
         */
        public static final int knowledge_detail_textview_value = R.id.knowledge_detail_textview_value;
        public static final int laboratory_et_age = R.id.laboratory_et_age;
        public static final int laboratory_et_alb = R.id.laboratory_et_alb;
        public static final int laboratory_et_alt = R.id.laboratory_et_alt;
        public static final int laboratory_et_bun = R.id.laboratory_et_bun;
        public static final int laboratory_et_ldhl = R.id.laboratory_et_ldhl;
        public static final int laboratory_et_ly = R.id.laboratory_et_ly;
        public static final int laboratory_et_pct = R.id.laboratory_et_pct;
        public static final int laboratory_et_plt = R.id.laboratory_et_plt;
        public static final int laboratory_et_rbc = R.id.laboratory_et_rbc;
        public static final int laboratory_et_src = R.id.laboratory_et_src;
        public static final int laboratory_et_wbc = R.id.laboratory_et_wbc;
        public static final int laboratory_rg_bil = R.id.laboratory_rg_bil;
        public static final int laboratory_rg_bld = R.id.laboratory_rg_bld;
        public static final int laboratory_rg_hbcab = R.id.laboratory_rg_hbcab;
        public static final int laboratory_rg_hbeab = R.id.laboratory_rg_hbeab;
        public static final int laboratory_rg_hbeag = R.id.laboratory_rg_hbeag;
        public static final int laboratory_rg_hbsab = R.id.laboratory_rg_hbsab;
        public static final int laboratory_rg_hbsag = R.id.laboratory_rg_hbsag;
        public static final int laboratory_rg_ldhl = R.id.laboratory_rg_ldhl;
        public static final int laboratory_rg_leu = R.id.laboratory_rg_leu;
        public static final int laboratory_rg_rbc = R.id.laboratory_rg_rbc;
        public static final int laboratory_rg_sex = R.id.laboratory_rg_sex;
        public static final int laboratory_s_ly = R.id.laboratory_s_ly;
        public static final int loading_progress = R.id.loading_progress;
        public static final int loading_tip = R.id.loading_tip;
        public static final int scroll_view_linearlayout_content = R.id.scroll_view_linearlayout_content;
        public static final int security_result_calendar = R.id.security_result_calendar;
        public static final int security_result_imagebutton_left = R.id.security_result_imagebutton_left;
        public static final int security_result_imagebutton_right = R.id.security_result_imagebutton_right;
        public static final int security_result_tv_back = R.id.security_result_tv_back;
        public static final int security_result_tv_date = R.id.security_result_tv_date;
    }

    /**
     * These layouts exist only here, except view_knowledge_detail_multi_values_field and
     * view_knowledge_detail_price, which Layout2 also holds.
     */
    public static final class layout {
        private layout() {
        }

        public static final int activity_bmi_bmr = R.layout.activity_bmi_bmr;
        public static final int activity_clinic_detail = R.layout.activity_clinic_detail;
        public static final int activity_common_scroll_view = R.layout.activity_common_scroll_view;
        public static final int activity_security_result = R.layout.activity_security_result;
        public static final int fragment_blood_rt = R.layout.fragment_blood_rt;
        public static final int fragment_hepatitis = R.layout.fragment_hepatitis;
        public static final int fragment_kidney = R.layout.fragment_kidney;
        public static final int fragment_liver = R.layout.fragment_liver;
        public static final int fragment_stool_rt = R.layout.fragment_stool_rt;
        /**
         * view_knowledge_detail_key_value_field has no copy in Layout2.
         */
        public static final int view_knowledge_detail_key_value_field = R.layout.view_knowledge_detail_key_value_field;
        public static final int view_knowledge_detail_multi_values_field = R.layout.view_knowledge_detail_multi_values_field;
        public static final int view_knowledge_detail_price = R.layout.view_knowledge_detail_price;
    }

    /**
     * back and listview_load_data_failed_and_retry repeat StringRes2 with equal ids. female and
     * male exist only in this holder.
     */
    public static final class string {
        private string() {
        }

        public static final int back = R.string.back;
        public static final int female = R.string.female;
        public static final int listview_load_data_failed_and_retry = R.string.listview_load_data_failed_and_retry;
        public static final int male = R.string.male;
    }
}
