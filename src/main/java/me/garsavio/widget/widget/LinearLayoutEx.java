/*
 * Keeps LinearLayout's measuring but, when the height-to-width ratio is positive, sets its own
 * height to width times the ratio, truncated: a width of 300 with ratio 0.5 gives 150. A ratio of
 * 0, the default, leaves LinearLayout's height unchanged.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import me.garsavio.widget.ResourceIds;

public class LinearLayoutEx extends LinearLayout {
	
	private float mHWRatio; //height/width
	
	public void setHWRatio(float hwRatio) {
		mHWRatio = hwRatio;
	}
	
	public LinearLayoutEx(Context context) {
		super(context);
	}
	
	public LinearLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public LinearLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.LayoutEx, 0, 0);
		mHWRatio = a.getFloat(ResourceIds.Styleable.LayoutEx_hwRatio, 0f);
		a.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHWRatio > 0) {
			int width = getMeasuredWidth();
			// Only this view's height changes; the children keep the sizes super.onMeasure gave
			// them.
			setMeasuredDimension(width, (int)(width * mHWRatio));		
		}
	}
}
