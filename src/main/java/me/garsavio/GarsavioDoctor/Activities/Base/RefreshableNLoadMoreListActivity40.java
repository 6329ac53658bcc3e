/*
 * Base list screen that fetches items page by page, shows them as one group in an adapter, and
 * supports pull-to-refresh and load-more. onContentViewSet builds the list view and adapter from
 * subclass hooks, and onContinueCreate may then start the first load. loadDataList works out an
 * offset from the rows already held and sends the subclass's web operation through the scheduler.
 * DefaultWebOperationCallback takes the result, merges it into mDataArray, rebuilds the adapter
 * and updates the status and paging flags. The activity and the callback share mDataArray and
 * mAdapter, so the content view must be set up before any load completes.
 */
package me.garsavio.GarsavioDoctor.Activities.Base;

import android.os.Bundle;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.al;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.g7anno.annotation.ContentView;

@Deprecated
@ContentView(id = R.layout.activity_refreshable_list_40)
public abstract class RefreshableNLoadMoreListActivity40<T> extends CYSupportNetworkActivity {

    /**
     * Default page size, used both as the request size and as the threshold for keeping load-more
     * on.
     */
    private final static int BATCH_SIZE = 20;
    protected ArrayList<T> mDataArray = new ArrayList<T>();
    public me.garsavio.GarsavioDoctor.View.p mCommonListView;
    public GroupedAdapter<T> mAdapter;

    /**
     * Hook called with only the newly received page, before it is merged into mDataArray.
     */
    protected void preProcessData(List<T> list) {
    }

    /**
     * Hook called with the whole merged mDataArray, not just the new page, right before the
     * adapter is rebuilt.
     */
    protected void postProcessData(List<T> list) {
    }

    protected boolean isRefreshEnabled() {
        return true;
    }
    
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isLoadDataOnCreate() {
        return true;
    }

    protected int getBatchSize() {
        return BATCH_SIZE;
    }

    protected abstract GroupedAdapter<T> getListAdapter();

    protected void setAdapter(GroupedAdapter<T> adapter) {
        mCommonListView.getListView().setAdapter(adapter);
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        // The list view only exists from here on, so every later use of mCommonListView depends on
        // this method having run.
        mCommonListView = new me.garsavio.GarsavioDoctor.View.p(this, new r(this), new s(this));
        mCommonListView.getListView().setRefreshEnabled(isRefreshEnabled());
        mCommonListView.getListView().setLoadMoreEnabled(isLoadMoreEnabled());
        mCommonListView.getListView().setDividerHeight(0);
        AdapterView.OnItemClickListener listener = getOnItemClickListener();
        // Listeners are attached only when a subclass returns one from the hooks above.
        if (listener != null) {
            mCommonListView.getListView().setOnItemClickListener(listener);
        }
        AdapterView.OnItemLongClickListener longListener = getOnItemLongClickListener();
        if (longListener != null) {
            mCommonListView.getListView().setOnItemLongClickListener(longListener);
        }
        // The adapter is kept in mAdapter so the callback can clear and refill it later.
        mAdapter = getListAdapter();
        setAdapter(mAdapter);
    }

    protected abstract ai getLoadDataWebOperation(int offset, int batchSize);

    /**
     * An offset above zero marks the callback as appending; an offset of 0 makes it replace the
     * current list.
     */
    protected aj getWebOperationCallback(int offset) {
        return new DefaultWebOperationCallback(this, offset > 0);
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        if (isLoadDataOnCreate()) {
            loadDataList(false, false);
        }
    }

    /**
     * A load-more request leaves the on-screen status as it is, while a fresh load shows either
     * the full loading state or the pull-to-refresh state.
     */
    protected void loadDataList(boolean isLoadMore, boolean needShowPullToRefreshIfNeed) {
        int offset = 0;
        if (isLoadMore) {
            // Appends after the rows already held, so with 40 rows loaded the next request asks
            // for offset 40 and the batch size.
            offset = mDataArray.size();
        } else if (!needShowPullToRefreshIfNeed) {
            mCommonListView.setStatus$622c02d8(me.garsavio.GarsavioDoctor.View.n.LOADING$38e90e8d);
        } else {
            mCommonListView.setStatus$1cab34d5(me.garsavio.GarsavioDoctor.View.n.REFRESH$38e90e8d, R.string.pull_to_refresh_refreshing_label);
        }
        getScheduler().sendOperation(getLoadDataWebOperation(offset, getBatchSize()));
    }

    /**
     * Shared completion handler: a refresh replaces mDataArray, while a load-more appends to it.
     */
    public static class DefaultWebOperationCallback implements aj {

        @SuppressWarnings("rawtypes")
		final RefreshableNLoadMoreListActivity40 activity;
        /**
         * Set once from the constructor and decides whether results replace or extend the list.
         */
        private boolean mLoadingMore = false;

        @SuppressWarnings("rawtypes")
		public DefaultWebOperationCallback(RefreshableNLoadMoreListActivity40 activity, boolean isLoadingMore) {
            this.activity = activity;
            this.mLoadingMore = isLoadingMore;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void operationExecutedSuccess(ai op, al result) {
            // Casts the result to the raw item list without checking the element type.
            List<Object> list = (List<Object>) result.getData();
            activity.preProcessData(list);

            // On a refresh, old rows are dropped first, so only the new page remains.
            if (!mLoadingMore) {
                activity.mDataArray.clear();
                activity.mAdapter.clear();
            }
            activity.mDataArray.addAll(list);

            // The adapter is cleared and refilled with the full array each time, under a single
            // group with an empty title.
            activity.postProcessData(activity.mDataArray);
            activity.mAdapter.clear();
            activity.mAdapter.addGroup("", activity.mDataArray);
            // An empty result after merging shows the no-content message in place of the list.
            if (activity.mDataArray.size() > 0) {
                activity.mCommonListView.setStatus$622c02d8(me.garsavio.GarsavioDoctor.View.n.IDLE$38e90e8d);
            } else {
                activity.mCommonListView.setStatus$1cab34d5(me.garsavio.GarsavioDoctor.View.n.EMPTY$38e90e8d,
                        R.string.no_content);
            }

            // Load-more stays on only while the last page was full. With the default batch size, a
            // page of 20 keeps it on; a page of 19 ends paging.
            activity.mCommonListView.getListView().setLoadMoreEnabled(activity.isLoadMoreEnabled() && list.size() >= activity.getBatchSize());
            // Ends whichever progress indicator matches the kind of request that finished.
            if (!mLoadingMore) {
                activity.mCommonListView.getListView().onRefreshComplete();
            } else {
                activity.mCommonListView.getListView().onLoadMoreComplete();
            }

            activity.mCommonListView.getListView().requestLayout();
        }

        @Override
        public void operationExecutedFailed(ai op, Exception exception) {
            // A failed refresh shows an error state in place of the list; a failed load-more keeps
            // the rows and only shows a toast, using the exception text when one is present.
            if (!mLoadingMore) {
                activity.mCommonListView.setStatus$1cab34d5(me.garsavio.GarsavioDoctor.View.n.ERROR$38e90e8d,
                        R.string.listview_load_data_failed_and_retry);
            } else if (exception == null) {
                activity.showToast(R.string.listview_load_data_failed);
            } else {
                activity.showToast(exception.toString());
            }
            // Both indicators are stopped, whichever request failed.
            activity.mCommonListView.getListView().onRefreshComplete();
            activity.mCommonListView.getListView().onLoadMoreComplete();
        }
    }
}
