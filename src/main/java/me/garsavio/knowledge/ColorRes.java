package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int button_text_white = R.color.button_text_white;
    public static final int grouped_list_divider = R.color.grouped_list_divider;
    public static final int text_black = R.color.text_black;
}
