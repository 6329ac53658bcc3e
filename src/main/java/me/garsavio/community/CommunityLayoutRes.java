package me.garsavio.community;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class CommunityLayoutRes {

    private CommunityLayoutRes() {
    }

    public static final int dialog_report_post = R.layout.dialog_report_post;
    public static final int fragment_community_reply_dialog = R.layout.fragment_community_reply_dialog;
}
