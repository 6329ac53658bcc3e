/*
 * A ScrollView that reports each scroll change to at most one registered listener. Only the new
 * horizontal and vertical offsets are passed on.
 */
package me.garsavio.widget.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports its scroll position to a listener.
 */
public class IndexScrollView extends ScrollView {
    /**
     * Holds at most one listener. Each call to setOnScrollListener replaces it, and null means
     * scroll changes are not reported.
     */
    private OnScrollListener listener;

    public interface OnScrollListener {
        void onScrollTo(int x, int y);
    }

    public IndexScrollView(Context context) {
        super(context);
        disableOverScroll();
    }

    public IndexScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableOverScroll();
    }

    public IndexScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableOverScroll();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void disableOverScroll() {
        try {
            Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        listener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The null check lets the view scroll before any listener is set. The old offsets are
        // dropped, so a listener that needs a delta must keep the previous values itself.
        if (listener != null) {
            listener.onScrollTo(l, t);
        }
    }
}
