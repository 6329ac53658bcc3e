package me.garsavio.share.callback;

/**
 * Told how a share to a platform ended.
 */
public interface ShareCallback {
    void onShareReturn();

    void onShareFailed(String message);
}
