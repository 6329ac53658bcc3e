package me.garsavio.widget.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that drops the touch events whose pointer it has lost track of (the support library's
 * pager throws "pointerIndex out of range" on them) instead of crashing.
 */
public class FixedFragmentViewPager extends ViewPager {

	public FixedFragmentViewPager(Context context) {
		super(context);
	}

	public FixedFragmentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
