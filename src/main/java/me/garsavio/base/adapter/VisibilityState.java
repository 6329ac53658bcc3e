/*
 * Immutable visibility flag, set once in the constructor and read only through isVisible.
 */
package me.garsavio.base.adapter;

/**
 * Holds a visibility flag.
 */
public class VisibilityState {

    private boolean mIsVisible;

    public VisibilityState(boolean isVisible) {
        this.mIsVisible = isVisible;
    }

    public boolean isVisible() {
        return mIsVisible;
    }
}
