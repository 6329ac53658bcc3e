package me.garsavio.widget.widget;

/**
 * What a list screen shows: nothing yet (idle), its first page loading, a refresh, the next page
 * loading, no items, an error, or its items (normal).
 */
public enum ListState {
    STATE_IDLE,
    STATE_LOADING,
    STATE_REFRESH,
    STATE_LOADINGMORE,
    STATE_EMPTY,
    STATE_ERROR,
    STATE_NORMAL
}
