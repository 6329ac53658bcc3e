/*
 * Arranges child views into wrapped horizontal lines using a best-fit rule: each visible child
 * joins the existing line with the most remaining width that can still hold it, or else starts a
 * new line, so a later child can land on an earlier line. onMeasure sizes the children without
 * constraints, groups them once to learn the content size, and picks this view's size from the
 * measure spec. onLayout groups them again against the final bounds, then places them line by
 * line. Both passes share mLineList and the content-size fields, so layoutChildren depends on
 * measureChildren having just run.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import me.garsavio.widget.ResourceIds;

/**
 * Lays children out in wrapped lines; each child goes to the line with the
 * most remaining width that can still hold it.
 */
public class LineWrapLayout extends ViewGroup {

    /**
     * Lines built by the latest measureChildren call, in creation order; layoutChildren walks them
     * top to bottom.
     */
    private ArrayList<Line> mLineList = new ArrayList<Line>();
    private int mHorizontalSpacing = 0;
    private int mVerticalSpacing = 0;
    /**
     * Content extent without padding, recomputed by each measureChildren call and read by
     * onMeasure.
     */
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;

    /**
     * Built from code with no attributes, so both spacings stay 0.
     */
    public LineWrapLayout(Context context) {

        super(context);
    }

    public LineWrapLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        // Missing spacing attributes fall back to 0 pixels; the TypedArray must be recycled once
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.LineWrapLayout);
        mHorizontalSpacing = a
                .getDimensionPixelSize(ResourceIds.Styleable.LineWrapLayout_spacingHorizontal,
                        0);
        mVerticalSpacing = a.getDimensionPixelSize(
                ResourceIds.Styleable.LineWrapLayout_spacingVertical, 0);
        a.recycle();
    }

    public LineWrapLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.LineWrapLayout);
        mHorizontalSpacing = a
                .getDimensionPixelSize(ResourceIds.Styleable.LineWrapLayout_spacingHorizontal,
                        0);
        mVerticalSpacing = a.getDimensionPixelSize(
                ResourceIds.Styleable.LineWrapLayout_spacingVertical, 0);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Lines are rebuilt against the final width because onMeasure grouped them against the
        // measured width, and layoutChildren reads mLineList.
        measureChildren(l, t, r, b);
        layoutChildren(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The default View measurement gives the spec size under AT_MOST or EXACTLY and the
        // suggested minimum under UNSPECIFIED; that value becomes the width the lines are fitted
        // into.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        int realWidth = getMeasuredWidth();
        int realHeight = getMeasuredHeight();

        measureChildren(0, 0, realWidth, realHeight);

        int desiredWidth = mMaxWidth + getPaddingLeft() + getPaddingRight();
        int desiredHeight = mMaxHeight + getPaddingTop() + getPaddingBottom();
        int width = realWidth;
        int height = realHeight;
        // EXACTLY keeps the spec size, AT_MOST takes the larger of the spec size and the content
        // size (so it can exceed the spec), and UNSPECIFIED uses the content size alone.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.max(realWidth, desiredWidth);
            }
            else {
                width = desiredWidth;
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.max(realHeight, desiredHeight);
            }
            else {
                height = desiredHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    private void measureChildren(int l, int t, int r, int b) {

        mLineList.clear();
        mMaxWidth = 0;
        mMaxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int width = lp.width;
            int height = lp.height;
            // Negative layout sizes (MATCH_PARENT, WRAP_CONTENT) fall back to the measured size; a
            // non-negative value is used as a fixed size.
            if (width < 0) {
                width = child.getMeasuredWidth();
            }
            if (height < 0) {
                height = child.getMeasuredHeight();
            }
            if (!accomodateChild(child, width, height)) {
                Line line = new Line();
                // A new line's remaining width is the inner width minus this child and one
                // spacing: inner 300, child 100, spacing 10 leaves 190.
                line.width = r - l - getPaddingLeft() - getPaddingRight()
                        - width - mHorizontalSpacing;
                line.height = height;
                line.views.add(child);
                mLineList.add(line);
            }
        }
        if (mLineList.size() == 0) {
            mMaxWidth = 0;
            mMaxHeight = 0;
        }
        else {
            // With more than one line the content width is taken as the full inner width.
            if (mLineList.size() > 1) {
                mMaxWidth = r - l - getPaddingLeft() - getPaddingRight();
            }
            else {
                mMaxWidth = r - l - getPaddingLeft() - getPaddingRight();
                // With one line the used width is the inner width minus what remains: 300 - 190 =
                // 110, which still counts the trailing spacing; a negative remainder from an
                // oversized child makes min keep the inner width.
                mMaxWidth = Math.min(mMaxWidth, mMaxWidth
                        - mLineList.get(0).width);
            }
            mMaxHeight = 0;
            // Heights are summed with spacing only between lines: three lines of 40 with spacing 8
            // give 136.
            for (int i = 0; i < mLineList.size(); i++) {
                mMaxHeight += mLineList.get(i).height;
                if (i > 0) {
                    mMaxHeight += mVerticalSpacing;
                }
            }
        }
    }

    /**
     * Puts the child on the fitting line with the largest remaining width and returns false when
     * no line fits. With remaining widths 120 and 80, a child of 70 goes to the 120 line, and one
     * of 130 fits neither.
     */
    private boolean accomodateChild(View child, int width, int height) {

        int idx = -1;
        for (int i = 0; i < mLineList.size(); i++) {
            Line line = mLineList.get(i);
            if (line.width >= width) {
                // The strict comparison keeps the earliest line when two have the same remaining
                // width.
                if (idx < 0 || line.width > mLineList.get(idx).width) {
                    idx = i;
                }
            }
        }
        if (idx >= 0) {
            Line line = mLineList.get(idx);
            if (height > line.height) {
                line.height = height;
            }
            // Remaining width can drop below zero here: 50 left, a child of 50 and spacing 10 give
            // -10.
            line.width -= width;
            line.width -= mHorizontalSpacing;
            line.views.add(child);
        }
        return idx >= 0;
    }

    /**
     * Coordinates passed to child.layout are relative to this view, so the l and t offsets are
     * subtracted back out and the padding is added.
     */
    private void layoutChildren(int l, int t, int r, int b) {

        int top = t + getPaddingTop();
        int left = l + getPaddingLeft();
        int realRight = r - getPaddingRight();
        int realBottom = b - getPaddingBottom();
        for (Line line : mLineList) {
            int oldLeft = left;
            for (View child : line.views) {
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = child.getLayoutParams();
                int width = lp.width;
                int height = lp.height;
                if (width < 0) {
                    width = child.getMeasuredWidth();
                }
                if (height < 0) {
                    height = child.getMeasuredHeight();
                }
                // A line's only child that is wider than the space left is cut off at the inner
                // right edge instead of spilling past it.
                if (line.views.size() == 1 && width > realRight - left) {
                    child.layout(left - oldLeft + getPaddingLeft(), top - t,
                            realRight - left
                            + getPaddingLeft(), top + height - t);
                }
                else {
                    child.layout(left - oldLeft + getPaddingLeft(), top - t,
                            left + width - oldLeft
                            + getPaddingLeft(), top + height - t);
                    left += width + mHorizontalSpacing;
                }
            }
            // Each line starts again at the left padding, one line height plus the vertical
            // spacing lower.
            left = oldLeft;
            top += line.height + mVerticalSpacing;
        }
    }

    /**
     * Holds one row: width is the space still free, not the space used, and height is its tallest
     * child.
     */
    private static class Line {

        public int width;
        public int height;
        public LinkedList<View> views;

        public Line() {

            this.width = 0;
            this.height = 0;
            this.views = new LinkedList<View>();
        }
    }
}
