/*
 * Scroller that ignores any duration passed to startScroll and always animates over the duration
 * fixed at construction, so every scroll it drives takes the same time.
 */
package me.garsavio.base.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    /**
     * Set only by the (Context, int) constructor.
     */
    private int mScrollDuration ;
    
    public DurationScroller(Context context, int duration) {
        super(context);
        mScrollDuration = duration;
    }
    
    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
    
}
