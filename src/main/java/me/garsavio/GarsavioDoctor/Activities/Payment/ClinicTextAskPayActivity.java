/*
 * Payment screen for a clinic text question, started with either a queued problem id (hp19) or a
 * clinic id (f2), plus price and ask text. onContinueCreate seeds the amount due from the price
 * argument, shows the price, then sends an et built from queryClinicTextPayInfoUrl with a d
 * callback under a loading dialog. Order creation picks one of two operations by whether a queued
 * problem id exists, and didPaidByBalance records order id, problem id and amount due from the
 * result. paymentSuccess then either passes the problem to the detail screen or returns its id to
 * the caller.
 */
package me.garsavio.GarsavioDoctor.Activities.Payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.GarsavioDoctor.Fragment.Payment.PaymentFragment44;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.ag;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.GarsavioDoctor.o.a.s;
import me.garsavio.GarsavioDoctor.o.a.y;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_clinic_ask_pay)
@URLRegister(url = "garsavio://pay/clinic_text_problem/")
@LoginRequired(entry=GarsavioLoginActivity40.class)
public class ClinicTextAskPayActivity extends PaymentBaseActivity{
    
    /**
     * When non-empty, orders are created from this id instead of the clinic id.
     */
    @IntentArgs(key = "hp19")
    protected String mQueuedProblemId;

    /**
     * Stays -1 when the extra is absent.
     */
    @IntentArgs(key = "f2")
    protected int mClinicId = -1;

    /**
     * Defaults to 6; shown through textpay_price and used as the amount due until the query result
     * replaces it.
     */
    @IntentArgs(key = "g9")
    protected int mPrice = 6;

    @IntentArgs(key = "z7")
    protected String mAskContent = "";

    /**
     * Decides in paymentSuccess whether the detail screen is requested or a result is returned to
     * the caller.
     */
    @IntentArgs(key = "hp21")
    protected boolean mGotoMyProblem = false;

    @ViewBinding(id = R.id.clinicask_textview_price)
    private TextView mPriceView;

    PaymentFragment44 mPaymentFragment;

    protected boolean mCanPayByBalance = false;
    protected int mNeedPay = 0;
    protected int mMethod = 0;
    protected int mCost = 0;
    protected String mOrderId = null;
    /**
     * Set only by didPaidByBalance; paymentSuccess passes it on, so it stays null if that hook
     * never ran.
     */
    protected String mProblemId = null;

    private void queryBalance() {
        ProgressDialogFragment dlgFragment = new ProgressDialogFragment();
        dlgFragment.setTitle(getString(R.string.loading));
        this.showDialog(dlgFragment, "loading");
        d payCallback = new d(this);
        getScheduler().sendOperation(
                new et(ag.queryClinicTextPayInfoUrl(),
                        me.garsavio.GarsavioDoctor.Data40.d.c_2.class, payCallback));
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        
        mPaymentFragment = (PaymentFragment44)getSupportFragmentManager().findFragmentById(R.id.clinicask_fragment_pay);
        mPaymentFragment.hide();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        
        setTitle(R.string.clinic_pay_activity_title);

        // Before the query returns, the amount due is the price argument, e.g. 6 when g9 is
        // absent.
        mNeedPay = mPrice;
        setPaymentInfo();

        queryBalance();
    }

    @Override
    protected boolean didPaidByBalance(Object result) {
        // The result must be an e.b_2 instance, or the cast throws ClassCastException.
        me.garsavio.GarsavioDoctor.e.b_2 wrapper = (me.garsavio.GarsavioDoctor.e.b_2) result;
        mOrderId = wrapper.orderId;
        mProblemId = wrapper.problemId;
        mNeedPay = wrapper.needPay;

        return wrapper.paidByBalance;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected ai getBalancePayOperation(aj callback) {
        // No balance-pay operation is supplied by this screen.
        return null;
    }

    @Override
    protected ai getCreateOrderOperation(String payMethod, aj callback) {
        ai op;
        // An empty or null hp19 builds m.c.d from the clinic id; any other value builds m.c.a_2
        // from the queued problem id.
        if (TextUtils.isEmpty(mQueuedProblemId)) {
            op = new me.garsavio.GarsavioDoctor.m.c.d(payMethod, mClinicId, callback);
        } else {
            op = new me.garsavio.GarsavioDoctor.m.c.a_2(payMethod,
                    mQueuedProblemId, callback);
        }

        return op;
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
        // Same rule as the other screens: method change or missing order id gives true and records
        // the method.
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
        return mCanPayByBalance;
    }

    /**
     * With mGotoMyProblem set, NV.o gets the detail activity with the problem id under f1, 8 under
     * h0, the price under g9 and the ask text under z7 (null becomes ""); otherwise the problem id
     * goes back under f1 with RESULT_OK. Either way the screen finishes.
     */
    @Override
    protected void paymentSuccess() {
        if (mGotoMyProblem) {
            NV.o(this, MineProblemDetailActivity.class, "f1", mProblemId, "h0", 8, "g9", mPrice, "z7",
                    TextUtils.isEmpty(mAskContent) ? "" : mAskContent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("f1", mProblemId);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected boolean preCheckPayment() {
        return true;
    }

    private void setPaymentInfo() {
        // Uses the default locale; textpay_price must take one integer argument, the price.
        String priceText = String.format(Locale.getDefault(), getString(R.string.textpay_price), mPrice);
        mPriceView.setText(priceText);
    }
    
    @Override
    protected boolean canShowPhoneBalancePay(){
        boolean result = false;
        // True only when mobile is available and the first matching carrier's getAppCodeForPrice
        // yields a non-empty code for mCost.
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
