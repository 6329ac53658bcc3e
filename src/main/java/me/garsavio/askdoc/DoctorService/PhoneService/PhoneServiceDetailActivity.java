/*
 * Shows the detail page of one phone consultation order and lets the user act on it. The page is
 * filled in two phases. onContinueCreate prefills the contact number from locally cached daily
 * request data. After the base class runs the load operation, LoadDataOperationSuccess stores the
 * PhoneServiceDetail and renderView redraws each section in a fixed order. The order's status code
 * chooses which bottom buttons appear. The button handlers open other screens, start a recall
 * network operation or show the refund dialog, and most of them log analytics events tagged with
 * the call type.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskFamousActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

@LoginRequired
public class PhoneServiceDetailActivity extends PhoneServiceBaseActivityForNormal {

    /**
     * Recognised values of qa_type; an empty qa_type is treated the same as QA_TYPE_DESCRIBE in
     * refreshDescription.
     */
    private static final String QA_TYPE_DESCRIBE = "desc";
    private static final String QA_TYPE_SUMMARY = "summary";

    /**
     * Restored from the saved state bundle under "is_appoint" by the generated processor.
     */
    @IntentArgs(key = "is_appoint")
    protected boolean mIsAppoint = false;

    @ViewBinding(idStr = "status_icon")
    protected WebImageView mStatusIcon;

    @ViewBinding(idStr = "phone_service_tv_status")
    protected TextView mStatusView;

    @ViewBinding(idStr = "phone_service_tv_status_desc")
    protected TextView mStatusMsgView;

    @ViewBinding(idStr = "status_button_add_description")
    protected TextView mAddDescriptionView;

    @ViewBinding(idStr = "phone_service_decline_layout")
    protected View mRejectReasonLayout;

    @ViewBinding(idStr = "phone_service_decline_content")
    protected TextView mRejectReasonView;

    @ViewBinding(idStr = "phone_service_rl_add_desc")
    protected RelativeLayout mRlAddDesc;

    @ViewBinding(idStr = "phone_service_tv_disease_detail_title")
    protected TextView mTvDetailTitle;

    @ViewBinding(idStr = "phone_service_iv_disease_badge")
    protected ImageView mIvDiseaseBadge;

    @ViewBinding(idStr = "phone_service_rl_add_desc_content")
    protected View mAddDescContentLayout;

    @ViewBinding(idStr = "phone_service_tv_disease_detail_content")
    protected TextView mRlContent;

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

    @ViewBinding(idStr = "phone_service_tv_cost")
    protected TextView mCostView;

    @ViewBinding(idStr = "phone_service_refund_button")
    protected TextView mRefundButton;

    @ViewBinding(idStr = "phone_service_btn_assess")
    protected TextView mAssessBtn;

    @ViewBinding(idStr = "phone_service_tv_rechoose")
    protected TextView mTvRechoose;

    @ViewBinding(idStr = "phone_service_btn_recall")
    protected TextView mRecallBtn;

    @ViewBinding(idStr = "phone_service_btn_cancel_appoint")
    protected TextView mCancelAppointBtn;

    @ViewBinding(idStr = "phone_service_bottom_line")
    protected View mBottomLine;

    @ViewBinding(idStr = "phone_service_recommend_list_layout")
    protected LinearLayout mRecommendListLayout;

    /**
     * Created on the first render that needs the recommend list and reused afterwards; later
     * renders only reload its data.
     */
    protected PhoneDoctorRecommendFragment mRecommendFragment;
    /**
     * Null until the first successful load; most render helpers read it without a null check and
     * rely on renderView's guard.
     */
    private PhoneServiceDetail mPhoneServiceDetail;

    /**
     * Fills the phone number from local daily request data only when a non-empty number is cached;
     * otherwise the text from the layout stays in place.
     */
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        DailyRequestData dailyRequestData = DailyRequestManager.getInstance().getLocalData();
        if (dailyRequestData != null) {
            String contactNum = dailyRequestData.getContactNumber();
            if (!TextUtils.isEmpty(contactNum)) {
                mTvPhoneNum.setText(contactNum);
            }
        }
    }

    @Override
    public NetworkOperation getLoadDataOperation() {
        // Builds the detail request for the current mServiceId with the base class's callback; the
        // loaded data comes back through LoadDataOperationSuccess.
        return new PhoneServiceDetailOperation(mServiceId, getLoadDataOperationCallback());
    }

    @Override
    public void LoadDataOperationSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        // The result data is cast directly; if it is null, renderView returns early and nothing on
        // the page changes.
        PhoneServiceDetail detail = (PhoneServiceDetail) result.getData();
        this.mPhoneServiceDetail = detail;
        this.renderView();
    }

    private void renderView() {
        // This guard protects setPageTitle, refreshStatus, refreshRejectReason, refreshDescription
        // and setDoctorAndUserLayout, which dereference the detail without checking it.
        if (this.mPhoneServiceDetail == null) {
            return;
        }

        this.refreshRecommendDoctorList();
        this.setPageTitle();
        this.refreshStatus();
        this.refreshRejectReason();
        this.refreshDescription();
        this.setDoctorAndUserLayout();
        // switchByStatus runs last because it may start another activity and finish this one after
        // the other sections are drawn.
        this.switchByStatus();
    }

    /**
     * 初始化页面推荐医生列表
     */
    protected void refreshRecommendDoctorList() {
        // The bottom divider and the recommend container are shown alternately: the divider is
        // shown whenever the list is hidden.
        if (this.mPhoneServiceDetail == null || !this.mPhoneServiceDetail.showRecommendList) {
            mBottomLine.setVisibility(View.VISIBLE);
            mRecommendListLayout.setVisibility(View.GONE);
            return;
        }

        if (mRecommendFragment == null) {
            // The fragment is placed into the recommend container and receives this activity's
            // intent extras as its arguments.
            mRecommendFragment = (PhoneDoctorRecommendFragment) PhoneDoctorRecommendFragment
                    .instantiate(this, getSupportFragmentManager(),
                            AppResourceIds.IdRes2.phone_service_recommend_list_layout,
                            PhoneDoctorRecommendFragment.class.getName(), null, getIntent().getExtras());

            mRecommendFragment.setRecommendListener(new PhoneRecommendListListener() {
                @Override
                public void onRecommendListEmpty() {
                    // The fragment reports an empty list, so the container is hidden again even
                    // though it was just made visible below.
                    mRecommendListLayout.setVisibility(View.GONE);
                }

                @Override
                public void onRecommendListShow() {
                    // Guarded because the callback may run while the field is null.
                    if (mRecommendFragment != null) {
                        mRecommendFragment.setRecommendLayoutHeight();
                    }
                }
            });

        } else {
            // On re-render the existing fragment reloads instead of a second fragment being added
            // to the same container.
            this.mRecommendFragment.loadData();
        }
        mBottomLine.setVisibility(View.GONE);
        mRecommendListLayout.setVisibility(View.VISIBLE);
    }

    private void switchByStatus() {
        // With no status, none of the time, duration, cost, refund or bottom button views are
        // updated.
        if (this.mPhoneServiceDetail == null || TextUtils.isEmpty(this.mPhoneServiceDetail.status)) {
            return;
        }
        // 暂时成功的订单直接跳转到我的服务页
        if (PhoneOrderStatus.isTemporarilySuccessful(this.mPhoneServiceDetail.status)) {
            // finish() does not return from this method, so the views below are still filled in
            // for the finishing activity.
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
            this.finish();
        }
        PhoneServiceDetail detail = this.mPhoneServiceDetail;
        // 时间
        this.mTimeView.setText(this.getString(AppResourceIds.StringRes2.phone_service_appoint_time, detail.appointTime));
        // 通话时长
        this.mCallDurationView.setText(this.getString(AppResourceIds.StringRes2.phone_service_buy_time, String.valueOf(detail.appoint_duration)));
        // 花费
        String cost = PriceFormatter.formatDoubleToString(detail.cost, 0);
        this.mCostView.setText(this.getString(AppResourceIds.StringRes2.phone_service_pay_cost, cost));

        // Refund visibility follows the canRefund flag alone, independent of the status code.
        this.mRefundButton.setVisibility(this.mPhoneServiceDetail.canRefund ? View.VISIBLE : View.GONE);

        String status = detail.status;
        // Each status code maps to one set of bottom buttons. For example "tf" leads to
        // handleUnConnectionStatus(true), which shows only the recall button. Any code not listed
        // here leaves the buttons in whatever state they had.
        switch (status) {
            case "s":
            case "c":
                this.handleAppointSucceedStatus(detail);
                break;
            case "d":
                this.handleAppointDeclineStatus();
                break;
            case "tf":
            case "dr":
                this.handleUnConnectionStatus(true);
                break;
            case "df":
            case "o":
                this.handleUnConnectionStatus(false);
                break;
            case "t":
            case "dt":
                this.handleCompleteStatus(detail);
                break;
            case "ca":
                this.handleReserveCancel();
                break;
            case "ds":
                this.handleRsStatus();
                break;
            default:
                break;
        }
        // 取消预约按钮的设置
        this.setAppointVisibility(status);
    }

    private void setPageTitle() {
        PhoneServiceDetail detail = this.mPhoneServiceDetail;
        // The title uses a different format string for direct calls than for appointments, with
        // the doctor's name filled in; detail.doctor must be non-null.
        if (detail.isDirectCall) {
            this.setTitle(getString(AppResourceIds.StringRes2.phone_service_title, detail.doctor.mDoctorName));
        } else {
            this.setTitle(getString(AppResourceIds.StringRes2.phone_service_appoint_title, detail.doctor.mDoctorName));
        }
    }

    private void refreshStatus() {
        PhoneServiceDetail detail = this.mPhoneServiceDetail;
        // Icon, status text and status description are each shown only when their field is
        // non-empty; the two text fields may carry HTML markup, which Html.fromHtml renders.
        if (!TextUtils.isEmpty(detail.statusIcon)) {
            this.mStatusIcon.setImageURL(detail.statusIcon, this.getApplicationContext());
            this.mStatusIcon.setVisibility(View.VISIBLE);
        } else {
            this.mStatusIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.statusMsg)) {
            this.mStatusView.setText(Html.fromHtml(detail.statusMsg));
            this.mStatusView.setVisibility(View.VISIBLE);
        } else {
            this.mStatusView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.statusDesc)) {
            this.mStatusMsgView.setText(Html.fromHtml(detail.statusDesc));
            this.mStatusMsgView.setVisibility(View.VISIBLE);
        } else {
            this.mStatusMsgView.setVisibility(View.GONE);
        }
        if (detail.canAddDescription) {
            this.mAddDescriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-description action opens the ask screen for this service id under
                    // the "h18" key.
                    NV.o(PhoneServiceDetailActivity.this, StartAskFamousActivity.class
                            , "h18", mServiceId, "famous_need_go_current", false);
                }
            });
            this.mAddDescriptionView.setVisibility(View.VISIBLE);
        } else {
            this.mAddDescriptionView.setVisibility(View.GONE);
        }
    }

    private void goToRecommend() {
        // The type string tells the recommend screen whether this order was a direct call or an
        // appointment.
        String type = mPhoneServiceDetail.isDirectCall ?
                "direct_phone" :
                "inquiry";
        NV.o(this, PhoneDoctorRecommendActivity.class,
                "h14", this.mServiceId,
                "arg_phone_type", type);
    }

    private void refreshRejectReason() {
        PhoneServiceDetail detail = this.mPhoneServiceDetail;
        // The reject reason section appears only when the server sent a non-empty decline_reason.
        if (!TextUtils.isEmpty(detail.decline_reason)) {
            this.mRejectReasonLayout.setVisibility(View.VISIBLE);
            this.mRejectReasonView.setText(detail.decline_reason);
        } else {
            this.mRejectReasonLayout.setVisibility(View.GONE);
        }
    }

    private void refreshDescription() {
        PhoneServiceDetail detail = this.mPhoneServiceDetail;
        // With qa_type empty or "desc", the description block is shown only if there is text. With
        // "summary", the block is always shown, but its content text is hidden. Any other qa_type
        // leaves the title and block as they were.
        if (TextUtils.isEmpty(detail.qa_type) || detail.qa_type.equals(QA_TYPE_DESCRIBE)) {
            this.mTvDetailTitle.setText(AppResourceIds.StringRes2.phone_service_disease_describe);
            if (!TextUtils.isEmpty(detail.description)) {
                this.mRlAddDesc.setVisibility(View.VISIBLE);
                this.mRlContent.setText(detail.description);
                this.mRlContent.setVisibility(View.VISIBLE);
            } else {
                this.mRlAddDesc.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(detail.qa_type) && detail.qa_type.equals(QA_TYPE_SUMMARY)) {
            this.mTvDetailTitle.setText(AppResourceIds.StringRes2.phone_service_disease_summary);
            this.mRlAddDesc.setVisibility(View.VISIBLE);
            this.mRlContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.qa_type) && detail.qa_type.equals(QA_TYPE_SUMMARY)) {
            // The badge is only shown or hidden for summaries; for other types its layout
            // visibility is left untouched.
            if (detail.is_badge) {
                this.mIvDiseaseBadge.setVisibility(View.VISIBLE);
            } else {
                this.mIvDiseaseBadge.setVisibility(View.GONE);
            }
        }
        mAddDescContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads mPhoneServiceDetail when clicked, so it uses the latest
                // loaded detail's problem id.
                NV.o(PhoneServiceDetailActivity.this, MineProblemDetailActivity.class,
                        "is_phone_ask", true,
                        "ARG_PHONE_TYPE_FOR_POINT", getPointPhoneType(),
                        "ARG_PHONE_ID", mServiceId,
                        "f1", mPhoneServiceDetail.problem_id);
            }
        });
    }

    private void setDoctorAndUserLayout() {
        PhoneServiceDetail detail = this.mPhoneServiceDetail;
        // User avatar and nickname come from the stored logged-in user, not from the order detail.
        this.mUserAvatarView.setImageURL(User.getUser(this.getApplicationContext()).getPortraitUrl(), this);
        this.mUserIdView.setText(User.getUser(this.getApplicationContext()).getNickname());
        this.mDocAvatarView.setImageURL(detail.doctor.mAvatar, this);
        // The displayed name is the doctor's name with "医生" appended, for example "张三" becomes
        // "张三医生".
        this.mDocNameView.setText(detail.doctor.mDoctorName + "医生");
    }

    /**
     * Only the assess, rechoose and recall buttons are set here; setAppointVisibility sets the
     * cancel-appointment button separately after the status switch.
     */
    protected void setPageBottomButtons(boolean showAssess, boolean showRechoose, boolean showRecall, boolean showAppointCancel) {
        mAssessBtn.setVisibility(showAssess ? View.VISIBLE : View.GONE);
        mTvRechoose.setVisibility(showRechoose ? View.VISIBLE : View.GONE);
        mRecallBtn.setVisibility(showRecall ? View.VISIBLE : View.GONE);
    }

    private void setAppointVisibility(String status) {
        // The check ignores case, so "C" or "S" also show the cancel button, although the status
        // switch above matches only the lower-case codes.
        if ("c".equalsIgnoreCase(status) || "s".equalsIgnoreCase(status)) {
            this.mCancelAppointBtn.setVisibility(View.VISIBLE);
        } else {
            this.mCancelAppointBtn.setVisibility(View.GONE);
        }
    }

    private void handleAppointSucceedStatus(PhoneServiceDetail detail) {
        // For "s" and "c", recall is shown only when the order is a direct call.
        this.setPageBottomButtons(false, false, detail.isDirectCall, detail.isDirectCall);
    }

    /**
     * 预约取消状态
     */
    private void handleReserveCancel() {
        this.setPageBottomButtons(false, false, false, false);
    }

    private void handleRsStatus() {
        this.setPageBottomButtons(false, false, false, false);
    }

    /**
     * 拒绝预约状态
     */
    private void handleAppointDeclineStatus() {
        this.setPageBottomButtons(false, false, false, true);
    }

    private void handleUnConnectionStatus(boolean showRecall) {
        this.setPageBottomButtons(false, false, showRecall, false);
    }

    /**
     * 完成状态
     */
    private void handleCompleteStatus(PhoneServiceDetail detail) {
        // For completed statuses, rechoose is always shown and assess only when the server asks
        // for an assessment.
        this.setPageBottomButtons(detail.needAssess, true, false, false);
    }

    @Override
    protected String onPageTitle() {
        // The page name returned here is a fixed string and does not depend on the order's status.
        return "inquiry_detail_page";
    }

    @ClickResponder(idStr = "phone_service_btn_recall")
    protected void onRecallBtnClick(View view) {
        // The dialog only starts the recall when its listener receives which == 1; any other
        // button value closes it without a request.
        showAlertDialog(getString(AppResourceIds.StringRes2.phone_recall_title),
                getString(AppResourceIds.StringRes2.phone_recall_content), 0,
                getString(AppResourceIds.StringRes2.phone_recall_confirm),
                getString(AppResourceIds.StringRes2.phone_recall_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            recall();
                        }
                    }
                });
    }

    /**
     * On success, the waiting screen opens with the service id and doctor name; on failure, a
     * fixed toast appears. The analytics event is logged right after sending, before the result is
     * known.
     */
    private void recall() {
        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                NV.o(PhoneServiceDetailActivity.this, PhoneServiceWaitingActivity.class,
                        "h14", mServiceId, "f5", mPhoneServiceDetail.doctor.mDoctorName);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                PhoneServiceDetailActivity.this.showToast(AppResourceIds.StringRes2.phone_continue_to_call_fail);
            }
        };
        PhoneRecallOperation recallOperation = new PhoneRecallOperation(this.mServiceId, callback);

        // Sent as a blocking operation, which shows the "submitting" text while the recall is in
        // flight.
        this.getScheduler().sendBlockOperation(this, recallOperation, this.getString(AppResourceIds.StringRes2.submitting));
        if (mPhoneServiceDetail != null) {
            setRecallCountly(mPhoneServiceDetail.status);
        }
    }

    /**
     * Only "tf"/"dr" and "df"/"o" log an event; these are the same status groups that
     * handleUnConnectionStatus handles, and other statuses log nothing.
     */
    private void setRecallCountly(String status) {
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "tf":
                case "dr":
                    EventTracker.getInstance(mContext).addEvent("InquiryTemporaryFailRedial");
                    break;
                case "df":
                case "o":
                    EventTracker.getInstance(mContext).addEvent("InquiryFailRedial");
                    break;
            }
        }
    }

    @ClickResponder(idStr = "phone_service_btn_assess")
    protected void onAssessBtnClick(View view) {
        // The assess screen opens for a result with the doctor's profile fields and problem id, so
        // the detail must already be loaded; the button is only shown by a render.
        NV.or(this, 261,
                PhoneServiceAssessActivity.class, "f4", mPhoneServiceDetail.doctor.mDoctorId,
                "z0", mServiceId, "f5", mPhoneServiceDetail.doctor.mDoctorName,
                "g0", mPhoneServiceDetail.doctor.mDoctorTitle, "g8", mPhoneServiceDetail.doctor.mAvatar,
                "z13", mPhoneServiceDetail.doctor.mGoodAt,
                "f1", mPhoneServiceDetail.problem_id);
        // Two events are logged: the assess click with the call type, then an assess-show event
        // with the source page and call type.
        point("InquiryAssess");
        HashMap<String, String> map = new HashMap<>();
        map.put("from_type", "inquiry_detail");
        map.put("service_type", getPointPhoneType());
        EventTracker.getInstance(mContext).addEvent("InquiryAssessShow", map);
    }

    @ClickResponder(idStr = "phone_service_tv_rechoose")
    protected void onButtonRechooseClick(View view) {
        // Rechoose sends the user to the same doctor's home page in inquiry mode.
        NV.o(this, ClinicDoctorHomeActivity.class, "arg_service_type", "inquiry", "f4", mPhoneServiceDetail.doctor.mDoctorId);
        point("InquiryRedial");
    }

    @ClickResponder(idStr = "phone_service_btn_cancel_appoint")
    protected void onCancelBtnClick(View view) {
        // The cancel button does not cancel anything directly: it logs a click and opens the
        // recommend screen.
        EventTracker.getInstance(mContext).addEvent("InquiryReservationCancelClick");
        this.goToRecommend();
    }

    @ClickResponder(idStr = "phone_service_refund_button")
    protected void onRefundClick(View view) {
        PhoneServiceDialogs.showRefundDialog(this, this.mServiceId);

    }

    @ClickResponder(idStr = "phone_service_iv_doc_avatar")
    protected void onIvDocAvatarClick(View view) {
        // Each step is null-checked, so a click before loading, or on a detail with no doctor id,
        // does nothing.
        if (mPhoneServiceDetail != null && mPhoneServiceDetail.doctor != null) {
            if (!TextUtils.isEmpty(mPhoneServiceDetail.doctor.mDoctorId)) {
                NV.o(PhoneServiceDetailActivity.this, ClinicDoctorHomeActivity.class,
                        "f4", mPhoneServiceDetail.doctor.mDoctorId, "f5", mPhoneServiceDetail.doctor.mDoctorName);
            }
        }
    }

    protected void point(String key) {
        // All point events carry the call type, which is an empty string when no detail is loaded
        // yet.
        EventTracker.getInstance(mContext).addEvent(key, "service_type", getPointPhoneType());
    }

    protected String getPointPhoneType() {
        // This gives "" before the detail has loaded, so early events carry an empty service type.
        if (mPhoneServiceDetail == null) return "";

        return mPhoneServiceDetail.isDirectCall ? "Directphone" : "Appointmentphone";
    }
}
