/*
 * Shows the membership grades from a MemberIntroLoader as a single-choice list and hands the
 * chosen grade to NV.or together with GarsavioMemberPayActivity. onContinueCreate creates the
 * loader and its status listener, wires the pay button and starts a load. On success the listener
 * keeps the result in mDetail, preselects SILVER and rebuilds the rows. The isSelected flags
 * inside mDetail are the shared selection state. Each row holder gets this activity as its
 * context, and that is how a tap on a row reaches setAllUnSelected and refreshView. A retry from
 * the loading fragment reloads the data, and an OK result for request 773 closes the screen.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;

/**
 * 选择等级列表的界面.
 */
@ContentView(idStr = "activity_garsavio_member_choose")
public class GarsavioMemberChooseActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {
    @ViewBinding(idStr = "garsavio_member_choose_list_view")
    protected LinearLayout mChooseListView;
    @ViewBinding(idStr = "garsavio_member_choose_pay_button")
    protected TextView mPayButton;

    /**
     * Stays null until initData runs. While it is null, loadData only calls initData and sends no
     * request.
     */
    private MemberIntroLoader mModel;
    /**
     * The last successful load, null before the first one. goToPay reads its isSelected flags, and
     * setDefaultChecked, setAllUnSelected and row taps change them.
     */
    private GarsavioMemberIntroductionDetail mDetail;

    @Override
    public void onRetryClicked() {
        loadData();
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResourceIds.StringRes2.garsavio_member_choose_title);
        // initData has to come before loadData so that mModel and its listener exist; otherwise
        // loadData would only create the model.
        initData();
        initView();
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

    private void initView() {
        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPay();
            }
        });
    }

    /**
     * 跳转付款页面.
     */
    private void goToPay() {
        if (mDetail != null && mDetail.garsavioMemberList != null && mDetail.garsavioMemberList.size() > 0) {
            // The loop stops at the first selected entry. The no-selection toast shows only when
            // the last index is reached without one. With three grades and none selected, i == 2
            // shows the toast; if the second grade is selected, the loop breaks at i == 1.
            for (int i=0; i < mDetail.garsavioMemberList.size(); i++) {
                GarsavioMemberInfo info = mDetail.garsavioMemberList.get(i);
                if (info.isSelected) {
                    // 773 is the request code that onActivityResult checks. The selected grade
                    // string goes under the key "pay_info".
                    NV.or(this, 773, GarsavioMemberPayActivity.class, "pay_info", info.grade);
                    break;
                }
                if (i == mDetail.garsavioMemberList.size() -1) {
                    showToast(AppResourceIds.StringRes2.garsavio_member_choose_no_selected);
                }
            }

        } else {
            // A null detail or an empty list means there is nothing to choose from, so an error
            // toast shows instead.
            showToast(AppResourceIds.StringRes2.garsavio_member_choose_error);
        }
    }

    /**
     * 获取数据.
     */
    private void initData() {
        // Registers this activity as the loading fragment's RetryCallback, so a retry ends up in
        // onRetryClicked and reloads.
        getLoadingFragment().setCallback(this);
        mModel = new MemberIntroLoader();
        mModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel garsavioModel, int status, Exception e) {
                GarsavioLoadingFragment loadingFragment = getLoadingFragment();
                // Without a loading fragment, both loaded data and errors are dropped and mDetail
                // stays as it was.
                if (loadingFragment == null) {
                    return;
                }
                // A loaded status with null data matches neither branch, so the loading view is
                // left unchanged.
                if (status == BaseModel.STATUS_LOADED && garsavioModel.getData() != null) {
                    loadingFragment.hide();
                    mDetail = (GarsavioMemberIntroductionDetail) garsavioModel.getData();
                    // Preselection runs before refreshView so the rows are drawn with SILVER
                    // already checked.
                    setDefaultChecked(mDetail);
                    refreshView();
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

    private void setDefaultChecked(GarsavioMemberIntroductionDetail detail) {
        if (detail != null && detail.garsavioMemberList != null && detail.garsavioMemberList.size() > 0) {
            for (int i=0; i < detail.garsavioMemberList.size(); i++) {
                GarsavioMemberInfo info = detail.garsavioMemberList.get(i);
                // Every entry whose grade is SILVER gets selected and the other flags keep their
                // values. Because the constant is the receiver of equals, a null grade never
                // matches.
                if ("SILVER".equals(info.grade)) {
                    info.isSelected = true;
                }
            }

        }
    }

    public void refreshView() {
        // Before any successful load, the pay button stays disabled and the list container is left
        // untouched.
        if (mDetail == null) {
            mPayButton.setEnabled(false);
            return;
        }
        if (mDetail != null && mDetail.garsavioMemberList != null && mDetail.garsavioMemberList.size() > 0) {
            // Each refresh throws away the old rows and builds new ones from the current
            // isSelected flags. A row tap therefore redraws the whole list.
            mChooseListView.removeAllViews();
            for (int i=0; i < mDetail.garsavioMemberList.size(); i++) {
                GarsavioMemberInfo info = mDetail.garsavioMemberList.get(i);
                G7ViewHolder<GarsavioMemberInfo> holder = new GarsavioMemberChooseItemHolder();
                // Each row gets a new holder whose view is inflated with no parent. Passing this
                // activity as context is what lets the row's tap handler call back into it.
                View view = holder.inflateView(this, info, null);
                holder.showData(this, info);
                mChooseListView.addView(view);
            }
            mChooseListView.setVisibility(View.VISIBLE);
            // The button is enabled whenever the list has entries, even with nothing selected; in
            // that case goToPay shows the no-selection toast.
            mPayButton.setEnabled(true);
        } else {
            mChooseListView.setVisibility(View.GONE);
            mPayButton.setEnabled(false);
        }
    }

    /**
     * 修改数据前先将所有的设置成未选中状态.
     */
    public void setAllUnSelected() {
        // A row holder calls this before setting its own flag, so after any tap at most one entry
        // is selected.
        if (mDetail != null && mDetail.garsavioMemberList != null && mDetail.garsavioMemberList.size() > 0) {
            for (int i=0; i < mDetail.garsavioMemberList.size(); i++) {
                GarsavioMemberInfo info = mDetail.garsavioMemberList.get(i);
                info.isSelected = false;
            }

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request 773 also closes this screen. Every other result is passed to
        // the superclass.
        if (requestCode == 773 && resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
