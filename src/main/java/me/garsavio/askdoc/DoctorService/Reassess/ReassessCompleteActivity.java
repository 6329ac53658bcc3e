/*
 * Shows the result of a reassessment: a message naming the doctor, coupon or price details, and an
 * ask button leading to ClinicDoctorHomeActivity. renderView picks all texts and the button state
 * from mReassessInfo. onAskBtnClick passes the same info's doctor, coupon and problem id onward,
 * so both need mReassessInfo from the "z13" extra.
 */
package me.garsavio.askdoc.DoctorService.Reassess;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "activity_reassess_complete")
public class ReassessCompleteActivity extends CYSupportNetworkActivity{

    /** 问题id */
    @IntentArgs(key = "f1")
    protected String mProblemId;

    @ViewBinding(idStr = "reassess_complete_btn_ask")
    protected Button mAskBtn;
    @ViewBinding(idStr = "reassess_complete_tv_tips")
    protected TextView mTipsView;
    @ViewBinding(idStr = "reassess_complete_tv_msg")
    protected TextView mMsgView;
    @ViewBinding(idStr = "reassess_container")
    protected LinearLayout mReassesContainer;

    /** 追评信息 */
    @IntentArgs(key = "z13")
    protected ReassessInfo mReassessInfo;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.reassess_title);
        // A coupon counts for tracking only when present with an id above 0; id 0, or a missing
        // info or coupon, logs the no-ticket event.
        if(mReassessInfo != null && mReassessInfo.mRassessCoupon != null && mReassessInfo.mRassessCoupon.id > 0){
            EventTracker.getInstance(this).addEvent("ReassessSuccessPageTicket");
        }else {
            EventTracker.getInstance(this).addEvent("ReassessSuccessPagerNoTicket");
        }

        renderView(mReassessInfo);
    }

    private void renderView(ReassessInfo info){
        // Only a coupon that is neither used nor expired gets the coupon texts; a used or expired
        // coupon falls through to the plain message, as if there were none.
        boolean isCpModelV2 = info.mRassessCoupon != null && !info.mRassessCoupon.isUsed && !info.mRassessCoupon.isExpired;
        if (isCpModelV2) {
            mMsgView.setText(getString(R.string.reassess_coupon_msg, info.doctorName, info.mRassessCoupon.title));
            mTipsView.setText(getString(R.string.coupon_use_expire_tip, info.mRassessCoupon.endDate));
        }else {
            mMsgView.setText(getString(R.string.reassess_complete_msg, info.doctorName));
            // A negative price hides the price container: -1.0 hides it, while 0.0 shows it with a
            // tip formatted from 0.0.
            if (info.mGraphService.mPrice < 0.0)
                mReassesContainer.setVisibility(View.GONE);
            else {
                mReassesContainer.setVisibility(View.VISIBLE);
                mTipsView.setText(getString(R.string.reassess_price, info.mGraphService.mPrice));
            }
        }

        // When asking is allowed, the button keeps the enabled state and text it has in the
        // layout.
        if(info.isAskEnable()){
            return;
        }

        // From here the button is disabled. Statuses "d" and "o" also change its label, and "o"
        // replaces whichever tip was set above; any other status only disables it.
        mAskBtn.setEnabled(false);

        if("d".equals(info.status)){//已追问

            mAskBtn.setText(R.string.reassess_complete_asked);

        }else if("o".equals(info.status)){//过期

            mAskBtn.setText(R.string.reassess_complete_expired);
            mTipsView.setText(R.string.reassess_complete_expired_tips);

        }
    }

    @ClickResponder(idStr = "reassess_complete_btn_ask")
    protected void onAskBtnClick(View view){
        // Same check that disabled the button in renderView; it stops navigation if this handler
        // is reached anyway.
        if(!mReassessInfo.isAskEnable())
            return;//要是不行的，就不跳转

        // Passes service type "graph", the doctor's id and name, the problem id under "fc" and the
        // coupon, which may be null, to NV.o, then closes this page.
        NV.o(this, ClinicDoctorHomeActivity.class,
                "arg_service_type", "graph",
                "f4", mReassessInfo.doctorId,
                "f5", mReassessInfo.doctorName,
                "fc", mProblemId,
                "arg_coupon", mReassessInfo.mRassessCoupon);

        finish();
    }

}
