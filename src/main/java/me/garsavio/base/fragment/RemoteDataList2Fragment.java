/*
 * An abstract list fragment that fetches list data in batches through network operations, shows it
 * in a refreshable list, and switches between loading, error, empty and idle screens. onStart
 * starts the first load. Pull-to-refresh and load-more events come from the list through
 * onRefresh/onLoadMore, pass to the request listener (the fragment itself by default), and reach
 * loadDataList, which sends the subclass's operation to the scheduler. DataResponseCallback passes
 * results to refreshListView, which rebuilds the adapter and calls setListStatus to pick the
 * visible screen. initView must run before any result arrives, because it creates the adapter and
 * the handler. In silent mode the first batch is also cached to a file and shown on the next
 * start.
 */
package me.garsavio.base.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.AppResources;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.widget.HeaderRefreshableListView;
import me.garsavio.widget.widget.ListState;
import me.garsavio.widget.widget.RefreshableListView;

/**
 * 基于网络协议，以{@link me.garsavio.widget.widget.RefreshableListView}为列表控件，
 * 实现了从网络加载列表数据，并能刷新缓存的列表数据片段。
 * <p/>
 * 该片段的直接子类应该实现{@link #getListAdapter()}、{@link #getLoadDataWebOperation(int, int)}，
 * 支持插入空数据、出错、加载数据视图。并可以选择性地是否要支持加载更多与下拉刷新功能。
 */
@Deprecated
@ContentView(idStr = "fragment_refreshable_listview_demo")
public abstract class RemoteDataList2Fragment extends CYDoctorNetworkFragment implements ListActionListener, RefreshableListView.OnRefreshListener {

    /**
     * Default state container that also holds the progress bar, error icon and tip text; the
     * loading, error and empty states reuse it unless custom views replace it.
     */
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
     * 默认的加载数据Url地址后每次取的项目数
     */
    private static final int BATCH_SIZE = 20;

    /**
     * Data array.
     */
    protected ArrayList<?> mDataArray = new ArrayList<Object>();

    /**
     * List Adapter used by this fragment
     */
    protected G7BaseAdapter mAdapter;

    /**
     * 当前列表状态
     */
    private ListState mStatus;

    /**
     * 数据初始化标志
     */
    protected boolean mDataInited = false;

    /**
     * 监听列表发生的一些动作。如，加载更多，下拉刷新
     */
    private ListActionListener mOnRequestDataListener;

    /**
     * 监听列表状态变化
     */
    private ListStatusListener mOnStatusChangeListener;

    /**
     * 自定义错误视图
     */
    private View mErrorView;

    /**
     * Custom empty view; while null, STATE_EMPTY uses the default container with mEmptyIconRes.
     */
    private View mEmptyView;

    /**
     * Custom loading view; while null, STATE_LOADING uses the default container with the progress
     * bar.
     */
    private View mLoadingView;

    /**
     * 错误图标
     */
    private int mErrorIconRes = AppResources.DrawableRes2.icon_load_error;

    /**
     * 空内容图标
     */
    private int mEmptyIconRes = AppResources.DrawableRes2.icon_load_empty;

    /**
     * Created in initView; used to run a deferred list refresh after scrolling stops.
     */
    public Handler mHandler = null;

    /**
     * Last scroll state reported by the list; 0 equals SCROLL_STATE_IDLE, so results are applied
     * at once until the user starts scrolling.
     */
    public int mScrollStatus = 0;
    /**
     * Set once cached data has been shown, so the first network load in silent mode skips the
     * loading screen.
     */
    protected boolean mDataRestored = false;

    /**
     * Order matters here: custom views and listeners are attached first, then the adapter, and
     * only then restored data, which needs the adapter.
     */
    @Override
    protected void initView(View parent) {
        super.initView(parent);

        //Set onRefreshListener
        mListView.setOnRefreshListener(this);

        // Custom views set before the fragment had a root view were not attached by replaceView,
        // so they are attached here; each is first detached from any old parent, because a View
        // can have only one parent.
        if (this.mEmptyView != null) {
            if (this.mEmptyView.getParent() != null) {
                ((ViewGroup) this.mEmptyView.getParent()).removeView(this.mEmptyView);
            }
            ((ViewGroup) parent).addView(this.mEmptyView);
        }
        if (this.mErrorView != null) {
            if (this.mErrorView.getParent() != null) {
                ((ViewGroup) this.mErrorView.getParent()).removeView(this.mErrorView);
            }
            ((ViewGroup) parent).addView(this.mErrorView);
        }
        if (this.mLoadingView != null) {
            if (this.mLoadingView.getParent() != null) {
                ((ViewGroup) this.mLoadingView.getParent()).removeView(this.mLoadingView);
            }
            ((ViewGroup) parent).addView(this.mLoadingView);
        }

        // Posts the deferred refresh in DataResponseCallback; it must exist before any result
        // arrives.
        mHandler = new Handler();

        // The fragment handles its own refresh and load-more requests unless another listener is
        // set later.
        setOnRequestDataListener(this);
        // Load more stays off until refreshListView sees a full batch.
        enableLoadMore(false);
        enablePullRefresh(this.isPullRefreshEnabled());

        AdapterView.OnItemClickListener onItemClickListener = this.getOnItemClickListener();
        if (onItemClickListener != null) {
            this.getListView().setOnItemClickListener(onItemClickListener);
        }

        AdapterView.OnItemLongClickListener onItemLongClickListener = this.getOnItemLongClickListener();
        if (onItemLongClickListener != null) {
            this.getListView().setOnItemLongClickListener(onItemLongClickListener);
        }

        //Set Listview Adapter
        mAdapter = this.getListAdapter();
        // Adapter is set before any data so refreshListView can fill and reattach it.
        getListView().setAdapter(mAdapter);

        getListView().setOnScrollListener(getDefaultScrollListener());

        // Silent mode shows the cached list at once and marks the list idle; onStart still fetches
        // fresh data from the network.
        if (this.silenceLoad()) {
            List<?> oldData = this.restoreListData();
            if (oldData != null) {
                mDataRestored = true;
                this.refreshListView(false, oldData);
                this.setListStatus(ListState.STATE_IDLE);
            }
        }
    }

    /**
     * 处理列表数据请求的结果，成功时刷新列表，失败时显示错误状态或提示。
     */
    public class DataResponseCallback implements NetworkOperation.OperationCallback {

        /**
         * True when this response appends a later batch instead of replacing the list.
         */
        private boolean mLoadingMore;

        public boolean isLoadingMore() {
            return mLoadingMore;
        }

        public DataResponseCallback(boolean append) {
            mLoadingMore = append;
        }

        @Override
        public void operationExecutedSuccess(final NetworkOperation op, final NetworkOperation.OperationResult result) {
            // A null result or null data is handled as a failure with no exception, which shows
            // the default network error text.
            if (result != null && result.getData() != null) {
                // Only first-batch results are cached, so the file always holds the latest first
                // page.
                if (silenceLoad() && !mLoadingMore) {
                    RemoteDataList2Fragment.this.saveListData((List<?>) result.getData());
                }
                // refreshListView resets the adapter and restores the scroll position, so while
                // the list is scrolling the result is held until the scroll state returns to idle.
                if (mScrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    refreshListView(mLoadingMore, (List<?>) result.getData());
                } else {
                    // Temporary listener that waits for idle; until then it only records the
                    // scroll state.
                    getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem,
                                             int visibleItemCount, int totalItemCount) {
                        }

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            mScrollStatus = scrollState;
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                // The default listener is restored first, so later idle events do
                                // not apply the same result again; the refresh is posted to run
                                // after this callback returns.
                                getListView().setOnScrollListener(getDefaultScrollListener());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshListView(mLoadingMore, (List<?>) result.getData());
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                operationExecutedFailed(op, null);
            }
        }

        @Override
        public void operationExecutedFailed(NetworkOperation op, Exception e) {
            // A failed first load in normal mode replaces the list with the error screen. A failed
            // load-more, or any failure in silent mode, keeps the current list, returns to idle
            // and shows a toast; for example, a load-more failure with e null shows the default
            // network error toast.
            if (!mLoadingMore && !silenceLoad()) {
                if (TextUtils.isEmpty(mErrorContent)) {
                    RemoteDataList2Fragment.this.setListStatus(ListState.STATE_ERROR, AppResources.StringRes2.listview_load_data_failed_and_retry);
                } else {
                    RemoteDataList2Fragment.this.setListStatus(ListState.STATE_ERROR, mErrorContent);
                }
            } else {
                RemoteDataList2Fragment.this.setListStatus(ListState.STATE_IDLE);
                if (e == null) {
                    RemoteDataList2Fragment.this.showToast(AppResources.StringRes2.default_network_error);
                } else {
                    // Shows the exception's class name and message.
                    RemoteDataList2Fragment.this.showToast(e.toString());
                }
            }
        }
    }

    /**
     * mDataInited limits the automatic load to the first onStart, so returning to the fragment
     * does not fetch again.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d(this.getClass().getName(), "resume");
        if (!mDataInited) {
            mDataInited = true;
            this.loadDataList(false, false);
        }
    }

    /**
     * 重新刷新第1页的数据，不会跟本地数据合并
     */
    public void forceReload() {
        // Same as onRequestReload: fetches from offset 0 and replaces the list.
        this.loadDataList(false, false);
    }

    /**
     * @param targetBatch 大于0时表示加载更多。
     */
    protected NetworkOperation.OperationCallback getWebOperationCallback(int targetBatch) {
        // A positive offset means appending; for example, start 20 gives a load-more callback and
        // start 0 a replacing one.
        return new DataResponseCallback(targetBatch > 0);
    }

    /**
     * @param loadMore     true，加载更多。
     * @param pullToRefresh true，下拉刷新。
     */
    protected void loadDataList(boolean loadMore, boolean pullToRefresh) {
        // Despite its name this is an item offset: for load more it is the number of items already
        // held, so 40 items gives start 40 and asks for the next batch; otherwise it is 0.
        int targetPage = 0;
        if (loadMore) {
            //已加载的数据数，作为本次加载的起始位置
            targetPage = getRealSize(mDataArray);
        } else {
            if (pullToRefresh) {
                // setListStatus has no case for STATE_REFRESH, so this only records the status and
                // notifies the listener; the visible views stay as they are.
                setListStatus(ListState.STATE_REFRESH, AppResources.StringRes2.pull_to_refresh_refreshing_label);
            } else if (!silenceLoad() || !mDataRestored) {
                //如果是静默加载且已经从缓存中获取到数据了，进入页面就不显示loading状态了。
                setListStatus(ListState.STATE_LOADING);
            }
        }
        //插入网络请求
        getScheduler().sendOperation(this.getLoadDataWebOperation(targetPage, getBatchSize()));
    }

    /**
     * 静默状态：先从缓存中加载数据进行显示（不显示loading状态），再从网络刷新。
     */
    public boolean silenceLoad() {
        // Defaults to off; subclasses return true to cache the first batch and show it on the next
        // start.
        return false;
    }

    /**
     * The three ListActionListener callbacks map to loadDataList: refresh with the pull-refresh
     * tip, reload with the loading screen, and load more by appending.
     */
    @Override
    public void onRequestRefresh() {
        this.loadDataList(false, true);
    }

    @Override
    public void onRequestReload() {
        this.loadDataList(false, false);
    }

    @Override
    public void onRequestLoadMore() {
        this.loadDataList(true, false);
    }

    /**
     * The returned operation is sent to the scheduler as is; start is the item offset from
     * loadDataList and batchSize comes from getBatchSize.
     */
    protected abstract NetworkOperation getLoadDataWebOperation(int start, int batchSize);

    protected abstract G7BaseAdapter getListAdapter();

    /**
     * Checked by refreshListView before it enables load more, and passed to getListTitle.
     */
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

    /**
     * Receives only the new batch, before it is added; postProcessData instead receives the whole
     * accumulated array after the add.
     */
    protected void preProcessData(List<?> datas) {
    }

    protected void postProcessData(List<?> datas) {
    }

    /**
     * Only records the scroll state, which DataResponseCallback reads to decide whether to defer a
     * refresh.
     */
    public AbsListView.OnScrollListener getDefaultScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollStatus = scrollState;
            }
        };
    }

    /**
     * Refresh listview with new coming data.
     *
     * @param loadMore true,加载更多；false,下拉刷新或静默加载。
     * @param data     //要添加到列表的批次
     */
    public void refreshListView(boolean loadMore, List data) {
        // The first visible position and its pixel offset are saved and restored after the adapter
        // is reattached; for example, item 12 at top -30 is shown again at item 12, 30 pixels
        // above the top.
        int position = this.getListView().getFirstVisiblePosition();
        Log.e("position", "visible: " + position);
        int top = 0;
        View firstVisibleView = this.getListView().getChildAt(0);
        if (firstVisibleView != null) {
            top = firstVisibleView.getTop();
        }
        Log.e("position", "index: " + position + ", top: " + top);
        // The adapter is detached while its contents change and reattached afterwards.
        getListView().setAdapter(null);
        this.preProcessData(data);

        // Replace mode clears both the array and the adapter; load more keeps both and appends.
        if (!loadMore) {
            mDataArray.clear();
            mAdapter.clearItems();
        }
        mDataArray.addAll(data);
        this.postProcessData(mDataArray);
        // The adapter gets only the new batch as a new group, while mDataArray holds every batch.
        mAdapter.addGroup(data, this.getListTitle(this.isLoadMoreEnabled()));
        getListView().setAdapter(mAdapter);
        getListView().setSelectionFromTop(position, top);
        //Get the Show list status according to listview adapter
        if (mAdapter.getCount() > 0) {
            // The state is chosen from the adapter count, not from the size of the batch.
            this.setListStatus(ListState.STATE_IDLE);
        } else {
            if (TextUtils.isEmpty(mEmptyContent)) {
                this.setListStatus(ListState.STATE_EMPTY, AppResources.StringRes2.no_content);
            } else {
                this.setListStatus(ListState.STATE_EMPTY, mEmptyContent);
            }
        }
        //if the return data size less than batch size, dont't load more
        boolean canLoadMore = this.isLoadMoreEnabled() && this.getRealSize(data) >= this.getBatchSize();
        // With the default batch of 20, a reply of 20 items keeps load more on and a reply of 13,
        // or of none, turns it off.
        enableLoadMore(canLoadMore);
    }

    /**
     * 返回数据的真实数量
     *
     * @param data
     * @return
     */
    protected int getRealSize(List<?> data) {
        // Override when the list holds entries that are not data items; the result sets the
        // load-more offset and the full-batch check.
        return data.size();
    }


    /**
     * Reads objects one at a time from a file named after the subclass's canonical name until end
     * of file. EOFException is the normal end and returns what was read, so an empty file gives an
     * empty list; a missing file or any other read error returns null, and initView then shows no
     * cached data.
     */
    protected List<?> restoreListData() {
        ArrayList<Object> result = new ArrayList<>();
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File file = FileUtils.getDataFile(getClass().getCanonicalName());
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            while (true) {
                result.add(ois.readObject());
            }
        } catch (EOFException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Overwrites the same file that restoreListData reads. Each element must be Serializable;
     * otherwise a NotSerializableException, which is an IOException, stops the write and leaves
     * only the objects written before it.
     */
    public void saveListData(List<?> list) {
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            File file = FileUtils.getDataFile(this.getClass().getCanonicalName());
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            for (Object obj : list) {
                oos.writeObject(obj);
            }
        } catch (IOException e) {
            // 写入失败时不做处理，仍关闭流
        } finally {
            try {
                if (oos != null) {
                    // Closing the object stream also closes fos; the later fos calls act on a
                    // stream that is already closed.
                    oos.flush();
                    oos.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the number of data every time to receive
     */
    protected int getBatchSize() {
        // Used both as the request size and as the full-batch threshold for load more.
        return BATCH_SIZE;
    }

    /**
     * Passed to the adapter as the title of each added group.
     */
    protected String getListTitle(boolean isLoadMoreEnabled) {
        return "";
    }

    /**
     * Set error icon resource.
     *
     * @param resId
     */
    public void setErrorIconRes(int resId) {
        // Applied the next time the list enters the error state.
        mErrorIconRes = resId;
    }

    /**
     * @param resId Set empty icon resource.
     */
    public void setEmptyIconRes(int resId) {
        // Applied the next time the list enters the empty state.
        mEmptyIconRes = resId;
    }

    /**
     * This listener receives the list's refresh and load-more events and retries from the error
     * view.
     */
    public void setOnRequestDataListener(ListActionListener listener) {
        this.mOnRequestDataListener = listener;
    }

    public void setOnStatusChangeListener(ListStatusListener listener) {
        this.mOnStatusChangeListener = listener;
    }

    /**
     * The inner list of the header wrapper; it receives the adapter, scroll and refresh calls.
     */
    public RefreshableListView getListView() {
        return mListView.getListView();
    }

    public HeaderRefreshableListView getHeaderListView() {
        return mListView;
    }

    public ListState getStatus() {
        return mStatus;
    }

    /**
     * @param enable set false for refresh disabled.
     */
    public void enablePullRefresh(boolean enable) {
        this.getListView().setRefreshEnabled(enable);
    }

    /**
     * @param enable set false for load more disabled.
     */
    public void enableLoadMore(boolean enable) {
        this.getListView().setLoadMoreEnabled(enable);
    }

    /**
     * @param enable set true for auto loading more when list slide to bottom.
     */
    public void enableAutoLoadMore(boolean enable) {
        // Only enables; passing false does nothing, so enableLoadMore(false) is the way to turn it
        // off.
        if (enable) {
            this.getListView().setLoadMoreEnabled(enable);
            this.getListView().setAutoLoadMore(enable);
        }
    }

    /**
     * Set the status of the list.
     */
    public void setListStatus(ListState status) {
        this.setListStatus(status, null);
    }

    /**
     * @param tip text resource id will be shown in current status.
     */
    public void setListStatus(ListState status, int tip) {
        // The text resource is resolved through the application context.
        this.setListStatus(status,
                GarsavioApp.getAppContext().getString(tip));
    }

    /**
     * @param status  当前的列表状态
     * @param tipText 文字提示，在状态为ListState.STATE_ERROR和ListState.STATE_EMPTY时会提示，在状态为ListState.STATE_LOADING时，会提示在数据加载状态的时候
     */
    public void setListStatus(ListState status, String tipText) {
        // A repeated status only ends the load-more footer; visibility is not redone and the
        // listener is not called, so IDLE after IDLE just finishes load more.
        if (mStatus == status) {
            getListView().onLoadMoreComplete();
            return;
        }

        mStatus = status;

        // Each case hides the other state views and shows the custom view when one is set,
        // otherwise it configures the default container; every case ends the refresh and load-more
        // indicators.
        switch (mStatus) {
            case STATE_LOADING:
                this.hideView(getListView());
                this.hideView(mErrorView);
                this.hideView(mEmptyView);
                this.showView(mLoadingView);
                if (mLoadingView == null) {
                    this.showView(mDefaultLoadingView);
                    this.showView(mProgressBar);
                    this.hideView(mErrorIcon);
                    this.showView(mTipView);
                    // Falls back to the default loading text when no tip is given.
                    this.setTip(TextUtils.isEmpty(tipText) ? this.getString(AppResources.StringRes2.default_loading_tip) : tipText);
                    mDefaultLoadingView.setOnClickListener(null);
                } else {
                    this.hideView(mDefaultLoadingView);
                }
                getListView().onRefreshComplete();
                getListView().onLoadMoreComplete();
                break;

            case STATE_ERROR:
                this.hideView(getListView());
                this.hideView(mEmptyView);
                this.showView(mErrorView);
                this.hideView(mLoadingView);
                if (mErrorView == null) {//使用默认的错误视图
                    this.showView(mDefaultLoadingView);
                    this.hideView(mProgressBar);
                    this.showView(mErrorIcon);
                    mErrorIcon.setImageResource(mErrorIconRes);

                    this.showView(mTipView);
                    this.setTip(tipText);
                    // Only the default error screen is clickable, and a click retries the load.
                    mDefaultLoadingView.setOnClickListener(mOnErrorViewClickListener);
                } else {//使用自定义的错误视图
                    this.hideView(mDefaultLoadingView);
                }
                getListView().onRefreshComplete();
                getListView().onLoadMoreComplete();
                break;

            case STATE_EMPTY://No data returned from this query
                this.hideView(getListView());
                this.hideView(mErrorView);
                this.showView(mEmptyView);
                this.hideView(mLoadingView);
                if (mEmptyView == null) {//使用默认空数据视图
                    this.showView(mDefaultLoadingView);
                    this.showView(mErrorIcon);
                    mErrorIcon.setImageResource(mEmptyIconRes);
                    this.hideView(mProgressBar);
                    this.showView(mTipView);
                    this.setTip(tipText);
                    // The empty screen takes no clicks.
                    mDefaultLoadingView.setOnClickListener(null);
                } else {//使用自定义空数据视图
                    this.hideView(mDefaultLoadingView);
                }
                getListView().onRefreshComplete();
                getListView().onLoadMoreComplete();
                break;

            case STATE_IDLE:
                this.showView(getListView());
                this.hideView(mErrorView);
                this.hideView(mEmptyView);
                this.hideView(mLoadingView);
                this.hideView(mDefaultLoadingView);
                getListView().onRefreshComplete();
                getListView().onLoadMoreComplete();
                break;
        }

        // Called only on a real status change, with the tip text that was given, which may be
        // null.
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onListStatusChange(status, tipText);
        }
    }

    /**
     * 无数据时显示的文字
     */
    private String mEmptyContent;

    /**
     * 错误时显示的文字
     */
    private String mErrorContent;

    /**
     * @param content
     */
    public void setEmptyContent(String content) {
        this.mEmptyContent = content;
    }

    /**
     * @param content
     */
    public void setErrorContent(String content) {
        this.mErrorContent = content;
    }

    /**
     * 错误视图点击后重新加载
     */
    private View.OnClickListener mOnErrorViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // onRequestRefresh moves to STATE_REFRESH, which changes no views, so this loading
            // screen stays visible until the result arrives.
            RemoteDataList2Fragment.this.setListStatus(ListState.STATE_LOADING);
            mOnRequestDataListener.onRequestRefresh();
        }
    };

    /**
     * is no data返回时显示的View
     */
    public void setEmptyView(int resId) {
        this.setEmptyView(
                getActivity().getLayoutInflater().inflate(resId, null));
    }

    /**
     * is no data返回时显示的View
     *
     * @param view
     */
    public void setEmptyView(View view) {
        // Custom views replace the default container only once all three are set.
        mEmptyView = this.replaceView(mEmptyView, view);
        this.removeDefaultView();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * 是数据加载时显示的View
     */
    public void setLoadingView(int resId) {
        this.setLoadingView(getActivity().getLayoutInflater().inflate(resId, null));
    }

    /**
     * 是数据加载时显示的View
     *
     * @param view
     */
    public void setLoadingView(View view) {
        mLoadingView = this.replaceView(mLoadingView, view);
        this.removeDefaultView();
    }

    /**
     * is failed返回时显示的View
     */
    public void setErrorView(int resId) {
        this.setErrorView(getActivity().getLayoutInflater().inflate(resId, null));
    }

    /**
     * is failed返回时显示的View
     *
     * @param view
     */
    public void setErrorView(View view) {
        mErrorView = this.replaceView(mErrorView, view);
        this.removeDefaultView();
    }

    /**
     * @param oldView
     * @param newView
     */
    private View replaceView(View oldView, View newView) {
        // Returns newView in every case. The old view is detached, and the new one is added to the
        // fragment root only if that root already exists; otherwise initView attaches it later.
        if (oldView == newView) {
            return newView;
        }
        if (oldView != null && oldView.getParent() != null) {
            ((ViewGroup) oldView.getParent()).removeView(oldView);
        }
        if (this.getView() != null) {
            ((ViewGroup) this.getView()).addView(newView);
        }
        return newView;
    }

    /**
     * 移除默认的加载，错误，和空数据视图
     */
    private void removeDefaultView() {
        // The default container is removed only when loading, error and empty views are all
        // custom; the progress and tip fields are nulled so setTip and showView skip them.
        if (mLoadingView == null || mErrorView == null || mEmptyView == null) return;
        if (mDefaultLoadingView != null) {
            ((ViewGroup) mDefaultLoadingView.getParent()).removeView(mDefaultLoadingView);
            mDefaultLoadingView = null;
            mProgressBar = null;
            mTipView = null;
        }
    }

    /**
     * Null views are ignored, so the state switch can pass custom views that were never set.
     */
    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the view from layout, so the hidden screen takes no space.
     */
    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once the default container has been removed.
     */
    private void setTip(String tip) {
        if (mTipView != null) {
            mTipView.setText(tip);
        }
    }

    /**
     * The list's pull-to-refresh and load-more events go through mOnRequestDataListener, so a
     * replacement listener can intercept them.
     */
    @Override
    public void onRefresh() {
        this.mOnRequestDataListener.onRequestRefresh();
    }

    @Override
    public void onLoadMore() {
        this.mOnRequestDataListener.onRequestLoadMore();
    }

    /**
     * Delegates to the header list view with the same position and offset.
     */
    public int getHeadViewContainerId(int pos, int top) {
        return mListView.getHeadViewContainerId(pos, top);
    }
}
