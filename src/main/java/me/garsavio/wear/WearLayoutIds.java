package me.garsavio.wear;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class WearLayoutIds {

    private WearLayoutIds() {
    }

    public static final int cell_wear_detail = R.layout.cell_wear_detail;
    public static final int dialog_wear_ask_doctor = R.layout.dialog_wear_ask_doctor;
    public static final int dialog_wear_big_image = R.layout.dialog_wear_big_image;
    public static final int view_wear_divider = R.layout.view_wear_divider;
}
