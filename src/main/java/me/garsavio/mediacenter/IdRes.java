package me.garsavio.mediacenter;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int cell_newslist_textview_title = R.id.cell_newslist_textview_title;
    public static final int cell_newslist_webimageview_image = R.id.cell_newslist_webimageview_image;
    public static final int magic_actionbar = R.id.magic_actionbar;
    public static final int magic_actionbar_back = R.id.magic_actionbar_back;
    public static final int magic_actionbar_icon = R.id.magic_actionbar_icon;
    public static final int magic_actionbar_title = R.id.magic_actionbar_title;
    public static final int magic_banner_background = R.id.magic_banner_background;
    public static final int magic_banner_icon = R.id.magic_banner_icon;
    public static final int magic_banner_mintro = R.id.magic_banner_mintro;
    public static final int magic_banner_mtitle = R.id.magic_banner_mtitle;
    public static final int newstabs_layout_tabs = R.id.newstabs_layout_tabs;
    public static final int refreshable_listview_relativelayout_main = R.id.refreshable_listview_relativelayout_main;
}
