/*
 * Snaps a horizontal scroll view so that, after a touch ends and scrolling nearly stops, a child
 * of its single content ViewGroup lines up with the left edge, or the end of the content shows.
 * onTouchEvent records whether the finger is up and clears the auto-scroll flag while touching,
 * and onScrollChanged keeps the last scroll delta and retries the snap on slow movement after
 * release. mIsAutoScroll stops scrollToNearestItem from starting again until the next touch.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import me.garsavio.cyutil.os.DeviceInfo;

public class AutoHorizontalScrollView extends HorizontalScrollView {

	private ViewGroup mViewRoot = null;
	private int mLastMoveX = 0;
	private boolean mIsTouchUp = false;
	private boolean mIsAutoScroll = false;
	/**
	 * Screen width in pixels, fixed at construction and used as the visible width.
	 */
	private final int mWindowWidth;

	public AutoHorizontalScrollView(final Context context) {
		super(context);
		mWindowWidth = DeviceInfo.getInstance(getContext() != null ? getContext().getApplicationContext() : getContext()).getScreenWidth();
	}

	public AutoHorizontalScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		mWindowWidth = DeviceInfo.getInstance(getContext() != null ? getContext().getApplicationContext() : getContext()).getScreenWidth();
	}

	public AutoHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		mWindowWidth = DeviceInfo.getInstance(getContext() != null ? getContext().getApplicationContext() : getContext()).getScreenWidth();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content group is the first child and is only set after inflation; while it is null,
		// snapping does nothing.
		mViewRoot = (ViewGroup)getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		mIsTouchUp = ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP;
		if (!mIsTouchUp) {
			mIsAutoScroll = false;
		}
		final boolean ret = super.onTouchEvent(ev);
		// Snaps at release only if the last scroll step was under 5 px; faster movement is left to
		// onScrollChanged.
		if (mIsTouchUp && Math.abs(mLastMoveX) < 5) {
			scrollToNearestItem();
		}
		return ret;
	}

	/**
	 * 滚动到最近的item
	 */
	public void scrollToNearestItem() {
		if (mViewRoot != null && mViewRoot.getChildCount() > 0 && !mIsAutoScroll) {
			mIsAutoScroll = true;
			final int currentPosition = getScrollX();
			final int firstChildPosition = mViewRoot.getPaddingLeft();
			// Right end of the content: this view's horizontal padding plus the content width.
			final int lastChildPosition = getPaddingLeft() + getPaddingRight() +  mViewRoot.getWidth();
			final View lastChild = mViewRoot.getChildAt(mViewRoot.getChildCount() - 1);
			int startPosition = firstChildPosition;
			for (int i = 0; i < mViewRoot.getChildCount(); i++) {
				final int childWidth = mViewRoot.getChildAt(i).getWidth();
				// Checked before each child: once the viewport's right edge passes the middle of
				// the last child, it scrolls to show the end.
				if (currentPosition + mWindowWidth > lastChildPosition - lastChild.getWidth() / 2) {
					smoothScrollTo(lastChildPosition - mWindowWidth, 0);
					invalidate();
					break;
				}
				else if (currentPosition > startPosition && currentPosition <= startPosition + childWidth / 2) {
					smoothScrollTo(i == 0 ? 0 : startPosition, 0);
					invalidate();
					break;
				}
				else if (currentPosition > startPosition + childWidth / 2 && currentPosition < startPosition + childWidth) {
					smoothScrollTo(startPosition + childWidth, 0);
					invalidate();
					break;
				}
				// Example: widths 100 and 100, scrollX 130 matches nothing at i 0, start becomes
				// 100, and the first half of child 1 scrolls to 100.
				startPosition += childWidth;
			}
		}
	}

	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Positive when content moves right; a step under 20 px after release counts as settling.
		mLastMoveX = l - oldl;
		if (mIsTouchUp && Math.abs(mLastMoveX) < 20) {
			scrollToNearestItem();
		}
	}

}
