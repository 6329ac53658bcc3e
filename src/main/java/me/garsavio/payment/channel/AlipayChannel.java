/*
 * Runs an Alipay payment by giving the order id to AlipayPayHelper and passing the helper's result
 * on to the caller's listener. The channel is its own helper callback, so payOrder must store the
 * listener before pay() starts, or onAliPayReturn has no one to tell.
 */
package me.garsavio.payment.channel;

import android.support.v4.app.FragmentActivity;

import me.garsavio.payment.alipay.AlipayPayHelper;
import me.garsavio.payment.data.OrderInfo;

public class AlipayChannel extends PaymentChannel implements AlipayPayHelper.AlipayCallback {

    private PaymentCallback mPaymentResultListener;

    @Override
    public void payOrder(FragmentActivity activity, String name, String payArgs, OrderInfo orderInfo,
            PaymentCallback listener) {
        mPaymentResultListener = listener;
        AlipayPayHelper helper = new AlipayPayHelper(activity, orderInfo.orderId, this);
        helper.pay();
    }

    @Override
    public void onAliPayReturn(boolean succ) {
        if (mPaymentResultListener != null) {
            mPaymentResultListener.onPaymentReturn(succ);
        }
    }

    @Override
    public String getPaymentPlatform() {
        return PAYMENT_PLATFORM_ALIPAY;
    }

}
