package me.garsavio.askdoc;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class StyleRes {

    private StyleRes() {
    }

    public static final int cyDialogTheme_Fix = R.style.cyDialogTheme_Fix;
    public static final int cyDialogTheme_Fix_NotDim = R.style.cyDialogTheme_Fix_NotDim;
}
