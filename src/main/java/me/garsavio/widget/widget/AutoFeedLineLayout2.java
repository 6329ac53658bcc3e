/*
 * Lays children out left to right in rows, moving to a new row when the next child plus the child
 * margin would pass the measured width, and stops placing children once the row count reaches the
 * maximum. onMeasure and onLayout walk the children with the same wrap test, so the measured
 * height and the placed rows follow one rule. setMaxLines triggers a new measure and layout pass
 * only when the limit actually changes.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import me.garsavio.widget.ResourceIds;

/**
 * 自适应宽度的流式布局2
 * 可限制最大行数，超出的子View不再布局
 */
public class AutoFeedLineLayout2 extends ViewGroup {

	/**
	 * Horizontal gap counted after every child, both in the wrap test and when advancing the x
	 * cursor.
	 */
	private float mChildMargin = 0;
	private float mLineMargin = 0;

    // 最大行数
    private int mMaxLines = Integer.MAX_VALUE;

	public AutoFeedLineLayout2(Context context) {
		super(context);
	}

	public AutoFeedLineLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttrs(context, attrs);
	}

	private void parseAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AutoFeedLineLayout2);
		mChildMargin = a.getDimension(0, 0);
		mLineMargin = a.getDimension(ResourceIds.Styleable.AutoFeedLineLayout2_lineMargin, 0);
        // Defaults to Integer.MAX_VALUE, so rows are unlimited when the attribute is unset.
        mMaxLines = a.getInt(ResourceIds.Styleable.AutoFeedLineLayout2_maxLines2, Integer.MAX_VALUE);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A zero line margin falls back to the top padding; the field keeps that value, so later
		// passes no longer see zero.
		mLineMargin = mLineMargin == 0 ? getPaddingTop() : mLineMargin;

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// With an EXACTLY spec the given height is kept; otherwise the height is summed from the
		// rows the children fill.
		if (heightMode != MeasureSpec.EXACTLY) {
			float occupyWidth = getPaddingLeft();
			int occupyHeight = 0;
			int lines = 0;
			View childToWrapHeight = null;
			for (int i = 0, size = getChildCount(); i < size; i++) {
				View child = getChildAt(i);
				if (child != null) {
					measureChild(child, widthMeasureSpec, heightMeasureSpec);
					// Example: width 300, margin 8, 250 px used; a 40 px child gives 298 and
					// stays, a 50 px child gives 308 and wraps.
					if (occupyWidth + child.getMeasuredWidth() + mChildMargin > width) {
						lines++;
						// lines counts wraps, so with mMaxLines 2 the second wrap breaks and the
						// child that would open row three only supplies the last row's height.
						if (lines >= mMaxLines) {
                            childToWrapHeight = child;
							break;
						}
						occupyWidth = getPaddingLeft() + child.getMeasuredWidth() + mChildMargin;
						// Each wrap adds one row, sized by the child that opens the new row plus
						// the line margin; the final row is added after the loop.
						occupyHeight += (child.getMeasuredHeight() + mLineMargin);
                        childToWrapHeight = child;
					} else {
						occupyWidth += (child.getMeasuredWidth() + mChildMargin);
                        childToWrapHeight = child;
					}
				}
			}
			// With no children occupyHeight stays 0 and no top padding is added.
			if (childToWrapHeight != null) {
                // 是累加过的, 要加上paddingTop
				occupyHeight += (childToWrapHeight.getMeasuredHeight() + getPaddingTop());
			}
			height = occupyHeight;
		}

		// Width is always the spec size, whatever its mode.
		setMeasuredDimension(width, height + getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int lines = 0;
		for (int i = 0; i < getChildCount(); i++) {
            if (lines >= mMaxLines) {
                return;
            }
			View childView = getChildAt(i);
			// Same wrap test as onMeasure, but against the final measured width.
			if (childView.getMeasuredWidth() + left + mChildMargin > getMeasuredWidth()) {
				lines++;
				if (lines >= mMaxLines) {
					// 刷完最大行数就可以返回了
					return;
				}
				left = getPaddingLeft();
			}

			int right = left + childView.getMeasuredWidth();

			// Row n sits at n*(height+lineMargin)+paddingTop using this child's height, e.g.
			// height 40, margin 8, padding 10, row 2 gives 106.
			int top = (int) (lines * childView.getMeasuredHeight() + getPaddingTop() + lines
					* mLineMargin);

			childView.layout(left, top, right, top + childView.getMeasuredHeight());

			left += (childView.getMeasuredWidth() + mChildMargin);
		}
	}

    public int getMaxLines() {
        return mMaxLines;
    }

    /**
     * Unchanged values skip requestLayout.
     */
    public void setMaxLines(int maxLines) {
        if (mMaxLines != maxLines) {
            mMaxLines = maxLines;
            requestLayout();
        }
    }
}
