/*
 * All loading runs through loadDataList: the first onStart, forceReload, the list's refresh and
 * load-more callbacks and the error view's tap all call it. loadDataList asks the subclass for a
 * network operation at an offset and sends it. An answer handled by a DataResponseCallback calls
 * refreshListView, which fills mDataArray and the adapter batch by batch and picks the next state.
 * setListStatus switches between the list and the loading/error/empty layer, remembers the state
 * in mStatus and ends the list's refresh and load-more indicators.
 */
package me.garsavio.base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.base.AppResources;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.widget.HeaderRefreshableListView;
import me.garsavio.widget.widget.ListState;
import me.garsavio.widget.widget.RefreshableListView;

/**
 * The typed form of {@link RemoteDataList2Fragment}: loads a list of T in batches from the
 * network into a {@link GroupedAdapter}, with loading, empty and error states, optional load more
 * and pull refresh. Subclasses give {@link #getListAdapter()} and
 * {@link #getLoadDataWebOperation(int, int)}.
 */
@ContentView(idStr = "fragment_refreshable_listview_demo")
public abstract class RemoteDataListFragment<T> extends CYDoctorNetworkFragment
        implements ListActionListener, RefreshableListView.OnRefreshListener {

    /**
     * Default batch size. A batch of at least this many items keeps load more switched on.
     */
    private static final int BATCH_SIZE = 20;

    @ViewBinding(idStr = "refreshable_listview_layout_loading")
    protected View mDefaultLoadingView;

    @ViewBinding(idStr = "refreshable_listview_listview")
    protected HeaderRefreshableListView mListView;

    @ViewBinding(idStr = "refreshable_listview_imageview_error")
    protected ImageView mErrorIcon;

    @ViewBinding(idStr = "refreshable_listview_progressbar_loading")
    protected ProgressBar mProgressBar;

    @ViewBinding(idStr = "refreshable_listview_textview_tip")
    protected TextView mTipView;

    /**
     * Holds every item shown so far across batches; its size is the offset of the next load-more
     * request.
     */
    protected ArrayList<T> mDataArray = new ArrayList<T>();

    protected GroupedAdapter<T> mAdapter;

    /**
     * Set on the first onStart so that coming back to the fragment does not load again.
     */
    protected boolean mDataInited = false;

    /**
     * The state last shown. Asking for the same state again only ends a pending load-more
     * indicator.
     */
    private ListState mStatus;

    /**
     * Receives the list's refresh and load-more requests. It is this fragment by default and can
     * be replaced through setOnRequestDataListener.
     */
    private ListActionListener mOnRequestDataListener;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mListView.setOnRefreshListener(this);
        setOnRequestDataListener(this);
        // Load more is switched on by refreshListView once a full batch has come back.
        enableLoadMore(false);
        enablePullRefresh(isPullRefreshEnabled());

        AdapterView.OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            getListView().setOnItemClickListener(onItemClickListener);
        }
        AdapterView.OnItemLongClickListener onItemLongClickListener = getOnItemLongClickListener();
        if (onItemLongClickListener != null) {
            getListView().setOnItemLongClickListener(onItemLongClickListener);
        }

        // The adapter is taken once here and kept in mAdapter, which refreshListView fills.
        mAdapter = getListAdapter();
        getListView().setAdapter(mAdapter);
    }

    /**
     * Shows a batch on success (appended when loading more), the error state on a failed first
     * page, and only a toast when loading more fails.
     */
    public class DataResponseCallback implements NetworkOperation.OperationCallback {

        /**
         * True when the request's start offset was above 0, so the batch is appended instead of
         * replacing the list.
         */
        private final boolean mLoadingMore;

        public DataResponseCallback(boolean loadingMore) {
            mLoadingMore = loadingMore;
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
            // A success that carries no data is handled as a failure with a null exception.
            if (result != null && result.getData() != null) {
                refreshListView(mLoadingMore, (List<T>) result.getData());
            } else {
                operationExecutedFailed(op, null);
            }
        }

        @Override
        public void operationExecutedFailed(NetworkOperation op, Exception e) {
            // Answers that arrive after the view is gone are dropped.
            if (getView() == null) {
                return;
            }
            // A failed first page replaces the list with the error view, which reloads on a tap. A
            // failed load more keeps the items and shows the exception text or the default network
            // message.
            if (!mLoadingMore) {
                setListStatus(ListState.STATE_ERROR, AppResources.StringRes2.listview_load_data_failed_and_retry);
            } else {
                setListStatus(ListState.STATE_IDLE);
                showToast(e == null ? getString(AppResources.StringRes2.default_network_error) : e.toString());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start loads; later reloads come from forceReload or the list's actions.
        if (!mDataInited) {
            mDataInited = true;
            loadDataList(false, false);
        }
    }

    public void forceReload() {
        loadDataList(false, false);
    }

    /**
     * @param start the offset of the batch asked for; above 0 the batch is appended.
     */
    protected NetworkOperation.OperationCallback getWebOperationCallback(int start) {
        // Example: start 0 replaces what is shown, and start 20 appends.
        return new DataResponseCallback(start > 0);
    }

    /**
     * Load more asks from the number of items already shown; a refresh or reload from 0.
     */
    protected void loadDataList(boolean loadMore, boolean refresh) {
        // Example: with 40 items shown, load more asks for start 40 and count 20. Load more sets
        // no state, so the list stays visible while its footer loads.
        int start = 0;
        if (loadMore) {
            start = mDataArray.size();
        } else if (refresh) {
            setListStatus(ListState.STATE_REFRESH, AppResources.StringRes2.pull_to_refresh_refreshing_label);
        } else {
            setListStatus(ListState.STATE_LOADING);
        }
        // The subclass builds the operation for this offset and batch size.
        getScheduler().sendOperation(getLoadDataWebOperation(start, getBatchSize()));
    }

    @Override
    public void onRequestRefresh() {
        loadDataList(false, true);
    }

    @Override
    public void onRequestReload() {
        loadDataList(false, false);
    }

    @Override
    public void onRequestLoadMore() {
        loadDataList(true, false);
    }

    @Override
    public void onRefresh() {
        // The list view's own callbacks go through mOnRequestDataListener, so a replaced listener
        // takes over both pull refresh and load more.
        mOnRequestDataListener.onRequestRefresh();
    }

    @Override
    public void onLoadMore() {
        mOnRequestDataListener.onRequestLoadMore();
    }

    protected abstract NetworkOperation getLoadDataWebOperation(int start, int count);

    protected abstract GroupedAdapter<T> getListAdapter();

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    protected void preProcessData(List<T> list) {
    }

    protected void postProcessData(List<T> list) {
    }

    protected int getBatchSize() {
        return BATCH_SIZE;
    }

    /**
     * Title of the adapter group that each batch is added under; it is empty by default.
     */
    protected String getListTitle(boolean withLoadMore) {
        return "";
    }

    /**
     * Puts a new batch in the list: a first page replaces what is shown, load more appends.
     */
    protected void refreshListView(boolean loadMore, List<T> data) {
        // Ignored once the view has been destroyed.
        if (getView() == null) {
            return;
        }
        // preProcessData sees only the new batch, while postProcessData sees every item shown.
        preProcessData(data);
        if (!loadMore) {
            mDataArray.clear();
            mAdapter.clear();
        }
        mDataArray.addAll(data);
        postProcessData(mDataArray);
        // Each batch is added as a new group, so a first page followed by two load-mores gives
        // three groups.
        mAdapter.addGroup(getListTitle(isLoadMoreEnabled()), data);
        mAdapter.notifyDataSetChanged();
        // An empty load-more batch after earlier items still leaves the list idle, because only
        // the adapter's total count decides.
        if (mAdapter.getCount() > 0) {
            setListStatus(ListState.STATE_IDLE);
        } else {
            setListStatus(ListState.STATE_EMPTY, AppResources.StringRes2.no_content);
        }
        // A batch shorter than the batch size is the last one.
        enableLoadMore(isLoadMoreEnabled() && data.size() >= getBatchSize());
    }

    public void setOnRequestDataListener(ListActionListener listener) {
        mOnRequestDataListener = listener;
    }

    public RefreshableListView getListView() {
        return mListView.getListView();
    }

    public ListState getStatus() {
        return mStatus;
    }

    public void enablePullRefresh(boolean enable) {
        getListView().setRefreshEnabled(enable);
    }

    public void enableLoadMore(boolean enable) {
        getListView().setLoadMoreEnabled(enable);
    }

    public void setListStatus(ListState status) {
        setListStatus(status, null);
    }

    public void setListStatus(ListState status, int tip) {
        // The tip is a string resource id, resolved with the application context.
        setListStatus(status, GarsavioApp.getAppContext().getString(tip));
    }

    /**
     * Shows the list, or the loading/error/empty view with its tip; the error view reloads on a
     * tap.
     */
    public void setListStatus(ListState status, String tipText) {
        // Example: a failed load more starts from STATE_IDLE and sets STATE_IDLE again, so this
        // branch only stops the load-more indicator.
        if (mStatus == status) {
            getListView().onLoadMoreComplete();
            return;
        }
        // The state is recorded before the switch, so STATE_REFRESH is remembered even though it
        // changes no views.
        mStatus = status;
        switch (status) {
            case STATE_LOADING:
                getListView().setVisibility(View.GONE);
                mDefaultLoadingView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mErrorIcon.setVisibility(View.GONE);
                // Loading shows the progress bar with the given tip or a default one, and taps are
                // ignored.
                mTipView.setText(TextUtils.isEmpty(tipText)
                        ? getString(AppResources.StringRes2.default_loading_tip) : tipText);
                mDefaultLoadingView.setOnClickListener(null);
                break;
            case STATE_ERROR:
            case STATE_EMPTY:
                getListView().setVisibility(View.GONE);
                mDefaultLoadingView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mErrorIcon.setVisibility(View.VISIBLE);
                mErrorIcon.setImageResource(status == ListState.STATE_ERROR
                        ? AppResources.DrawableRes2.icon_load_error : AppResources.DrawableRes2.icon_load_empty);
                mTipView.setText(tipText);
                // Only the error view reloads on a tap; the empty view does not.
                mDefaultLoadingView.setOnClickListener(status == ListState.STATE_ERROR ? mOnErrorViewClickListener : null);
                break;
            case STATE_IDLE:
                getListView().setVisibility(View.VISIBLE);
                mDefaultLoadingView.setVisibility(View.GONE);
                break;
            default:
                // A pull refresh leaves the shown views as they are until its answer comes.
                return;
        }
        // Both indicators are ended for every state the switch handles, which ends whichever pull
        // refresh or load more led here.
        getListView().onRefreshComplete();
        getListView().onLoadMoreComplete();
    }

    private final View.OnClickListener mOnErrorViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Loading is shown first, and the refresh that follows only records STATE_REFRESH and
            // changes no views, so the loading view stays up until the answer arrives.
            setListStatus(ListState.STATE_LOADING);
            mOnRequestDataListener.onRequestRefresh();
        }
    };
}
