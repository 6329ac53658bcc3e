/*
 * Caps how large a LinearLayout may measure by shrinking the measure specs before LinearLayout
 * sees them. The caps come from layout attributes or the setters. A cap of zero or less, including
 * the -1 default, means no cap. The setters request a new layout so a changed cap takes effect.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import me.garsavio.widget.ResourceIds;

/**
 * LinearLayout whose measured size is capped by maxWidth / maxHeight.
 * 
 * @ClassName: MaxLinearLayout
 */
public class MaxLinearLayout extends LinearLayout {

    protected int mMaxHeight = -1;
    protected int mMaxWidth = -1;

    public MaxLinearLayout(Context context) {

        super(context);
    }

    public MaxLinearLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        parseCustomAttrs(context, attrs);
    }

    public MaxLinearLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        parseCustomAttrs(context, attrs);
    }

    protected void parseCustomAttrs(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.MaxLinearLayout);
        // Attributes that are absent return -1, which onMeasure treats as uncapped.
        mMaxHeight = a.getDimensionPixelSize(
                ResourceIds.Styleable.MaxLinearLayout_maxHeight, -1);
        mMaxWidth = a.getDimensionPixelSize(
                ResourceIds.Styleable.MaxLinearLayout_maxWidth, -1);
        a.recycle();
    }

    public int getMaxHeight() {

        return mMaxHeight;
    }

    /**
     * A value of zero or less removes the height cap.
     */
    public void setMaxHeight(int maxHeight) {

        this.mMaxHeight = maxHeight;
        requestLayout();
    }
    
    public int getMaxWidth() { 
        return mMaxWidth;
    }

    /**
     * A value of zero or less removes the width cap.
     */
    public void setMaxWidth(int maxWidth) { 
        this.mMaxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the spec size is lowered and the mode is kept, except that an unspecified height
        // becomes AT_MOST the height cap: AT_MOST 500 with a cap of 200
        // becomes AT_MOST 200, and EXACTLY 500 becomes EXACTLY 200.
        if (mMaxWidth > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.min(mMaxWidth, widthSize), widthMode);
        }

        if (mMaxHeight > 0) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(mMaxHeight, heightSize), heightMode);
            }
        }
        // LinearLayout then measures its children against the tightened specs, so they are fitted
        // within the cap too.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
