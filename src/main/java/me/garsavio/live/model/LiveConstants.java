package me.garsavio.live.model;

/**
 * Values shared by the live lecture screens and models.
 */
public final class LiveConstants {

    private LiveConstants() {
    }

    /** Duration in ms of the banner, action bar and detail animations. */
    public static final int ANIMATION_DURATION = 300;

    /** Preference file names of the lectures the user has praised or thanked. */
    public static final String PREF_NAME_PRAISE = LiveConstants.class.getName() + ".praise";
    public static final String PREF_NAME_THANK = LiveConstants.class.getName() + ".thank";

    /**
     * Status of a lecture, as the server sends it under "status".
     */
    public enum LiveStatus {
        waiting, ongoing, closed, offline
    }

    /**
     * Chat a message belongs to; sent to the server by name as "chat_type".
     */
    public enum ChatType {
        live_lecture, live_group
    }
}
