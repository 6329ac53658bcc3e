/*
 * Maps the resource names used by the live module's code to the ids in the generated R class,
 * grouped by resource type in nested holder classes. Each constant copies the R field of the same
 * name, so code writes AppResources.IdRes2.x where it would otherwise write R.id.x. None of the
 * classes hold state or can be instantiated. Each nested class is initialised only on first use,
 * so reading one group does not load the others.
 */
package me.garsavio.live;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class AppResources {

    /**
     * The private constructor keeps the outer class a namespace only; every value lives in the
     * nested classes.
     */
    private AppResources() {
    }

    /**
     * Array resource ids. Only the id is held here, so reading the entries takes a Resources call
     * with it.
     */
    public static final class ArrayId {
        /**
         * Each nested holder has a private constructor, so it is used only through its static
         * fields.
         */
        private ArrayId() {
        }

        public static final int live_lession_position = R.array.live_lession_position;
    }

    /**
     * Boolean resource ids. Resolve one with Resources.getBoolean, which picks the value for the
     * current device configuration, not a fixed one.
     */
    public static final class BoolRes {
        private BoolRes() {
        }

        public static final int enable_video_hardware_acceleration = R.bool.enable_video_hardware_acceleration;
    }

    /**
     * Holds the same R.bool field as BoolRes, so both names give the same id, and a change to that
     * resource affects code that uses either holder.
     */
    public static final class BoolRes2 {
        private BoolRes2() {
        }

        public static final int enable_video_hardware_acceleration = R.bool.enable_video_hardware_acceleration;
    }

    /**
     * Colour resource ids, not colour values. Resolve one through Resources or
     * ContextCompat.getColor before giving it to a Paint or TextView; passing the raw id where a
     * colour int is expected compiles but draws the wrong colour.
     */
    public static final class ColorRes2 {
        private ColorRes2() {
        }

        public static final int A11 = R.color.A11;
        public static final int A2 = R.color.A2;
        public static final int A9 = R.color.A9;
        public static final int action_bar_bg_2 = R.color.action_bar_bg_2;
        public static final int activity_background = R.color.activity_background;
        public static final int color_323232 = R.color.color_323232;
        public static final int color_fafafa = R.color.color_fafafa;
        public static final int default_url_span_color = R.color.default_url_span_color;
        public static final int stroke_default = R.color.stroke_default;
        public static final int text_gray_7 = R.color.text_gray_7;
        public static final int text_green_5 = R.color.text_green_5;
    }

    /**
     * Dimension resource ids. Resolve one with getDimension or getDimensionPixelSize to get pixels
     * for the current screen density.
     */
    public static final class DimenRes2 {
        private DimenRes2() {
        }

        public static final int actionbar_height = R.dimen.actionbar_height;
        public static final int live_list_divider_height = R.dimen.live_list_divider_height;
    }

    /**
     * Drawable resource ids, for setImageResource, setBackgroundResource or Resources.getDrawable.
     * Paired names such as arrow up and down, play and pause, or full and normal screen are
     * separate ids, and the calling code chooses between them.
     */
    public static final class DrawableRes2 {
        private DrawableRes2() {
        }

        public static final int back_arrow_green = R.drawable.back_arrow_green;
        public static final int back_arrow_white = R.drawable.back_arrow_white;
        public static final int black_to_white_bg = R.drawable.black_to_white_bg;
        public static final int button_bkg_black_for_live = R.drawable.button_bkg_black_for_live;
        public static final int button_bkg_green_40 = R.drawable.button_bkg_green_40;
        public static final int button_bkg_red_for_live_button = R.drawable.button_bkg_red_for_live_button;
        public static final int button_bkg_white_40 = R.drawable.button_bkg_white_40;
        public static final int default_portrait = R.drawable.default_portrait;
        public static final int default_thumb = R.drawable.default_thumb;
        public static final int icon_arrow_down = R.drawable.icon_arrow_down;
        public static final int icon_arrow_up = R.drawable.icon_arrow_up;
        public static final int icon_live_banner_down = R.drawable.icon_live_banner_down;
        public static final int icon_live_banner_up = R.drawable.icon_live_banner_up;
        public static final int icon_load_error = R.drawable.icon_load_error;
        public static final int live_list_default_bg = R.drawable.live_list_default_bg;
        public static final int live_record_arrow_down = R.drawable.live_record_arrow_down;
        public static final int live_record_arrow_up = R.drawable.live_record_arrow_up;
        public static final int live_record_audio = R.drawable.live_record_audio;
        public static final int live_record_forbid_audio = R.drawable.live_record_forbid_audio;
        public static final int live_record_forbid_light = R.drawable.live_record_forbid_light;
        public static final int live_record_light = R.drawable.live_record_light;
        public static final int live_video_bar_bg = R.drawable.live_video_bar_bg;
        public static final int live_video_full_screen = R.drawable.live_video_full_screen;
        public static final int live_video_normal_screen = R.drawable.live_video_normal_screen;
        public static final int live_video_pause = R.drawable.live_video_pause;
        public static final int live_video_play = R.drawable.live_video_play;
        public static final int live_video_record_iv_close = R.drawable.live_video_record_iv_close;
        public static final int live_video_record_start = R.drawable.live_video_record_start;
        public static final int share_icon = R.drawable.share_icon;
        public static final int share_icon_white = R.drawable.share_icon_white;
        public static final int tag_bkg_gray = R.drawable.tag_bkg_gray;
        public static final int tag_bkg_red = R.drawable.tag_bkg_red;
        public static final int tag_bkg_yellow = R.drawable.tag_bkg_yellow;
        public static final int white_to_black_bg = R.drawable.white_to_black_bg;
    }

    /**
     * View ids shared across the whole app and not tied to one layout. findViewById with an id
     * that the inflated layout lacks returns null, so the id must match the layout that was
     * actually inflated.
     */
    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int act_image_picker_actionbar = R.id.act_image_picker_actionbar;
        public static final int act_live_iv_banner_show = R.id.act_live_iv_banner_show;
        public static final int act_live_layout = R.id.act_live_layout;
        public static final int act_live_layout_float = R.id.act_live_layout_float;
        public static final int act_live_layout_float_avatar = R.id.act_live_layout_float_avatar;
        public static final int act_live_layout_float_text = R.id.act_live_layout_float_text;
        public static final int act_live_tv_group_chat = R.id.act_live_tv_group_chat;
        public static final int act_live_tv_intro = R.id.act_live_tv_intro;
        public static final int act_live_tv_live = R.id.act_live_tv_live;
        public static final int cell_live_image_left = R.id.cell_live_image_left;
        public static final int cell_live_image_right = R.id.cell_live_image_right;
        public static final int cell_live_text_left_content = R.id.cell_live_text_left_content;
        public static final int cell_live_text_right_content = R.id.cell_live_text_right_content;
        public static final int cy_iv_empty = R.id.cy_iv_empty;
        public static final int cy_iv_error = R.id.cy_iv_error;
        public static final int experts_textview_clinic = R.id.experts_textview_clinic;
        public static final int experts_textview_goodat = R.id.experts_textview_goodat;
        public static final int experts_textview_hospital = R.id.experts_textview_hospital;
        public static final int experts_textview_name = R.id.experts_textview_name;
        public static final int experts_textview_title = R.id.experts_textview_title;
        public static final int experts_webimageview_portrait = R.id.experts_webimageview_portrait;
        public static final int frag_live_inputbar_et = R.id.frag_live_inputbar_et;
        public static final int frag_live_inputbar_iv_img = R.id.frag_live_inputbar_iv_img;
        public static final int frag_live_inputbar_iv_thanks = R.id.frag_live_inputbar_iv_thanks;
        public static final int frag_live_inputbar_iv_voice = R.id.frag_live_inputbar_iv_voice;
        public static final int frag_live_inputbar_tv_send = R.id.frag_live_inputbar_tv_send;
        public static final int live_actionbar_container = R.id.live_actionbar_container;
        public static final int live_actionbar_iv_back = R.id.live_actionbar_iv_back;
        public static final int live_actionbar_iv_share = R.id.live_actionbar_iv_share;
        public static final int live_actionbar_layout_root = R.id.live_actionbar_layout_root;
        public static final int live_actionbar_tv_partin_num = R.id.live_actionbar_tv_partin_num;
        public static final int live_actionbar_tv_title = R.id.live_actionbar_tv_title;
        public static final int live_banner_backgroud_image = R.id.live_banner_backgroud_image;
        public static final int live_banner_tip_layout = R.id.live_banner_tip_layout;
        public static final int live_banner_tip_people_number = R.id.live_banner_tip_people_number;
        public static final int live_banner_tip_status = R.id.live_banner_tip_status;
        public static final int live_banner_tip_switch = R.id.live_banner_tip_switch;
        public static final int live_close_switch = R.id.live_close_switch;
        public static final int live_comment = R.id.live_comment;
        public static final int live_detail_banner_fragment = R.id.live_detail_banner_fragment;
        public static final int live_detail_layout_root = R.id.live_detail_layout_root;
        public static final int live_detail_layout_video_container = R.id.live_detail_layout_video_container;
        public static final int live_et_input = R.id.live_et_input;
        public static final int live_fragment_iv_praise = R.id.live_fragment_iv_praise;
        public static final int live_fragment_news_tip_button = R.id.live_fragment_news_tip_button;
        public static final int live_intro_iv_ad = R.id.live_intro_iv_ad;
        public static final int live_intro_iv_video_seg_duration = R.id.live_intro_iv_video_seg_duration;
        public static final int live_intro_iv_video_seg_image = R.id.live_intro_iv_video_seg_image;
        public static final int live_intro_iv_video_seg_title = R.id.live_intro_iv_video_seg_title;
        public static final int live_intro_layout_doctor_container = R.id.live_intro_layout_doctor_container;
        public static final int live_intro_layout_doctor_section = R.id.live_intro_layout_doctor_section;
        public static final int live_intro_layout_news_container = R.id.live_intro_layout_news_container;
        public static final int live_intro_layout_news_section = R.id.live_intro_layout_news_section;
        public static final int live_intro_layout_partner_info = R.id.live_intro_layout_partner_info;
        public static final int live_intro_layout_speaker_container = R.id.live_intro_layout_speaker_container;
        public static final int live_intro_layout_speaker_section = R.id.live_intro_layout_speaker_section;
        public static final int live_intro_layout_video_segments = R.id.live_intro_layout_video_segments;
        public static final int live_intro_layout_video_segments_section = R.id.live_intro_layout_video_segments_section;
        public static final int live_intro_news_more = R.id.live_intro_news_more;
        /**
         * Partner slots 1 to 3 each have a name id and a count id, so code filling a slot by
         * number must pair them, for example partner_2_name with partner_2_count.
         */
        public static final int live_intro_tv_partner_1_count = R.id.live_intro_tv_partner_1_count;
        public static final int live_intro_tv_partner_1_name = R.id.live_intro_tv_partner_1_name;
        public static final int live_intro_tv_partner_2_count = R.id.live_intro_tv_partner_2_count;
        public static final int live_intro_tv_partner_2_name = R.id.live_intro_tv_partner_2_name;
        public static final int live_intro_tv_partner_3_count = R.id.live_intro_tv_partner_3_count;
        public static final int live_intro_tv_partner_3_name = R.id.live_intro_tv_partner_3_name;
        public static final int live_intro_video_scroll = R.id.live_intro_video_scroll;
        public static final int live_introduction_detail_title_content = R.id.live_introduction_detail_title_content;
        public static final int live_introduction_detail_title_icon = R.id.live_introduction_detail_title_icon;
        public static final int live_introduction_detail_title_section = R.id.live_introduction_detail_title_section;
        public static final int live_introduction_detail_title_tip = R.id.live_introduction_detail_title_tip;
        public static final int live_introduction_past_live_content = R.id.live_introduction_past_live_content;
        public static final int live_introduction_past_live_speaker = R.id.live_introduction_past_live_speaker;
        public static final int live_introduction_past_live_time = R.id.live_introduction_past_live_time;
        public static final int live_introduction_past_live_title = R.id.live_introduction_past_live_title;
        public static final int live_introduction_scrollview = R.id.live_introduction_scrollview;
        public static final int live_introduction_webview = R.id.live_introduction_webview;
        public static final int live_item_bg = R.id.live_item_bg;
        public static final int live_item_tv_status = R.id.live_item_tv_status;
        public static final int live_item_tv_view_num = R.id.live_item_tv_view_num;
        public static final int live_layout_audio_container = R.id.live_layout_audio_container;
        public static final int live_layout_audio_indicator = R.id.live_layout_audio_indicator;
        public static final int live_layout_bottom_container = R.id.live_layout_bottom_container;
        public static final int live_layout_container = R.id.live_layout_container;
        public static final int live_layout_reward_container = R.id.live_layout_reward_container;
        public static final int live_layout_top = R.id.live_layout_top;
        public static final int live_msg_iv_audio_badge = R.id.live_msg_iv_audio_badge;
        public static final int live_msg_iv_audio_icon = R.id.live_msg_iv_audio_icon;
        public static final int live_msg_iv_fail = R.id.live_msg_iv_fail;
        public static final int live_msg_iv_replyto_image = R.id.live_msg_iv_replyto_image;
        public static final int live_msg_layout_content = R.id.live_msg_layout_content;
        public static final int live_msg_layout_replyto = R.id.live_msg_layout_replyto;
        public static final int live_msg_left_image_content = R.id.live_msg_left_image_content;
        public static final int live_msg_progressbar = R.id.live_msg_progressbar;
        public static final int live_msg_right_image_content = R.id.live_msg_right_image_content;
        public static final int live_msg_right_image_fail = R.id.live_msg_right_image_fail;
        public static final int live_msg_right_image_progressbar = R.id.live_msg_right_image_progressbar;
        public static final int live_msg_tv_audio_duration = R.id.live_msg_tv_audio_duration;
        public static final int live_msg_tv_replyto_name = R.id.live_msg_tv_replyto_name;
        public static final int live_msg_tv_replyto_text = R.id.live_msg_tv_replyto_text;
        public static final int live_msg_view_audio_len = R.id.live_msg_view_audio_len;
        public static final int live_news_image = R.id.live_news_image;
        public static final int live_news_title = R.id.live_news_title;
        public static final int live_option_layout_praise = R.id.live_option_layout_praise;
        public static final int live_option_layout_thank = R.id.live_option_layout_thank;
        public static final int live_option_layout_write = R.id.live_option_layout_write;
        public static final int live_option_tv_praise = R.id.live_option_tv_praise;
        public static final int live_option_tv_thank = R.id.live_option_tv_thank;
        public static final int live_play_icon = R.id.live_play_icon;
        public static final int live_record_back = R.id.live_record_back;
        public static final int live_reward_tv_praise = R.id.live_reward_tv_praise;
        public static final int live_reward_tv_thank = R.id.live_reward_tv_thank;
        public static final int live_start_tip = R.id.live_start_tip;
        public static final int live_text_layout_replyto = R.id.live_text_layout_replyto;
        public static final int live_text_right_iv_fail = R.id.live_text_right_iv_fail;
        public static final int live_text_right_progressbar = R.id.live_text_right_progressbar;
        public static final int live_text_tv_replyto_image = R.id.live_text_tv_replyto_image;
        public static final int live_text_tv_replyto_name = R.id.live_text_tv_replyto_name;
        public static final int live_text_tv_replyto_text = R.id.live_text_tv_replyto_text;
        public static final int live_text_tv_text = R.id.live_text_tv_text;
        public static final int live_tip_switch = R.id.live_tip_switch;
        public static final int live_video_iv_full_screen = R.id.live_video_iv_full_screen;
        public static final int live_video_iv_play = R.id.live_video_iv_play;
        public static final int live_video_iv_portrait_screen = R.id.live_video_iv_portrait_screen;
        public static final int live_video_iv_praise = R.id.live_video_iv_praise;
        public static final int live_video_iv_thank = R.id.live_video_iv_thank;
        public static final int live_video_layout_cache_strategy = R.id.live_video_layout_cache_strategy;
        public static final int live_video_layout_landscape = R.id.live_video_layout_landscape;
        public static final int live_video_layout_living = R.id.live_video_layout_living;
        public static final int live_video_layout_msg = R.id.live_video_layout_msg;
        public static final int live_video_layout_msg_list = R.id.live_video_layout_msg_list;
        public static final int live_video_layout_msg_toggle = R.id.live_video_layout_msg_toggle;
        public static final int live_video_layout_portrait = R.id.live_video_layout_portrait;
        public static final int live_video_layout_replay = R.id.live_video_layout_replay;
        public static final int live_video_layout_root = R.id.live_video_layout_root;
        public static final int live_video_push_video_view = R.id.live_video_push_video_view;
        public static final int live_video_record_iv_audio = R.id.live_video_record_iv_audio;
        public static final int live_video_record_iv_camera = R.id.live_video_record_iv_camera;
        public static final int live_video_record_iv_light = R.id.live_video_record_iv_light;
        public static final int live_video_record_iv_status = R.id.live_video_record_iv_status;
        public static final int live_video_record_layout_msg = R.id.live_video_record_layout_msg;
        public static final int live_video_record_praise_num = R.id.live_video_record_praise_num;
        public static final int live_video_record_reward_num = R.id.live_video_record_reward_num;
        public static final int live_video_record_tv_msg_toggle = R.id.live_video_record_tv_msg_toggle;
        public static final int live_video_record_tv_time = R.id.live_video_record_tv_time;
        public static final int live_video_record_tv_tips = R.id.live_video_record_tv_tips;
        public static final int live_video_record_user_num = R.id.live_video_record_user_num;
        public static final int live_video_seekbar = R.id.live_video_seekbar;
        public static final int live_video_tv_cache_selected = R.id.live_video_tv_cache_selected;
        public static final int live_video_tv_landscape_input_entry = R.id.live_video_tv_landscape_input_entry;
        public static final int live_video_tv_msg_toggle = R.id.live_video_tv_msg_toggle;
        public static final int live_video_tv_online_num = R.id.live_video_tv_online_num;
        public static final int live_video_tv_reload = R.id.live_video_tv_reload;
        public static final int live_video_tv_time = R.id.live_video_tv_time;
        public static final int live_video_tv_tips = R.id.live_video_tv_tips;
        public static final int live_video_tv_total_time = R.id.live_video_tv_total_time;
        public static final int live_video_view = R.id.live_video_view;
        public static final int media_item_imageview = R.id.media_item_imageview;
        public static final int media_item_textview_title = R.id.media_item_textview_title;
        /**
         * Copy, delete, gag and replyto_live each have both a divider id and a text id; reply has
         * only a text id.
         */
        public static final int popup_live_expend_divider_copy = R.id.popup_live_expend_divider_copy;
        public static final int popup_live_expend_divider_delete = R.id.popup_live_expend_divider_delete;
        public static final int popup_live_expend_divider_gag = R.id.popup_live_expend_divider_gag;
        public static final int popup_live_expend_divider_replyto_live = R.id.popup_live_expend_divider_replyto_live;
        public static final int popup_live_expend_tv_copy = R.id.popup_live_expend_tv_copy;
        public static final int popup_live_expend_tv_delete = R.id.popup_live_expend_tv_delete;
        public static final int popup_live_expend_tv_gag = R.id.popup_live_expend_tv_gag;
        public static final int popup_live_expend_tv_reply = R.id.popup_live_expend_tv_reply;
        public static final int popup_live_expend_tv_replyto_live = R.id.popup_live_expend_tv_replyto_live;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int refreshable_layout_loading = R.id.refreshable_layout_loading;
        /**
         * The four reward options each have a text, an image and a logo id. They sit in the first,
         * second, third and forth containers, and the send and coin-count ids sit beside them.
         */
        public static final int regards_iv_100_coins = R.id.regards_iv_100_coins;
        public static final int regards_iv_100_coins_logo = R.id.regards_iv_100_coins_logo;
        public static final int regards_iv_12_yuan = R.id.regards_iv_12_yuan;
        public static final int regards_iv_12_yuan_logo = R.id.regards_iv_12_yuan_logo;
        public static final int regards_iv_2_yuan = R.id.regards_iv_2_yuan;
        public static final int regards_iv_2_yuan_logo = R.id.regards_iv_2_yuan_logo;
        public static final int regards_iv_8_yuan = R.id.regards_iv_8_yuan;
        public static final int regards_iv_8_yuan_logo = R.id.regards_iv_8_yuan_logo;
        public static final int regards_ll_first_container = R.id.regards_ll_first_container;
        public static final int regards_ll_forth_container = R.id.regards_ll_forth_container;
        public static final int regards_ll_second_container = R.id.regards_ll_second_container;
        public static final int regards_ll_third_container = R.id.regards_ll_third_container;
        public static final int regards_tv_100_coins = R.id.regards_tv_100_coins;
        public static final int regards_tv_12_yuan = R.id.regards_tv_12_yuan;
        public static final int regards_tv_2_yuan = R.id.regards_tv_2_yuan;
        public static final int regards_tv_8_yuan = R.id.regards_tv_8_yuan;
        public static final int regards_tv_coin_count = R.id.regards_tv_coin_count;
        public static final int regards_tv_send = R.id.regards_tv_send;
        public static final int textview_academic = R.id.textview_academic;
        public static final int textview_clinic = R.id.textview_clinic;
        public static final int textview_goodat = R.id.textview_goodat;
        public static final int textview_hospital = R.id.textview_hospital;
        public static final int textview_name = R.id.textview_name;
        public static final int textview_title = R.id.textview_title;
        public static final int thank_doctor_fragment_payment = R.id.thank_doctor_fragment_payment;
        public static final int thank_doctor_tv_price = R.id.thank_doctor_tv_price;
        public static final int thank_doctor_tv_title = R.id.thank_doctor_tv_title;
        public static final int video_duration = R.id.video_duration;
        public static final int video_segment_container = R.id.video_segment_container;
        public static final int webimageview_portrait = R.id.webimageview_portrait;
    }

    /**
     * Layout resource ids, for setContentView or LayoutInflater.inflate. The view ids in IdRes2
     * resolve only inside the layout that declares them.
     */
    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        public static final int activity_fragment_wraper = R.layout.activity_fragment_wraper;
        public static final int activity_live_detail = R.layout.activity_live_detail;
        public static final int activity_live_video_record = R.layout.activity_live_video_record;
        public static final int activity_thank_doctor_pay = R.layout.activity_thank_doctor_pay;
        public static final int cell_live_audio_left = R.layout.cell_live_audio_left;
        public static final int cell_live_audio_right = R.layout.cell_live_audio_right;
        public static final int cell_live_image_left = R.layout.cell_live_image_left;
        public static final int cell_live_image_right = R.layout.cell_live_image_right;
        public static final int cell_live_intro_doctor = R.layout.cell_live_intro_doctor;
        public static final int cell_live_intro_news = R.layout.cell_live_intro_news;
        public static final int cell_live_text_left = R.layout.cell_live_text_left;
        public static final int cell_live_text_right = R.layout.cell_live_text_right;
        public static final int cell_past_live_list_item = R.layout.cell_past_live_list_item;
        public static final int dialog_live_text_input = R.layout.dialog_live_text_input;
        public static final int fragment_live = R.layout.fragment_live;
        public static final int fragment_live_actionbar = R.layout.fragment_live_actionbar;
        public static final int fragment_live_banner = R.layout.fragment_live_banner;
        public static final int fragment_live_bottom_options = R.layout.fragment_live_bottom_options;
        public static final int fragment_live_input_bar = R.layout.fragment_live_input_bar;
        public static final int fragment_live_intro = R.layout.fragment_live_intro;
        public static final int fragment_live_reward = R.layout.fragment_live_reward;
        public static final int fragment_live_rewards_landscape = R.layout.fragment_live_rewards_landscape;
        public static final int fragment_live_rewards_portrait = R.layout.fragment_live_rewards_portrait;
        public static final int fragment_live_video = R.layout.fragment_live_video;
        public static final int fragment_refreshable_listview_demo = R.layout.fragment_refreshable_listview_demo;
        public static final int item_live_intro_speaker_segment = R.layout.item_live_intro_speaker_segment;
        public static final int item_live_intro_video_segment = R.layout.item_live_intro_video_segment;
        public static final int live_detail_item = R.layout.live_detail_item;
        public static final int live_home_item = R.layout.live_home_item;
        public static final int live_segment_item = R.layout.live_segment_item;
        public static final int popup_live_expand = R.layout.popup_live_expand;
    }

    /**
     * String resource ids, for getString or setText. A string with placeholders needs its format
     * arguments passed to getString along with the id.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        /**
         * cancel and confirm are the generic button labels that other holders in this group sit
         * beside.
         */
        public static final int cancel = R.string.cancel;
        public static final int confirm = R.string.confirm;
        public static final int default_app_share_image = R.string.default_app_share_image;
        public static final int general_copy_success = R.string.general_copy_success;
        public static final int general_delete_failed = R.string.general_delete_failed;
        public static final int general_delete_succ = R.string.general_delete_succ;
        public static final int listview_load_data_failed_and_retry = R.string.listview_load_data_failed_and_retry;
        public static final int live_achievement = R.string.live_achievement;
        public static final int live_banner_live_button_close = R.string.live_banner_live_button_close;
        public static final int live_banner_live_button_open = R.string.live_banner_live_button_open;
        public static final int live_banner_live_close_failed = R.string.live_banner_live_close_failed;
        public static final int live_banner_live_closing = R.string.live_banner_live_closing;
        public static final int live_banner_live_dialog_button_cancel = R.string.live_banner_live_dialog_button_cancel;
        public static final int live_banner_live_dialog_button_close = R.string.live_banner_live_dialog_button_close;
        public static final int live_banner_live_dialog_button_open = R.string.live_banner_live_dialog_button_open;
        public static final int live_banner_live_dialog_close_title = R.string.live_banner_live_dialog_close_title;
        public static final int live_banner_live_dialog_open_title = R.string.live_banner_live_dialog_open_title;
        public static final int live_banner_live_open_failed = R.string.live_banner_live_open_failed;
        public static final int live_banner_live_opening = R.string.live_banner_live_opening;
        public static final int live_banner_live_people_number_offline = R.string.live_banner_live_people_number_offline;
        public static final int live_banner_live_people_number_online = R.string.live_banner_live_people_number_online;
        public static final int live_banner_live_switch_succeded = R.string.live_banner_live_switch_succeded;
        public static final int live_banner_tip_button_open = R.string.live_banner_tip_button_open;
        public static final int live_banner_tip_button_opened = R.string.live_banner_tip_button_opened;
        public static final int live_banner_tip_open_failed = R.string.live_banner_tip_open_failed;
        public static final int live_banner_tip_open_succeded_tip = R.string.live_banner_tip_open_succeded_tip;
        public static final int live_banner_tip_open_succeded_tip_ok = R.string.live_banner_tip_open_succeded_tip_ok;
        public static final int live_banner_tip_opening = R.string.live_banner_tip_opening;
        public static final int live_close_tip_title = R.string.live_close_tip_title;
        public static final int live_connect_reload = R.string.live_connect_reload;
        public static final int live_connect_wait_anchor = R.string.live_connect_wait_anchor;
        public static final int live_connecting = R.string.live_connecting;
        public static final int live_continue_playing = R.string.live_continue_playing;
        public static final int live_doctor_title = R.string.live_doctor_title;
        public static final int live_gag_fail = R.string.live_gag_fail;
        public static final int live_gag_succeed = R.string.live_gag_succeed;
        public static final int live_goodat = R.string.live_goodat;
        public static final int live_image_cannot_reply = R.string.live_image_cannot_reply;
        public static final int live_introduction_past_live_list_title = R.string.live_introduction_past_live_list_title;
        public static final int live_introduction_speaker = R.string.live_introduction_speaker;
        public static final int live_introduction_speaker_list_empty = R.string.live_introduction_speaker_list_empty;
        public static final int live_netspeed_tip = R.string.live_netspeed_tip;
        public static final int live_news_title = R.string.live_news_title;
        public static final int live_reload_video = R.string.live_reload_video;
        public static final int live_replyto_me = R.string.live_replyto_me;
        public static final int live_replyto_others = R.string.live_replyto_others;
        public static final int live_status_break_tip = R.string.live_status_break_tip;
        public static final int live_tab_group_chat = R.string.live_tab_group_chat;
        public static final int live_tab_live = R.string.live_tab_live;
        public static final int live_time_tip = R.string.live_time_tip;
        public static final int live_user_is_gaged = R.string.live_user_is_gaged;
        public static final int live_visitor = R.string.live_visitor;
        public static final int live_waring_wifi_unavailable = R.string.live_waring_wifi_unavailable;
        public static final int load_failed = R.string.load_failed;
        public static final int loading = R.string.loading;
        public static final int network_not_available = R.string.network_not_available;
        public static final int reload = R.string.reload;
        public static final int submitting = R.string.submitting;
        public static final int upload_fail = R.string.upload_fail;
    }

    /**
     * Style and theme ids, passed where a theme or style id is expected, such as a Dialog
     * constructor's theme argument.
     */
    public static final class Style {
        private Style() {
        }

        public static final int BottomDialog = R.style.BottomDialog;
        public static final int cyDialogTheme = R.style.cyDialogTheme;
    }
}
