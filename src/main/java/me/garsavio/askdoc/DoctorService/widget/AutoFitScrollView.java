/*
 * Scroll view whose height is capped at a maximum taken from the scrollViewMaxHeight attribute, or
 * 50 pixels when the attribute is absent or the view is built in code.
 */
package me.garsavio.askdoc.DoctorService.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import me.garsavio.askdoc.AppResourceIds;

/**
 * 能够自适应高度的ScrollView
 */
public class AutoFitScrollView extends ScrollView {

    private final static int DEFAULT_MAX_HEIGHT = 50;
    private int maxHeight;

    public AutoFitScrollView(Context context) {
        super(context);
        maxHeight = DEFAULT_MAX_HEIGHT;
    }

    public AutoFitScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxHeight(context, attrs);
    }

    private void initMaxHeight(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.StyleRes.AutoFitScrollView);
        maxHeight = (int) typedArray.getDimension(AppResourceIds.StyleRes.AutoFitScrollView_scrollViewMaxHeight, DEFAULT_MAX_HEIGHT);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an AT_MOST spec of maxHeight, so with a 300 px
        // cap, content 500 px tall measures 300 and scrolls, while 120 px of content measures 120.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) );
    }
}
