package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int grouped_list_cell_height = R.dimen.grouped_list_cell_height;
    public static final int margin10 = R.dimen.margin10;
    public static final int margin12 = R.dimen.margin12;
    public static final int margin440 = R.dimen.margin440;
    public static final int margin48 = R.dimen.margin48;
    public static final int margin5 = R.dimen.margin5;
    public static final int width_dp05 = R.dimen.width_dp05;
}
