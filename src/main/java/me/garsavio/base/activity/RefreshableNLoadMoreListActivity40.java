/*
 * Drives a paged network list: subclasses provide the adapter and a NetworkOperation for a start
 * index and batch size. This class schedules the operation, tracks the loaded items and sets the
 * loading, refresh, error, empty or idle state on a ListStatusController. A first load, retry or
 * pull-to-refresh starts at index 0 and replaces the data, while load-more starts at the current
 * item count and appends. Results pass through ListLoadCallback to refreshListView, which waits
 * until scrolling stops and then runs through mHandler.
 */
package me.garsavio.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.AppResources;
import me.garsavio.base.view.ListStatusController;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.widget.ListState;
import me.garsavio.widget.widget.OnRetryListener;
import me.garsavio.widget.widget.RefreshableListView;

/**
 * 支持刷新和加载更多列表的activity
 */
@Deprecated
@ContentView(idStr = "activity_refreshable_list_40")
public abstract class RefreshableNLoadMoreListActivity40<T> extends CYSupportNetworkActivity {

    /**
     * Default page size. A returned page shorter than getBatchSize() items also switches load-more
     * off in refreshListView.
     */
    private final static int BATCH_SIZE = 20;
    /**
     * Created once from getListAdapter and refilled in refreshListView, where clearItems and
     * addGroup keep it in step with mDataArray.
     */
    protected G7BaseAdapter mAdapter;

    /**
     * All loaded items in order; its size is the start index of the next load-more request.
     */
    protected ArrayList<T> mDataArray = new ArrayList<T>();

    protected ListStatusController mCommonListView;

    /**
     * Last scroll state reported by the list. A successful result is applied at once only while
     * this is idle.
     */
    private int mScrollStatus = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Created on the thread that builds the activity and used to post deferred list refreshes;
     * cleared and set to null in onDestroy.
     */
    protected Handler mHandler = new Handler();

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Retry and pull-to-refresh both reload from index 0 with false as the last argument.
        // Load-more uses the two-argument overload, which passes true.
        mCommonListView = new ListStatusController(this, new OnRetryListener() {

            @Override
            public void retryLoadingList() {
                loadDataList(false, false, false);
            }
        }, new RefreshableListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadDataList(false, true, false);
            }

            @Override
            public void onLoadMore() {
                loadDataList(true, false);
            }
        });
        mCommonListView.getListView().setRefreshEnabled(isRefreshEnabled());
        mCommonListView.getListView().setLoadMoreEnabled(isLoadMoreEnabled());
        mCommonListView.getListView().setDividerHeight(0);
        AdapterView.OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            mCommonListView.getListView().setOnItemClickListener(listener);
        }
        AdapterView.OnItemLongClickListener longListener = getOnItemLongClickListener();
        if (longListener != null) {
            mCommonListView.getListView().setOnItemLongClickListener(longListener);
        }

        mAdapter = getListAdapter();
        setAdapter(mAdapter);
        // The default listener only records the scroll state. ListLoadCallback swaps it out while
        // it waits for scrolling to end.
        mCommonListView.getListView().setOnScrollListener(getDefaultScrollListener());
        if (isLoadDataOnCreate()) {
            loadDataList(false, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (isLoadDataOnCreate()) {
            loadDataList(false, false);
        }
    }

    protected void setAdapter(G7BaseAdapter adapter) {
        mCommonListView.getListView().setAdapter(adapter);
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    protected abstract G7BaseAdapter getListAdapter();

    protected int getBatchSize() {
        return BATCH_SIZE;
    }

    /**
     * An index above 0 means a load-more page. For example, index 20 gives a callback that
     * appends, and index 0 one that replaces the list and shows failure as the list's error state.
     */
    protected NetworkOperation.OperationCallback getWebOperationCallback(int index) {
        boolean isLoadMore = (index > 0);
        return new ListLoadCallback(isLoadMore);
    }

    protected boolean isLoadDataOnCreate() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Load-more leaves the status unchanged and starts at the count already held: with 40 items
     * and the default batch, it asks for 20 from index 40. Other loads start at 0 and show either
     * the full loading state or the refresh label. onStartLoadData runs before the operation is
     * sent.
     */
    protected void loadDataList(boolean isLoadMore, boolean isPullToRefresh, boolean uiChanged) {
        int startIndex = 0;
        if (isLoadMore) {
            startIndex = mDataArray.size();
        } else {
            if (!isPullToRefresh) {
                mCommonListView.setStatus(ListState.STATE_LOADING);
            } else {
                mCommonListView.setStatus(ListState.STATE_REFRESH, AppResources.StringRes2.pull_to_refresh_refreshing_label);
            }
        }
        onStartLoadData(isLoadMore, isPullToRefresh);
        getScheduler().sendOperation(getLoadDataWebOperation(startIndex, getBatchSize(), uiChanged));
    }

    protected void loadDataList(boolean isLoadMore, boolean isPullToRefresh) {
        loadDataList(isLoadMore, isPullToRefresh, true);
    }

    /**
     * 列表加载时候需要子类重写回调
     */
    protected void onStartLoadData(boolean isLoadMore, boolean isPullToRefresh) {

    }

    public RefreshableListView getListView() {
        return mCommonListView.getListView();
    }

    protected abstract NetworkOperation getLoadDataWebOperation(int startIndex,
                                                                int batchSize, boolean fromWeb);

    protected AbsListView.OnScrollListener getDefaultScrollListener() {
        return new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollStatus = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }

        };
    }

    protected class ListLoadCallback implements NetworkOperation.OperationCallback {

        private boolean mLoadingMore;

        public ListLoadCallback(boolean loadmore) {
            this.mLoadingMore = loadmore;
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation operation,
                                             final NetworkOperation.OperationResult result) {
            // A null result or null data is handled as a failure with no exception. The data must
            // be a List of T, since it is cast without a check.
            if (result != null && result.getData() != null) {
                // Only an idle list is updated at once. While it is moving, a one-off listener
                // waits for the idle state, restores the default listener and then posts the
                // refresh to mHandler.
                if (mScrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    refreshListView(mLoadingMore, (List<T>) result.getData());
                } else {
                    // 滚动停止后再刷新列表
                    mCommonListView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view,
                                                         int scrollState) {
                            mScrollStatus = scrollState;
                            if (mScrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                // 恢复默认的滚动监听
                                mCommonListView.getListView().setOnScrollListener(getDefaultScrollListener());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshListView(mLoadingMore, (List<T>) result.getData());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        }
                    });
                }
            } else {
                operationExecutedFailed(operation, null);
            }
        }

        @Override
        public void operationExecutedFailed(NetworkOperation operation, Exception e) {
            // A failed first page or refresh replaces the list with the retry error state. A
            // failed load-more keeps the items and only shows a toast, using the exception text
            // when there is one.
            if (!mLoadingMore) {
                mCommonListView.setStatus(ListState.STATE_ERROR, AppResources.StringRes2.listview_load_data_failed_and_retry);
            } else {
                if (e == null) {
                    RefreshableNLoadMoreListActivity40.this.showToast(AppResources.StringRes2.listview_load_data_failed);
                } else {
                    RefreshableNLoadMoreListActivity40.this.showToast(e.toString());
                }
            }
            // Both completion calls are made whatever kind of load failed.
            mCommonListView.getListView().onRefreshComplete();
            mCommonListView.getListView().onLoadMoreComplete();
        }
    }

    protected void refreshListView(boolean isLoadMore, List<T> resultDataArray) {

        // The first visible position and its child's top offset are saved before the adapter is
        // detached. setSelectionFromTop later uses them to put the list back where it was, but
        // that restore only runs on Lollipop and later.
        int position = mCommonListView.getListView().getFirstVisiblePosition();

        int itemTop = mCommonListView.getListView().getChildAt(0) == null ? 0 : mCommonListView.getListView().getChildAt(0).getTop();

        mCommonListView.getListView().setAdapter(null);
        if (!isLoadMore) {
            mDataArray.clear();
            mAdapter.clearItems();
        }
        mDataArray.addAll(resultDataArray);

        // Each page is added as one more group with an empty name; for a replace, this comes after
        // clearItems.
        mAdapter.addGroup(resultDataArray, "");

        mCommonListView.getListView().setAdapter(mAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCommonListView.getListView().setSelectionFromTop(position, itemTop);
        }
        if (mAdapter.getCount() > 0) {
            mCommonListView.setStatus(ListState.STATE_IDLE);
        } else {
            mCommonListView.setStatus(ListState.STATE_EMPTY, AppResources.StringRes2.no_content);
        }
        // Load-more stays on only after a full page: with the default 20, a page of 13 items turns
        // it off, while a page of 20 keeps it on if isLoadMoreEnabled allows.
        boolean loadMoreEnabled = (resultDataArray.size() >= getBatchSize());
        mCommonListView.getListView().setLoadMoreEnabled(isLoadMoreEnabled() && loadMoreEnabled);

    }


    public void refresh(boolean isLoadMore, boolean isPullToRefresh) {
        loadDataList(isLoadMore, isPullToRefresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any refresh still queued by a deferred scroll callback so it does not run against
        // a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
