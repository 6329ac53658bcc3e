package me.garsavio.wear;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class WearDimens {

    private WearDimens() {
    }

    public static final int wear_analysis_margin = R.dimen.wear_analysis_margin;
    public static final int wear_chart_boarder = R.dimen.wear_chart_boarder;
    public static final int wear_chart_paint_stroke = R.dimen.wear_chart_paint_stroke;
}
