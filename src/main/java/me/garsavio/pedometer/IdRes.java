/*
 * Gathers view ids under the names the pedometer code reads them by, each copied once from R.id
 * when the class is first initialized. The class keeps no state and runs no logic. Its fields fall
 * into groups by name prefix: one for the dau share dialog, one for the gold taken dialog, and two
 * single ids.
 */
package me.garsavio.pedometer;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class IdRes {

    /**
     * Private so the class is never instantiated; only its static fields are read.
     */
    private IdRes() {
    }

    public static final int dialog_dau_share_qq = R.id.dialog_dau_share_qq;
    public static final int dialog_dau_share_weibo = R.id.dialog_dau_share_weibo;
    public static final int dialog_dau_share_wx = R.id.dialog_dau_share_wx;
    public static final int dialog_dau_share_wx_timeline = R.id.dialog_dau_share_wx_timeline;
    public static final int dialog_gold_taken_arrow = R.id.dialog_gold_taken_arrow;
    public static final int dialog_gold_taken_close = R.id.dialog_gold_taken_close;
    /**
     * The finish ids 2 to 5 here pair with the unfinish ids of the same number below.
     */
    public static final int dialog_gold_taken_finish_2 = R.id.dialog_gold_taken_finish_2;
    public static final int dialog_gold_taken_finish_3 = R.id.dialog_gold_taken_finish_3;
    public static final int dialog_gold_taken_finish_4 = R.id.dialog_gold_taken_finish_4;
    public static final int dialog_gold_taken_finish_5 = R.id.dialog_gold_taken_finish_5;
    public static final int dialog_gold_taken_got = R.id.dialog_gold_taken_got;
    public static final int dialog_gold_taken_red_point = R.id.dialog_gold_taken_red_point;
    public static final int dialog_gold_taken_text = R.id.dialog_gold_taken_text;
    public static final int dialog_gold_taken_unfinish_2 = R.id.dialog_gold_taken_unfinish_2;
    public static final int dialog_gold_taken_unfinish_3 = R.id.dialog_gold_taken_unfinish_3;
    public static final int dialog_gold_taken_unfinish_4 = R.id.dialog_gold_taken_unfinish_4;
    public static final int dialog_gold_taken_unfinish_5 = R.id.dialog_gold_taken_unfinish_5;
    public static final int pedometer_fragment_content = R.id.pedometer_fragment_content;
    public static final int step_counter_image_view_previous_date = R.id.step_counter_image_view_previous_date;
}
