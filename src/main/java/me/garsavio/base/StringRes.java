package me.garsavio.base;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
    public static final int url_scheme = R.string.url_scheme;
    public static final int url_scheme_host = R.string.url_scheme_host;
    public static final int view_image = R.string.view_image;
}
