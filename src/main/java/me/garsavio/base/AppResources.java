/*
 * Gathers the app's resource ids into static holder classes, grouped by resource type: colors,
 * dimensions, drawables, view ids, layouts, strings and styles. Each constant copies the generated
 * R value whose name it shares. Code reads the ints statically, as in AppResources.ColorIds.A1,
 * and passes them to the Android resource APIs. Each reference resolves against R of package
 * me.garsavio.base, so a resource missing from the build stops compilation in this class.
 */
package me.garsavio.base;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class AppResources {

    /**
     * Private, so the outer class only serves as a namespace for the nested holders and never
     * carries instance state.
     */
    private AppResources() {
    }

    /**
     * Color resource ids. A value here is an id, not an ARGB color, so it must be resolved first,
     * through Resources.getColor or ContextCompat.getColor. Passing it straight to setTextColor
     * would paint whatever color the id's bits happen to form.
     */
    public static final class ColorIds {
        /**
         * Every holder hides its constructor in the same way, so none of them can be instantiated
         * and each stays a pure namespace.
         */
        private ColorIds() {
        }

        /**
         * Constant names repeat the resource names letter for letter. Renaming a color in the
         * resources means changing the R reference here, and callers keep compiling only while the
         * constant name stays the same.
         */
        public static final int A1 = R.color.A1;
        public static final int A2 = R.color.A2;
        public static final int A3 = R.color.A3;
        public static final int A8 = R.color.A8;
        public static final int A9 = R.color.A9;
        public static final int action_bar_bg_2 = R.color.action_bar_bg_2;
        public static final int activity_background = R.color.activity_background;
        /**
         * buble_doc_text_color and buble_user_text_color are distinct resources with distinct ids,
         * so changing one in the resources leaves the other as it is.
         */
        public static final int buble_doc_text_color = R.color.buble_doc_text_color;
        public static final int buble_user_text_color = R.color.buble_user_text_color;
        public static final int color_qa_user_text_content = R.color.color_qa_user_text_content;
        /**
         * This is the last color id. New colors go in this holder beside the others, and a
         * duplicate constant name would not compile.
         */
        public static final int span_color_for_unrecognized_message = R.color.span_color_for_unrecognized_message;
    }

    /**
     * Dimension resource ids. Resources.getDimensionPixelSize turns the dimension into whole
     * pixels for the current screen, so 8dp at a density of 2.0 yields 16. The int here is only
     * the id, never a size.
     */
    public static final class DimenRes {
        private DimenRes() {
        }

        /**
         * The top and bottom margins are separate resources, so each one can change on its own
         * without touching the other.
         */
        public static final int home_model_margin_bottom = R.dimen.home_model_margin_bottom;
        public static final int home_model_margin_top = R.dimen.home_model_margin_top;
    }

    /**
     * A second holder of dimension ids, kept apart from DimenRes. Both hold R.dimen values, so an
     * id from either one works with the same Resources calls.
     */
    public static final class DimenRes2 {
        private DimenRes2() {
        }

        /**
         * View.setPadding and the margin fields of layout params take pixels, so each id here must
         * be resolved with getDimensionPixelSize or getDimensionPixelOffset before its value is
         * used.
         */
        public static final int qa_audio_button_padding_left = R.dimen.qa_audio_button_padding_left;
        public static final int qa_audio_button_padding_top = R.dimen.qa_audio_button_padding_top;
        public static final int qa_text_view_margin_right = R.dimen.qa_text_view_margin_right;
        public static final int qa_text_view_padding_left = R.dimen.qa_text_view_padding_left;
        public static final int qa_text_view_padding_right = R.dimen.qa_text_view_padding_right;
        public static final int qa_text_view_padding_top = R.dimen.qa_text_view_padding_top;
    }

    /**
     * Drawable resource ids, loaded with ContextCompat.getDrawable or applied with
     * setImageResource or setBackgroundResource. Drawables loaded from one id share constant
     * state, so a loaded copy needs mutate() before its tint or alpha is changed, or other users
     * of the same image change with it.
     */
    public static final class DrawableRes2 {
        private DrawableRes2() {
        }

        /**
         * Each name must match a drawable file or XML resource, in res/drawable or one of its
         * density variants. An R.drawable name with no resource behind it fails the build.
         */
        public static final int action_bar_back_normal = R.drawable.action_bar_back_normal;
        public static final int action_bar_back_normal_white = R.drawable.action_bar_back_normal_white;
        public static final int action_bar_close_normal = R.drawable.action_bar_close_normal;
        public static final int action_bar_overflow_dlg_bg = R.drawable.action_bar_overflow_dlg_bg;
        public static final int action_bar_overflow_split_line = R.drawable.action_bar_overflow_split_line;
        public static final int back_arrow_green = R.drawable.back_arrow_green;
        public static final int background_default_image = R.drawable.background_default_image;
        public static final int doctor_image_bubble = R.drawable.doctor_image_bubble;
        public static final int ic_emoji_default = R.drawable.ic_emoji_default;
        /**
         * Ids are compared as plain ints, so two constants with different names always refer to
         * different resources, even where the images look alike.
         */
        public static final int icon_left_content_bubble = R.drawable.icon_left_content_bubble;
        public static final int icon_load_empty = R.drawable.icon_load_empty;
        public static final int icon_load_error = R.drawable.icon_load_error;
        public static final int icon_right_content_bubble = R.drawable.icon_right_content_bubble;
        /**
         * The order of fields in this class has no effect on the R values. The build assigns those
         * on its own, so moving a line here changes nothing at runtime.
         */
        public static final int icon_share_qq_friends = R.drawable.icon_share_qq_friends;
        public static final int icon_share_qzone = R.drawable.icon_share_qzone;
        public static final int icon_share_sms = R.drawable.icon_share_sms;
        public static final int icon_share_weibo_light = R.drawable.icon_share_weibo_light;
        public static final int icon_share_weixin = R.drawable.icon_share_weixin;
        public static final int icon_share_weixin_friends = R.drawable.icon_share_weixin_friends;
        /**
         * Like every id in this class, these values hold for one build only and can change in the
         * next. They must not be saved to disk or preferences and read back after an update.
         */
        public static final int point_gray = R.drawable.point_gray;
        public static final int point_green = R.drawable.point_green;
        public static final int share_icon = R.drawable.share_icon;
        public static final int user_image_bubble = R.drawable.user_image_bubble;
        public static final int voice_anim_left = R.drawable.voice_anim_left;
        public static final int voice_anim_right = R.drawable.voice_anim_right;
        /**
         * voice_left_3 and voice_right_3 are ids of their own, separate from the voice_anim_ ids,
         * so each one has to be loaded through its own constant.
         */
        public static final int voice_left_3 = R.drawable.voice_left_3;
        public static final int voice_right_3 = R.drawable.voice_right_3;
    }

    /**
     * View ids from R.id. findViewById returns the first matching view in the searched hierarchy,
     * or null when the inflated layout declares no view with that id. A lookup therefore needs an
     * id that the layout being searched actually contains.
     */
    public static final class IdRes2 {
        private IdRes2() {
        }

        /**
         * All layouts that declare the same @+id name share one R.id value, so action_bar can name
         * views in several layouts. The id alone does not tell which layout a view came from.
         */
        public static final int action_bar = R.id.action_bar;
        public static final int action_bar_button_img_navi = R.id.action_bar_button_img_navi;
        public static final int action_bar_button_img_navi2 = R.id.action_bar_button_img_navi2;
        public static final int action_bar_button_navi = R.id.action_bar_button_navi;
        public static final int action_bar_button_over_flow = R.id.action_bar_button_over_flow;
        public static final int action_bar_content = R.id.action_bar_content;
        public static final int action_bar_divider = R.id.action_bar_divider;
        public static final int action_bar_imageview_close = R.id.action_bar_imageview_close;
        public static final int action_bar_imageview_title = R.id.action_bar_imageview_title;
        public static final int action_bar_layout_custom = R.id.action_bar_layout_custom;
        public static final int action_bar_textview_title = R.id.action_bar_textview_title;
        /**
         * actionbar_content and action_bar_content are different names and therefore different
         * ids. A lookup with one will not find a view declared with the other.
         */
        public static final int actionbar_content = R.id.actionbar_content;
        public static final int actionbar_divider = R.id.actionbar_divider;
        public static final int actionbar_message_badge_tv = R.id.actionbar_message_badge_tv;
        public static final int actionbar_message_layout = R.id.actionbar_message_layout;
        public static final int actionbar_search = R.id.actionbar_search;
        public static final int actionbar_title_tv = R.id.actionbar_title_tv;
        public static final int approval_num = R.id.approval_num;
        public static final int clinic_name = R.id.clinic_name;
        /**
         * The constant keeps the mixed case of its resource name, because Java names are
         * case-sensitive and must match R letter for letter.
         */
        public static final int common_ad_DJT_container = R.id.common_ad_DJT_container;
        public static final int common_ad_bottom_line = R.id.common_ad_bottom_line;
        public static final int common_ad_cancel = R.id.common_ad_cancel;
        public static final int common_ad_image = R.id.common_ad_image;
        public static final int common_ad_image_layout = R.id.common_ad_image_layout;
        public static final int common_ad_layout = R.id.common_ad_layout;
        public static final int common_ad_tag = R.id.common_ad_tag;
        public static final int common_web_ad_layout = R.id.common_web_ad_layout;
        public static final int confirm = R.id.confirm;
        public static final int container = R.id.container;
        public static final int custom_indicator = R.id.custom_indicator;
        public static final int customer_online_service = R.id.customer_online_service;
        public static final int customer_service_close_iv = R.id.customer_service_close_iv;
        public static final int customer_telphone_num_tv = R.id.customer_telphone_num_tv;
        public static final int customer_telphone_service = R.id.customer_telphone_service;
        public static final int customer_telphone_time_tv = R.id.customer_telphone_time_tv;
        /**
         * These constants can serve as case labels in a switch over view.getId() only when the R
         * fields they copy are compile-time constants. Otherwise the comparisons have to be
         * written with if and else.
         */
        public static final int cy_list_iv_empty = R.id.cy_list_iv_empty;
        public static final int cy_list_iv_error = R.id.cy_list_iv_error;
        public static final int cy_list_progress_loading = R.id.cy_list_progress_loading;
        public static final int cy_list_tv_tips = R.id.cy_list_tv_tips;
        public static final int cy_list_view = R.id.cy_list_view;
        public static final int cy_tab_content = R.id.cy_tab_content;
        public static final int debug = R.id.debug;
        public static final int dialog_dau_gridview = R.id.dialog_dau_gridview;
        public static final int doc_topic_riv_avatar = R.id.doc_topic_riv_avatar;
        public static final int doc_topic_tv_content = R.id.doc_topic_tv_content;
        public static final int doc_topic_tv_date = R.id.doc_topic_tv_date;
        public static final int doc_topic_tv_name = R.id.doc_topic_tv_name;
        public static final int doc_topic_tv_title = R.id.doc_topic_tv_title;
        /**
         * Prefixes such as find_password_ only sort the names. Nothing ties these ids to a single
         * layout, and each lookup succeeds only in a layout that declares that id.
         */
        public static final int find_password_btn_get_captcha = R.id.find_password_btn_get_captcha;
        public static final int find_password_btn_reset = R.id.find_password_btn_reset;
        public static final int find_password_btn_start = R.id.find_password_btn_start;
        public static final int find_password_count_down = R.id.find_password_count_down;
        public static final int find_password_count_down_layout = R.id.find_password_count_down_layout;
        public static final int find_password_et_captcha = R.id.find_password_et_captcha;
        public static final int find_password_et_first_password = R.id.find_password_et_first_password;
        public static final int find_password_et_phone = R.id.find_password_et_phone;
        public static final int find_password_et_second_password = R.id.find_password_et_second_password;
        public static final int find_password_phone_unused = R.id.find_password_phone_unused;
        public static final int find_password_send_again = R.id.find_password_send_again;
        public static final int find_password_send_again_layout = R.id.find_password_send_again_layout;
        public static final int find_password_verify_tip_title = R.id.find_password_verify_tip_title;
        public static final int forget_pass = R.id.forget_pass;
        public static final int forget_pin = R.id.forget_pin;
        public static final int fragment_loading = R.id.fragment_loading;
        public static final int fragment_webview = R.id.fragment_webview;
        public static final int goto_assistant = R.id.goto_assistant;
        public static final int goto_home = R.id.goto_home;
        public static final int img_close = R.id.img_close;
        public static final int independent_ad_list = R.id.independent_ad_list;
        public static final int index_container = R.id.index_container;
        public static final int index_pager = R.id.index_pager;
        public static final int input_bottom_bar_button_send = R.id.input_bottom_bar_button_send;
        public static final int input_bottom_bar_et_input = R.id.input_bottom_bar_et_input;
        public static final int input_bottom_bar_iv_alert = R.id.input_bottom_bar_iv_alert;
        public static final int input_bottom_bar_iv_emoji = R.id.input_bottom_bar_iv_emoji;
        public static final int input_bottom_bar_iv_more = R.id.input_bottom_bar_iv_more;
        public static final int input_bottom_bar_iv_picture = R.id.input_bottom_bar_iv_picture;
        public static final int input_bottom_bar_iv_voice = R.id.input_bottom_bar_iv_voice;
        public static final int input_bottom_bar_rl_more_layout = R.id.input_bottom_bar_rl_more_layout;
        public static final int input_bottom_bar_view_more_badge = R.id.input_bottom_bar_view_more_badge;
        public static final int item_iv_icon = R.id.item_iv_icon;
        /**
         * iv_doctor_img and iv_img_doctor are two distinct ids. Using the wrong one makes
         * findViewById return null in a layout that declares only the other.
         */
        public static final int iv_doctor_img = R.id.iv_doctor_img;
        public static final int iv_img_doctor = R.id.iv_img_doctor;
        public static final int iv_share_bg_default = R.id.iv_share_bg_default;
        public static final int iv_share_qrcode = R.id.iv_share_qrcode;
        public static final int layout_webview_container = R.id.layout_webview_container;
        public static final int loading_fail = R.id.loading_fail;
        public static final int loading_progress = R.id.loading_progress;
        public static final int loading_tip = R.id.loading_tip;
        public static final int mp_emoji_ll_indicator = R.id.mp_emoji_ll_indicator;
        public static final int mp_emoji_ll_main = R.id.mp_emoji_ll_main;
        public static final int mp_emoji_vp_container = R.id.mp_emoji_vp_container;
        public static final int myproblem_system_hint_icon = R.id.myproblem_system_hint_icon;
        public static final int myproblem_system_hint_image = R.id.myproblem_system_hint_image;
        public static final int myproblem_system_hint_textview = R.id.myproblem_system_hint_textview;
        public static final int origin_tag = R.id.origin_tag;
        public static final int photo = R.id.photo;
        public static final int problem_system_hint_content = R.id.problem_system_hint_content;
        public static final int qa_image_view = R.id.qa_image_view;
        public static final int qa_image_view_mask = R.id.qa_image_view_mask;
        public static final int qa_text_view = R.id.qa_text_view;
        public static final int read_num = R.id.read_num;
        /**
         * The refreshable_listview_ ids and the cy_list_ ids are separate sets. A lookup from one
         * set does not find views declared with the other.
         */
        public static final int refreshable_listview_imageview_error = R.id.refreshable_listview_imageview_error;
        public static final int refreshable_listview_layout_loading = R.id.refreshable_listview_layout_loading;
        public static final int refreshable_listview_listview = R.id.refreshable_listview_listview;
        public static final int refreshable_listview_progressbar_loading = R.id.refreshable_listview_progressbar_loading;
        public static final int refreshable_listview_textview_tip = R.id.refreshable_listview_textview_tip;
        public static final int refreshablelist_layout_fragment_container = R.id.refreshablelist_layout_fragment_container;
        public static final int scr_text = R.id.scr_text;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tab_pager = R.id.tab_pager;
        public static final int title = R.id.title;
        public static final int topic_image = R.id.topic_image;
        public static final int tv_des_topic = R.id.tv_des_topic;
        public static final int tv_doctor_address = R.id.tv_doctor_address;
        public static final int tv_doctor_info = R.id.tv_doctor_info;
        public static final int tv_doctor_name = R.id.tv_doctor_name;
        /**
         * This is the last view id. Reusing an existing @+id name in a new layout gives the same
         * int, not a new one, so no constant needs to be added for it.
         */
        public static final int tv_doctor_type = R.id.tv_doctor_type;
    }

    /**
     * Layout resource ids, passed to setContentView or LayoutInflater.inflate. Inflating with a
     * parent and attachToRoot set to false applies the root's layout params without adding the
     * view to that parent.
     */
    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        public static final int activity_check_pin = R.layout.activity_check_pin;
        /**
         * A number suffix such as _40 is part of the name. activity_common_web_view_40 is its own
         * layout and has to be referenced exactly as written.
         */
        public static final int activity_common_web_view_40 = R.layout.activity_common_web_view_40;
        public static final int activity_confirm_photo = R.layout.activity_confirm_photo;
        public static final int activity_find_password_input = R.layout.activity_find_password_input;
        public static final int activity_find_password_reset = R.layout.activity_find_password_reset;
        public static final int activity_find_password_verify = R.layout.activity_find_password_verify;
        public static final int activity_fragment_wraper = R.layout.activity_fragment_wraper;
        public static final int activity_introduce = R.layout.activity_introduce;
        public static final int activity_refreshable_list_40 = R.layout.activity_refreshable_list_40;
        public static final int activity_refreshable_list_demo = R.layout.activity_refreshable_list_demo;
        public static final int activity_swipe_tab = R.layout.activity_swipe_tab;
        public static final int cell_common_ad = R.layout.cell_common_ad;
        public static final int cell_qa_item_text = R.layout.cell_qa_item_text;
        public static final int cell_share_grid = R.layout.cell_share_grid;
        public static final int customer_choice_layout = R.layout.customer_choice_layout;
        public static final int dau_dialog_choice = R.layout.dau_dialog_choice;
        public static final int dialog_register_selection_smsreg = R.layout.dialog_register_selection_smsreg;
        public static final int fragment_cy_list = R.layout.fragment_cy_list;
        public static final int fragment_data_list_model = R.layout.fragment_data_list_model;
        public static final int fragment_independent_ad = R.layout.fragment_independent_ad;
        public static final int fragment_mp_emoji_picker = R.layout.fragment_mp_emoji_picker;
        public static final int fragment_refreshable_listview_demo = R.layout.fragment_refreshable_listview_demo;
        public static final int input_bottom_bar_v2 = R.layout.input_bottom_bar_v2;
        /**
         * The introduce layouts are listed alphabetically, not in number order. Their R values
         * carry no order either, so any sequence among them has to come from the code that uses
         * them.
         */
        public static final int introduce_one = R.layout.introduce_one;
        public static final int introduce_three = R.layout.introduce_three;
        public static final int introduce_two = R.layout.introduce_two;
        public static final int item_doc_topic = R.layout.item_doc_topic;
        public static final int item_emoji_icon = R.layout.item_emoji_icon;
        public static final int layout_doctor_share_bitmap = R.layout.layout_doctor_share_bitmap;
        public static final int layout_myproblem_system_hint = R.layout.layout_myproblem_system_hint;
        public static final int layout_share_miniprogram_bitmap = R.layout.layout_share_miniprogram_bitmap;
        public static final int layout_share_topic_bitmap = R.layout.layout_share_topic_bitmap;
        public static final int loading_view = R.layout.loading_view;
        /**
         * view_action_bar and view_action_bar_60 are two layouts. Inflating one gives none of the
         * other's views, and a lookup finds a view in both only where both declare the same id.
         */
        public static final int view_action_bar = R.layout.view_action_bar;
        public static final int view_action_bar_60 = R.layout.view_action_bar_60;
        public static final int view_h5_express_tip = R.layout.view_h5_express_tip;
        public static final int view_qa_image_layout = R.layout.view_qa_image_layout;
    }

    /**
     * String resource ids, resolved with getString or getText. getString(id, args) formats the
     * text using its format specifiers, so the arguments must match the placeholders in the
     * resource text.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int ask_doctor_collect = R.string.ask_doctor_collect;
        public static final int bind_phone_verify_title = R.string.bind_phone_verify_title;
        public static final int bindphone_fetch_activate_code_error = R.string.bindphone_fetch_activate_code_error;
        public static final int cancel = R.string.cancel;
        public static final int cellphone_err = R.string.cellphone_err;
        public static final int customer_tel_number = R.string.customer_tel_number;
        public static final int default_app_share_image = R.string.default_app_share_image;
        public static final int default_loading_tip = R.string.default_loading_tip;
        public static final int default_network_error = R.string.default_network_error;
        public static final int doctor_follow_success = R.string.doctor_follow_success;
        public static final int doctor_home_unfollow = R.string.doctor_home_unfollow;
        public static final int download_audio_fail = R.string.download_audio_fail;
        /**
         * This holds the id of a string resource, not its text. The text itself is read with
         * getString at runtime.
         */
        public static final int flurry_key = R.string.flurry_key;
        public static final int forget_pass_title = R.string.forget_pass_title;
        public static final int forget_pin_code_msg = R.string.forget_pin_code_msg;
        public static final int forget_pin_code_msg_confirm = R.string.forget_pin_code_msg_confirm;
        public static final int input_pin_code = R.string.input_pin_code;
        public static final int listview_load_data_failed = R.string.listview_load_data_failed;
        public static final int listview_load_data_failed_and_retry = R.string.listview_load_data_failed_and_retry;
        public static final int local_pwd = R.string.local_pwd;
        public static final int media_read_num = R.string.media_read_num;
        public static final int media_support_num = R.string.media_support_num;
        public static final int myproblem_alert_content_too_short = R.string.myproblem_alert_content_too_short;
        public static final int network_not_available = R.string.network_not_available;
        public static final int no_content = R.string.no_content;
        public static final int ok = R.string.ok;
        public static final int permission_dialog_confirm = R.string.permission_dialog_confirm;
        public static final int permission_dialog_title = R.string.permission_dialog_title;
        public static final int pin_code_err = R.string.pin_code_err;
        public static final int play_audio_ear_phone = R.string.play_audio_ear_phone;
        public static final int play_audio_head_phone = R.string.play_audio_head_phone;
        public static final int play_audio_speaker_phone = R.string.play_audio_speaker_phone;
        public static final int problem_init_input_empty_msg = R.string.problem_init_input_empty_msg;
        public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
        public static final int qa_unrecognized_tip = R.string.qa_unrecognized_tip;
        public static final int qa_unrecognized_tip_span = R.string.qa_unrecognized_tip_span;
        public static final int register_password_err = R.string.register_password_err;
        public static final int send_message_audio_error = R.string.send_message_audio_error;
        public static final int send_message_image_error = R.string.send_message_image_error;
        public static final int submitting = R.string.submitting;
        public static final int update_pass_success = R.string.update_pass_success;
        /**
         * This is the last string id. A new string must be added to the resources first, because
         * an R.string name with no resource behind it does not compile.
         */
        public static final int update_pass_success_login = R.string.update_pass_success_login;
    }

    /**
     * Style resource ids, passed where Android takes a theme or style, such as the theme argument
     * of the Dialog constructor.
     */
    public static final class StyleRes {
        private StyleRes() {
        }

        /**
         * FullScreenDialog is the only entry in StyleRes. The other styles live in StyleRes2.
         */
        public static final int FullScreenDialog = R.style.FullScreenDialog;
    }

    /**
     * R turns the dots in a style name into underscores, so Widget_Dialog_Theme is the field for a
     * style declared with dots or underscores in its name. A constant here must use the underscore
     * form.
     */
    public static final class StyleRes2 {
        private StyleRes2() {
        }

        /**
         * An animation style id such as this one is what Window.setWindowAnimations takes. Theme
         * ids go to a Dialog or a ContextThemeWrapper instead.
         */
        public static final int Widget_Dialog_Animation_Slide = R.style.Widget_Dialog_Animation_Slide;
        public static final int Widget_Dialog_Theme = R.style.Widget_Dialog_Theme;
        /**
         * Even when one style inherits from another through a dotted name, their ids are unrelated
         * ints. Each style has to be referenced through its own constant.
         */
        public static final int Widget_Dialog_Theme_Floating = R.style.Widget_Dialog_Theme_Floating;
    }
}
