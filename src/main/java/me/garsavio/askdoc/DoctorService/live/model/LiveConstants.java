package me.garsavio.askdoc.DoctorService.live.model;

/**
 * Values shared by the live lecture screens.
 */
public final class LiveConstants {

    private LiveConstants() {
    }

    /** Duration in ms of the banner animations. */
    public static final int ANIMATION_DURATION = 300;
}
