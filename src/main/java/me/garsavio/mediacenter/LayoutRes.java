package me.garsavio.mediacenter;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int cell_magic_banner = R.layout.cell_magic_banner;
    public static final int cell_newslist_banner = R.layout.cell_newslist_banner;
    public static final int dialogfragment_lose_weight_number_picker = R.layout.dialogfragment_lose_weight_number_picker;
    public static final int view_magic_actionbar = R.layout.view_magic_actionbar;
    public static final int view_news_tab_head = R.layout.view_news_tab_head;
}
