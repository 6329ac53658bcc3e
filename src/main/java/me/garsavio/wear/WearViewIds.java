package me.garsavio.wear;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class WearViewIds {

    private WearViewIds() {
    }

    public static final int wear_detail_item_content = R.id.wear_detail_item_content;
    public static final int wear_detail_item_textview_title = R.id.wear_detail_item_textview_title;
}
