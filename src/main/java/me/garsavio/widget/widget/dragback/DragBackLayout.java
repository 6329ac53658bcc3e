/*
 * Reparents the window's decor content into this FrameLayout and lets a ViewDragHelper move it
 * sideways when a touch starts at the left edge. The drag callback stores the content's left
 * offset in mContentLeft, which onLayout uses so that a relayout keeps the slid position. On
 * release the content settles either at the full width or back at 0, and reaching the full width
 * finishes the activity without a transition. computeScroll drives the settle animation frame by
 * frame. mEnable gates interception, touch handling and capture alike.
 */
package me.garsavio.widget.widget.dragback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so that dragging it from the left edge past a third of its width
 * slides it out and finishes the activity.
 */
public class DragBackLayout extends FrameLayout {

    /**
     * On a 1000px-wide layout, a release beyond 300px counts as past the threshold.
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Current left offset of the content, kept between 0 and the width by
     * clampViewPositionHorizontal.
     */
    private int mContentLeft;

    public DragBackLayout(Context context) {
        this(context, null);
    }

    public DragBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * @param edgeFlags ViewDragHelper's EDGE_* flags; 1 is the left edge
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Moves the activity's decor content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The theme's window background is copied onto the moved content because the window itself
        // is made transparent; without this the content would show through to what lies below.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // The child must leave the decor before it is added here, since a view can have only one
        // parent.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the content out to the right; the activity finishes once it is gone.
     */
    public void scrollToFinishActivity() {
        // With no attached content there is nothing to animate, so the activity finishes at once.
        if (mContentView == null) {
            finishActivity();
            return;
        }
        // Slides the content to x = width; onViewPositionChanged then finishes the activity when
        // left reaches the width.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), mContentView.getTop());
        invalidate();
    }

    private void finishActivity() {
        // The isFinishing check stops a second finish when the position callback fires again at
        // the full width.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // A 0,0 transition replaces the default exit animation, since the content has already
            // slid off.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps delivering the rest of the gesture, so the helper sees every move.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            // Placing the content at mContentLeft keeps a drag in progress, or a settled offset,
            // from snapping back to 0 on relayout.
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            // Keeps requesting frames while the settle started by onViewReleased or
            // scrollToFinishActivity is still moving.
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be captured, and only when the pointer went down on the
            // left edge, even if setEdgeTrackingEnabled turned on other edges.
            return mEnable && child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal movement as a drag.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Clamps to [0, width]: a drag to -40 stays at 0, and a drag past the right edge stops
            // at the width.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // Reaching the right edge, whether by dragging or settling, finishes the activity.
            if (left >= getWidth()) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling, or a release beyond 30% of the width, slides the content out.
            // For example, with width 1000 and no velocity, left 350 targets 1000, while left 200
            // targets 0.
            int target = (xvel > 0 || mContentLeft > getWidth() * FINISH_THRESHOLD) ? getWidth() : 0;
            mDragHelper.settleCapturedViewAt(target, 0);
            invalidate();
        }
    }
}
