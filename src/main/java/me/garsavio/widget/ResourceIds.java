/*
 * Gathers the resource ids that the widget package reads, grouped into one nested holder class per
 * resource kind. Each holder has a private constructor and only static fields, so the ids are read
 * as constants and nothing is ever instantiated. The Styleable group holds attribute arrays
 * together with the indexes used to read values out of them.
 */
package me.garsavio.widget;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class ResourceIds {

    /**
     * The private constructor keeps the outer holder from being instantiated; each nested holder
     * repeats the same rule.
     */
    private ResourceIds() {
    }

    /**
     * Color resource ids. A value here is an id to resolve through Resources or ContextCompat, not
     * a packed ARGB color.
     */
    public static final class Color2 {
        private Color2() {
        }

        public static final int A1 = R.color.A1;
        public static final int dot = R.color.dot;
        public static final int record_button_tip_cancel_bg = R.color.record_button_tip_cancel_bg;
        public static final int record_button_tip_normal_bg = R.color.record_button_tip_normal_bg;
    }

    /**
     * Dimension resource ids. They must be resolved, for example with getDimensionPixelSize, to
     * get a pixel size; the int itself is not a size.
     */
    public static final class Dimen {
        private Dimen() {
        }

        public static final int cynumber_switcher_default_textsize = R.dimen.cynumber_switcher_default_textsize;
        public static final int text_huge = R.dimen.text_huge;
        public static final int text_larger = R.dimen.text_larger;
        public static final int widget_dialog_button_height = R.dimen.widget_dialog_button_height;
        public static final int widget_dialog_button_margin = R.dimen.widget_dialog_button_margin;
    }

    /**
     * Drawable resource ids, for backgrounds and icons set by id.
     */
    public static final class Drawable2 {
        private Drawable2() {
        }

        public static final int default_video_poster = R.drawable.default_video_poster;
        public static final int icon_popup_expend_menu_direct_down = R.drawable.icon_popup_expend_menu_direct_down;
        public static final int icon_popup_expend_menu_direct_up = R.drawable.icon_popup_expend_menu_direct_up;
        public static final int input_bottom_bar_record_button_bg = R.drawable.input_bottom_bar_record_button_bg;
        public static final int input_bottom_bar_record_button_cacel_bg = R.drawable.input_bottom_bar_record_button_cacel_bg;
        public static final int input_bottom_bar_record_button_pressed_bg = R.drawable.input_bottom_bar_record_button_pressed_bg;
        public static final int list_header_background = R.drawable.list_header_background;
    }

    /**
     * View ids, looked up with findViewById in inflated layouts or used as keys where an int id is
     * needed. cell_symptoms_list here is a view id and is distinct from the layout of the same
     * name in Layout2.
     */
    public static final class Id {
        private Id() {
        }

        public static final int cell_symptoms_list = R.id.cell_symptoms_list;
        public static final int dialog_choice_button_cancel = R.id.dialog_choice_button_cancel;
        public static final int dialog_choice_button_imageview_icon = R.id.dialog_choice_button_imageview_icon;
        public static final int dialog_choice_button_layout = R.id.dialog_choice_button_layout;
        public static final int dialog_choice_button_textview_text = R.id.dialog_choice_button_textview_text;
        public static final int dialog_choice_layout_buttons = R.id.dialog_choice_layout_buttons;
        public static final int dialog_choice_textview_content = R.id.dialog_choice_textview_content;
        public static final int dialog_choice_textview_title = R.id.dialog_choice_textview_title;
        public static final int dialog_confirm_button = R.id.dialog_confirm_button;
        public static final int dialog_confirm_close = R.id.dialog_confirm_close;
        public static final int dialog_confirm_msg = R.id.dialog_confirm_msg;
        public static final int dialog_confirm_title = R.id.dialog_confirm_title;
        public static final int dialog_message = R.id.dialog_message;
        public static final int dialog_title = R.id.dialog_title;
        public static final int group_title = R.id.group_title;
        public static final int input_bottom_bar_button_record = R.id.input_bottom_bar_button_record;
        public static final int input_bottom_bar_layout_voice = R.id.input_bottom_bar_layout_voice;
        public static final int input_bottom_bar_layout_volume_left = R.id.input_bottom_bar_layout_volume_left;
        public static final int input_bottom_bar_layout_volume_right = R.id.input_bottom_bar_layout_volume_right;
        public static final int input_bottom_bar_ratingbar_left1 = R.id.input_bottom_bar_ratingbar_left1;
        public static final int input_bottom_bar_ratingbar_left2 = R.id.input_bottom_bar_ratingbar_left2;
        public static final int input_bottom_bar_ratingbar_left3 = R.id.input_bottom_bar_ratingbar_left3;
        public static final int input_bottom_bar_ratingbar_right1 = R.id.input_bottom_bar_ratingbar_right1;
        public static final int input_bottom_bar_ratingbar_right2 = R.id.input_bottom_bar_ratingbar_right2;
        public static final int input_bottom_bar_ratingbar_right3 = R.id.input_bottom_bar_ratingbar_right3;
        public static final int listview_header_container = R.id.listview_header_container;
        public static final int negative_button = R.id.negative_button;
        public static final int positive_button = R.id.positive_button;
        public static final int record_textview_second = R.id.record_textview_second;
        public static final int record_textview_tip = R.id.record_textview_tip;
        public static final int tag_first = R.id.tag_first;
        public static final int toast_show_tv_msg = R.id.toast_show_tv_msg;
        public static final int xlistview_header_content = R.id.xlistview_header_content;
    }

    /**
     * Layout resource ids, passed to LayoutInflater.inflate or setContentView to build view trees.
     */
    public static final class Layout2 {
        private Layout2() {
        }

        public static final int audio_record_indicator = R.layout.audio_record_indicator;
        public static final int cell_symptoms_list = R.layout.cell_symptoms_list;
        public static final int confirm_dialog = R.layout.confirm_dialog;
        public static final int dialog_alert_new = R.layout.dialog_alert_new;
        public static final int dialog_choice = R.layout.dialog_choice;
        public static final int dialog_choice_button = R.layout.dialog_choice_button;
        public static final int header_container = R.layout.header_container;
        public static final int input_bottom_bar_voice_layout = R.layout.input_bottom_bar_voice_layout;
        public static final int list_group_title = R.layout.list_group_title;
        public static final int toast_show = R.layout.toast_show;
        public static final int view_video_loading_progress = R.layout.view_video_loading_progress;
    }

    /**
     * String resource ids, to be resolved with getString. The field holds the id, not the text.
     */
    public static final class String2 {
        private String2() {
        }

        public static final int audio_permission_error_tip = R.string.audio_permission_error_tip;
        public static final int permission_audio = R.string.permission_audio;
        public static final int record_button_press_to_start = R.string.record_button_press_to_start;
        public static final int record_button_release_to_cancel = R.string.record_button_release_to_cancel;
        public static final int record_tip_move_up_to_delete = R.string.record_tip_move_up_to_delete;
        public static final int record_tip_release_to_delete = R.string.record_tip_release_to_delete;
    }

    /**
     * A style that shares its name with the TimerCountDown attribute array in Styleable. The two
     * are separate resources with separate ids.
     */
    public static final class Style {
        private Style() {
        }

        public static final int TimerCountDown = R.style.TimerCountDown;
    }

    /**
     * Dialog theme style ids, passed where a theme resource id is expected, such as a Dialog
     * constructor.
     */
    public static final class Style2 {
        private Style2() {
        }

        public static final int Widget_Dialog_Theme = R.style.Widget_Dialog_Theme;
        public static final int Widget_Dialog_Theme_Floating = R.style.Widget_Dialog_Theme_Floating;
    }

    /**
     * Custom view attributes. Each int[] is the attribute set passed to obtainStyledAttributes.
     * Each Name_attr int is the index of that attribute within its set, used on the returned
     * TypedArray. For example, getDimension(ArcView_strokeWidth, fallback) on the array obtained
     * with ArcView reads strokeWidth.
     */
    public static final class Styleable {
        private Styleable() {
        }

        /**
         * The field refers to the same array object as R.styleable.ArcView, not a copy, so writing
         * into it would change what every reader of either field sees.
         */
        public static final int[] ArcView = R.styleable.ArcView;
        public static final int ArcView_fromDegree = R.styleable.ArcView_fromDegree;
        public static final int ArcView_strokeColor = R.styleable.ArcView_strokeColor;
        public static final int ArcView_strokeWidth = R.styleable.ArcView_strokeWidth;
        public static final int ArcView_toDegree = R.styleable.ArcView_toDegree;
        /**
         * AutoFeedLineLayout and AutoFeedLineLayout2 are separate attribute sets. An index taken
         * from one set must only be used on a TypedArray obtained with that set.
         */
        public static final int[] AutoFeedLineLayout = R.styleable.AutoFeedLineLayout;
        public static final int[] AutoFeedLineLayout2 = R.styleable.AutoFeedLineLayout2;
        public static final int AutoFeedLineLayout2_lineMargin = R.styleable.AutoFeedLineLayout2_lineMargin;
        public static final int AutoFeedLineLayout2_maxLines2 = R.styleable.AutoFeedLineLayout2_maxLines2;
        /**
         * This index belongs to the AutoFeedLineLayout set above, even though it is listed after
         * the entries for AutoFeedLineLayout2.
         */
        public static final int AutoFeedLineLayout_maxLines = R.styleable.AutoFeedLineLayout_maxLines;
        public static final int[] CYNumberSwitcher = R.styleable.CYNumberSwitcher;
        public static final int CYNumberSwitcher_textColor = R.styleable.CYNumberSwitcher_textColor;
        public static final int CYNumberSwitcher_textSize = R.styleable.CYNumberSwitcher_textSize;
        /**
         * LayoutEx has a single attribute, read at the hwRatio index.
         */
        public static final int[] LayoutEx = R.styleable.LayoutEx;
        public static final int LayoutEx_hwRatio = R.styleable.LayoutEx_hwRatio;
        public static final int[] LineWrapLayout = R.styleable.LineWrapLayout;
        public static final int LineWrapLayout_spacingHorizontal = R.styleable.LineWrapLayout_spacingHorizontal;
        public static final int LineWrapLayout_spacingVertical = R.styleable.LineWrapLayout_spacingVertical;
        public static final int[] MaxLinearLayout = R.styleable.MaxLinearLayout;
        public static final int MaxLinearLayout_maxHeight = R.styleable.MaxLinearLayout_maxHeight;
        public static final int MaxLinearLayout_maxWidth = R.styleable.MaxLinearLayout_maxWidth;
        /**
         * The five PedometerArcView indexes below are positions in this array and are meaningful
         * only on a TypedArray obtained with it.
         */
        public static final int[] PedometerArcView = R.styleable.PedometerArcView;
        public static final int PedometerArcView_backgroundColor = R.styleable.PedometerArcView_backgroundColor;
        public static final int PedometerArcView_endColor = R.styleable.PedometerArcView_endColor;
        public static final int PedometerArcView_processAngle = R.styleable.PedometerArcView_processAngle;
        public static final int PedometerArcView_startColor = R.styleable.PedometerArcView_startColor;
        public static final int PedometerArcView_torusWidth = R.styleable.PedometerArcView_torusWidth;
        /**
         * This attribute set shares its name with the TimerCountDown style but has its own id. The
         * six indexes that follow read the timer's cell, divider and text attributes from it.
         */
        public static final int[] TimerCountDown = R.styleable.TimerCountDown;
        public static final int TimerCountDown_timerCellBkg = R.styleable.TimerCountDown_timerCellBkg;
        public static final int TimerCountDown_timerCellPadding = R.styleable.TimerCountDown_timerCellPadding;
        public static final int TimerCountDown_timerDividerColor = R.styleable.TimerCountDown_timerDividerColor;
        public static final int TimerCountDown_timerDividerPadding = R.styleable.TimerCountDown_timerDividerPadding;
        public static final int TimerCountDown_timerTextColor = R.styleable.TimerCountDown_timerTextColor;
        public static final int TimerCountDown_timerTextSize = R.styleable.TimerCountDown_timerTextSize;
    }
}
