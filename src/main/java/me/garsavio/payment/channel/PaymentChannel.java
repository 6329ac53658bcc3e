/*
 * Base type for each payment method. Subclasses implement payOrder to start a payment and report
 * through a PaymentCallback, and getPaymentPlatform to return one of the platform constants.
 * BalanceResultCallback extends the callback for channels that can return a BalancePayResult. The
 * account type and the operation scheduler are per-instance state that subclasses read.
 */
package me.garsavio.payment.channel;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import me.garsavio.model.network.OperationScheduler;
import me.garsavio.payment.data.BalancePayResult;
import me.garsavio.payment.data.OrderInfo;

public abstract class PaymentChannel {

    public static final String PAYMENT_PLATFORM_ALIPAY = "alipay";
    public static final String PAYMENT_PLATFORM_UNIONPAY = "unionpay";
    public static final String PAYMENT_PLATFORM_WEIXIN = "weixin";
    public static final String PAYMENT_PLATFORM_BALANCE = "balance";
    public static final String PAYMENT_EXCHANGE_CARD = "exchange_balance";
    public static final String PAYMENT_PLATFORM_PHONE_CARD = "phone_card";

    public static final int PAYMENT_ACCOUNT_GENERAL = 1;

    /**
     * Starts as PAYMENT_ACCOUNT_GENERAL (1); UnionPayChannel passes it to its helper.
     */
    private int mAccountType = PAYMENT_ACCOUNT_GENERAL;

    private OperationScheduler mOperationScheduler;

    public abstract void payOrder(FragmentActivity activity, String name, String payArgs,
            OrderInfo orderInfo, PaymentCallback callback);

    public abstract String getPaymentPlatform();

    public static interface PaymentCallback {
        public void onPaymentReturn(boolean succ);
    }

    public static interface BalanceResultCallback extends PaymentCallback {

        public void onPaymentResult(BalancePayResult balanceResult);

    }

    public void setAccountType(int accountType) {
        mAccountType = accountType;
    }

    public int getAccountType() {
        return mAccountType;
    }

    /**
     * Created lazily from the first context passed and reused afterwards, so later calls with
     * another context get the same scheduler.
     */
    protected OperationScheduler getOperationScheduler(Context context) {
        if (mOperationScheduler == null) {
            mOperationScheduler = new OperationScheduler(context);
        }
        return mOperationScheduler;
    }
}
