package me.garsavio.widget.widget;

/**
 * Told when the user asks a list that failed to load to try again.
 */
public interface OnRetryListener {
    void retryLoadingList();
}
