/*
 * Drives a pull-to-refresh list from a HintedPagedModel, switching between the list and a loading,
 * error or empty placeholder as the model reports its status. The model calls
 * onModelStatusChanged, which maps its status to a ListState and passes it to setListStatus. That
 * method shows and hides views, stops the list's refresh and load-more indicators, and notifies an
 * optional status listener. Pull and load-more gestures from XListView come back through onRefresh
 * and onLoadMore into the model. Custom placeholders may be set before or after the root view
 * exists, and one shared default layout serves any state that has no custom view. Subclasses
 * supply renderData, which runs after each successful load.
 */
package me.garsavio.base.fragment;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.widget.widget.ListState;
import me.garsavio.widget.widget.XListView;

@ContentView(idStr = "fragment_data_list_model")
public abstract class DataListModelFragment extends CYDoctorFragment implements BaseModel.ModelStatusListener, XListView.XListViewListener {
    private BaseAdapter mListAdapter;
    private HintedPagedModel mListViewModel;

    @ViewBinding(idStr = "refreshable_listview_listview")
    protected XListView mListView;

    private View mEmptyView;
    private View mErrorView;
    @ViewBinding(idStr = "refreshable_listview_layout_loading")
    protected View mDefaultLoadingView;
    private View mLoadingView;
    @ViewBinding(idStr = "refreshable_listview_imageview_error")
    protected ImageView mErrorIcon;
    @ViewBinding(idStr = "refreshable_listview_progressbar_loading")
    protected ProgressBar mProgressBar;
    @ViewBinding(idStr = "refreshable_listview_textview_tip")
    protected TextView mTipView;

    /**
     * Last status applied by setListStatus; it starts null, so the first call with any state
     * always runs.
     */
    private ListState mStatus;
    private ListActionListener mOnRequestDataListener;
    private ListStatusListener mOnStatusChangeListener;

    /**
     * Captured once in initView from getOnErrorViewClickListener and attached to the default
     * placeholder only in the error state; it stays null until initView runs.
     */
    View.OnClickListener mOnErrorViewClickListener = null;
    /**
     * When false, a STATE_LOADING update leaves the current views in place; refresh clears it and
     * reload sets it again.
     */
    protected boolean mShowLoading = true;

    public DataListModelFragment(){}

    /**
     * The model must be non-null: the fragment registers itself as its status listener at once,
     * and later states read its hints, icons and hasMore.
     */
    public void setModel(HintedPagedModel model) {
        this.mListViewModel = model;
        mListViewModel.setOnModelStatusChangedListener(this);
    }

    @Nullable
    public HintedPagedModel getModel() {
        return this.mListViewModel;
    }

    /**
     * The list view must already be bound, because the adapter is handed straight to it.
     */
    public void setListAdapter(BaseAdapter adapter) {
        mListAdapter = adapter;
        getListView().setAdapter(mListAdapter);
    }

    public BaseAdapter getListAdapter() {
        return mListAdapter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Routes the list's pull-refresh and load-more callbacks to onRefresh and onLoadMore.
        mListView.setXListViewListener(this);

        // Placeholders set before the root existed are attached here. Each is detached first
        // because an Android view can have only one parent, and the root is assumed to be a
        // ViewGroup.
        if (mEmptyView != null) {
            detachFromParent(mEmptyView);
            ((ViewGroup) view).addView(mEmptyView);
        }

        if (mErrorView != null) {
            detachFromParent(mErrorView);
            ((ViewGroup) view).addView(mErrorView);
        }

        if (mLoadingView != null) {
            detachFromParent(mLoadingView);
            ((ViewGroup) view).addView(mLoadingView);
        }

        mOnErrorViewClickListener = getOnErrorViewClickListener();
        // Load more starts off. STATE_IDLE switches it on only when isLoadMoreEnabled is true and
        // the model reports more pages.
        enableLoadMore(false);
        enablePullRefresh(isPullRefreshEnabled());
    }

    public XListView getListView() {
        return mListView;
    }

    /**
     * A pull gesture goes through refresh, so the list stays visible instead of being replaced by
     * the loading placeholder.
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Does nothing when no model has been set.
     */
    @Override
    public void onLoadMore() {
        HintedPagedModel model = getModel();
        if (model != null) {
            model.loadMore();
        }
    }

    public void setOnRequestDataListener(ListActionListener listener) {
        mOnRequestDataListener = listener;
    }

    public void setOnStatusChangeListener(ListStatusListener listener) {
        mOnStatusChangeListener = listener;
    }

    /**
     * Inflates without a parent; replaceView adds the view to the root, or initView adds it later.
     */
    public void setEmptyView(int layoutRes) {
        setEmptyView(getActivity().getLayoutInflater().inflate(layoutRes, null));
    }

    public void setEmptyView(View view) {
        mEmptyView = replaceView(mEmptyView, view);
        this.removeDefaultView();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setLoadingView(int layoutRes) {
        setLoadingView(getActivity().getLayoutInflater().inflate(layoutRes, null));
    }

    public void setLoadingView(View view) {
        mLoadingView = replaceView(mLoadingView, view);
        removeDefaultView();
    }

    public void setErrorView(int layoutRes) {
        setErrorView(getActivity().getLayoutInflater().inflate(layoutRes, null));
    }

    public void setErrorView(View view) {
        mErrorView = replaceView(mErrorView, view);
        removeDefaultView();
    }

    /**
     * Detaches the old view and adds the new one to the root if the root view exists; otherwise
     * initView attaches it later. Passing the view that is already set returns at once, so it is
     * never added a second time.
     */
    private View replaceView(View oldView, View newView) {
        if (oldView == newView) {
            return newView;
        }

        if (oldView != null) {
            detachFromParent(oldView);
        }

        if (getView() != null) {
            ((ViewGroup) getView()).addView(newView);
        }

        return newView;
    }

    /**
     * The shared default layout is removed only once all three custom placeholders are set. Its
     * progress bar and tip fields are then nulled so the null-guarded helpers skip them, while the
     * error icon field is kept. With all three custom views present, setListStatus never reaches
     * the branches that call mDefaultLoadingView.setOnClickListener, so the nulled field is not
     * dereferenced there.
     */
    private void removeDefaultView() {
        if (mLoadingView != null && mErrorView != null && mEmptyView != null && mDefaultLoadingView != null) {
            ((ViewGroup) mDefaultLoadingView.getParent()).removeView(mDefaultLoadingView);
            mDefaultLoadingView = null;
            mProgressBar = null;
            mTipView = null;
        }
    }

    private void detachFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Both helpers ignore null, so an absent custom view or a removed default view is skipped
     * silently.
     */
    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected void setTipText(String tip) {
        if (mTipView != null) {
            mTipView.setText(tip);
        }
    }

    private void setTipIcon(int resID) {
        if (mErrorIcon != null) {
            mErrorIcon.setImageResource(resID);
        }
    }

    protected void enablePullRefresh(boolean enable) {
        getListView().setPullRefreshEnable(enable);
    }

    protected void enableLoadMore(boolean enable) {
        getListView().setPullLoadEnable(enable);
    }

    public void setListStatus(ListState status) {
        this.setListStatus(status, 0, null);
    }

    /**
     * A non-null exception replaces the tip with its toString() text, so the model's default error
     * hint is not shown; icon 0 keeps the model's default icon.
     */
    public void setListStatus(ListState status, Exception e) {
        if (e == null) {
            this.setListStatus(status);
        } else {
            this.setListStatus(status, 0, e.toString());
        }
    }

    public ListState getStatus() {
        return mStatus;
    }

    /**
     * Icon 0 and an empty or null tip select the defaults: the loading string resource, or the
     * model's error or empty icon and hint. Repeating the current status returns early, so neither
     * the views nor the status listener are updated.
     */
    public void setListStatus(ListState status, int iconResId, String tip) {
        if (mStatus == status) {
            return;
        }

        mStatus = status;
        // STATE_LOADINGMORE and any other value fall to default, where only mStatus is stored and
        // the listener notified.
        switch (mStatus) {
            case STATE_IDLE:
                showView(mListView);
                hideView(mErrorView);
                hideView(mEmptyView);
                hideView(mLoadingView);
                hideView(mDefaultLoadingView);

                getListView().stopRefresh();
                getListView().stopLoadMore();

                // A model is required here because hasMore is read from it. For example, after a
                // page load where hasMore is false, pull-to-load is disabled.
                if (isLoadMoreEnabled()) {
                    getListView().setPullLoadEnable(getModel().hasMore());
                }
                break;
            case STATE_LOADING:
                // With mShowLoading false, as after a pull refresh, nothing is hidden or shown and
                // the list's indicators are not stopped here; mStatus still changes and the
                // listener is still told.
                if (mShowLoading) {
                    hideView(mListView);
                    hideView(mErrorView);
                    hideView(mEmptyView);
                    showView(mLoadingView);

                    if (mLoadingView == null) {
                        showView(mDefaultLoadingView);
                        showView(mProgressBar);
                        hideView(mErrorIcon);
                        showView(mTipView);
                        setTipText(TextUtils.isEmpty(tip) ? getString(AppResources.StringRes2.default_loading_tip) : tip);

                        // Clears any reload listener left from an earlier error state, so tapping
                        // the loading placeholder does nothing.
                        mDefaultLoadingView.setOnClickListener(null);
                    } else {
                        hideView(mDefaultLoadingView);
                    }

                    getListView().stopRefresh();
                    getListView().stopLoadMore();
                }
                break;
            case STATE_ERROR:
                hideView(mListView);
                showView(mErrorView);
                hideView(mEmptyView);
                hideView(mLoadingView);

                // Example: a model error with exception e arrives with iconResId 0 and tip
                // e.toString(). The model's error icon is shown with the exception text, and
                // tapping the placeholder calls reload by default.
                if (mErrorView == null) {
                    showView(mDefaultLoadingView);
                    hideView(mProgressBar);
                    showView(mErrorIcon);
                    showView(mTipView);
                    setTipIcon(iconResId == 0 ? mListViewModel.errorIcon() : iconResId);
                    setTipText(TextUtils.isEmpty(tip) ? mListViewModel.errorHint() : tip);

                    mDefaultLoadingView.setOnClickListener(mOnErrorViewClickListener);
                } else {
                    hideView(mDefaultLoadingView);
                }

                getListView().stopRefresh();
                getListView().stopLoadMore();
                break;
            case STATE_EMPTY:
                hideView(mListView);
                hideView(mErrorView);
                showView(mEmptyView);
                hideView(mLoadingView);

                // The empty state reuses the default layout with the icon shown and no tap action.
                if (mEmptyView == null) {
                    hideView(mProgressBar);
                    showView(mDefaultLoadingView);
                    showView(mErrorIcon);
                    showView(mTipView);
                    setTipIcon(iconResId == 0 ? mListViewModel.emptyIcon() : iconResId);
                    setTipText(TextUtils.isEmpty(tip) ? mListViewModel.emptyHint() : tip);

                    mDefaultLoadingView.setOnClickListener(null);
                } else {
                    hideView(mDefaultLoadingView);
                }

                getListView().stopRefresh();
                getListView().stopLoadMore();
                break;
            default:
                break;
        }

        // The listener receives the raw tip argument, which may be null even when a default hint
        // was displayed.
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onListStatusChange(mStatus, tip);
        }
    }

    /**
     * Called once from initView; override it to change what tapping the default error placeholder
     * does.
     */
    protected View.OnClickListener getOnErrorViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        };
    }

    @Override
    public void onModelStatusChanged(BaseModel model, int status, Exception error) {
        switch (status) {
            case BaseModel.STATUS_LOADING:
                setListStatus(ListState.STATE_LOADING);
                break;
            // The status switches to idle before renderData, so the list is already visible when
            // the subclass fills it.
            case BaseModel.STATUS_LOADED:
                setListStatus(ListState.STATE_IDLE);
                renderData();
                break;
            case BaseModel.STATUS_EMPTY:
                setListStatus(ListState.STATE_EMPTY);
                break;
            case BaseModel.STATUS_ERROR:
                setListStatus(ListState.STATE_ERROR, error);
                break;
            case HintedPagedModel.STATUS_LOADINGMORE:
                setListStatus(ListState.STATE_LOADINGMORE);
                break;
            default:
                break;
        }
    }

    /**
     * Loads again without resetting the model and without the full loading placeholder.
     */
    public void refresh() {
        mShowLoading = false;
        HintedPagedModel mdl = getModel();
        if (mdl != null) {
            mdl.loadData();
        }
    }

    /**
     * Resets the model and loads from the start with the loading placeholder shown; this is the
     * default action when the error placeholder is tapped.
     */
    public void reload() {
        mShowLoading = true;
        HintedPagedModel mdl = getModel();
        if (mdl != null) {
            mdl.reset();
            mdl.loadData();
        }
    }

    protected abstract void renderData();

    /**
     * Within this class, returning false keeps load more off permanently, since only STATE_IDLE
     * would turn it back on.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }
}
