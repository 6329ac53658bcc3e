/*
 * Pay screen for a doctor text consultation. It builds a GarsavioGoods from the launch extras
 * (doctor, coupon, earlier problem id and re-checkup flag) and hands it to the embedded
 * PaymentFragment500, whose start() leads to onQueryPaymentInfoReturn; there the prices are shown
 * and the hidden fragment and doctor info are revealed. Picking a coupon goes through another
 * activity under request code 1568, then updates mGoods and calls start() again. After a
 * successful payment the order status is queried; a failed payment shows a centred toast.
 * isReCheckup reads myCoupon, so it must be recomputed after every change to myCoupon.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.PaymentFragment500;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.payment.operations.OrderStatusOperation;

@LoginRequired
@URLRegister(url = "garsavio://pay/doc_text_problem/")
@ContentView(idStr = "activity_doc_text_ask_pay")
public class DoctorTextAskPayActivity extends CYSupportNetworkActivity implements PaymentFragment500.PayListener {

    /**
     * The same instance is given to the fragment in init and then changed in place (couponId,
     * isReCheckUp) before each later start().
     */
    private GarsavioGoods mGoods;
    private PaymentInfo mPaymentInfo;
    String mProblemId;
    /**
     * Each IntentArgs key must match the extras key that the generated processor reads into this
     * field.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "f5")
    protected String mDoctorName;
    @IntentArgs(key = "g8")
    protected String mImageUrl;
    @IntentArgs(key = "g9")
    protected int mPrice;
    @IntentArgs(key = "fc")
    protected String mPreProblemId;
    @IntentArgs(key = "is_re_checkup")
    protected boolean mIsReCheckupFlag;

    @IntentArgs(key = "arg_coupon")
    protected CouponContent myCoupon;

    @ViewBinding(idStr = "doctor_name")
    protected TextView mNameView;
    @ViewBinding(idStr = "price")
    protected TextView mPriceView;
    @ViewBinding(idStr = "need_pay")
    protected TextView mDiscountPrice;
    @ViewBinding(idStr = "coupon_hint")
    protected TextView mCouponHint;
    @ViewBinding(idStr = "text_pay_doc_info")
    protected View mDocInfoView;

    @ViewBinding(idStr = "textask_fragment_pay")
    PaymentFragment500 mPaymentFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(getString(R.string.pay_for_service));
        mPaymentFragment.setSubmitCountlyEvent("图文咨询确认支付");
        // The payment fragment and the doctor info stay hidden until the first payment info
        // arrives in onQueryPaymentInfoReturn.
        mPaymentFragment.hide();
        mDocInfoView.setVisibility(View.GONE);
        init();

        EventTracker.getInstance(this).addEvent("购买图文咨询");
    }

    private void init() {

        mGoods = new GarsavioGoods();
        mGoods.doctorId = mDoctorId;
        // 0 means no coupon; refreshCouponView sets the real id only when the coupon's id is above
        // 0.
        mGoods.couponId = 0;

        if (!TextUtils.isEmpty(mPreProblemId)) {
            mGoods.mPreProblemId = mPreProblemId;
        }
        // This runs before refreshCouponView, while myCoupon may still be null, so the launch flag
        // and the earlier problem id decide here.
        mGoods.isReCheckUp = this.isReCheckup();

        // 优惠券信息
        refreshCouponView();

        mPaymentInfo = new PaymentInfo();
        mPaymentFragment.setGarsavioGoods(mGoods);
        mPaymentFragment.setPayListener(this);
        mPaymentFragment.start();
        mNameView.setText(mDoctorName);
    }

    /**
     * A coupon with id above 0 puts its id into mGoods and sets the hint: the formatted maximum
     * discount for a normal consultation, or the coupon title for a re-checkup. Any other coupon
     * is replaced by an empty CouponContent, and mGoods.couponId is left as it was.
     */
    protected void refreshCouponView() {

        if (myCoupon != null && myCoupon.id > 0) {
            mGoods.couponId = myCoupon.id;

            if (!this.isReCheckup()) {
                mCouponHint.setText(getString(R.string.discount_level,
                        PriceFormatter.formatDoublePrice(myCoupon.maxDiscountYuan)));
            } else {
                mCouponHint.setText(myCoupon.title);
            }
        } else {
            // From here on myCoupon is non-null, so later isReCheckup calls go by its serviceType
            // and no longer by the launch flag.
            myCoupon = new CouponContent();
            mCouponHint.setText("使用优惠券");
        }
    }

    @ClickResponder(idStr = "choose_coupon")
    protected void gotoCouponList(View v) {

        // Passes the price as a double along with the doctor id. Request code 1568 is matched in
        // onActivityResult.
        Intent i = NV.buildIntent(this, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST", "activity_from",
                1042, "g9", (double) mPrice, "f4", mDoctorId, "z4", "graph");
        this.startActivityForResult(i, 1568);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for both handled request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1568:
                // The chosen coupon updates mGoods before start(), so the payment info is queried
                // again with that coupon.
                myCoupon = (CouponContent) data.getSerializableExtra("z4");
                mGoods.couponId = myCoupon.id;
                mGoods.isReCheckUp = this.isReCheckup();
                refreshCouponView();
                mPaymentFragment.start();
                break;
            case 10:
                if (mPaymentFragment != null) {
                    // Results for request code 10 are handed on to the payment fragment.
                    mPaymentFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean hasError, PaymentInfo paymentInfo) {

        this.mPriceView.setText(PriceFormatter.formatDoublePrice(paymentInfo.cost) + getString(R.string.yuan));
        this.mDiscountPrice.setText(PriceFormatter.formatDoublePrice(paymentInfo.needPay) + getString(R.string.yuan));
        // The coupon from the payment info replaces the local choice, and the re-checkup state is
        // recomputed from it before the hint is redrawn.
        myCoupon = paymentInfo.mCouponInfo;
        mGoods.isReCheckUp = this.isReCheckup();
        this.refreshCouponView();
        mPaymentFragment.setWxPromotion(paymentInfo.payPlatforms.weixinPay.promotionText);
        mDocInfoView.setVisibility(View.VISIBLE);
        mPaymentFragment.show();

    }

    @Override
    public void onPaymentReturn(boolean success, OrderStatus status) {

        if (success) {
            EventTracker.getInstance(this).addEvent("图文咨询支付成功");

            // The order status is checked with the fragment's order id, and PaymentStatusCallback
            // handles the reply.
            OrderStatusOperation op = new OrderStatusOperation(
                    mPaymentFragment.getOrderId(),
                    new PaymentStatusCallback(this));
            getScheduler().sendBlockOperation(this, op, null);
        } else {
            Toast toast = new Toast(this);

            View v = this.getLayoutInflater().inflate(R.layout.dialog_payment_finished, null);
            toast.setView(v);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * With no coupon, the result is true when the launch flag is set or an earlier problem id is
     * present. With a coupon, only its serviceType counts: for example, a serviceType containing
     * "re_checkup" gives true, while an empty serviceType gives false even if mIsReCheckupFlag is
     * true.
     */
    private boolean isReCheckup() {

        boolean result = false;
        if (myCoupon == null) {
            if (mIsReCheckupFlag || !TextUtils.isEmpty(mPreProblemId)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            if (!TextUtils.isEmpty(myCoupon.serviceType)
                    && myCoupon.serviceType.contains("re_checkup")) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
