/*
 * Groups the resource ids used by the assistant code into one static nested class per resource
 * kind: animations, colors, dimensions, drawables, view ids, integers, layouts, strings, styles
 * and styleable attributes. R resolves to the R class of this same package, since the file imports
 * none. Several groups overlap: ColorRes and color are subsets of ColorRes2, and dimen shares
 * seven fields with DimenRes, so the same id can be reached through more than one class. Nothing
 * here holds state beyond these static ids; an id only becomes a value when it is resolved through
 * the platform Resources, LayoutInflater or a view lookup.
 */
package me.garsavio.assistant;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class AppResources {

    /**
     * Private and empty, like the constructor of every nested class below: each class is only a
     * holder of static ids and never has instances.
     */
    private AppResources() {
    }

    /**
     * Animation resource ids. An id here is turned into an Animation by
     * AnimationUtils.loadAnimation, or passed where the platform takes an animation resource, such
     * as Activity.overridePendingTransition. As a static nested class, AnimRes is initialized on
     * its own; reading it does not initialize AppResources or the sibling classes.
     */
    public static final class AnimRes {
        private AnimRes() {
        }

        /**
         * The two scale animations are separate resources; each call to
         * AnimationUtils.loadAnimation creates a new Animation object, so views do not share an
         * instance unless the caller hands them the same one.
         */
        public static final int assistant_enter_scale = R.anim.assistant_enter_scale;
        public static final int assistant_login_scale = R.anim.assistant_login_scale;
    }

    /**
     * Color resource ids, not color values: the int here is an id, and the ARGB value comes from
     * Resources.getColor or ContextCompat.getColor. All three fields are also declared in
     * ColorRes2 and read the same R fields, so the two classes give equal values for them.
     */
    public static final class ColorRes {
        private ColorRes() {
        }

        /**
         * assistant_home_green and assistant_home_yellow appear in ColorRes, ColorRes2 and color;
         * all three copies equal R.color.assistant_home_green and R.color.assistant_home_yellow,
         * so renaming either resource means renaming the reference in each class.
         */
        public static final int assistant_home_green = R.color.assistant_home_green;
        public static final int assistant_home_yellow = R.color.assistant_home_yellow;
        public static final int color_9c9c9c = R.color.color_9c9c9c;
    }

    /**
     * The widest color group: it holds every field of ColorRes and of color, plus the chart,
     * pedometer, text and weather colors. An id from here and the same-named id from ColorRes or
     * color compare equal with ==, since all of them read one R field.
     */
    public static final class ColorRes2 {
        private ColorRes2() {
        }

        public static final int assistant_home_green = R.color.assistant_home_green;
        public static final int assistant_home_yellow = R.color.assistant_home_yellow;
        public static final int assistant_list_chart_circle_hole_color = R.color.assistant_list_chart_circle_hole_color;
        public static final int assistant_list_chart_step_circle_hole_color = R.color.assistant_list_chart_step_circle_hole_color;
        public static final int assistant_list_chart_xaxis_text_color = R.color.assistant_list_chart_xaxis_text_color;
        public static final int assistant_sleep_chart_xaxis_line = R.color.assistant_sleep_chart_xaxis_line;
        public static final int assistant_step_chart_limit_line = R.color.assistant_step_chart_limit_line;
        public static final int assistant_step_chart_limit_line_text = R.color.assistant_step_chart_limit_line_text;
        public static final int assistant_step_chart_xaxis_line = R.color.assistant_step_chart_xaxis_line;
        public static final int assistant_step_chart_xaxis_text_color = R.color.assistant_step_chart_xaxis_text_color;
        public static final int color_323232 = R.color.color_323232;
        public static final int color_9c9c9c = R.color.color_9c9c9c;
        public static final int comparison_horizontal_line = R.color.comparison_horizontal_line;
        public static final int gold_btn_disabled = R.color.gold_btn_disabled;
        public static final int myservice_selected_tv = R.color.myservice_selected_tv;
        public static final int myservice_unselected_tv = R.color.myservice_unselected_tv;
        /**
         * pedometer_complete_color, pedometer_start_color, pedometer_end_color and the two
         * _complete variants are five distinct ids; changing one resource's color value leaves the
         * other four as they are.
         */
        public static final int pedometer_complete_color = R.color.pedometer_complete_color;
        public static final int pedometer_end_color = R.color.pedometer_end_color;
        public static final int pedometer_end_complete_color = R.color.pedometer_end_complete_color;
        public static final int pedometer_start_color = R.color.pedometer_start_color;
        public static final int pedometer_start_complete_color = R.color.pedometer_start_complete_color;
        /**
         * pedometer_tv and pedometer_tv2 are separate resources despite the shared stem, each with
         * its own id.
         */
        public static final int pedometer_tv = R.color.pedometer_tv;
        public static final int pedometer_tv2 = R.color.pedometer_tv2;
        public static final int progress_bg = R.color.progress_bg;
        public static final int text_black = R.color.text_black;
        /**
         * text_black and text_color_black are two resources with two ids; swapping one for the
         * other changes which resource value gets drawn.
         */
        public static final int text_color_black = R.color.text_color_black;
        public static final int text_green_5 = R.color.text_green_5;
        public static final int text_white = R.color.text_white;
        /**
         * The four weather_text_color_* ids share their suffixes (rain, smog, snow, sun) with the
         * weather_bg_for_* drawables in DrawableRes2, but no field or method here links one to the
         * other.
         */
        public static final int weather_text_color_rain = R.color.weather_text_color_rain;
        public static final int weather_text_color_smog = R.color.weather_text_color_smog;
        public static final int weather_text_color_snow = R.color.weather_text_color_snow;
        public static final int weather_text_color_sun = R.color.weather_text_color_sun;
        /**
         * white and text_white are distinct resources; text_white is also declared in color.
         */
        public static final int white = R.color.white;
    }

    /**
     * Dimension resource ids. Resolving one gives pixels scaled for the screen:
     * Resources.getDimension returns a float, getDimensionPixelSize rounds to a whole pixel size
     * and getDimensionPixelOffset truncates. For example, a 10dp dimension on a screen of density
     * 2.0 resolves to 20 pixels. Seven of these fields are also declared in dimen and read the
     * same R fields.
     */
    public static final class DimenRes {
        private DimenRes() {
        }

        /**
         * Also in dimen; both read R.dimen.assistant_histogram_bootom_banner_height, so either
         * class yields the same id.
         */
        public static final int assistant_histogram_bootom_banner_height = R.dimen.assistant_histogram_bootom_banner_height;
        public static final int assistant_histogram_gap_width = R.dimen.assistant_histogram_gap_width;
        public static final int assistant_histogram_text_size = R.dimen.assistant_histogram_text_size;
        public static final int assistant_histogram_title_size = R.dimen.assistant_histogram_title_size;
        public static final int assistant_linechart_bootom_banner_height = R.dimen.assistant_linechart_bootom_banner_height;
        public static final int assistant_linechart_scale_top_margin = R.dimen.assistant_linechart_scale_top_margin;
        public static final int assistant_list_data_text_size = R.dimen.assistant_list_data_text_size;
        /**
         * The _1 fields are resources of their own, not offsets of assistant_list_data_text_size
         * or assistant_list_data_unit_size.
         */
        public static final int assistant_list_data_text_size_1 = R.dimen.assistant_list_data_text_size_1;
        public static final int assistant_list_data_unit_size = R.dimen.assistant_list_data_unit_size;
        public static final int assistant_list_data_unit_size_1 = R.dimen.assistant_list_data_unit_size_1;
        public static final int assistant_max_value_between_title = R.dimen.assistant_max_value_between_title;
        public static final int assistant_max_value_margin_top = R.dimen.assistant_max_value_margin_top;
        public static final int assistant_max_value_zone_height = R.dimen.assistant_max_value_zone_height;
        public static final int assistant_scale_top_margin = R.dimen.assistant_scale_top_margin;
        public static final int assistant_screen_banner_height = R.dimen.assistant_screen_banner_height;
        public static final int assistant_sport_length_gap_width = R.dimen.assistant_sport_length_gap_width;
        public static final int assistant_tag_left_margin = R.dimen.assistant_tag_left_margin;
        public static final int assistant_tag_right_margin = R.dimen.assistant_tag_right_margin;
        public static final int assistant_tag_title_size = R.dimen.assistant_tag_title_size;
        public static final int assistant_tag_top_margin = R.dimen.assistant_tag_top_margin;
        /**
         * margin2 through margin30 are plain resource ids; the sizes they resolve to are set in
         * the dimension resources and can differ by screen configuration, so no arithmetic on
         * these ints yields a size.
         */
        public static final int margin12 = R.dimen.margin12;
        public static final int margin2 = R.dimen.margin2;
        public static final int margin20 = R.dimen.margin20;
        public static final int margin25 = R.dimen.margin25;
        public static final int margin30 = R.dimen.margin30;
        public static final int margin5 = R.dimen.margin5;
        public static final int step_card_top_margin = R.dimen.step_card_top_margin;
    }

    /**
     * Drawable resource ids, kept apart from the askdoc DrawableRes, which reads the R of a
     * different package. An id becomes a Drawable through ContextCompat.getDrawable or
     * Resources.getDrawable, or is handed straight to calls such as ImageView.setImageResource or
     * View.setBackgroundResource.
     */
    public static final class DrawableRes2 {
        private DrawableRes2() {
        }

        public static final int assistant_home_bottom_button_archives_img = R.drawable.assistant_home_bottom_button_archives_img;
        public static final int assistant_user_selected_button_bg = R.drawable.assistant_user_selected_button_bg;
        public static final int button_bkg_action_bar_right_800 = R.drawable.button_bkg_action_bar_right_800;
        public static final int default_image = R.drawable.default_image;
        public static final int gray_btn_shape = R.drawable.gray_btn_shape;
        public static final int health_plan_new_icon = R.drawable.health_plan_new_icon;
        public static final int health_statistic_setting_button_normal = R.drawable.health_statistic_setting_button_normal;
        public static final int red_btn_shape = R.drawable.red_btn_shape;
        public static final int round_green_shape = R.drawable.round_green_shape;
        public static final int sleep_highlight_choose = R.drawable.sleep_highlight_choose;
        public static final int sleep_highlight_today = R.drawable.sleep_highlight_today;
        public static final int step_highlight_choose = R.drawable.step_highlight_choose;
        /**
         * view_run_length_* and view_walk_length_* come in background and point pairs; each of the
         * four is its own id.
         */
        public static final int view_run_length_bg = R.drawable.view_run_length_bg;
        public static final int view_run_length_point = R.drawable.view_run_length_point;
        public static final int view_walk_length_bg = R.drawable.view_walk_length_bg;
        public static final int view_walk_length_point = R.drawable.view_walk_length_point;
        public static final int voice_anim_left_gray = R.drawable.voice_anim_left_gray;
        public static final int voice_left_3_gray = R.drawable.voice_left_3_gray;
        /**
         * The four weather_bg_for_* backgrounds and the five weather_type_* icons are separate
         * sets with different suffixes; nothing here maps a weather kind onto either set.
         */
        public static final int weather_bg_for_rain = R.drawable.weather_bg_for_rain;
        public static final int weather_bg_for_smog = R.drawable.weather_bg_for_smog;
        public static final int weather_bg_for_snow = R.drawable.weather_bg_for_snow;
        public static final int weather_bg_for_sun = R.drawable.weather_bg_for_sun;
        public static final int weather_type_cloud = R.drawable.weather_type_cloud;
        public static final int weather_type_fine = R.drawable.weather_type_fine;
        public static final int weather_type_rain = R.drawable.weather_type_rain;
        public static final int weather_type_snow = R.drawable.weather_type_snow;
        public static final int weather_type_thundershower = R.drawable.weather_type_thundershower;
    }

    /**
     * View ids. One view id can be declared in several layouts; View.findViewById returns null
     * when the id is not in the hierarchy it searches, and the first match when the id occurs more
     * than once there.
     */
    public static final class IdRes2 {
        private IdRes2() {
        }

        /**
         * The activity_ehr_fillprofile_p1_* and _p2_* ids carry layout names as a prefix, but an
         * id value is not tied to a layout; a lookup only finds one in a hierarchy inflated from a
         * layout that declares it.
         */
        public static final int activity_ehr_fillprofile_p1_next = R.id.activity_ehr_fillprofile_p1_next;
        public static final int activity_ehr_fillprofile_p1_rg_sex = R.id.activity_ehr_fillprofile_p1_rg_sex;
        public static final int activity_ehr_fillprofile_p1_valuegallery_age = R.id.activity_ehr_fillprofile_p1_valuegallery_age;
        public static final int activity_ehr_fillprofile_p2_valuegallery_height = R.id.activity_ehr_fillprofile_p2_valuegallery_height;
        public static final int activity_ehr_fillprofile_p2_valuegallery_weight = R.id.activity_ehr_fillprofile_p2_valuegallery_weight;
        public static final int archives_age_content = R.id.archives_age_content;
        public static final int archives_age_layout = R.id.archives_age_layout;
        public static final int archives_bind_misfit_layout = R.id.archives_bind_misfit_layout;
        public static final int archives_height_content = R.id.archives_height_content;
        public static final int archives_height_layout = R.id.archives_height_layout;
        public static final int archives_sex_content = R.id.archives_sex_content;
        public static final int archives_sex_layout = R.id.archives_sex_layout;
        public static final int archives_step_target_content = R.id.archives_step_target_content;
        public static final int archives_step_target_layout = R.id.archives_step_target_layout;
        public static final int archives_thrid_party_device_bind_layout = R.id.archives_thrid_party_device_bind_layout;
        public static final int archives_to_news_layout = R.id.archives_to_news_layout;
        public static final int archives_weight_content = R.id.archives_weight_content;
        public static final int archives_weight_layout = R.id.archives_weight_layout;
        public static final int assistant_home_bottom_button_layout = R.id.assistant_home_bottom_button_layout;
        public static final int assistant_home_bottom_button_load_again = R.id.assistant_home_bottom_button_load_again;
        public static final int assistant_home_bottom_button_load_again_layout = R.id.assistant_home_bottom_button_load_again_layout;
        public static final int assistant_home_bottom_button_login = R.id.assistant_home_bottom_button_login;
        public static final int assistant_home_bottom_button_login_with_garsavio = R.id.assistant_home_bottom_button_login_with_garsavio;
        public static final int assistant_home_bottom_button_login_with_qq = R.id.assistant_home_bottom_button_login_with_qq;
        public static final int assistant_home_bottom_button_login_with_weixin = R.id.assistant_home_bottom_button_login_with_weixin;
        public static final int assistant_listview_bottom_button = R.id.assistant_listview_bottom_button;
        public static final int assistant_listview_container = R.id.assistant_listview_container;
        public static final int assistant_listview_test_data = R.id.assistant_listview_test_data;
        public static final int assistant_listview_user_select_layout = R.id.assistant_listview_user_select_layout;
        public static final int assistant_listview_visit_data = R.id.assistant_listview_visit_data;
        public static final int assistant_share_banner_img = R.id.assistant_share_banner_img;
        /**
         * back, finish, chart and title_view are generic names that any layout may declare; the
         * same int serves every layout that does, so which view a lookup finds depends only on the
         * root the search starts from.
         */
        public static final int back = R.id.back;
        public static final int bottom_button_content = R.id.bottom_button_content;
        public static final int bottom_button_icon = R.id.bottom_button_icon;
        public static final int bottom_button_img = R.id.bottom_button_img;
        public static final int calories_total = R.id.calories_total;
        public static final int chart = R.id.chart;
        public static final int comparison_step = R.id.comparison_step;
        public static final int confrim_button = R.id.confrim_button;
        public static final int content_view = R.id.content_view;
        /**
         * current_date and step_current_date are separate ids, so a lookup with one never finds a
         * view declared with the other.
         */
        public static final int current_date = R.id.current_date;
        public static final int dialog_dau_gridview = R.id.dialog_dau_gridview;
        public static final int dialog_dau_layout = R.id.dialog_dau_layout;
        public static final int dialog_dau_title = R.id.dialog_dau_title;
        public static final int distance_total = R.id.distance_total;
        public static final int end_sleep_time = R.id.end_sleep_time;
        public static final int end_sleep_time_container = R.id.end_sleep_time_container;
        public static final int finish = R.id.finish;
        public static final int fragment_health_daily_left = R.id.fragment_health_daily_left;
        public static final int fragment_health_daily_right = R.id.fragment_health_daily_right;
        public static final int go_back_to_current_day = R.id.go_back_to_current_day;
        public static final int go_to_gold_shop = R.id.go_to_gold_shop;
        public static final int health_indicator_container = R.id.health_indicator_container;
        public static final int health_value = R.id.health_value;
        public static final int health_value1 = R.id.health_value1;
        public static final int invite_friend = R.id.invite_friend;
        public static final int joined_view = R.id.joined_view;
        public static final int km_and_cal_layout = R.id.km_and_cal_layout;
        public static final int lottery_cancel = R.id.lottery_cancel;
        public static final int lottery_gold_equal_money = R.id.lottery_gold_equal_money;
        public static final int lottery_gold_num = R.id.lottery_gold_num;
        public static final int lottery_img = R.id.lottery_img;
        public static final int lottery_img_layout = R.id.lottery_img_layout;
        public static final int lottery_tv_layout = R.id.lottery_tv_layout;
        public static final int lottery_tv_msg = R.id.lottery_tv_msg;
        public static final int news_content_degist = R.id.news_content_degist;
        public static final int news_content_image = R.id.news_content_image;
        public static final int news_title = R.id.news_title;
        public static final int pedometer_active_5days_get_gold = R.id.pedometer_active_5days_get_gold;
        public static final int pedometer_active_5days_tip1 = R.id.pedometer_active_5days_tip1;
        public static final int pedometer_active_5days_tip2 = R.id.pedometer_active_5days_tip2;
        public static final int pedometer_active_detail = R.id.pedometer_active_detail;
        public static final int pedometer_active_everyday_get_gold = R.id.pedometer_active_everyday_get_gold;
        public static final int pedometer_active_everyday_tip1 = R.id.pedometer_active_everyday_tip1;
        public static final int pedometer_active_everyday_tip2 = R.id.pedometer_active_everyday_tip2;
        /**
         * pedometer_active_gift_img1 to img4 and gift_tv1 to tv4 come in numbered pairs with no
         * array over them; code that fills them by position has to match img n with tv n itself.
         */
        public static final int pedometer_active_gift_img1 = R.id.pedometer_active_gift_img1;
        public static final int pedometer_active_gift_img2 = R.id.pedometer_active_gift_img2;
        public static final int pedometer_active_gift_img3 = R.id.pedometer_active_gift_img3;
        public static final int pedometer_active_gift_img4 = R.id.pedometer_active_gift_img4;
        public static final int pedometer_active_gift_tv1 = R.id.pedometer_active_gift_tv1;
        public static final int pedometer_active_gift_tv2 = R.id.pedometer_active_gift_tv2;
        public static final int pedometer_active_gift_tv3 = R.id.pedometer_active_gift_tv3;
        public static final int pedometer_active_gift_tv4 = R.id.pedometer_active_gift_tv4;
        public static final int pedometer_active_gold_content = R.id.pedometer_active_gold_content;
        public static final int pedometer_active_gold_shop = R.id.pedometer_active_gold_shop;
        public static final int pedometer_active_invite_friends = R.id.pedometer_active_invite_friends;
        public static final int pedometer_active_my_gold = R.id.pedometer_active_my_gold;
        public static final int pedometer_active_my_money = R.id.pedometer_active_my_money;
        public static final int pedometer_active_title = R.id.pedometer_active_title;
        public static final int pedometer_arcview_step = R.id.pedometer_arcview_step;
        public static final int pedometer_calories = R.id.pedometer_calories;
        public static final int pedometer_help = R.id.pedometer_help;
        public static final int pedometer_kilometer = R.id.pedometer_kilometer;
        public static final int pedometer_main_content = R.id.pedometer_main_content;
        /**
         * pedometer_main_title_pb1 to pb7 and tv1 to tv7 are fourteen separate ids with no array
         * over them here; code that walks them by position has to list the fields itself, in
         * order.
         */
        public static final int pedometer_main_title_pb1 = R.id.pedometer_main_title_pb1;
        public static final int pedometer_main_title_pb2 = R.id.pedometer_main_title_pb2;
        public static final int pedometer_main_title_pb3 = R.id.pedometer_main_title_pb3;
        public static final int pedometer_main_title_pb4 = R.id.pedometer_main_title_pb4;
        public static final int pedometer_main_title_pb5 = R.id.pedometer_main_title_pb5;
        public static final int pedometer_main_title_pb6 = R.id.pedometer_main_title_pb6;
        public static final int pedometer_main_title_pb7 = R.id.pedometer_main_title_pb7;
        public static final int pedometer_main_title_tv1 = R.id.pedometer_main_title_tv1;
        public static final int pedometer_main_title_tv2 = R.id.pedometer_main_title_tv2;
        public static final int pedometer_main_title_tv3 = R.id.pedometer_main_title_tv3;
        public static final int pedometer_main_title_tv4 = R.id.pedometer_main_title_tv4;
        public static final int pedometer_main_title_tv5 = R.id.pedometer_main_title_tv5;
        public static final int pedometer_main_title_tv6 = R.id.pedometer_main_title_tv6;
        public static final int pedometer_main_title_tv7 = R.id.pedometer_main_title_tv7;
        public static final int pedometer_sleep_time = R.id.pedometer_sleep_time;
        public static final int pedometer_textview_goal = R.id.pedometer_textview_goal;
        public static final int pedometer_textview_rate = R.id.pedometer_textview_rate;
        public static final int pedometer_textview_steps = R.id.pedometer_textview_steps;
        public static final int pedometer_time_layout = R.id.pedometer_time_layout;
        public static final int pedometer_time_tip = R.id.pedometer_time_tip;
        public static final int promotion_image = R.id.promotion_image;
        public static final int red_envelope_title = R.id.red_envelope_title;
        public static final int refreshable_imageview_error = R.id.refreshable_imageview_error;
        public static final int refreshable_layout_loading = R.id.refreshable_layout_loading;
        public static final int refreshable_progressbar_loading = R.id.refreshable_progressbar_loading;
        public static final int refreshable_textview_tip = R.id.refreshable_textview_tip;
        public static final int seek_title = R.id.seek_title;
        public static final int share_button = R.id.share_button;
        public static final int shortcut_view = R.id.shortcut_view;
        /**
         * sleep_duration here is a view id; StringRes2.sleep_duration is a string with the same
         * name but a different resource type and a different id, so the two are not
         * interchangeable.
         */
        public static final int sleep_duration = R.id.sleep_duration;
        public static final int sleep_end_time = R.id.sleep_end_time;
        public static final int sleep_hour_duration = R.id.sleep_hour_duration;
        public static final int sleep_minute_duration = R.id.sleep_minute_duration;
        public static final int sleep_start_time = R.id.sleep_start_time;
        public static final int sleep_tab = R.id.sleep_tab;
        public static final int sport_length = R.id.sport_length;
        public static final int sport_setting_calories = R.id.sport_setting_calories;
        public static final int sport_setting_finish = R.id.sport_setting_finish;
        public static final int sport_setting_kilometers = R.id.sport_setting_kilometers;
        public static final int sport_setting_seekbar = R.id.sport_setting_seekbar;
        public static final int sport_setting_seekbar_for_thumb = R.id.sport_setting_seekbar_for_thumb;
        public static final int sport_target = R.id.sport_target;
        public static final int sport_title = R.id.sport_title;
        public static final int sports_time = R.id.sports_time;
        public static final int start_sleep_time = R.id.start_sleep_time;
        public static final int start_sleep_time_container = R.id.start_sleep_time_container;
        public static final int step_activity_5day_icon = R.id.step_activity_5day_icon;
        public static final int step_activity_every_day_icon = R.id.step_activity_every_day_icon;
        public static final int step_card_title = R.id.step_card_title;
        public static final int step_current_date = R.id.step_current_date;
        public static final int step_data_emptyview = R.id.step_data_emptyview;
        public static final int step_data_listview = R.id.step_data_listview;
        public static final int step_sleep_viewpager = R.id.step_sleep_viewpager;
        public static final int step_tab = R.id.step_tab;
        public static final int step_target_completed_degree_text = R.id.step_target_completed_degree_text;
        public static final int step_target_completed_degree_view = R.id.step_target_completed_degree_view;
        public static final int step_target_diff_container = R.id.step_target_diff_container;
        public static final int step_total = R.id.step_total;
        public static final int tab_container = R.id.tab_container;
        public static final int tab_sleep_step_all = R.id.tab_sleep_step_all;
        public static final int tab_step_daily = R.id.tab_step_daily;
        public static final int talk_item_for_assistant_content = R.id.talk_item_for_assistant_content;
        public static final int talk_item_for_assistant_content_for_audio_loading = R.id.talk_item_for_assistant_content_for_audio_loading;
        public static final int talk_item_for_assistant_content_for_audio_second = R.id.talk_item_for_assistant_content_for_audio_second;
        public static final int talk_item_for_assistant_content_for_audio_voice = R.id.talk_item_for_assistant_content_for_audio_voice;
        public static final int talk_item_for_assistant_content_for_audio_warning = R.id.talk_item_for_assistant_content_for_audio_warning;
        public static final int talk_item_for_assistant_content_for_news = R.id.talk_item_for_assistant_content_for_news;
        public static final int talk_item_for_assistant_content_text = R.id.talk_item_for_assistant_content_text;
        public static final int talk_item_for_assistant_image = R.id.talk_item_for_assistant_image;
        public static final int talk_item_for_user_content = R.id.talk_item_for_user_content;
        public static final int talk_item_for_user_content_text = R.id.talk_item_for_user_content_text;
        public static final int test_for_delete_ehr = R.id.test_for_delete_ehr;
        public static final int test_for_topic_edit = R.id.test_for_topic_edit;
        public static final int test_for_topic_load = R.id.test_for_topic_load;
        public static final int title_divider = R.id.title_divider;
        public static final int title_view = R.id.title_view;
        public static final int today_step_calories = R.id.today_step_calories;
        public static final int today_step_kilometers = R.id.today_step_kilometers;
        public static final int today_step_number = R.id.today_step_number;
        public static final int today_step_title = R.id.today_step_title;
        public static final int tvContent = R.id.tvContent;
        public static final int update_archives_button = R.id.update_archives_button;
        public static final int walk_length_view_begin_and_end_time = R.id.walk_length_view_begin_and_end_time;
        public static final int walk_length_view_bottom_horizontal = R.id.walk_length_view_bottom_horizontal;
        public static final int walk_length_view_bottom_vertical = R.id.walk_length_view_bottom_vertical;
        public static final int walk_length_view_circle = R.id.walk_length_view_circle;
        public static final int walk_length_view_point = R.id.walk_length_view_point;
        public static final int walk_length_view_text = R.id.walk_length_view_text;
        public static final int walk_length_view_time = R.id.walk_length_view_time;
        public static final int weather_air_quality = R.id.weather_air_quality;
        public static final int weather_air_quality_text = R.id.weather_air_quality_text;
        public static final int weather_city = R.id.weather_city;
        public static final int weather_date = R.id.weather_date;
        public static final int weather_icon = R.id.weather_icon;
        public static final int weather_layout = R.id.weather_layout;
        public static final int weather_name = R.id.weather_name;
        public static final int weather_pollution = R.id.weather_pollution;
        public static final int weather_temperature = R.id.weather_temperature;
        public static final int weekly_step = R.id.weekly_step;
        public static final int wheelContent = R.id.wheelContent;
        public static final int wheel_for_end_sleep = R.id.wheel_for_end_sleep;
        public static final int wheel_for_start_sleep = R.id.wheel_for_start_sleep;
    }

    /**
     * Integer resource ids. Resources.getInteger(id) returns the int value stored in the
     * resources; the field itself is only the id, so using it directly as a width or size would
     * give the id, not the resource value.
     */
    public static final class IntegerRes {
        private IntegerRes() {
        }

        public static final int assistant_list_chart_circle_width = R.integer.assistant_list_chart_circle_width;
        public static final int assistant_list_chart_limitline_text_width = R.integer.assistant_list_chart_limitline_text_width;
        public static final int assistant_list_chart_line_width = R.integer.assistant_list_chart_line_width;
    }

    /**
     * A second set of integer ids with no field in common with IntegerRes; these values are also
     * read through Resources.getInteger.
     */
    public static final class IntegerRes2 {
        private IntegerRes2() {
        }

        public static final int assistant_list_chart_xaxis_text_size = R.integer.assistant_list_chart_xaxis_text_size;
        public static final int assistant_list_chart_xaxis_top_margin = R.integer.assistant_list_chart_xaxis_top_margin;
    }

    /**
     * Layout resource ids, handed to Activity.setContentView or LayoutInflater.inflate(id, parent,
     * attachToRoot). With a non-null parent and attachToRoot false, inflate uses the parent only
     * to build the root's layout params; with a null parent the root's layout_ attributes are
     * ignored.
     */
    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        public static final int activity_assistant_entry = R.layout.activity_assistant_entry;
        public static final int activity_common_web_view_40 = R.layout.activity_common_web_view_40;
        public static final int activity_ehr_fillprofile_p1 = R.layout.activity_ehr_fillprofile_p1;
        public static final int activity_ehr_fillprofile_p2 = R.layout.activity_ehr_fillprofile_p2;
        public static final int activity_health_archives_setting = R.layout.activity_health_archives_setting;
        public static final int activity_sport_setting = R.layout.activity_sport_setting;
        public static final int activity_sport_statistic = R.layout.activity_sport_statistic;
        public static final int activity_step_data = R.layout.activity_step_data;
        public static final int activity_third_party_device_binding = R.layout.activity_third_party_device_binding;
        public static final int assistant_highlight_marker_view = R.layout.assistant_highlight_marker_view;
        public static final int assistant_share_dialog = R.layout.assistant_share_dialog;
        public static final int cell_health_item = R.layout.cell_health_item;
        public static final int fragment_assistant_home = R.layout.fragment_assistant_home;
        public static final int fragment_health_daily = R.layout.fragment_health_daily;
        public static final int fragment_sleep_list = R.layout.fragment_sleep_list;
        public static final int fragment_step_list = R.layout.fragment_step_list;
        public static final int fragment_step_sleep = R.layout.fragment_step_sleep;
        public static final int pedo_main = R.layout.pedo_main;
        public static final int pedometer_active_fragment = R.layout.pedometer_active_fragment;
        public static final int pedometer_lottery_big = R.layout.pedometer_lottery_big;
        public static final int pedometer_lottery_small = R.layout.pedometer_lottery_small;
        public static final int seek_dialog_one = R.layout.seek_dialog_one;
        public static final int step_data_comparison = R.layout.step_data_comparison;
        public static final int step_data_sport_lenght = R.layout.step_data_sport_lenght;
        public static final int step_data_target = R.layout.step_data_target;
        public static final int step_data_walk_time_lenght = R.layout.step_data_walk_time_lenght;
        public static final int step_data_weekly = R.layout.step_data_weekly;
        public static final int view_comparison_step = R.layout.view_comparison_step;
        public static final int view_list_footview = R.layout.view_list_footview;
        public static final int view_screen_bottom = R.layout.view_screen_bottom;
        public static final int view_sleep_evaluate_time = R.layout.view_sleep_evaluate_time;
        public static final int view_sleep_item = R.layout.view_sleep_item;
        public static final int view_sleep_set_time = R.layout.view_sleep_set_time;
        public static final int view_step_item = R.layout.view_step_item;
        public static final int view_talk_assistant_item_for_audio = R.layout.view_talk_assistant_item_for_audio;
        public static final int view_talk_assistant_item_for_image = R.layout.view_talk_assistant_item_for_image;
        public static final int view_talk_assistant_item_for_loading = R.layout.view_talk_assistant_item_for_loading;
        public static final int view_talk_assistant_item_for_news = R.layout.view_talk_assistant_item_for_news;
        public static final int view_talk_assistant_item_for_sport_length = R.layout.view_talk_assistant_item_for_sport_length;
        public static final int view_talk_assistant_item_for_text = R.layout.view_talk_assistant_item_for_text;
        public static final int view_talk_assistant_item_for_walk_length = R.layout.view_talk_assistant_item_for_walk_length;
        public static final int view_talk_assistant_item_for_weather = R.layout.view_talk_assistant_item_for_weather;
        public static final int view_talk_assistant_item_health_plan_status = R.layout.view_talk_assistant_item_health_plan_status;
        public static final int view_talk_assistant_item_health_plan_subscribe = R.layout.view_talk_assistant_item_health_plan_subscribe;
        public static final int view_talk_assistant_item_red_envelope = R.layout.view_talk_assistant_item_red_envelope;
        public static final int view_talk_user_item = R.layout.view_talk_user_item;
        public static final int view_weekly_step = R.layout.view_weekly_step;
    }

    /**
     * String resource ids, looked up at run time in the active locale through Context.getString; a
     * string missing for the current locale falls back to the default resource set.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int already_get_gold = R.string.already_get_gold;
        public static final int already_get_hongbao = R.string.already_get_hongbao;
        public static final int archives_default_name = R.string.archives_default_name;
        public static final int assistant_home_bottom_button_archives = R.string.assistant_home_bottom_button_archives;
        public static final int assistant_home_bottom_button_archives_update = R.string.assistant_home_bottom_button_archives_update;
        public static final int assistant_home_bottom_button_get_archives_again = R.string.assistant_home_bottom_button_get_archives_again;
        public static final int assistant_home_bottom_button_get_topic_again = R.string.assistant_home_bottom_button_get_topic_again;
        public static final int assistant_home_bottom_button_sports = R.string.assistant_home_bottom_button_sports;
        public static final int assistant_set_time_fail = R.string.assistant_set_time_fail;
        public static final int assistant_title = R.string.assistant_title;
        public static final int chunyuyisheng = R.string.chunyuyisheng;
        public static final int coin_shop = R.string.coin_shop;
        public static final int copy_text_tip = R.string.copy_text_tip;
        /**
         * days_task_tip1 to tip4 and everyday_task_tip1 to tip2 are separate ids; their order
         * shows only in the names, with no array over them here.
         */
        public static final int days_task_tip1 = R.string.days_task_tip1;
        public static final int days_task_tip2 = R.string.days_task_tip2;
        public static final int days_task_tip3 = R.string.days_task_tip3;
        public static final int days_task_tip4 = R.string.days_task_tip4;
        public static final int download_audio_fail = R.string.download_audio_fail;
        public static final int everyday_task_tip1 = R.string.everyday_task_tip1;
        public static final int everyday_task_tip2 = R.string.everyday_task_tip2;
        public static final int get_gold = R.string.get_gold;
        public static final int get_hongbao = R.string.get_hongbao;
        public static final int health_archives_age_setting = R.string.health_archives_age_setting;
        public static final int health_archives_get_misfit_url = R.string.health_archives_get_misfit_url;
        public static final int health_archives_height_setting = R.string.health_archives_height_setting;
        public static final int health_archives_height_setting_tip = R.string.health_archives_height_setting_tip;
        public static final int health_archives_misfit_bind_error = R.string.health_archives_misfit_bind_error;
        public static final int health_archives_misfit_bind_finished = R.string.health_archives_misfit_bind_finished;
        public static final int health_archives_not_exist_and_load_again = R.string.health_archives_not_exist_and_load_again;
        public static final int health_archives_or_topic_load_fail = R.string.health_archives_or_topic_load_fail;
        public static final int health_archives_setting_title = R.string.health_archives_setting_title;
        public static final int health_archives_sex_setting = R.string.health_archives_sex_setting;
        public static final int health_archives_step_target_title = R.string.health_archives_step_target_title;
        public static final int health_archives_synchro_data_fail = R.string.health_archives_synchro_data_fail;
        public static final int health_archives_synchro_data_success = R.string.health_archives_synchro_data_success;
        public static final int health_archives_third_party_device_binding = R.string.health_archives_third_party_device_binding;
        public static final int health_archives_third_party_device_binding_for_misfit_title = R.string.health_archives_third_party_device_binding_for_misfit_title;
        public static final int health_archives_weight_setting = R.string.health_archives_weight_setting;
        public static final int health_archives_weight_setting_tip = R.string.health_archives_weight_setting_tip;
        public static final int is_setting_archives = R.string.is_setting_archives;
        public static final int my_gold = R.string.my_gold;
        /**
         * net_error, network_error and network_not_available are three separate resources with
         * three ids; this class does not say which one applies to which failure.
         */
        public static final int net_error = R.string.net_error;
        public static final int network_error = R.string.network_error;
        public static final int network_not_available = R.string.network_not_available;
        public static final int next_step = R.string.next_step;
        public static final int pedometer_accuracy_hint = R.string.pedometer_accuracy_hint;
        public static final int pedometer_finish_goal = R.string.pedometer_finish_goal;
        public static final int pedometer_finish_rate = R.string.pedometer_finish_rate;
        public static final int pedometer_share_hint = R.string.pedometer_share_hint;
        public static final int pedometer_weibo_share_text = R.string.pedometer_weibo_share_text;
        public static final int sleep_duration = R.string.sleep_duration;
        public static final int sleep_time_error = R.string.sleep_time_error;
        /**
         * The five sport_title_* strings are separate ids told apart only by their name suffix;
         * nothing here maps a value to one of them, so code that picks a title by a value has to
         * make that mapping itself.
         */
        public static final int sport_title_10000 = R.string.sport_title_10000;
        public static final int sport_title_12000 = R.string.sport_title_12000;
        public static final int sport_title_15000 = R.string.sport_title_15000;
        public static final int sport_title_5000 = R.string.sport_title_5000;
        public static final int sport_title_8000 = R.string.sport_title_8000;
        public static final int step_data_activity_title = R.string.step_data_activity_title;
        public static final int talk_health_plan_joined = R.string.talk_health_plan_joined;
        public static final int talk_health_plan_joined_num = R.string.talk_health_plan_joined_num;
        public static final int weekly_step_title = R.string.weekly_step_title;
    }

    /**
     * Style ids, given to a Dialog constructor, Context.setTheme or a style attribute. Inside
     * AppResources the simple name StyleRes means this nested class, not
     * me.garsavio.askdoc.StyleRes; a file that imports both by simple name does not compile, so
     * one of them has to be written fully qualified.
     */
    public static final class StyleRes {
        private StyleRes() {
        }

        public static final int TalkCard_HealthPlan_RedText = R.style.TalkCard_HealthPlan_RedText;
        public static final int TalkCard_HealthPlan_RedText_XLarge = R.style.TalkCard_HealthPlan_RedText_XLarge;
        public static final int Widget_Dialog_Animation = R.style.Widget_Dialog_Animation;
        public static final int Widget_Dialog_Theme = R.style.Widget_Dialog_Theme;
    }

    /**
     * Styleable attribute data for custom views. An int[] here is passed to
     * Context.obtainStyledAttributes(attrs, array) to get a TypedArray, and each int is the
     * position of one attribute within that array, read with the TypedArray getter for the
     * attribute's type; the TypedArray is then released with recycle().
     */
    public static final class Styleable {
        private Styleable() {
        }

        /**
         * Array fields are never compile-time constants, so this class is initialized on first
         * use, and the field then refers to the very same array object as
         * R.styleable.PedometerArcView, not a copy; a write into its elements is seen through both
         * fields.
         */
        public static final int[] PedometerArcView = R.styleable.PedometerArcView;
        /**
         * The five PedometerArcView_* indexes only make sense against a TypedArray obtained with
         * the PedometerArcView array: index k there names the attribute at position k of that
         * array. Used with a TypedArray from the PercentLoadingView array, the same index would
         * point at a different attribute, or at none.
         */
        public static final int PedometerArcView_backgroundColor = R.styleable.PedometerArcView_backgroundColor;
        public static final int PedometerArcView_processColor = R.styleable.PedometerArcView_processColor;
        public static final int PedometerArcView_processIndex = R.styleable.PedometerArcView_processIndex;
        public static final int PedometerArcView_startIndex = R.styleable.PedometerArcView_startIndex;
        public static final int PedometerArcView_torusWidth = R.styleable.PedometerArcView_torusWidth;
        /**
         * PercentLoadingView has its own array and two indexes, lineWidth and percent, which are
         * used only together with that array.
         */
        public static final int[] PercentLoadingView = R.styleable.PercentLoadingView;
        public static final int PercentLoadingView_lineWidth = R.styleable.PercentLoadingView_lineWidth;
        public static final int PercentLoadingView_percent = R.styleable.PercentLoadingView_percent;
    }

    /**
     * A lower-case class named like R's own nested class, yet AppResources.color and R.color are
     * different classes; all four fields also appear in ColorRes2 and read the same R fields,
     * giving equal ids.
     */
    public static final class color {
        private color() {
        }

        public static final int assistant_home_green = R.color.assistant_home_green;
        public static final int assistant_home_yellow = R.color.assistant_home_yellow;
        public static final int color_323232 = R.color.color_323232;
        public static final int text_white = R.color.text_white;
    }

    /**
     * Dimension ids in a lower-case class named like R.dimen. Seven fields match DimenRes;
     * assistant_histogram_left_margin, assistant_histogram_right_margin and
     * assistant_tag_width_new appear only here, so code that needs those reads this class.
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int assistant_histogram_bootom_banner_height = R.dimen.assistant_histogram_bootom_banner_height;
        public static final int assistant_histogram_left_margin = R.dimen.assistant_histogram_left_margin;
        public static final int assistant_histogram_right_margin = R.dimen.assistant_histogram_right_margin;
        public static final int assistant_histogram_text_size = R.dimen.assistant_histogram_text_size;
        public static final int assistant_histogram_title_size = R.dimen.assistant_histogram_title_size;
        public static final int assistant_max_value_margin_top = R.dimen.assistant_max_value_margin_top;
        public static final int assistant_max_value_zone_height = R.dimen.assistant_max_value_zone_height;
        public static final int assistant_scale_top_margin = R.dimen.assistant_scale_top_margin;
        public static final int assistant_sport_length_gap_width = R.dimen.assistant_sport_length_gap_width;
        public static final int assistant_tag_width_new = R.dimen.assistant_tag_width_new;
    }
}
