/*
 * Hides a search area, made of the search layout plus the recommend-words header when that header
 * is visible, by animating this layout's top padding from 0 to minus their combined height. It
 * shows the area again by animating the padding back to 0. onInterceptTouchEvent only watches
 * vertical movement and always defers to super, so children still receive the touches. Both
 * animators share one update listener that sets the top padding and one listener that tracks
 * isAnimating. invalidateAnimatorHeight must be called again whenever either view's visibility
 * changes.
 */
package me.garsavio.askdoc.DoctorService.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import me.garsavio.askdoc.AppResourceIds;

/**
 * 当向下滑动时隐藏搜索框，向上滑动时显示搜索框
 *
 */

public class SpecializedLinearLayout extends LinearLayout {

    /**
     * Holds the previous event's y, so each difference is measured between consecutive events, not
     * from where the touch started.
     */
    private float downY;
    /**
     * Minimum movement in pixels between two events before the area hides or shows.
     */
    private static final int CRITICAL_DISTANCE = 5;
    private static final int DURATION = 200;

    private ValueAnimator hideAnimator = new ValueAnimator();
    private ValueAnimator showAnimator = new ValueAnimator();

    private Interpolator interpolator = new AccelerateInterpolator();

    /**
     * Combined hidden height; both animator ranges and the fully-hidden check depend on it.
     */
    private int searchViewHeight;


    /**
     * Set and cleared by onAnimListener so a new animation never starts over a running one.
     */
    private volatile boolean isAnimating;

    public SpecializedLinearLayout(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecializedLinearLayout(final Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        hideAnimator.setDuration(DURATION).setInterpolator(interpolator);
        showAnimator.setDuration(DURATION).setInterpolator(interpolator);

        hideAnimator.addUpdateListener(updateListener);
        showAnimator.addUpdateListener(updateListener);

        hideAnimator.addListener(onAnimListener);
        showAnimator.addListener(onAnimListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new size may change the measured heights, so the animation ranges are recomputed.
        invalidateAnimatorHeight();
    }

    /**
     * 获取当前布局的高度，为了在搜索栏和推荐栏的visibility变化后重新计算高度，需要主动调用此方法
     */
    public void invalidateAnimatorHeight() {
        View searchView = findViewById(AppResourceIds.IdRes2.find_doctor_search_layout);
        View headerView = findViewById(AppResourceIds.IdRes2.find_doc_recommend_words_layout);
        // A measure spec of 0 is UNSPECIFIED, so the header reports its natural height; the search
        // view's last measured height is used as it is.
        headerView.measure(0, 0);
        // Example: search view 48 px and a visible header 40 px give 88, so hiding animates the
        // padding from 0 to -88.
        searchViewHeight = searchView.getMeasuredHeight() + (headerView.getVisibility() ==
                View.VISIBLE ? headerView.getMeasuredHeight() : 0);
        hideAnimator.setIntValues(0, -searchViewHeight);
        showAnimator.setIntValues(-searchViewHeight, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = event.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_SCROLL: {
                float currY = event.getY();
                float diffY = currY - downY;
                // Moving downY each time means slow drags under 5 px per event never trigger
                // either animation.
                downY = currY;
                // Example: a finger moving from y 300 to 290 gives -10, which hides the area only
                // if the padding is exactly 0 and nothing is animating.
                if (diffY < -CRITICAL_DISTANCE && isSearchViewTotalVisible() && !isAnimating) {
                    hideAnimator.start();
                }
                // The finger moving down by more than 5 px shows the area only when it is fully
                // hidden.
                if (diffY > CRITICAL_DISTANCE && isSearchViewTotalInvisible() && !isAnimating) {
                    showAnimator.start();
                }
            }
        }
        // Returning super's result means this view never takes the gesture away from its children.
        return super.onInterceptTouchEvent(event);
    }


    private boolean isSearchViewTotalVisible() {
        // Exact matches only; a padding between 0 and -searchViewHeight counts as neither fully
        // shown nor fully hidden.
        return getPaddingTop() == 0;
    }

    private boolean isSearchViewTotalInvisible() {
        return getPaddingTop() == -searchViewHeight;
    }

    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator
            .AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is an Integer because the animators were given int values.
            setPadding(getPaddingLeft(), (Integer) animation.getAnimatedValue(),
                    getPaddingRight(), getPaddingBottom());
        }
    };

    private AnimatorListenerAdapter onAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Shared by both animators, so the flag covers hiding and showing alike.
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
        }
    };

}
