package me.garsavio.community;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class CommunityDrawableRes {

    private CommunityDrawableRes() {
    }

    public static final int button_bkg_green_40 = R.drawable.button_bkg_green_40;
    public static final int community_default_image = R.drawable.community_default_image;
    public static final int photo_pager_delete_icon = R.drawable.photo_pager_delete_icon;
}
