/*
 * Generated binder for the phone service detail screen: it supplies the layout resource, looks up
 * each widget by id and stores it in the matching protected field of the target activity, and
 * copies intent extras into that activity's fields. The field-to-id pairs here match the
 * ViewBinding and IntentArgs annotations on PhoneServiceBaseActivity, so a field or id added or
 * renamed there has to be added or renamed here as well. The base ActivityProcessor decides when
 * these hooks run, but views must be bound before the activity's onContinueCreate, because that
 * method uses mRefreshLayout straight away.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.PullToRefreshView;

/**
 * The type bound lets a concrete subclass of the abstract activity reuse this binder while still
 * reaching the protected fields declared on the base class.
 */
public class PhoneServiceBaseActivity$$Processor<T extends PhoneServiceBaseActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        // The layout named here has to contain every id looked up in bindViewsInternal, since the
        // views are searched for inside it.
        return AppResourceIds.LayoutRes2.activity_phone_service_detail;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // Each getView call also receives the field's current value, so the base processor sees
        // what the field already holds; the result is cast to the field's declared type.
        target.mMainLayout = (LinearLayout) getView(target, AppResourceIds.IdRes2.phone_service_detail_layout_main, target.mMainLayout);
        // The refresh layout must bind, because onContinueCreate in the activity attaches a
        // listener to it with no null check.
        target.mRefreshLayout = (PullToRefreshView) getView(target, AppResourceIds.IdRes2.phone_refresh_layout, target.mRefreshLayout);
        target.mStatusIcon = (ImageView) getView(target, AppResourceIds.IdRes2.status_icon, target.mStatusIcon);
        target.mStatusView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_status, target.mStatusView);
        target.mStatusMsgView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_status_msg, target.mStatusMsgView);
        target.mUserAndDoctorLayout = (RelativeLayout) getView(target, AppResourceIds.IdRes2.phone_service_user_and_doctor, target.mUserAndDoctorLayout);
        target.mUserAvatarView = (RoundedImageView) getView(target, AppResourceIds.IdRes2.phone_service_iv_user_avatar, target.mUserAvatarView);
        target.mUserIdView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_user_id, target.mUserIdView);
        target.mTvPhoneNum = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_phone_num, target.mTvPhoneNum);
        target.mDocAvatarView = (RoundedImageView) getView(target, AppResourceIds.IdRes2.phone_service_iv_doc_avatar, target.mDocAvatarView);
        target.mDocNameView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_doc_name, target.mDocNameView);
        target.mTimeView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_appoint_time, target.mTimeView);
        target.mCallDurationView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_call_duration, target.mCallDurationView);
        target.mCostLayout = (RelativeLayout) getView(target, AppResourceIds.IdRes2.phone_service_cost_layout, target.mCostLayout);
        target.mCostView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_cost, target.mCostView);
        target.mCallRefundMoneyView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_refund_money, target.mCallRefundMoneyView);
        target.mDoctorInfoLayout = (LinearLayout) getView(target, AppResourceIds.IdRes2.phone_service_doctor_info_layout, target.mDoctorInfoLayout);
        target.mDoctorInfoView = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_doctor_info, target.mDoctorInfoView);
        target.mRlAddDesc = (RelativeLayout) getView(target, AppResourceIds.IdRes2.phone_service_rl_add_desc, target.mRlAddDesc);
        target.mTvDetailTitle = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_disease_detail_title, target.mTvDetailTitle);
        target.mTvDetailDesc = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_disease_detail_desc, target.mTvDetailDesc);
        target.mIvDiseaseBadge = (ImageView) getView(target, AppResourceIds.IdRes2.phone_service_iv_disease_badge, target.mIvDiseaseBadge);
        // The continue and cancel-appointment buttons are bound here, although
        // setPageBottomButtons in the activity does not toggle them.
        target.mContinueBtn = (TextView) getView(target, AppResourceIds.IdRes2.continue_using_service, target.mContinueBtn);
        target.mAssessBtn = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_btn_assess, target.mAssessBtn);
        target.mTvRechoose = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_tv_rechoose, target.mTvRechoose);
        target.mRecallBtn = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_btn_recall, target.mRecallBtn);
        target.mSeeOtherDocBtn = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_btn_see_other_doctor, target.mSeeOtherDocBtn);
        target.mCancelAppointBtn = (TextView) getView(target, AppResourceIds.IdRes2.phone_service_btn_cancel_appoint, target.mCancelAppointBtn);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // A missing extras bundle leaves mServiceId and mIsFromList at their field initialisers,
        // which gives null and false.
        if (bundle == null) {
            return;
        }
        // Bundle.getString with a default keeps the field's current value when the key is absent,
        // so a missing service id stays null rather than failing.
        target.mServiceId = bundle.getString("h18", target.mServiceId);
        // If is_from_list is missing, the default false makes the activity's finish() open the
        // service list.
        target.mIsFromList = bundle.getBoolean("is_from_list", target.mIsFromList);
    }
}
