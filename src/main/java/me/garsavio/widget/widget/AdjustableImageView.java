/*
 * An ImageView that, with adjustViewBounds on and exactly one side measured EXACTLY, derives the
 * other side from the drawable's intrinsic width-to-height ratio. Inside a scrolling container the
 * derived size is used as is; elsewhere each side is capped at its spec size. Every other case is
 * measured by ImageView.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * w:h固定的情况下用porting方式放置
 */
public class AdjustableImageView extends ImageView {
    /**
     * Holds the last value passed to setAdjustViewBounds, read by onMeasure.
     */
    boolean mAdjustViewBounds;

    public AdjustableImageView(Context context) {
        super(context);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (mAdjustViewBounds) {
            int dwidth = d.getIntrinsicWidth();
            int dheight = d.getIntrinsicHeight();

            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

            if (heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
                // Example: height exactly 300 and a 400x200 drawable give width 300*400/200 = 600;
                // outside a scrolling container with a width spec of 500 the result is 500x300, so
                // the ratio is not kept.
                int width = heightSize * dwidth / dheight;
                if (isInScrollingContainer()) {
                    setMeasuredDimension(width, heightSize);
                } else {
                    setMeasuredDimension(Math.min(width, widthSize),
                            Math.min(heightSize, heightSize));
                }
            } else if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
                int height = widthSize * dheight / dwidth;
                if (isInScrollingContainer()) {
                    setMeasuredDimension(widthSize, height);
                } else {
                    setMeasuredDimension(Math.min(widthSize, widthSize), Math.min(height, heightSize));
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Walks up the parents and answers true at the first ViewGroup whose
     * shouldDelayChildPressedState is true; the walk ends at the first parent that is not a
     * ViewGroup.
     */
    public boolean isInScrollingContainer() {
        ViewParent p = getParent();
        while (p != null && p instanceof ViewGroup) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }
}
