/*
 * Wraps XListView for list screens: its own listener is adapted to the XListView listener, and the
 * enable, start and complete methods map onto XListView's. A HeaderListener can take over a pull:
 * canPullDown lets it start one while the list is at its first row, and onPull sends the pull
 * distance to it instead of the list's own header while it accepts.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * The app's pull-to-refresh / load-more list: an {@link XListView} under the names the list
 * screens use, that can also hand pulls to a header above it (see HeaderRefreshableListView).
 */
public class RefreshableListView extends XListView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A header outside the list that is pulled open before the list itself is.
     */
    public interface HeaderListener {
        boolean canPull(float deltaY);

        void updateHeaderHeight(float deltaY);
    }

    private HeaderListener mHeaderListener;

    public RefreshableListView(Context context) {
        super(context);
        // Loading more starts switched off; callers turn it on with setLoadMoreEnabled.
        setPullLoadEnable(false);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullLoadEnable(false);
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullLoadEnable(false);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener clears the XListView listener rather than wrapping null.
        setXListViewListener(listener == null ? null : new XListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    public void setHeaderListener(HeaderListener listener) {
        mHeaderListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        setPullRefreshEnable(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setPullLoadEnable(enabled);
    }

    public void onRefreshStart() {
        // Like a pull, this also calls the listener's onRefresh.
        startRefresh();
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    public void onLoadMoreComplete() {
        stopLoadMore();
    }

    /**
     * The adapter given to setAdapter, without the header and footer rows.
     */
    public ListAdapter getSuperAdapter() {
        ListAdapter adapter = getAdapter();
        // XListView always adds its pull header, so once an adapter is set the list wraps it in a
        // HeaderViewListAdapter; before any adapter is set this returns null.
        if (adapter instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    @Override
    protected boolean canPullDown(float deltaY) {
        if (mHeaderListener != null && getFirstVisiblePosition() == 0 && mHeaderListener.canPull(deltaY)) {
            return true;
        }
        return super.canPullDown(deltaY);
    }

    @Override
    protected void onPull(float deltaY) {
        // Each move step is offered to the header first; only when it refuses does the list's own
        // header grow. In XListView's touch handling onPull only follows a true canPullDown.
        if (mHeaderListener != null && mHeaderListener.canPull(deltaY)) {
            mHeaderListener.updateHeaderHeight(deltaY);
            return;
        }
        super.onPull(deltaY);
    }
}
