package me.garsavio.mediacenter;

/**
 * Drawable ids of the app, under the names the media center code reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class MediaCenterIcons {

    private MediaCenterIcons() {
    }

    public static final int button_bkg_gray_40 = R.drawable.button_bkg_gray_40;
    public static final int button_bkg_green_40 = R.drawable.button_bkg_green_40;
    public static final int icon_boy = R.drawable.icon_boy;
    public static final int icon_favor_red = R.drawable.icon_favor_red;
    public static final int icon_girl = R.drawable.icon_girl;
    public static final int icon_share_red = R.drawable.icon_share_red;
    public static final int icon_unfavored_red = R.drawable.icon_unfavored_red;
    public static final int list_divider = R.drawable.list_divider;
    public static final int loseweight_splash_good = R.drawable.loseweight_splash_good;
    public static final int loseweight_splash_msg_bad = R.drawable.loseweight_splash_msg_bad;
    public static final int loseweight_splash_msg_good = R.drawable.loseweight_splash_msg_good;
    public static final int loseweight_splash_msg_normal = R.drawable.loseweight_splash_msg_normal;
    public static final int loseweight_splash_normal = R.drawable.loseweight_splash_normal;
}
