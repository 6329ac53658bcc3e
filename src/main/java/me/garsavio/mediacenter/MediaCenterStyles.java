package me.garsavio.mediacenter;

/**
 * Style ids of the app, under the names the media center code reads them by. Each one is the
 * generated R value of the resource of the same name.
 */
public final class MediaCenterStyles {

    private MediaCenterStyles() {
    }

    public static final int cyDialogTheme = R.style.cyDialogTheme;
}
