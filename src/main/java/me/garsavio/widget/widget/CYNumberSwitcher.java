/*
 * Shows an integer in a TextSwitcher whose factory builds centered TextViews with the configured
 * pixel size and colour. start counts up from 0 to the stored number with a ValueAnimator,
 * switching the text each frame. clear cancels any count and shows 0, and redraw shows the number
 * directly.
 */
package me.garsavio.widget.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import me.garsavio.widget.ResourceIds;

public class CYNumberSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory, ChainableAnimator {

	private long mDuration = 1500;
	/**
	 * Field initialisers run before the constructor body, so this resource default applies unless
	 * the layout attribute overrides it; the value is truncated to whole pixels.
	 */
	private int mTextSize = (int) getResources().getDimension(ResourceIds.Dimen.cynumber_switcher_default_textsize);
	private int mTextColor = 0xFF000000; 

	private int mNumber;
	
	public CYNumberSwitcher(Context context) {
		super(context);
		
		init();
	}

	public CYNumberSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		dealAttributes(context, attrs, 0);
		init();
	}

	private void init() {
		setFactory(this);
	}

	private void dealAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CYNumberSwitcher, defStyle, 0); 
		mTextSize = (int) a.getDimension(ResourceIds.Styleable.CYNumberSwitcher_textSize, mTextSize);
		// Falls back to opaque black when the attribute is missing.
		mTextColor = a.getColor(ResourceIds.Styleable.CYNumberSwitcher_textColor, 0xFF000000);
		a.recycle();
	}

	public void setTextColor(final int color) {
		mTextColor = color;
		// TextSwitcher builds its two children from the factory, so removing them and setting the
		// factory again recreates both with the new colour.
		removeAllViews(); // make a new textView
		setFactory(this);
	}
	
	/**
	 * Shows the number at once; start replays the count toward it.
	 */
	public void setNumber(final int number) {
		mNumber = number;
		setText(String.valueOf(mNumber));
	}
	
	@Override
	public void clear() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (mAnimator != null) {
				mAnimator.cancel();
			}
		} 
		setText("0");
	}
	
	@Override
	public void redraw() {
		setText(String.valueOf(mNumber));
	}

	@Override
	public void setDuration(long duration) {
		mDuration = duration;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void start() {
		// Without ValueAnimator, it shows the final number straight away.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			redraw();
			return;
		}
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// Counts from 0, so a negative number counts down.
		mAnimator = ValueAnimator.ofInt(0, mNumber);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(String.valueOf(animation.getAnimatedValue()));
			}
		});
		mAnimator.setDuration(mDuration);
		mAnimator.start();
	}


	private ValueAnimator mAnimator;
	
	@Override
	public View makeView() {
        TextView t = new TextView(getContext());
        // Pixels, because mTextSize already holds a pixel size.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        t.setTextColor(mTextColor);
        t.setGravity(Gravity.CENTER);
        return t;
    }

}
