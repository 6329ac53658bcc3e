/*
 * Pays for one problem, named by the problem id in the launch intent, by answering the hooks of
 * PaymentBaseActivity. On create it hides the payment fragment and the info panel, then requests
 * the payment info, and ClinicBalanceCallback gets this activity to act on the reply.
 * didPaidByBalance copies the order id, the balance flag and the amount due from a ChargeProblem
 * into fields. getNeedPay, shouldPayByBalance, preCheckPayment and getBalancePayOperation later
 * read those fields. needCreateNewOrder keeps the last payment method, so that switching methods
 * asks for a new order.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.network.ConnectionManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ChargeProblem;
import me.garsavio.model.network.ApiUrls;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ApiOperation;
import me.garsavio.model.network.weboperations.BalancePayOperation;
import me.garsavio.model.network.weboperations.CreateOrderOperation;
import me.garsavio.payment.PaymentBaseActivity;
import me.garsavio.payment.PaymentFragment44;
import me.garsavio.payment.data.OrderTypes;
import me.garsavio.payment.data.PaymentInfoResult;

@ContentView(idStr = "activity_clinic_ask_pay")
@LoginRequired
@URLRegister(url = "garsavio://pay/append_problem/")
public class ClinicAskAppendPayActivity extends PaymentBaseActivity {

    @ViewBinding(idStr = "clinicask_fragment_pay")
    PaymentFragment44 mPaymentFragment;
    @ViewBinding(idStr = "clinicask_info_layout")
    protected View mPayInfoView;

    @IntentArgs(key = "f1")
    protected String mProblemId;

    /**
     * Written only by didPaidByBalance; while it is true, preCheckPayment sends payment down the
     * fragment's balance path.
     */
    boolean mPaidByBalance = false;
    /**
     * Starts at 0 and is replaced by ChargeProblem.needPay. The same value goes to
     * BalancePayOperation and, widened to float, out of getNeedPay.
     */
    protected int mNeedPay;
    /**
     * Last method passed to needCreateNewOrder. It starts at 0, so the first call with any
     * non-zero method reports that a new order is needed.
     */
    protected int mMethod;
    protected int mCost;
    private String mOrderId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResourceIds.StringRes.clinic_pay_activity_title);
        // Both views are hidden before the payment info request goes out.
        mPaymentFragment.hide();
        mPayInfoView.setVisibility(View.GONE);
        queryBalance();
    }

    private void queryBalance() {
        showDialog(AppResourceIds.StringRes.loading, "loading");
        ClinicBalanceCallback callback = new ClinicBalanceCallback(this);
        // The reply type is PaymentInfoResult, and the callback holds this activity so that it can
        // update the screen.
        getScheduler().sendOperation(new ApiOperation(ApiUrls.queryClinicAppendPayInfoUrl(),
                PaymentInfoResult.class, callback));
    }

    @Override
    protected String getOrderId() {
        return mOrderId;
    }

    @Override
    protected int getOrderType() {
        return OrderTypes.PaymentOrderTypes.ORDER_TYPE_PROBLEM;
    }

    @Override
    protected String getOrderTitle() {
        return getString(AppResourceIds.StringRes.clinic_phone_order_title);
    }

    @Override
    protected float getNeedPay() {
        return mNeedPay;
    }

    @Override
    protected NetworkOperation getBalancePayOperation(NetworkOperation.OperationCallback listener) {
        return new BalancePayOperation(mProblemId,
                mNeedPay, listener);
    }

    @Override
    protected boolean shouldPayByBalance(Object object) {
        return mPaidByBalance;
    }

    @Override
    protected NetworkOperation getCreateOrderOperation(String orderId,
                                                       NetworkOperation.OperationCallback listener) {
        return new CreateOrderOperation(orderId, mProblemId, listener);
    }

    @Override
    protected boolean didPaidByBalance(Object object) {
        // The object must be a ChargeProblem, or this cast throws ClassCastException.
        ChargeProblem problem = (ChargeProblem) object;
        mOrderId = problem.orderId;
        mPaidByBalance = problem.paidByBalance;
        mNeedPay = problem.needPay;
        // For example, a ChargeProblem with paidByBalance true and needPay 0 makes
        // shouldPayByBalance and preCheckPayment take the balance path afterwards.
        return mPaidByBalance;
    }

    @Override
    protected boolean shouldGotoPay(Object object) {
        return true;
    }

    @Override
    protected boolean preCheckPayment() {
        // When the balance covers the charge, the fragment pays by balance, and false stops the
        // normal payment step.
        if (mPaidByBalance) {
            mPaymentFragment.payByBalance();
            return false;
        }

        return true;
    }

    @Override
    protected boolean needCreateNewOrder(int method) {
        // Trace: mMethod 0 and method 2 gives mMethod 2 and true. A repeat call with 2 returns
        // true only while mOrderId is null or empty.
        if (mMethod != method) {
            mMethod = method;
            return true;
        }
        return TextUtils.isEmpty(mOrderId);
    }

    @Override
    protected PaymentFragment44 getPaymentFragment() {
        return mPaymentFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 10 is passed on to the payment fragment, and only
        // when the fragment is bound.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10 && mPaymentFragment != null) {
                mPaymentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
