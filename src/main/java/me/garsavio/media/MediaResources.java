/*
 * Groups resource ids into nested holder classes by resource kind, and every field copies the
 * same-named field of R.color, R.dimen, R.drawable, R.id, R.layout, R.string or R.style. No logic
 * runs and no state changes after class loading; callers read a value through its holder, as in
 * MediaResources.IdRes.reply_button. Several names appear in two holders, and those pairs are
 * equal because both fields read the same R field. Each holder, like the outer class, has only a
 * private constructor, so it is used only through its static ints.
 */
package me.garsavio.media;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class MediaResources {

    /**
     * Private, so code outside cannot create an instance; every field is static, so none is
     * needed. Each nested holder below repeats this pattern.
     */
    private MediaResources() {
    }

    /**
     * Color ids read from R.color under the same names. Of the A-series, only A1, A2, A4, A5, A8
     * and A9 have fields here, so a name not listed needs its own line before code can read it
     * from this class. The value is an id; the colour itself comes from a resource lookup.
     */
    public static final class ColorRes2 {
        private ColorRes2() {
        }

        /**
         * Each initializer names its R field directly, so renaming or removing the resource makes
         * this line fail to compile instead of failing at run time.
         */
        public static final int A1 = R.color.A1;
        public static final int A2 = R.color.A2;
        public static final int A4 = R.color.A4;
        public static final int A5 = R.color.A5;
        public static final int A8 = R.color.A8;
        public static final int A9 = R.color.A9;
        public static final int amateur_tag_red = R.color.amateur_tag_red;
        public static final int default_image_bkg = R.color.default_image_bkg;
        public static final int half_transparent_white = R.color.half_transparent_white;
        public static final int text_blue = R.color.text_blue;
        public static final int text_color_red = R.color.text_color_red;
    }

    /**
     * Dimension resource ids, not pixel sizes. A value here must go through a Resources dimension
     * lookup to become pixels, and passing it straight to a size setter would use the id number as
     * a size.
     */
    public static final class DimenRes2 {
        private DimenRes2() {
        }

        public static final int margin15 = R.dimen.margin15;
        public static final int margin60 = R.dimen.margin60;
        public static final int topic_list_divider = R.dimen.topic_list_divider;
    }

    /**
     * Drawable ids for favor state and sharing. icon_favor_green and icon_unfavored_green are
     * here, while icon_favor_gray and icon_favor_red are in DrawableRes2, so the caller has to
     * know which holder carries the icon it wants.
     */
    public static final class DrawableRes {
        private DrawableRes() {
        }

        public static final int icon_favor_green = R.drawable.icon_favor_green;
        public static final int icon_share_news = R.drawable.icon_share_news;
        public static final int icon_unfavored_green = R.drawable.icon_unfavored_green;
    }

    /**
     * Second group of drawable ids. button_bkg_action_bar_right_820 is also copied into the
     * lowercase drawable holder; both read R.drawable.button_bkg_action_bar_right_820, so they
     * compare equal and either may be used.
     */
    public static final class DrawableRes2 {
        private DrawableRes2() {
        }

        public static final int bkg_amateur_doc_tag = R.drawable.bkg_amateur_doc_tag;
        public static final int bkg_amateur_tag = R.drawable.bkg_amateur_tag;
        public static final int bkg_button_media_gray_stroke = R.drawable.bkg_button_media_gray_stroke;
        public static final int btn_green_stroke = R.drawable.btn_green_stroke;
        public static final int button_bkg_action_bar_right_820 = R.drawable.button_bkg_action_bar_right_820;
        public static final int community_default_portrait_new = R.drawable.community_default_portrait_new;
        public static final int community_doctor_icon = R.drawable.community_doctor_icon;
        public static final int community_master_icon = R.drawable.community_master_icon;
        public static final int default_thumb = R.drawable.default_thumb;
        public static final int floor_favor_gray = R.drawable.floor_favor_gray;
        public static final int floor_favor_icon_red = R.drawable.floor_favor_icon_red;
        public static final int icon_amateur_doc_tag = R.drawable.icon_amateur_doc_tag;
        public static final int icon_amateur_tag = R.drawable.icon_amateur_tag;
        public static final int icon_collect_cancel = R.drawable.icon_collect_cancel;
        public static final int icon_collect_confirm = R.drawable.icon_collect_confirm;
        public static final int icon_favor_gray = R.drawable.icon_favor_gray;
        public static final int icon_favor_red = R.drawable.icon_favor_red;
        public static final int icon_praise_cancel = R.drawable.icon_praise_cancel;
        public static final int icon_praise_confirm = R.drawable.icon_praise_confirm;
        public static final int image_gridview_add_pic_icon = R.drawable.image_gridview_add_pic_icon;
        public static final int share_icon = R.drawable.share_icon;
    }

    /**
     * View ids for the share, comment and reply bar. An id only names a view: a findViewById with
     * it returns null in a layout that has no view with that id.
     */
    public static final class IdRes {
        private IdRes() {
        }

        public static final int favor_bar_layout = R.id.favor_bar_layout;
        public static final int media_share_layout_comments = R.id.media_share_layout_comments;
        public static final int media_share_textview_comments_badge = R.id.media_share_textview_comments_badge;
        public static final int non_comment_area = R.id.non_comment_area;
        public static final int reply_button = R.id.reply_button;
        public static final int webview_bottom_layout = R.id.webview_bottom_layout;
    }

    /**
     * The bulk of the view ids, named after the layout or cell they sit in. cell_media_banner here
     * reads R.id, while LayoutRes2.cell_media_banner reads R.layout. The shared name hides two
     * different resources, so passing one where the other is expected finds the wrong thing or
     * nothing.
     */
    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int activity_floor_detail_textview_reply = R.id.activity_floor_detail_textview_reply;
        public static final int activity_floor_detail_textview_sign = R.id.activity_floor_detail_textview_sign;
        public static final int activity_post_detail_textview_reply = R.id.activity_post_detail_textview_reply;
        public static final int ad_logo = R.id.ad_logo;
        public static final int all_reply_iv = R.id.all_reply_iv;
        public static final int all_reply_tv = R.id.all_reply_tv;
        public static final int amateur_button_focus = R.id.amateur_button_focus;
        public static final int amateur_imageview_portrait = R.id.amateur_imageview_portrait;
        public static final int amateur_imageview_tag = R.id.amateur_imageview_tag;
        public static final int amateur_textview_intro = R.id.amateur_textview_intro;
        public static final int amateur_textview_name = R.id.amateur_textview_name;
        public static final int amateur_textview_tag = R.id.amateur_textview_tag;
        public static final int anonymit_cb = R.id.anonymit_cb;
        public static final int ask_help_cb = R.id.ask_help_cb;
        /**
         * pic1 to pic6 are six separate fields. Nothing here makes their values consecutive, so a
         * picture slot cannot be reached by adding an index to pic1; each slot must be named.
         */
        public static final int cell_community_imageview_pic1 = R.id.cell_community_imageview_pic1;
        public static final int cell_community_imageview_pic2 = R.id.cell_community_imageview_pic2;
        public static final int cell_community_imageview_pic3 = R.id.cell_community_imageview_pic3;
        public static final int cell_community_imageview_pic4 = R.id.cell_community_imageview_pic4;
        public static final int cell_community_imageview_pic5 = R.id.cell_community_imageview_pic5;
        public static final int cell_community_imageview_pic6 = R.id.cell_community_imageview_pic6;
        public static final int cell_floor_image_layout = R.id.cell_floor_image_layout;
        public static final int cell_floor_imageview_delete_icon = R.id.cell_floor_imageview_delete_icon;
        public static final int cell_floor_imageview_portrait = R.id.cell_floor_imageview_portrait;
        public static final int cell_floor_imageview_reply_icon = R.id.cell_floor_imageview_reply_icon;
        public static final int cell_floor_imageview_user_tag = R.id.cell_floor_imageview_user_tag;
        public static final int cell_floor_iv_favor_icon = R.id.cell_floor_iv_favor_icon;
        public static final int cell_floor_layout = R.id.cell_floor_layout;
        public static final int cell_floor_message_layout = R.id.cell_floor_message_layout;
        public static final int cell_floor_text_content_tv = R.id.cell_floor_text_content_tv;
        public static final int cell_floor_textview_favor_num = R.id.cell_floor_textview_favor_num;
        public static final int cell_floor_textview_floor_num = R.id.cell_floor_textview_floor_num;
        public static final int cell_floor_textview_host_name = R.id.cell_floor_textview_host_name;
        public static final int cell_floor_textview_owner = R.id.cell_floor_textview_owner;
        public static final int cell_floor_textview_show_more = R.id.cell_floor_textview_show_more;
        public static final int cell_floor_textview_time = R.id.cell_floor_textview_time;
        public static final int cell_floor_view_message_divider = R.id.cell_floor_view_message_divider;
        public static final int cell_media_banner = R.id.cell_media_banner;
        public static final int cell_media_textview_title = R.id.cell_media_textview_title;
        public static final int cell_media_webimageview_image = R.id.cell_media_webimageview_image;
        public static final int cell_message_textview = R.id.cell_message_textview;
        public static final int cell_post_image_layout = R.id.cell_post_image_layout;
        public static final int cell_post_imageview_portrait = R.id.cell_post_imageview_portrait;
        public static final int cell_post_imageview_user_tag = R.id.cell_post_imageview_user_tag;
        public static final int cell_post_text_content_tv = R.id.cell_post_text_content_tv;
        public static final int cell_post_textview_host_name = R.id.cell_post_textview_host_name;
        public static final int cell_post_textview_time = R.id.cell_post_textview_time;
        public static final int cell_post_title_tv = R.id.cell_post_title_tv;
        public static final int community_container = R.id.community_container;
        public static final int community_gridview_image = R.id.community_gridview_image;
        public static final int community_item = R.id.community_item;
        public static final int community_name_tv = R.id.community_name_tv;
        public static final int community_post_edit_fragment = R.id.community_post_edit_fragment;
        public static final int community_selected_status_iv = R.id.community_selected_status_iv;
        public static final int dialog_content = R.id.dialog_content;
        public static final int dialog_user_image = R.id.dialog_user_image;
        public static final int edit_post_community_iv_image = R.id.edit_post_community_iv_image;
        public static final int edit_post_community_name_container = R.id.edit_post_community_name_container;
        public static final int edit_post_community_name_tv = R.id.edit_post_community_name_tv;
        public static final int empty_reply = R.id.empty_reply;
        public static final int expert_reply_iv = R.id.expert_reply_iv;
        public static final int expert_reply_tv = R.id.expert_reply_tv;
        public static final int feed_imageview_avatar = R.id.feed_imageview_avatar;
        public static final int feed_imageview_single = R.id.feed_imageview_single;
        public static final int feed_imageview_tag = R.id.feed_imageview_tag;
        public static final int feed_layout_container = R.id.feed_layout_container;
        public static final int feed_layout_images = R.id.feed_layout_images;
        public static final int feed_textview_comment_num = R.id.feed_textview_comment_num;
        public static final int feed_textview_content = R.id.feed_textview_content;
        public static final int feed_textview_favor_num = R.id.feed_textview_favor_num;
        public static final int feed_textview_name = R.id.feed_textview_name;
        public static final int feed_textview_post_tag = R.id.feed_textview_post_tag;
        public static final int feed_textview_post_tag_ask_help = R.id.feed_textview_post_tag_ask_help;
        public static final int feed_textview_post_tag_expert = R.id.feed_textview_post_tag_expert;
        public static final int feed_textview_time = R.id.feed_textview_time;
        public static final int feed_textview_title = R.id.feed_textview_title;
        public static final int feed_textview_user_tag = R.id.feed_textview_user_tag;
        public static final int floor_text_content_tv = R.id.floor_text_content_tv;
        public static final int floor_textview_host_name = R.id.floor_textview_host_name;
        public static final int floor_textview_time = R.id.floor_textview_time;
        public static final int floor_user_imageview_portrait = R.id.floor_user_imageview_portrait;
        public static final int floor_user_imageview_user_tag = R.id.floor_user_imageview_user_tag;
        public static final int floor_view_message_divider = R.id.floor_view_message_divider;
        public static final int fragment_upload_image_layout = R.id.fragment_upload_image_layout;
        public static final int goto_ask_iv = R.id.goto_ask_iv;
        public static final int goto_ask_layout = R.id.goto_ask_layout;
        public static final int goto_live_iv = R.id.goto_live_iv;
        public static final int goto_live_layout = R.id.goto_live_layout;
        public static final int goto_live_tv = R.id.goto_live_tv;
        public static final int image_content_imageview = R.id.image_content_imageview;
        public static final int info_negative_button = R.id.info_negative_button;
        public static final int info_positive_button = R.id.info_positive_button;
        public static final int media_banner_view = R.id.media_banner_view;
        public static final int media_hot_list_dot = R.id.media_hot_list_dot;
        public static final int media_hot_list_layout = R.id.media_hot_list_layout;
        public static final int media_hot_list_viewpager = R.id.media_hot_list_viewpager;
        public static final int media_item_amateur_layout_1 = R.id.media_item_amateur_layout_1;
        public static final int media_item_amateur_layout_2 = R.id.media_item_amateur_layout_2;
        public static final int media_item_amateur_textview_title = R.id.media_item_amateur_textview_title;
        public static final int media_item_amateur_view_divider = R.id.media_item_amateur_view_divider;
        public static final int media_item_imageview = R.id.media_item_imageview;
        public static final int media_item_layout = R.id.media_item_layout;
        public static final int media_item_subject_textview = R.id.media_item_subject_textview;
        public static final int media_item_textview_title = R.id.media_item_textview_title;
        public static final int media_item_topic_textview_attend = R.id.media_item_topic_textview_attend;
        public static final int media_item_topic_textview_confirm = R.id.media_item_topic_textview_confirm;
        public static final int media_item_topic_textview_title = R.id.media_item_topic_textview_title;
        public static final int media_list_imageview_community_icon = R.id.media_list_imageview_community_icon;
        public static final int media_list_layout_community = R.id.media_list_layout_community;
        public static final int media_list_textview_comment_num = R.id.media_list_textview_comment_num;
        public static final int media_list_textview_community_name = R.id.media_list_textview_community_name;
        public static final int media_list_textview_post = R.id.media_list_textview_post;
        public static final int media_list_textview_post_container = R.id.media_list_textview_post_container;
        public static final int media_list_textview_post_num = R.id.media_list_textview_post_num;
        public static final int media_no_feed_button = R.id.media_no_feed_button;
        public static final int news_to_doctor_textview_free = R.id.news_to_doctor_textview_free;
        public static final int news_to_doctor_textview_pay = R.id.news_to_doctor_textview_pay;
        public static final int no_feed_layout_focus = R.id.no_feed_layout_focus;
        public static final int no_feed_layout_not_focus = R.id.no_feed_layout_not_focus;
        public static final int no_feed_textview_amateur_num = R.id.no_feed_textview_amateur_num;
        public static final int no_feed_textview_doc_num = R.id.no_feed_textview_doc_num;
        public static final int owner_reply_iv = R.id.owner_reply_iv;
        public static final int owner_reply_tv = R.id.owner_reply_tv;
        public static final int post_collect_icon_iv = R.id.post_collect_icon_iv;
        public static final int post_collect_num_tv = R.id.post_collect_num_tv;
        public static final int post_community_container = R.id.post_community_container;
        public static final int post_community_icon = R.id.post_community_icon;
        public static final int post_community_layout = R.id.post_community_layout;
        public static final int post_community_num_tv = R.id.post_community_num_tv;
        public static final int post_community_only_post_owner_layout = R.id.post_community_only_post_owner_layout;
        public static final int post_community_title_tv = R.id.post_community_title_tv;
        /**
         * The same holds for user_icon_1 to user_icon_3: each number is its own field with its own
         * value.
         */
        public static final int post_community_user_icon_1 = R.id.post_community_user_icon_1;
        public static final int post_community_user_icon_2 = R.id.post_community_user_icon_2;
        public static final int post_community_user_icon_3 = R.id.post_community_user_icon_3;
        public static final int post_detail_layout_fragment = R.id.post_detail_layout_fragment;
        public static final int post_edit_edittext_content = R.id.post_edit_edittext_content;
        public static final int post_edit_edittext_title = R.id.post_edit_edittext_title;
        /**
         * Also copied as MediaResources.id.post_edit_edittext_title_layout; both read the same
         * R.id field and are equal.
         */
        public static final int post_edit_edittext_title_layout = R.id.post_edit_edittext_title_layout;
        public static final int post_layout = R.id.post_layout;
        public static final int post_praise_icon_iv = R.id.post_praise_icon_iv;
        public static final int post_praise_num_tv = R.id.post_praise_num_tv;
        public static final int post_textview_content = R.id.post_textview_content;
        public static final int post_textview_host_name = R.id.post_textview_host_name;
        public static final int post_textview_more = R.id.post_textview_more;
        public static final int post_textview_time = R.id.post_textview_time;
        public static final int post_textview_title = R.id.post_textview_title;
        public static final int post_textview_user_tag = R.id.post_textview_user_tag;
        public static final int post_thank_doctor_iv = R.id.post_thank_doctor_iv;
        public static final int post_thank_doctor_layout = R.id.post_thank_doctor_layout;
        public static final int post_user_imageview_portrait = R.id.post_user_imageview_portrait;
        public static final int post_user_imageview_user_tag = R.id.post_user_imageview_user_tag;
        public static final int reply_floor_layout = R.id.reply_floor_layout;
        public static final int upload_image_floating_layer = R.id.upload_image_floating_layer;
        public static final int upload_image_tv_tips = R.id.upload_image_tv_tips;
        public static final int upload_image_view = R.id.upload_image_view;
        public static final int video_duration = R.id.video_duration;
    }

    /**
     * Holds only activity_news_detail. The other layouts are in LayoutRes2 and in the lowercase
     * layout holder, which share two names.
     */
    public static final class LayoutRes {
        private LayoutRes() {
        }

        public static final int activity_news_detail = R.layout.activity_news_detail;
    }

    /**
     * Layout ids for use where a layout resource is expected, such as inflating a view.
     * activity_common_web_view_40 and activity_community_edit_post also appear in the lowercase
     * layout holder with equal values.
     */
    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        /**
         * activity_choose_community_list is a layout id, while id.choose_community_layout further
         * down is a view id; the two are different kinds of resource.
         */
        public static final int activity_choose_community_list = R.layout.activity_choose_community_list;
        public static final int activity_common_web_view_40 = R.layout.activity_common_web_view_40;
        public static final int activity_community_edit_post = R.layout.activity_community_edit_post;
        public static final int activity_community_floor_detail = R.layout.activity_community_floor_detail;
        public static final int activity_community_post_detail = R.layout.activity_community_post_detail;
        public static final int cell_community_list_item = R.layout.cell_community_list_item;
        public static final int cell_feed = R.layout.cell_feed;
        public static final int cell_feed_item_amateur = R.layout.cell_feed_item_amateur;
        public static final int cell_media_banner = R.layout.cell_media_banner;
        public static final int cell_media_item_amateur = R.layout.cell_media_item_amateur;
        public static final int cell_media_item_banner = R.layout.cell_media_item_banner;
        public static final int cell_media_item_topic = R.layout.cell_media_item_topic;
        public static final int cell_media_item_video_segment = R.layout.cell_media_item_video_segment;
        public static final int cell_post_detail_header = R.layout.cell_post_detail_header;
        public static final int cell_post_floor = R.layout.cell_post_floor;
        public static final int cell_reply_floor_message = R.layout.cell_reply_floor_message;
        public static final int dialog_completion_info = R.layout.dialog_completion_info;
        public static final int floor_detail_header = R.layout.floor_detail_header;
        public static final int fragment_community_edit_post = R.layout.fragment_community_edit_post;
        public static final int fragment_data_list_model = R.layout.fragment_data_list_model;
        public static final int fragment_news_to_doctor = R.layout.fragment_news_to_doctor;
        public static final int fragment_upload_image_gridview_item = R.layout.fragment_upload_image_gridview_item;
        public static final int header_media_hot_list = R.layout.header_media_hot_list;
        public static final int header_media_list = R.layout.header_media_list;
        public static final int header_media_post_item = R.layout.header_media_post_item;
        public static final int layout_community_upload_image_item = R.layout.layout_community_upload_image_item;
        public static final int line_diver = R.layout.line_diver;
        public static final int view_media_no_feed = R.layout.view_media_no_feed;
    }

    /**
     * Holds a style id read from R.style, the same kind of value that StyleRes2 holds, although
     * the class name differs.
     */
    public static final class Resources2 {
        private Resources2() {
        }

        /**
         * Passed where a theme or style id is expected; this holder has no other field.
         */
        public static final int cyDialogTheme = R.style.cyDialogTheme;
    }

    /**
     * String ids for favor feedback, sharing and network state. The int is an id, and the text
     * comes from a lookup such as Context.getString. network_not_available is repeated in the
     * lowercase string holder.
     */
    public static final class StringRes {
        private StringRes() {
        }

        public static final int default_app_share_image = R.string.default_app_share_image;
        public static final int favor_add_failed = R.string.favor_add_failed;
        public static final int favor_add_ok = R.string.favor_add_ok;
        public static final int favor_remove_failed = R.string.favor_remove_failed;
        public static final int favor_remove_ok = R.string.favor_remove_ok;
        public static final int network_not_available = R.string.network_not_available;
    }

    /**
     * More string ids. cancel, default_network_error and edit_back_tip_ok are repeated in the
     * lowercase string holder, but edit_back_tip, without the _ok suffix, exists only here.
     * Whether media_people_num, post_comment_num or post_reply_people take format arguments
     * depends on the string resource, not on this class.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int cancel = R.string.cancel;
        public static final int choose_post_community = R.string.choose_post_community;
        public static final int committing = R.string.committing;
        public static final int common_tag = R.string.common_tag;
        public static final int default_network_error = R.string.default_network_error;
        public static final int delete_tip = R.string.delete_tip;
        public static final int delete_tip_ok = R.string.delete_tip_ok;
        public static final int download_photo_can_not_check = R.string.download_photo_can_not_check;
        public static final int edit_back_tip = R.string.edit_back_tip;
        public static final int edit_back_tip_ok = R.string.edit_back_tip_ok;
        public static final int media_people_num = R.string.media_people_num;
        public static final int network_error = R.string.network_error;
        public static final int news_support_canceled = R.string.news_support_canceled;
        public static final int news_support_succeded = R.string.news_support_succeded;
        public static final int photo_load_error = R.string.photo_load_error;
        public static final int post_comment_num = R.string.post_comment_num;
        public static final int post_reply_people = R.string.post_reply_people;
        public static final int upload_failed = R.string.upload_failed;
        public static final int upload_photo_can_not_check = R.string.upload_photo_can_not_check;
    }

    /**
     * One style id, read from R.style like Resources2.cyDialogTheme; the two are separate styles.
     */
    public static final class StyleRes2 {
        private StyleRes2() {
        }

        public static final int Widget_Dialog_Theme_Floating = R.style.Widget_Dialog_Theme_Floating;
    }

    /**
     * Lowercase holder whose only field duplicates DrawableRes2.button_bkg_action_bar_right_820.
     * Inside MediaResources the simple name drawable means this class, but each initializer writes
     * R.drawable in full, so R's own member is still the one read.
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * Equal to DrawableRes2.button_bkg_action_bar_right_820; if either initializer is changed,
         * the two stop matching.
         */
        public static final int button_bkg_action_bar_right_820 = R.drawable.button_bkg_action_bar_right_820;
    }

    /**
     * View ids for the report screens and the community chooser, plus
     * post_edit_edittext_title_layout, which IdRes2 also holds with the same value. Like the
     * lowercase drawable holder, its name matches an R member, but every initializer writes R.id
     * in full.
     */
    public static final class id {
        private id() {
        }

        public static final int choose_community_layout = R.id.choose_community_layout;
        public static final int post_edit_edittext_title_layout = R.id.post_edit_edittext_title_layout;
        public static final int post_report_commit_tv = R.id.post_report_commit_tv;
        public static final int post_report_reason_cb = R.id.post_report_reason_cb;
        public static final int post_report_reason_tv = R.id.post_report_reason_tv;
        public static final int post_report_success_ok_tv = R.id.post_report_success_ok_tv;
        public static final int report_content_item = R.id.report_content_item;
    }

    /**
     * Layouts for the report flow and the post editor. activity_report_post,
     * activity_report_success and cell_post_report exist only here; the other two are also in
     * LayoutRes2.
     */
    public static final class layout {
        private layout() {
        }

        /**
         * Equal to LayoutRes2.activity_common_web_view_40, and the next field is equal to
         * LayoutRes2.activity_community_edit_post, because both pairs read the same R.layout
         * field.
         */
        public static final int activity_common_web_view_40 = R.layout.activity_common_web_view_40;
        public static final int activity_community_edit_post = R.layout.activity_community_edit_post;
        public static final int activity_report_post = R.layout.activity_report_post;
        public static final int activity_report_success = R.layout.activity_report_success;
        public static final int cell_post_report = R.layout.cell_post_report;
    }

    /**
     * Every field but post_back_tip has an equal twin: cancel, default_network_error and
     * edit_back_tip_ok in StringRes2, and network_not_available in StringRes. Each twin reads the
     * same R.string field, so editing one initializer alone would make the pair disagree.
     */
    public static final class string {
        private string() {
        }

        public static final int cancel = R.string.cancel;
        public static final int default_network_error = R.string.default_network_error;
        public static final int edit_back_tip_ok = R.string.edit_back_tip_ok;
        public static final int network_not_available = R.string.network_not_available;
        /**
         * post_back_tip is a different string from StringRes2.edit_back_tip; neither holder
         * carries the other.
         */
        public static final int post_back_tip = R.string.post_back_tip;
    }
}
