package me.garsavio.audio.callback;

/**
 * To listener library business events.
 */
public interface ConvertCallback {
    /**
     * Receives the outcome of AudioConverter.load.
     */
    void onSuccess();

    void onFailure(Exception error);
}
