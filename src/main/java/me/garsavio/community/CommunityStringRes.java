package me.garsavio.community;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class CommunityStringRes {

    private CommunityStringRes() {
    }

    public static final int community_report_ad = R.string.community_report_ad;
    public static final int community_report_illegal = R.string.community_report_illegal;
    public static final int community_report_unfriendly = R.string.community_report_unfriendly;
    public static final int take_photo_errer = R.string.take_photo_errer;
}
