/*
 * Confirms and pays for a hospital guide order and requires login. Intent extras supply the price,
 * the doctor name and the pay info. onContinueCreate shows the service name and price, wraps the
 * pay info as goods, and hands the goods to the embedded payment fragment with this activity as
 * order and pay listener. After a successful payment it opens the detail page of the new problem.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuidePayGoods;
import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuidePayInfo;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;

/**
 * 陪诊支付
 */
@ContentView(idStr = "activity_hosp_guide_pay")
@LoginRequired
public class HospGuidePayActivity extends CYSupportActivity implements CommonPaymentFragment.OrderInfoListener,
        CommonPaymentFragment.PayListener {

    @ViewBinding(idStr = "hosp_guide_pay_fragment_pay")
    CommonPaymentFragment mPaymentFragment;

    @ViewBinding(idStr = "hosp_guide_pay_tv_service_name")
    protected TextView mTVServiceName;

    @ViewBinding(idStr = "hosp_guide_pay_tv_price")
    protected TextView mTVPrice;

    @IntentArgs(key = "g9")
    protected double mPrice;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @IntentArgs(key = "hospital_guide_pay_info")
    protected HospGuidePayInfo mHospGuidePayInfo;

    protected int mProblemId;

    /**
     * Set from mPrice in onContinueCreate; for example, 99.9 becomes 99.9f, with float rounding.
     */
    protected float mNeedPay = 0.00f;
    protected HospGuidePayGoods mGoods;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle(AppResourceIds.StringRes2.payment_confirm_pay);
        // mHospGuidePayInfo must be in the extras, because its day count is read here and used
        // again for the goods without a null check.
        mTVServiceName.setText(this.getString(AppResourceIds.StringRes2.hosp_guide_pay_service_name, mDoctorName, mHospGuidePayInfo.mPayDays));
        mTVPrice.setText(this.getString(AppResourceIds.StringRes2.hosp_guide_pay_price_formmat, mPrice));
        mNeedPay = (float) mPrice;

        mGoods = new HospGuidePayGoods(mHospGuidePayInfo);

        // start() is called only after the goods and both listeners are set on the fragment.
        mPaymentFragment.hide();
        mPaymentFragment.setGarsavioGoods(mGoods);
        mPaymentFragment.setOrderInfoListener(this);
        mPaymentFragment.setPayListener(this);
        mPaymentFragment.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only OK results with request code 10 reach the payment fragment; other codes and
            // cancelled results stop here.
            if (10 == requestCode) {
                if (mPaymentFragment != null) {
                    mPaymentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onPaymentReturn(boolean successed, OrderStatus status) {
        if (successed) {
            NV.o(
                    this, HospGuideProblemDetailActivity.class,
                    "f1", status.mProblemId,
                    "new_created_problem", true,
                    "f5", mDoctorName);
        }
    }

    @Override
    public void onOrderInfoLoaded(boolean successed, OrderInfo orderInfo) {
        mProblemId = orderInfo.mProblemId;
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean successed, PaymentInfo paymentInfo) {

    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean successed, PaymentInfo paymentInfo) {

    }

}
