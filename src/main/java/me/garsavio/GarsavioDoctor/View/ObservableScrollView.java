/*
 * A ScrollView that passes each scroll position change to one optional listener, so other code can
 * react to scrolling without subclassing. The listener is set through setScrollViewListener and
 * gets this view plus the new and old horizontal and vertical offsets, after the base class has
 * handled the change.
 */
package me.garsavio.GarsavioDoctor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	private  ScrollViewListener scrollViewListener = null;
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ObservableScrollView(Context context) {
		super(context);
	}
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves exactly like a plain ScrollView.
        if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public static interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x,
                             int y, int oldx, int oldy);
    }


}
