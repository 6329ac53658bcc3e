/*
 * A HorizontalScrollView whose touch handling passes straight to the parent class, so it behaves
 * like HorizontalScrollView.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ListHorizontalScrollView extends HorizontalScrollView {

	public ListHorizontalScrollView(Context context) {
		super(context);
	}
	public ListHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ListHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
	
}
