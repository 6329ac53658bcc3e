/*
 * Loads the membership grade details through a MemberIntroLoader and shows them read-only, as one
 * GarsavioMemberIntroductionHolder row per grade with an extra tip below. onContinueCreate creates
 * the loader and its status listener, then starts a load. On success the listener hides the
 * loading fragment and draws the rows; on an error it shows the error view. A retry goes back
 * through loadData. Neither the loaded detail nor any selection is kept after drawing.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;

/**
 * 会员介绍页面.
 */
@ContentView(idStr = "activity_garsavio_member_introduction")
public class GarsavioMemberIntroductionActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {
    @ViewBinding(idStr = "garsavio_member_introduction_list_view")
    protected LinearLayout mIntroductionListView;
    @ViewBinding(idStr = "garsavio_member_introduction_extra_tip")
    protected TextView mExtraTipView;

    /**
     * Stays null until initData runs. While it is null, loadData only calls initData and sends no
     * request.
     */
    private MemberIntroLoader mModel;

    @Override
    public void onRetryClicked() {
        loadData();
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResourceIds.StringRes2.garsavio_member_vip_introduction_title);
        // initData runs first so that loadData finds mModel set and actually sends the request.
        initData();
        loadData();
    }

    private void loadData() {
        if (mModel != null) {
            if (getLoadingFragment() != null) {
                getLoadingFragment().show();
            }
            mModel.loadData();
        } else {
            initData();
        }
    }

    /**
     * 获取数据.
     */
    private void initData() {
        // Registers this activity as the loading fragment's RetryCallback, whose onRetryClicked
        // calls loadData again.
        getLoadingFragment().setCallback(this);
        mModel = new MemberIntroLoader();
        mModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel garsavioModel, int status, Exception e) {
                GarsavioLoadingFragment loadingFragment = getLoadingFragment();
                // Without a loading fragment, both loaded data and errors are dropped.
                if (loadingFragment == null) {
                    return;
                }
                // A loaded status with null data matches neither branch and leaves the loading
                // view as it is.
                if (status == BaseModel.STATUS_LOADED && garsavioModel.getData() != null) {
                    loadingFragment.hide();
                    refreshView((GarsavioMemberIntroductionDetail) garsavioModel.getData());
                } else if (status == BaseModel.STATUS_ERROR) {
                    String tip = getString(AppResourceIds.StringRes2.listview_load_data_failed_and_retry);
                    // Whenever an exception is present, its text replaces the default retry
                    // message.
                    if (e != null) {
                        tip = e.toString();
                    }
                    loadingFragment.showError(tip, AppResourceIds.DrawableRes2.icon_load_error);
                }
            }
        });
    }

    /**
     * 更新界面.
     */
    private void refreshView(GarsavioMemberIntroductionDetail detail) {
        // A null detail changes nothing on screen, including the tip.
        if (detail == null) {
            return;
        }
        // A null or empty grade list hides the container, but the extra tip is still set below.
        if (detail.garsavioMemberList != null && detail.garsavioMemberList.size() > 0) {
            mIntroductionListView.removeAllViews();
            for (int i=0; i < detail.garsavioMemberList.size(); i++) {
                GarsavioMemberInfo info = detail.garsavioMemberList.get(i);
                // Every row gets its own holder and a view inflated with no parent before it is
                // added.
                G7ViewHolder<GarsavioMemberInfo> holder = new GarsavioMemberIntroductionHolder();
                View view = holder.inflateView(this, info, null);
                holder.showData(this, info);
                mIntroductionListView.addView(view);
            }
            mIntroductionListView.setVisibility(View.VISIBLE);
        } else {
            mIntroductionListView.setVisibility(View.GONE);
        }
        // The tip is set for any non-null detail, even when the grade list is empty.
        PriceFormatter.showTextViewContent(mExtraTipView, detail.extraTip, false);
    }
}
