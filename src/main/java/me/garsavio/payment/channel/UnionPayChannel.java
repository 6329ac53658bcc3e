/*
 * Starts a UnionPay payment for the order id with this channel's account type and forwards the
 * helper's result to the listener. The helper from the latest payOrder is kept and exposed through
 * getUnionPayHelper.
 */
package me.garsavio.payment.channel;

import android.support.v4.app.FragmentActivity;

import me.garsavio.payment.data.OrderInfo;
import me.garsavio.unionpay_helper.UnionPayHelper;

public class UnionPayChannel extends PaymentChannel implements UnionPayHelper.UnionPayCallback {

    private PaymentCallback mPaymentListener;
    private UnionPayHelper mUnionPayHelper;

    @Override
    public void payOrder(FragmentActivity activity, String name, String payArgs, OrderInfo orderInfo,
            PaymentCallback listener) {
        mPaymentListener = listener;
        mUnionPayHelper = new UnionPayHelper(activity, orderInfo.orderId, getAccountType(), this);
        mUnionPayHelper.pay();
    }

    /**
     * Returns null until payOrder has run once; after that it returns the helper of the most
     * recent order.
     */
    public UnionPayHelper getUnionPayHelper() {
        return mUnionPayHelper;
    }

    @Override
    public void onUnionPayReturn(boolean succ) {
        if (mPaymentListener != null) {
            mPaymentListener.onPaymentReturn(succ);
        }
    }

    @Override
    public String getPaymentPlatform() {
        return PAYMENT_PLATFORM_UNIONPAY;
    }
}
