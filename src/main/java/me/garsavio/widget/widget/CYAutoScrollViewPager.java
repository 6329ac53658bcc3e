/*
 * Posts a task on a main-thread handler that advances one page and reposts itself every mInterval
 * while mAutoScrolling is set. startAutoScroll and stopAutoScroll switch that task on and off, and
 * leaving the window stops it.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that moves to its next page by itself every interval while auto scroll runs, wrapping
 * to the first page after the last. In cycle mode its adapter pads the pages at both ends.
 */
public class CYAutoScrollViewPager extends ViewPager {
    private static final long DEFAULT_INTERVAL_MS = 3000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval = DEFAULT_INTERVAL_MS;
    private boolean mCycle = true;
    private boolean mAnimation = true;
    private boolean mAutoScrolling;
    private boolean mClipToPadding = true;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or only one page the task returns without reposting, so auto scroll
            // stays idle until startAutoScroll is called again.
            if (!mAutoScrolling || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            // The modulo wraps the last page to the first, e.g. 5 pages at item 4 give (4 + 1) % 5
            // = 0.
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), mAnimation);
            mHandler.postDelayed(this, mInterval);
        }
    };

    public CYAutoScrollViewPager(Context context) {
        super(context);
    }

    public CYAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing any pending task first keeps repeated calls from running two chains at once.
        mHandler.removeCallbacks(mScrollTask);
        mAutoScrolling = true;
        mHandler.postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScrolling = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    public boolean isCycle() {
        return mCycle;
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    /**
     * Whether the automatic page change animates.
     */
    public void setAnimation(boolean animation) {
        mAnimation = animation;
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        mClipToPadding = clipToPadding;
        super.setClipToPadding(clipToPadding);
    }

    public boolean isClipToPadding() {
        return mClipToPadding;
    }

    /**
     * A new interval applies from the next post; a task already pending keeps its old delay.
     */
    public void setInterval(long interval) {
        mInterval = interval;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
