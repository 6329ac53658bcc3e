package me.garsavio.community;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class CommunityColorRes {

    private CommunityColorRes() {
    }

    public static final int community_red = R.color.community_red;
    public static final int text_gray = R.color.text_gray;
    public static final int text_green_2 = R.color.text_green_2;
    public static final int text_hint = R.color.text_hint;
}
