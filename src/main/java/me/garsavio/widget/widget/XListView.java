package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that reloads when pulled down from its top and asks for its next page from a "load more"
 * row at its end (tapped, pulled up, or, with auto load, reached by scrolling).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Told when the list is pulled to reload and when it wants its next page.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RADIO = 1.8f;

    private final LinearLayout mHeaderView;
    private final TextView mHeaderHint;
    private final XListViewFooter mFooterView;
    private final int mRefreshHeight;

    private XListViewListener mListener;
    private AbsListView.OnScrollListener mScrollListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mAutoLoadMore = false;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private boolean mFooterAdded = false;
    private float mLastY = -1;
    private String mPullText = "下拉刷新";
    private final PullHeader mPullHeader = new PullHeader();

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so that it is the list's last row.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
            setPullLoadEnable(mEnablePullLoad);
        }
        super.setAdapter(adapter);
    }

    /**
     * The text the header shows while the list is pulled but not yet far enough to reload.
     */
    public void setPullHintInfo(String hint) {
        mPullText = hint;
    }

    public void setXListViewListener(XListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        } else {
            mFooterView.hide();
        }
        mFooterView.setClickable(enable);
    }

    /**
     * With auto load the next page is asked for as soon as the end of the list shows.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public PullHeader getPullHeader() {
        return mPullHeader;
    }

    /**
     * The row a pull from the top shows; its text says what the pull does.
     */
    public class PullHeader {
        public void setPullText(String text) {
            mPullText = text;
        }
    }

    public XListViewFooter getLoadMoreFooterView() {
        return mFooterView;
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public boolean isLoadingMore() {
        return mPullLoading;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Shows the list as reloading and asks the listener to reload, as a pull would.
     */
    public void startRefresh() {
        if (mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        setHeaderHeight(mRefreshHeight);
        mHeaderHint.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /**
     * Asks the listener for the next page unless one is loading, a reload runs or loading more is
     * off.
     */
    public void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        params.height = Math.max(0, height);
        mHeaderView.setLayoutParams(params);
    }

    /**
     * Whether the list may be pulled down by deltaY from its top.
     */
    protected boolean canPullDown(float deltaY) {
        return mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                && (getHeaderHeight() > 0 || deltaY > 0);
    }

    /**
     * Follows a pull by deltaY pixels (down is positive).
     */
    protected void onPull(float deltaY) {
        setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
        mHeaderHint.setText(getHeaderHeight() >= mRefreshHeight ? "松开刷新" : mPullText);
        setSelection(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (canPullDown(deltaY)) {
                    onPull(deltaY);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    if (mEnablePullRefresh && getHeaderHeight() >= mRefreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (mEnablePullLoad && getAdapter() != null
                        && getLastVisiblePosition() == getAdapter().getCount() - 1
                        && getChildCount() > 0 && getChildAt(getChildCount() - 1).getBottom() < getHeight()) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAutoLoadMore && mEnablePullLoad && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
