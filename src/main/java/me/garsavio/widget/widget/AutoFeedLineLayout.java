/*
 * Lays children out left to right in rows, wraps to a new row when the next child would pass the
 * width, and places no child once mMaxLines rows are used. onMeasure and onLayout apply the same
 * wrap test. mChildMargin is the horizontal gap, and the top padding is reused as the gap above
 * each row, so the measured height fits the rows that onLayout fills.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.widget.ResourceIds;

/**
 * 子元素按行依次排列，一行放不下时自动换行
 */
public class AutoFeedLineLayout extends ViewGroup {

    private float mChildMargin = 0f;
    private int mMaxLines = Integer.MAX_VALUE;

    public AutoFeedLineLayout(Context context) {
        super(context);
    }

    public AutoFeedLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttrs(context, attrs);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AutoFeedLineLayout);
        // The child gap is read from attribute index 0 of the styleable array, defaulting to 0.
        mChildMargin = typedArray.getDimension(0, 0f);
        mMaxLines = typedArray.getInt(ResourceIds.Styleable.AutoFeedLineLayout_maxLines, Integer.MAX_VALUE);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        float widthUsed = getPaddingLeft();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An exact height is kept as given; otherwise the rows are simulated to find a
        // wrap-content height. Width always comes from the spec's size.
        if (mode != MeasureSpec.EXACTLY) {
            View previousChild = null;
            int lines = 0;
            int heightUsed = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // For example, with width 300, left padding 10, gap 10 and children 100 wide, the
                // sums are 120 and then 230. The third child would reach 340, so it starts a new
                // row with widthUsed back at 120.
                if (widthUsed + child.getMeasuredWidth() + mChildMargin > contentWidth) {
                    lines++;
                    // Once the row count reaches mMaxLines, the overflowing child ends the scan
                    // and its height stands for the last row.
                    if (lines >= mMaxLines) {
                        previousChild = child;
                        break;
                    } else {
                        widthUsed = getPaddingLeft() + child.getMeasuredWidth() + mChildMargin;
                        heightUsed += child.getMeasuredHeight() + getPaddingTop();
                        previousChild = child;
                    }
                } else {
                    widthUsed += child.getMeasuredWidth() + mChildMargin;
                    previousChild = child;
                }
            }
            if (previousChild != null) {
                // With equal child height h and top padding p, three rows give 3(h + p); with no
                // children the height stays 0 before bottom padding.
                height = heightUsed + previousChild.getMeasuredHeight() + getPaddingTop();
            } else {
                height = heightUsed;
            }
        }
        setMeasuredDimension(contentWidth, height + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (line >= mMaxLines) {
                break;
            }
            View child = getChildAt(i);
            if (left + child.getMeasuredWidth() + mChildMargin > getMeasuredWidth()) {
                line++;
                if (line >= mMaxLines) {
                    break;
                }
                left = getPaddingLeft();
            }
            int right = left + child.getMeasuredWidth();
            // Row n spans from n*h + (n+1)*p to (n+1)*(h + p), using this child's own height h.
            int top = line * child.getMeasuredHeight() + (line + 1) * getPaddingTop();
            int bottom = (line + 1) * (child.getMeasuredHeight() + getPaddingTop());
            child.layout(left, top, right, bottom);
            left += child.getMeasuredWidth() + mChildMargin;
        }
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    /**
     * Re-layout is requested only when the value actually changes.
     */
    public void setMaxLines(int maxLines) {
        if (mMaxLines == maxLines) {
            return;
        }
        mMaxLines = maxLines;
        requestLayout();
    }
}
