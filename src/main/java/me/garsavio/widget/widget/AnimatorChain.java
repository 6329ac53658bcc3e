/*
 * Groups ChainableAnimators so that one call sets the duration on each of them, clears them or
 * starts them, in the order they were added.
 */
package me.garsavio.widget.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs several ChainableAnimators together: one duration for all, cleared together, started
 * together.
 */
public class AnimatorChain {

    private final List<ChainableAnimator> mSyncAnimators = new ArrayList<ChainableAnimator>();
    private long mDuration;

    public void setDuration(long duration) {
        mDuration = duration;
        for (ChainableAnimator animator : mSyncAnimators) {
            animator.setDuration(duration);
        }
    }

    public void addSyncAnimator(ChainableAnimator animator) {
        // A later addition gets the duration set so far, or 0 if none was set, so all members keep
        // the same duration.
        animator.setDuration(mDuration);
        mSyncAnimators.add(animator);
    }

    public void clear() {
        for (ChainableAnimator animator : mSyncAnimators) {
            animator.clear();
        }
    }

    public void start() {
        for (ChainableAnimator animator : mSyncAnimators) {
            animator.start();
        }
    }
}
