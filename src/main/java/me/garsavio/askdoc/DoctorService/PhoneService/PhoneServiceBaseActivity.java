/*
 * Abstract base for the phone service detail screens: it loads the data, shows it and controls
 * what happens on leaving the screen. Each onResume, and each pull on the refresh view, calls
 * loadPhoneData, which runs the subclass's getLoadDataOperation through the scheduler. The
 * callback from getLoadDataOperationCallback hands any non-empty result to the subclass's
 * LoadDataOperationSuccess, then shows the page and stops the refresh spinner. On finish, or when
 * request 0x105 returns RESULT_OK, it opens the service list at tab 0 unless the screen was
 * started from that list.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.widget.widget.PullToRefreshView;

@ContentView(idStr = "activity_phone_service_detail")
public abstract class PhoneServiceBaseActivity extends CYSupportNetworkActivity {
    @ViewBinding(idStr = "phone_service_detail_layout_main")
    protected LinearLayout mMainLayout;
    @ViewBinding(idStr = "status_icon")
    protected ImageView mStatusIcon;
    @ViewBinding(idStr = "phone_service_tv_status")
    protected TextView mStatusView;
    @ViewBinding(idStr = "phone_service_tv_status_msg")
    protected TextView mStatusMsgView;
    @ViewBinding(idStr = "phone_service_user_and_doctor")
    protected RelativeLayout mUserAndDoctorLayout;
    @ViewBinding(idStr = "phone_service_iv_user_avatar")
    protected RoundedImageView mUserAvatarView;
    @ViewBinding(idStr = "phone_service_tv_user_id")
    protected TextView mUserIdView;
    @ViewBinding(idStr = "phone_service_tv_phone_num")
    protected TextView mTvPhoneNum;
    @ViewBinding(idStr = "phone_service_iv_doc_avatar")
    protected RoundedImageView mDocAvatarView;
    @ViewBinding(idStr = "phone_service_tv_doc_name")
    protected TextView mDocNameView;
    @ViewBinding(idStr = "phone_service_tv_appoint_time")
    protected TextView mTimeView;
    @ViewBinding(idStr = "phone_service_tv_call_duration")
    protected TextView mCallDurationView;

    @ViewBinding(idStr = "phone_service_cost_layout")
    protected RelativeLayout mCostLayout;
    @ViewBinding(idStr = "phone_service_tv_cost")
    protected TextView mCostView;
    @ViewBinding(idStr = "phone_service_tv_refund_money")
    protected TextView mCallRefundMoneyView;
    @ViewBinding(idStr = "phone_service_doctor_info_layout")
    protected LinearLayout mDoctorInfoLayout;
    @ViewBinding(idStr = "phone_service_doctor_info")
    protected TextView mDoctorInfoView;

    @ViewBinding(idStr = "phone_service_rl_add_desc")
    protected RelativeLayout mRlAddDesc;
    @ViewBinding(idStr = "phone_service_tv_disease_detail_title")
    protected TextView mTvDetailTitle;
    @ViewBinding(idStr = "phone_service_tv_disease_detail_desc")
    protected TextView mTvDetailDesc;
    @ViewBinding(idStr = "phone_service_iv_disease_badge")
    protected ImageView mIvDiseaseBadge;

    /**
     * Set to the application context in onContinueCreate, so it stays null until that method has
     * run.
     */
    protected Context mContext;
    @IntentArgs(key = "h18")
    protected String mServiceId;
    @ViewBinding(idStr = "continue_using_service")
    protected TextView mContinueBtn;
    @ViewBinding(idStr = "phone_service_btn_assess")
    protected TextView mAssessBtn;
    @ViewBinding(idStr = "phone_service_tv_rechoose")
    protected TextView mTvRechoose;
    @ViewBinding(idStr = "phone_service_btn_recall")
    protected TextView mRecallBtn;
    @ViewBinding(idStr = "phone_service_btn_see_other_doctor")
    protected TextView mSeeOtherDocBtn;
    @ViewBinding(idStr = "phone_refresh_layout")
    protected PullToRefreshView mRefreshLayout;
    @IntentArgs(key = "is_from_list")
    protected boolean mIsFromList = false;
    @ViewBinding(idStr = "phone_service_btn_cancel_appoint")
    protected TextView mCancelAppointBtn;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Uses the application context rather than the activity, so a reference kept in mContext
        // does not hold on to this screen.
        mContext = this.getApplicationContext();

        // Pull-to-refresh reloads with pullToRefresh set to true, so the page stays visible and no
        // blocking progress dialog appears; the refresh view's own indicator shows progress
        // instead.
        this.mRefreshLayout.setOnRefreshListener(new PullToRefreshView.OnRefreshListener(){
            @Override
            public void OnRefresh() {
                loadPhoneData(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, so coming back from
        // another screen such as cancel or assess always fetches fresh data.
        loadPhoneData(false);
    }

    public void loadPhoneData(boolean pullToRefresh) {
        // On a normal load the page is hidden until success makes it visible again, which keeps
        // stale or empty views from showing while the request runs.
        if (!pullToRefresh)
            this.mMainLayout.setVisibility(View.INVISIBLE);

        NetworkOperation op = getLoadDataOperation();

        // A pull sends a plain operation; any other load sends a blocking operation with the
        // submitting text, which holds the user on the screen until the request ends.
        if (pullToRefresh)
            getScheduler().sendOperation(op);
        else
            getScheduler().sendBlockOperation(this, op,
                    getString(AppResourceIds.StringRes.submitting));
    }

    protected NetworkOperation.OperationCallback getLoadDataOperationCallback(){
        return new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(
                    NetworkOperation op, NetworkOperation.OperationResult result) {
                // A null result or null data is sent down the failure path with a null exception,
                // so the toast failure handling runs and the spinner stops; on a normal load the
                // page then stays invisible.
                if(result == null || result.getData() == null){
                    operationExecutedFailed(op, null);
                    return;
                }
                // The subclass fills the views first and only then is the layout shown, so the
                // user never sees it half-populated.
                LoadDataOperationSuccess(op, result);
                mMainLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.onRefreshComplete();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                super.operationExecutedFailed(op, exception);
                // The parent toast handling runs first, then the spinner is stopped, so a failed
                // pull does not leave the refresh view spinning.
                mRefreshLayout.onRefreshComplete();
            }
        };
    }

    protected abstract NetworkOperation getLoadDataOperation();

    protected abstract void LoadDataOperationSuccess(
            NetworkOperation op, NetworkOperation.OperationResult result);



    /**
     * Each flag maps to VISIBLE when true and GONE when false, so hidden buttons take up no space;
     * for example (true, false, false, true) shows only assess and see-other-doctor. The continue
     * and cancel-appointment buttons are not changed here.
     */
    protected void setPageBottomButtons(boolean isShowAssessBtn, boolean isShowRechooseBtn, boolean isShowRecallBtn, boolean isShowSeeDocBtn) {
        this.mAssessBtn.setVisibility(isShowAssessBtn ? View.VISIBLE:View.GONE);
        this.mTvRechoose.setVisibility(isShowRechooseBtn? View.VISIBLE : View.GONE);
        this.mRecallBtn.setVisibility(isShowRecallBtn? View.VISIBLE : View.GONE);
        this.mSeeOtherDocBtn.setVisibility(isShowSeeDocBtn? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0x105 with RESULT_OK opens the service list at tab index 0; the super
        // call still runs for every result.
        if (requestCode == 0x105 && resultCode == RESULT_OK) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                    "myservice_tab_index", 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Because it sits in finish(), every way out of the screen, back press included, goes
        // through this check.
        if (!mIsFromList) {
            // 非 来自订单列表, 则返回到订单列表
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                    "myservice_tab_index", 0);
        }
        super.finish();
    }
}
