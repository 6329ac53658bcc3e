/*
 * Sizes a RelativeLayout's height from its width: the hwRatio attribute or setHWRatio gives height
 * / width, and onMeasure turns it into an exact height spec before normal measuring.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import me.garsavio.widget.ResourceIds;

/**
 * A RelativeLayout whose height follows its width by a ratio (hwRatio = height / width), as
 * LinearLayoutEx does; 0 or less measures as a plain RelativeLayout.
 */
public class RelativeLayoutEx extends RelativeLayout {

    private float mHWRatio;

    public void setHWRatio(float hwRatio) {
        mHWRatio = hwRatio;
        requestLayout();
    }

    /**
     * Without attributes the ratio stays 0 until setHWRatio is called.
     */
    public RelativeLayoutEx(Context context) {
        super(context);
    }

    public RelativeLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RelativeLayoutEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.LayoutEx, 0, 0);
        mHWRatio = a.getFloat(ResourceIds.Styleable.LayoutEx_hwRatio, 0f);
        // The TypedArray is recycled once its value is read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHWRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 400 and ratio 0.75 give an exact height of 300. The spec's size is
            // used whatever its mode.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mHWRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
