package me.garsavio.wear;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class WearIds {

    private WearIds() {
    }

    public static final int wear_analysis_layout_images = R.id.wear_analysis_layout_images;
    public static final int wear_analysis_textview_detail = R.id.wear_analysis_textview_detail;
    public static final int wear_analysis_textview_title = R.id.wear_analysis_textview_title;
    public static final int wear_chartview = R.id.wear_chartview;
    public static final int wear_chartview_with_ticks = R.id.wear_chartview_with_ticks;
    public static final int wear_imageview_expand_icon = R.id.wear_imageview_expand_icon;
    public static final int wear_imageview_hide = R.id.wear_imageview_hide;
    public static final int wear_layout_bottom_ticks = R.id.wear_layout_bottom_ticks;
    public static final int wear_layout_left_ticks = R.id.wear_layout_left_ticks;
    public static final int wear_main_imageview = R.id.wear_main_imageview;
}
