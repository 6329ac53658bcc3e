package me.garsavio.wear;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class WearStyleIds {

    private WearStyleIds() {
    }

    public static final int cyDialogTheme = R.style.cyDialogTheme;
}
