/*
 * Runs a member purchase screen. It builds MemberGradeGoods from the grade string passed under
 * "pay_info", gives the goods to the embedded CommonPaymentFragment, registers itself as that
 * fragment's PayListener and starts it. When the fragment reports the queried payment info, the
 * first service entry fills the two header views, and a second entry, if there is one, restyles
 * the fragment's coupon hint row. A successful payment returns RESULT_OK to the caller and closes
 * the screen; a failed one leaves the screen open.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;

/**
 * The layout named here must match the one returned by
 * GarsavioMemberPayActivity$$Processor.layoutResource.
 */
@ContentView(idStr = "activity_garsavio_member_pay")
public class GarsavioMemberPayActivity extends CYSupportNetworkActivity implements CommonPaymentFragment.PayListener {
    @ViewBinding(idStr = "garsavio_member_pay_service_name_tip")
    protected TextView mServiceNameTipView;
    @ViewBinding(idStr = "garsavio_member_pay_service_name")
    protected TextView mServiceNameView;
    @ViewBinding(idStr = "garsavio_member_fragment_pay")
    protected CommonPaymentFragment mPayFragment;
    protected MemberGradeGoods mGoods;
    @IntentArgs(key = "pay_info")
    protected String mGrade = "";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResourceIds.StringRes2.payment_pay_title);

        // mGrade has already been filled from the intent at this point; with no extra it is still
        // the empty string, which is passed to MemberGradeGoods as is.
        this.mGoods = new MemberGradeGoods(this.mGrade);

        // The fragment is configured while hidden, and the goods and the listener are both set
        // before start is called.
        this.mPayFragment.hide();
        this.mPayFragment.setGarsavioGoods(this.mGoods);
        this.mPayFragment.setPayListener(this);
        this.mPayFragment.start();
    }

    @Override
    public void onPaymentReturn(boolean success, OrderStatus paymentInfoFromFetch) {
        // A failed payment does nothing here, so the screen stays open and no result is set.
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean success, PaymentInfo paymentInfo) {
        // A failed query or a null info leaves every view as it was.
        if (success && paymentInfo != null) {
            ArrayList<PaymentInfo.ServiceInfoListItem> serviceInfoList = paymentInfo.mServiceInfoList;
            // Example: with two entries, entry 0 sets the header name and description, and entry 1
            // gives the coupon hint its intro and text, color A2 and 15sp size, and makes the
            // coupon layout visible. With one entry, only the header changes.
            if (serviceInfoList != null && serviceInfoList.size() > 0) {
                this.mServiceNameTipView.setText(serviceInfoList.get(0).name);
                this.mServiceNameView.setText(serviceInfoList.get(0).description);
                if (serviceInfoList.size() > 1) {
                    this.mPayFragment.mCouponHintIndroductionView.setText(serviceInfoList.get(1).name);
                    TextView couponHint = this.mPayFragment.mCouponHint;
                    couponHint.setText(serviceInfoList.get(1).description);
                    couponHint.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.A2));
                    couponHint.setTextSize(15.0f);
                    // Clearing the compound drawables and their padding removes any icon the
                    // fragment's own hint showed.
                    couponHint.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    couponHint.setCompoundDrawablePadding(0);
                    this.mPayFragment.mCouponLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing; only onQueryPaymentInfoReturnFinish updates the views.
     */
    @Override
    public void onQueryPaymentInfoReturn(boolean success, PaymentInfo paymentInfo) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 10 is forwarded to the payment fragment;
        // every other result goes only to the superclass.
        if (resultCode == RESULT_OK && requestCode == 10) {
            if (this.mPayFragment != null) {
                this.mPayFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
