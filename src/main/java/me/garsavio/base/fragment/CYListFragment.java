/*
 * Abstract paged list screen. A subclass supplies the network operation for a start offset.
 * loadingData sends it with a WebOperationCallback holding that offset. On success, onResponse
 * turns the data into a list, and updateList either replaces the adapter contents (start 0) or
 * appends to them. updateListStatus then picks the idle, empty or error view and stops the
 * XListView refresh and load-more indicators. StatusManager shows one of the list, the spinner,
 * the error icon or the empty icon, together with a tip. The error and empty states make the whole
 * content view tap to reload from the first page.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import me.garsavio.base.AppResources.DrawableRes2;
import me.garsavio.base.AppResources.IdRes2;
import me.garsavio.base.AppResources.LayoutRes2;
import me.garsavio.base.AppResources.StringRes2;
import me.garsavio.base.adapter.ListAdapter;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.widget.widget.XListView;

/**
 * 列表页面的基类
 */
public abstract class CYListFragment<ITEM, RESPONSE> extends CYDoctorNetworkFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, XListView.XListViewListener {

    /**
     * Page size: a response with fewer items than this turns off pull-up loading of more.
     */
    private static final int DEFAULT_PAGE_COUNT = 20;

    public enum ListStatus {

        STATE_LOADING, // 列表装载数据中
        STATE_IDLE, // 列表空闲状态
        STATE_EMPTY, // 列表为空
        STATE_ERROR // 数据加载错误
    }

    private XListView mListView;

    private ListAdapter<ITEM> mAdapter;

    /**
     * Null until onViewCreated, so loadingData, updateListStatus and setStatus must not be called
     * before the view exists.
     */
    protected StatusManager mStatusManager;

    /**
     * The same object as the base class's scheduler field, assigned in onCreate.
     */
    private OperationScheduler mScheduler;

    /**
     * Holds only the callback of the latest request. Earlier callbacks stay attached to their own
     * operations.
     */
    private WebOperationCallback mCallback;

    /**
     * Read in onViewCreated, so setAutoLoadingFlag must be called before the view is created to
     * take effect.
     */
    private boolean mAutoStartLoading = true;

    /**
     * Caches the views of the inflated list layout and switches among them. The layout must
     * contain every id looked up in the constructor.
     */
    public class StatusManager {

        private ListStatus mStatus;

        private String mLoadingMsg;

        private String mEmptyMsg;

        private String mErrorMsg;

        private int mErrorIconRes;

        private int mEmptyIconRes;

        private View mContentView;

        private XListView mListView;

        private ProgressBar mProgressBar;

        private ImageView mErrorView;

        private ImageView mEmptyView;

        private TextView mTipView;

        public StatusManager(View view) {
            mLoadingMsg = getString(StringRes2.default_loading_tip);
            mEmptyMsg = "暂无数据";
            mErrorMsg = getString(StringRes2.listview_load_data_failed_and_retry);
            mErrorIconRes = DrawableRes2.icon_load_error;
            mEmptyIconRes = DrawableRes2.icon_load_empty;
            mContentView = view;

            mListView = (XListView) view.findViewById(IdRes2.cy_list_view);
            mProgressBar = (ProgressBar) view
                    .findViewById(IdRes2.cy_list_progress_loading);
            mErrorView = (ImageView) view.findViewById(IdRes2.cy_list_iv_error);
            mEmptyView = (ImageView) view.findViewById(IdRes2.cy_list_iv_empty);
            mTipView = (TextView) view.findViewById(IdRes2.cy_list_tv_tips);
        }

        public void setLoadingMsg(String loadingMsg) {
            this.mLoadingMsg = loadingMsg;
        }

        public void setErrorIconRes(int errorIconRes) {
            this.mErrorIconRes = errorIconRes;
        }

        public void setErrorMsg(String errorMsg) {
            this.mErrorMsg = errorMsg;
        }

        public void setEmptyMsg(String emptyMsg) {
            this.mEmptyMsg = emptyMsg;
        }

        public ListStatus getStatus() {
            return mStatus;
        }

        /**
         * Setting the current status again is a no-op, so changing a message through the setters
         * does not refresh a state already on screen. mStatus starts null, which lets the first
         * call always apply.
         */
        public void setStatus(ListStatus status) {
            if (mStatus == status) {
                return;
            }

            // setOnClickListener makes a view clickable, so clickability is reset too. Only the
            // error and empty states below make the content view tap to reload.
            mContentView.setOnClickListener(null);
            mContentView.setClickable(false);
            mListView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mTipView.setVisibility(View.GONE);

            switch (status) {
                case STATE_IDLE:
                    mListView.setVisibility(View.VISIBLE);
                    break;

                case STATE_LOADING:
                    mProgressBar.setVisibility(View.VISIBLE);
                    // An empty loading message leaves only the spinner, without a tip.
                    if (TextUtils.isEmpty(mLoadingMsg)) {
                        mTipView.setVisibility(View.GONE);
                    } else {
                        mTipView.setVisibility(View.VISIBLE);
                        mTipView.setText(mLoadingMsg);
                    }
                    break;

                case STATE_ERROR:
                    mErrorView.setVisibility(View.VISIBLE);
                    mErrorView.setImageResource(mErrorIconRes);
                    mTipView.setVisibility(View.VISIBLE);
                    mTipView.setText(mErrorMsg);
                    mContentView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A tap reloads from offset 0, replacing whatever the adapter holds.
                            loadingData(true);
                        }
                    });
                    break;

                case STATE_EMPTY:
                    mEmptyView.setVisibility(View.VISIBLE);
                    mTipView.setVisibility(View.VISIBLE);
                    mTipView.setText(mEmptyMsg);
                    mContentView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadingData(true);
                        }
                    });
                    break;
            }
            mStatus = status;
        }
    }

    public XListView getListView() {
        return mListView;
    }

    /**
     * 创建列表适配器，子类可重写
     */
    protected ListAdapter<ITEM> createAdapter(Context context) {
        // Receives the application context from onCreate.
        return new ListAdapter<>(context);
    }

    public ListAdapter<ITEM> getAdapter() {
        return mAdapter;
    }

    /**
     * 返回当前List的状态管理器
     */
    public StatusManager getStatusManager() {
        return mStatusManager;
    }

    /**
     * 返回网络请求排程器
     */
    @Override
    public OperationScheduler getScheduler() {
        // Unlike the base class, this does not create the scheduler lazily; it is null before
        // onCreate.
        return mScheduler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to be attached in onCreate. The application context keeps the
        // scheduler and adapter from holding the activity. The scheduler is also the base class's,
        // so the base onDestroy destroys it.
        Context context = getActivity().getApplicationContext();
        scheduler = mScheduler = new OperationScheduler(context);
        mAdapter = createAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_* attributes on the layout's root are not
        // applied.
        return inflater.inflate(LayoutRes2.fragment_cy_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (XListView) view.findViewById(IdRes2.cy_list_view);
        mListView.setAdapter(mAdapter);
        // Load more starts enabled; updateList then sets it from each page's size.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        mStatusManager = new StatusManager(view);
        // Starts idle. loadingData then switches to loading if the adapter is empty.
        mStatusManager.setStatus(ListStatus.STATE_IDLE);

        // 自动请求数据
        if (mAutoStartLoading) {
            loadingData(true);
        }
    }

    public void setAutoLoadingFlag(boolean isAutoStartLoading) {
        this.mAutoStartLoading = isAutoStartLoading;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        return false;
    }

    @Override
    public void onRefresh() {
        loadingData(true);
    }

    @Override
    public void onLoadMore() {
        loadingData(false);
    }

    public void loadingData(boolean refresh) {
        // Example: a refresh sends start 0; a load-more with 40 items in the adapter sends start
        // 40.
        int start = refresh ? 0 : getDataCount();
        NetworkOperation operation = getLoadDataWebOperation(start);
        operation.addCallbacks(getWebOperationCallback(start));
        getScheduler().sendOperation(operation);
        // The loading view replaces the list only when there is nothing to show. A refresh or
        // load-more over existing items keeps the list visible.
        if (getDataCount() == 0) {
            mStatusManager.setStatus(ListStatus.STATE_LOADING);
        }
    }

    public int getDataCount() {
        return mAdapter.getCount();
    }

    /**
     * 用于获取请求数据的网络操作
     */
    protected abstract NetworkOperation getLoadDataWebOperation(int start);

    protected NetworkOperation.OperationCallback getWebOperationCallback(int start) {
        // Each request gets its own callback instance, so its start is kept.
        mCallback = new WebOperationCallback(start);

        return mCallback;
    }

    /**
     * 返回一页多少条数据
     */
    protected int getPageCount() {
        return DEFAULT_PAGE_COUNT;
    }

    /**
     * 更新ListView
     */
    public void updateList(boolean refresh, List<ITEM> list) {
        // A null list leaves the adapter and the load-more setting unchanged.
        if (list == null) {
            return;
        }

        // 返回的数据满一页时才允许上拉加载更多
        getListView().setPullLoadEnable(list.size() >= getPageCount());
        if (refresh) {
            // Example: refresh with 20 items shown and 15 returned leaves 15; load-more leaves 35
            // and disables further loading, since 15 < 20.
            mAdapter.clear();
        }
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    protected void onResponse(RESPONSE data, boolean refresh) {
        List<ITEM> list = null;
        // List data is used as is, unchecked. Any other RESPONSE type needs parseResponse
        // overridden, since the default throws an Error.
        if (data instanceof List) {
            list = (List)data;
        } else {
            list = parseResponse(data, refresh);
        }

        try {
            updateList(refresh, list);
            // An Error from updateList is turned into the error state, or idle if the adapter
            // still holds items.
            updateListStatus(true);
        } catch (Error e) {
            updateListStatus(false);
        }
    }

    protected List<ITEM> parseResponse(RESPONSE data, boolean refresh) {
        throw new Error("如果dat不是list,需要重载些函数,并从data中解析出list");
    }

    protected void onError(Exception e) {
        // The network-unavailable toast appears only when there is no connection. Other failures
        // just update the status.
        if (getActivity() != null
                && !NetworkUtils.getNetworkState(getActivity())) {
            showToast(StringRes2.network_not_available);
        }
        updateListStatus(false);
    }

    protected void updateListStatus(boolean success) {
        // Any item in the adapter gives idle whatever the outcome, so a failed load-more keeps the
        // list. With no items, success gives empty and failure gives error. Both pull indicators
        // are stopped in every case.
        if (mAdapter.getCount() > 0) {
            mStatusManager.setStatus(ListStatus.STATE_IDLE);
        } else {
            mStatusManager.setStatus(success ? ListStatus.STATE_EMPTY
                    : ListStatus.STATE_ERROR);
        }
        getListView().stopRefresh();
        getListView().stopLoadMore();
    }

    public void setStatus(ListStatus status) {
        mStatusManager.setStatus(status);
    }

    /**
     * start is fixed when the request is made, and start 0 means refresh. A load-more sent while
     * the adapter is empty also has start 0 and is therefore handled as a refresh.
     */
    public class WebOperationCallback implements NetworkOperation.OperationCallback<RESPONSE> {

        protected int start;

        public WebOperationCallback(int start) {
            this.start = start;
        }

        /**
         * Changing start changes whether the response is treated as a refresh.
         */
        public void setStart(int start) {
            this.start = start;
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation operation,
                                             NetworkOperation.OperationResult<RESPONSE> result) {
            onResponse(result.getData(), start == 0);
        }

        @Override
        public void operationExecutedFailed(NetworkOperation operation,
                                            Exception exception) {
            onError(exception);
        }
    }
}
