/*
 * Shows the confirmation screen after a personal-doctor purchase. It fills in the doctor name,
 * service type and service period from intent arguments, then requests the order's pay-success
 * data and shows or hides a coupon block based on the reply. The profile button leaves for the
 * patient profile through PatientProfileManager and closes this screen once the jump ends.
 * initView reads both the @IntentArgs and the @ViewBinding fields, so those fields must already be
 * filled when onCreate calls it after super.onCreate.
 */
package me.garsavio.family.subdoc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "activity_pay_success")
public class SubDocPaySuccessActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDocName;

    @IntentArgs(key = "vertical_type")
    protected String mVertical;

    @IntentArgs(key = "start_date")
    protected String mStartDate;

    @IntentArgs(key = "end_date")
    protected String mEndDate;

    @IntentArgs(key = "f8")
    protected String mVerticalName;

    @IntentArgs(key = "h14")
    protected String mOrderId;

    @ViewBinding(idStr = "doc_name")
    protected TextView mDoctorName;

    @ViewBinding(idStr = "vertical_type")
    protected TextView mVerticalType;

    @ViewBinding(idStr = "duration")
    protected TextView mDuration;

    @ViewBinding(idStr = "pay_success_coupon_layout")
    protected View mCouponRootLayout;

    @ViewBinding(idStr = "pay_success_layout_coupon")
    protected View mCouponLayout;

    @ViewBinding(idStr = "pay_success_tv_coupon")
    protected TextView mCouponText;

    @ViewBinding(idStr = "pay_success_tv_coupon_detail")
    protected TextView mCouponDetailText;

    @ViewBinding(idStr = "pay_success_tv_coupon_time")
    protected TextView mCouponTimeText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购买成功");
        initView();
        // The blocking request is keyed by mOrderId, which comes from the "h14" extra, and its
        // callback is the only path that updates the coupon views.
        getScheduler().sendBlockOperation(this, new SubDocPaySuccessOperation(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A null result or null payload is routed to the failure handler, which does
                // nothing, so the coupon block keeps whatever visibility the layout gives it.
                if (null == result || null == result.getData()){
                    operationExecutedFailed(operation, null);
                    return;
                }
                // This cast is safe only because SubDocPaySuccessOperation.prepareResultObject
                // creates a SubDocPaySuccessInfo as the result object.
                SubDocPaySuccessInfo info = (SubDocPaySuccessInfo) result.getData();
                initCouponView(info.couponInfo);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
            }
        }, mOrderId));
    }

    private void initView(){
        // The doctor name is joined with the "doctor" string resource as a suffix.
        mDoctorName.setText(mDocName + getString(AppResources.StringRes2.doctor));
        mVerticalType.setText(mVerticalName);
        // The subdoc_duration format string receives two arguments, the start date first and then
        // the end date.
        mDuration.setText(getString(AppResources.StringRes2.subdoc_duration, mStartDate, mEndDate));
    }

    @ClickResponder(idStr = "complete_health_profile")
    protected void toCompeteProfile(View v){
        // The click is tracked before the network check, so it is recorded even when the device is
        // offline.
        EventTracker.getInstance(this).addEvent("PerDocFilesClick");
        if(!NetworkUtils.getNetworkState(this)){
            this.showToast(AppResources.StringRes2.network_not_available);
            return;
        }
        // The progress dialog is dismissed when profile loading finishes, and the activity
        // finishes once the jump completes.
        PatientProfileManager.getProfileDataToJump(this, mDoctorId, mVertical,
                new PatientProfileManager.ProfileDataJumpListener() {
                    @Override
                    public void OnGetProfileDataFinishStart() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void OnGetProfileDataFinishEnd() {
                        finish();
                    }
                });
    }

    /**
     * Shows the coupon block with its title and expiry only when a coupon exists with a non-empty
     * title; otherwise the whole block is hidden.
     */
    private void initCouponView(SubDocPaySuccessInfo.CouponInfo couponInfo) {
        // 没有优惠券就隐藏优惠券布局
        if (null == couponInfo || TextUtils.isEmpty(couponInfo.couponTitle)) {
            mCouponRootLayout.setVisibility(View.GONE);
        } else {
            mCouponRootLayout.setVisibility(View.VISIBLE);
            mCouponText.setText(couponInfo.couponTitle);
            // The coupon_expire_date resource acts as the format pattern, and expireDate is its
            // single argument.
            mCouponTimeText.setText(String.format(
                    getString(AppResources.StringRes2.coupon_expire_date), couponInfo.expireDate));

        }
    }
}
