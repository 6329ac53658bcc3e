package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class StyleRes {

    private StyleRes() {
    }

    public static final int TextAppearance_Larger_White = R.style.TextAppearance_Larger_White;
    public static final int cyDialogTheme_Fix = R.style.cyDialogTheme_Fix;
}
