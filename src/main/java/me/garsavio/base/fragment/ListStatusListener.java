package me.garsavio.base.fragment;

import me.garsavio.widget.widget.ListState;

/**
 * Told when a list fragment's state changes, with the hint it shows (may be null).
 */
public interface ListStatusListener {
    void onListStatusChange(ListState status, String message);
}
