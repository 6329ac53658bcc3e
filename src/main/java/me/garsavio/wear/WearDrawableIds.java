package me.garsavio.wear;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class WearDrawableIds {

    private WearDrawableIds() {
    }

    public static final int button_bkg_green_40 = R.drawable.button_bkg_green_40;
    public static final int wear_img_bkg = R.drawable.wear_img_bkg;
}
