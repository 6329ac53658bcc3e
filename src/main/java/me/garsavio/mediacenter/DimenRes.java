package me.garsavio.mediacenter;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int actionbar_height = R.dimen.actionbar_height;
    public static final int grouped_list_cell_height = R.dimen.grouped_list_cell_height;
    public static final int magic_actionbar_height = R.dimen.magic_actionbar_height;
    public static final int magic_actionbar_scroll = R.dimen.magic_actionbar_scroll;
    public static final int margin40 = R.dimen.margin40;
    public static final int margin5 = R.dimen.margin5;
}
