package me.garsavio.wear;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class WearLayouts {

    private WearLayouts() {
    }

    public static final int layout_wear_analysis = R.layout.layout_wear_analysis;
    public static final int layout_wear_report_analysis_images = R.layout.layout_wear_report_analysis_images;
    public static final int view_wear_empty = R.layout.view_wear_empty;
    public static final int view_wear_tick = R.layout.view_wear_tick;
    public static final int view_wear_with_ticks = R.layout.view_wear_with_ticks;
}
