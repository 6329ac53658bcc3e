package me.garsavio.mediacenter;

/**
 * Colour ids of the app, under the names the media center code reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class MediaCenterColors {

    private MediaCenterColors() {
    }

    public static final int text_black = R.color.text_black;
    public static final int text_green_4 = R.color.text_green_4;
}
