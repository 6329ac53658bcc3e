package me.garsavio.askdoc;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int grouped_list_divider = R.color.grouped_list_divider;
    public static final int text_green_4 = R.color.text_green_4;
}
