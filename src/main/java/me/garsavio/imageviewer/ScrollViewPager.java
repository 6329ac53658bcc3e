/*
 * A ViewPager whose swiping can be turned off, and which lets a zoomed ImageViewTouch child keep a
 * horizontal drag until the image's edge reaches the view's edge, so that panning a zoomed image
 * does not flip the page.
 */
package me.garsavio.imageviewer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ScrollViewPager extends ViewPager {
    private boolean mScrollEnable = true;

    public ScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled the pager neither consumes nor intercepts touches, so they go to the
        // child views and no page change happens.
        if (mScrollEnable) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mScrollEnable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Disabled swiping always answers false here.
        if (!mScrollEnable) {
            return mScrollEnable;
        }
        if (v instanceof ImageViewTouch) {
            ImageViewTouch imageViewTouch = (ImageViewTouch) v;
            // Only a zoomed image, whose scale is not its minimum, decides for itself; at minimum
            // scale the default ViewPager check applies. A true answer hands the drag to the child
            // instead of paging.
            if (imageViewTouch.getScale() != imageViewTouch.getMinScale()){
                return imageViewTouchCanScroll(imageViewTouch, dx);
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * For a negative dx, the image keeps the drag while its right edge lies past the image view's
     * visible right edge, e.g. 1500 > 1080. For a positive dx the left edge is checked. A null
     * bitmap rect gives false.
     */
    private boolean imageViewTouchCanScroll(ImageViewTouch imageViewTouch, int dx) {
        RectF bitmapRect = imageViewTouch.getBitmapRect();
        Rect globalRect = new Rect();
        imageViewTouch.getLocalVisibleRect(globalRect);
        boolean scale = false;
        if (bitmapRect == null) {
            return scale;
        }
        if (dx < 0) {
            if (Float.compare(bitmapRect.right, globalRect.right) > 0) {
                scale = true;
            }
        } else {
            if (Float.compare(bitmapRect.left, globalRect.left) < 0) {
                scale = true;
            }
        }
        return scale;
    }

    /**
     * Read on every touch and every scroll check, so a change applies from the next event.
     */
    public void setScrollEnabled(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }
}
