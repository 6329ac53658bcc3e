/*
 * Backs a ViewPager with a fixed array of views and, when autoPlay is set, moves it on with a
 * main-thread timer. setIndex builds the row of dots and markIndex colours them; onPageSelected
 * calls markIndex again and restarts the countdown, but only if the caller registers this adapter
 * as the pager's page change listener. mNextPage posts itself again after each run, and the attach
 * listener stops that loop while the pager is off screen and starts it again when the pager
 * returns.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pages through a fixed set of views. setIndex puts one dot a page into a container and marks the
 * current page's dot; with autoPlay the pager moves on to the next page every few seconds and
 * starts over after the last.
 */
public class BasicViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Milliseconds between automatic page moves, and also the wait before the first move.
     */
    private static final long AUTO_PLAY_DELAY = 3000L;

    private final ViewPager mPager;
    private final View[] mViews;
    private final Context mContext;
    private final boolean mAutoPlay;
    /**
     * Bound to the main looper, so mNextPage always changes the pager on the UI thread, whatever
     * thread built the adapter.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mIndexContainer;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // A single view has nowhere to move. The modulo wraps the last page back to the first:
            // page 2 of 3 goes to (2 + 1) % 3 = 0.
            if (mViews.length > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.length);
            }
            // Posts itself again, so the loop keeps running until removeCallbacks stops it.
            mHandler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BasicViewPagerAdapter(ViewPager pager, View[] views, Context context, boolean autoPlay) {
        mPager = pager;
        mViews = views;
        mContext = context;
        mAutoPlay = autoPlay;
        if (autoPlay) {
            mHandler.postDelayed(mNextPage, AUTO_PLAY_DELAY);
            mPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing first leaves at most one pending mNextPage, including the one the
                    // constructor posted.
                    mHandler.removeCallbacks(mNextPage);
                    mHandler.postDelayed(mNextPage, AUTO_PLAY_DELAY);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mHandler.removeCallbacks(mNextPage);
                }
            });
        }
    }

    public void setIndex(LinearLayout container) {
        mIndexContainer = container;
        container.removeAllViews();
        // 8dp in pixels, for example 16 at density 2.0. Each dot is this size square and gets half
        // of it as left and right margin.
        int size = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mViews.length; i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            container.addView(dot, params);
        }
        // New dots have no background, so this colours them for the page shown now.
        markIndex(mPager.getCurrentItem());
    }

    private void markIndex(int position) {
        // Before setIndex there are no dots to mark.
        if (mIndexContainer == null) {
            return;
        }
        for (int i = 0; i < mIndexContainer.getChildCount(); i++) {
            // Builds a new oval for every dot on every call: the dot at position gets the first
            // colour and all other dots get the second.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.parseColor("#2aa4f2") : Color.parseColor("#cccccc"));
            mIndexContainer.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews[position];
        // A view the pager still holds has a parent, and adding a child that already has a parent
        // throws. So the view is added only when it is free.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Restarting the countdown here gives every page a full delay, whether it was reached by a
        // swipe or by the timer.
        markIndex(position);
        if (mAutoPlay) {
            mHandler.removeCallbacks(mNextPage);
            mHandler.postDelayed(mNextPage, AUTO_PLAY_DELAY);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
