package me.garsavio.about;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int invite_gold_fetching_card = R.string.invite_gold_fetching_card;
    public static final int invite_gold_icon_gold_state = R.string.invite_gold_icon_gold_state;
    public static final int invite_gold_textview_getgold = R.string.invite_gold_textview_getgold;
    public static final int invite_gold_title = R.string.invite_gold_title;
}
