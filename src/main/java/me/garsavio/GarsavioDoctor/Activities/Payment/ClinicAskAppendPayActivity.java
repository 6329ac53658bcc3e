/*
 * Payment screen for an existing problem, whose id comes from intent extra f1; it fills the hooks
 * PaymentBaseActivity calls and keeps the order state those hooks read and write. On start it
 * hides the payment fragment and the info view, sets the title, and sends an et built from
 * queryClinicAppendPayInfoUrl with a c_2 callback while a loading dialog shows. didPaidByBalance
 * copies the order id, balance flag and amount due from the result; getNeedPay and getOrderId
 * later report them, and preCheckPayment sends a set balance flag straight to the fragment's
 * payByBalance.
 */
package me.garsavio.GarsavioDoctor.Activities.Payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Fragment.Payment.PaymentFragment44;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.ag;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.b.dx;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.GarsavioDoctor.m.b.o;
import me.garsavio.GarsavioDoctor.o.a.s;
import me.garsavio.GarsavioDoctor.o.a.y;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_clinic_ask_pay)
@URLRegister(url = "garsavio://pay/append_problem/")
@LoginRequired(entry=GarsavioLoginActivity40.class)
public class ClinicAskAppendPayActivity extends PaymentBaseActivity {

    /**
     * Problem id passed to both the balance-pay operation and the create-order operation.
     */
    @IntentArgs(key = "f1")
    private String mProblemId;

    @ViewBinding(id=R.id.clinicask_info_layout)
    private View mPayInfoView;

    PaymentFragment44 mPaymentFragment;

    protected int mCost = 0;
    protected int mNeedPay = 0;
    /**
     * Pay method of the last order request; 0 until needCreateNewOrder first records one.
     */
    protected int mMethod = 0;
    private String mOrderId = null;

    /**
     * Taken from the query result in didPaidByBalance; when true, preCheckPayment takes over and
     * the normal payment step is skipped.
     */
    boolean mPaidByBalance = false;

    @SuppressWarnings("unchecked")
    private void queryBalance() {
        showDialog(R.string.loading, "loading");
        c_2 payCallback = new c_2(this);
        getScheduler().sendOperation(
                new et(ag.queryClinicAppendPayInfoUrl(),
                        me.garsavio.GarsavioDoctor.Data40.d.c_2.class, payCallback));
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        
        // The layout must hold a PaymentFragment44 under clinicask_fragment_pay, or the cast or
        // hide() fails; both it and the info view start hidden.
        mPaymentFragment = (PaymentFragment44)getSupportFragmentManager().findFragmentById(R.id.clinicask_fragment_pay);
        mPaymentFragment.hide();
        mPayInfoView.setVisibility(View.GONE);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        
        setTitle(R.string.clinic_pay_activity_title);
        queryBalance();
    }

    @Override
    protected boolean didPaidByBalance(Object result) {
        // The result must be an e.b_2 instance, or this cast throws ClassCastException.
        me.garsavio.GarsavioDoctor.e.b_2 wrapper = (me.garsavio.GarsavioDoctor.e.b_2) result;
        mOrderId = wrapper.orderId;
        mPaidByBalance = wrapper.paidByBalance;
        mNeedPay = wrapper.needPay;

        return mPaidByBalance;
    }

    @Override
    protected ai getBalancePayOperation(aj callback) {
        return new dx(mProblemId, mNeedPay, callback);
    }

    @Override
    protected ai getCreateOrderOperation(String payMethod, aj callback) {
        return new o(payMethod, mProblemId, callback);
    }

    @Override
    protected int getNeedPay() {
        return mNeedPay;
    }

    @Override
    protected String getOrderId() {
        return mOrderId;
    }

    @Override
    protected String getOrderTitle() {
        return getString(R.string.clinic_phone_order_title);
    }

    @Override
    protected me.garsavio.GarsavioDoctor.Data40.d.b_2 getOrderType() {
        return me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM;
    }

    @Override
    protected PaymentFragment44 getPaymentFragment() {
        return mPaymentFragment;
    }

    @Override
    protected boolean needCreateNewOrder(int payMethod) {
        // A new order is asked for when the method changes or no order id is held, e.g. mMethod 0
        // and payMethod 2 gives true and records 2; a second call with 2 and an order id set gives
        // false.
        if (mMethod != payMethod || TextUtils.isEmpty(mOrderId)) {
            mMethod = payMethod;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean shouldGotoPay(Object result) {
        return true;
    }

    @Override
    protected boolean shouldPayByBalance(Object result) {
        // Balance payment is chosen only when the c_2 utility reports mobile available; the result
        // object is not read.
        return me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).isMobileAvailable();
    }

    @Override
    protected boolean preCheckPayment() {
        // Returns false so the caller does not go on with its own flow after the fragment's
        // balance payment.
        if (mPaidByBalance) {
            mPaymentFragment.payByBalance();
            return false;
        }
        return true;
    }
    
    @Override
    protected boolean canShowPhoneBalancePay(){
        boolean result = false;
        // True only when mobile is available, a carrier check matches, and that carrier's
        // getAppCodeForPrice gives a non-empty code for mCost; the checks run in order, so the
        // first carrier that matches decides.
        if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).isMobileAvailable()) {
            me.garsavio.GarsavioDoctor.Utility.c_2 mManager = me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this);
            if (mManager.isChinaMobile()){
                result = !TextUtils.isEmpty(s.getAppCodeForPrice(mCost));
            }else if (mManager.isChinaTelecom()){
                result = !TextUtils.isEmpty(me.garsavio.GarsavioDoctor.o.a.n.getAppCodeForPrice(this, mCost));
            }else if (mManager.isChinaUnicom()){
                result = !TextUtils.isEmpty(y.getAppCodeForPrice(this, mCost));
            }
        }
        return result;
    }    
    @Override
    protected boolean canShowPhonePay() {
        return false;
    }

}
