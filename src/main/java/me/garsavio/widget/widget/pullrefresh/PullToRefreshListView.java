/*
 * A FrameLayout that creates a single ListView filling it and hands it out through
 * getRefreshableView. The pull-load and animation flags are stored here for callers to set;
 * pull-load can be read back through isPullLoadEnabled. The layout itself holds only the list.
 */
package me.garsavio.widget.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list that the user can pull to load more: it holds the ListView (getRefreshableView) and
 * whether pulling loads and animates.
 */
public class PullToRefreshListView extends FrameLayout {

    private final ListView mListView;
    private boolean mPullLoadEnabled;
    private boolean mPullAnimation;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        // Added in the constructor, so the list exists before any caller asks for it.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return mListView;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    public void setPullAnimation(boolean animation) {
        mPullAnimation = animation;
    }
}
