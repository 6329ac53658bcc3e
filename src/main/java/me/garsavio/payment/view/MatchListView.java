/*
 * A ListView that measures itself tall enough for every item, ignoring the parent's height limit;
 * the constructors only pass through.
 */
package me.garsavio.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MatchListView extends ListView{

	public MatchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MatchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// let the list take the full height of all its items
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
