/*
 * Starts a WeChat Pay request and waits for its outcome as a local broadcast. payOrder checks that
 * WeChat can pay, sends the request through WeixinPayHelper, and then registers a receiver for the
 * payment-result action. The receiver matches the order id, tells the listener, and unregisters
 * itself. The channel holds one receiver at a time, so a new order first drops the previous one.
 */
package me.garsavio.payment.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.operations.WeixinPrepayInfo;
import me.garsavio.payment.wechat.WeixinPayHelper;

public class WeixinChannel extends PaymentChannel {

    private PaymentCallback mPaymentResultListener;
    private WeixinPrepayInfo mOrderInfo;
    private BroadcastReceiver mBroadcastReceiver = null;

    @Override
    public void payOrder(FragmentActivity activity, String name, String payArgs, OrderInfo orderInfo,
            PaymentCallback listener) {
        // Drops the receiver of an earlier order that has not yet seen its result; that order's
        // result broadcast is then no longer delivered.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        mPaymentResultListener = listener;
        // The OrderInfo must be a WeixinPrepayInfo, because WeixinPayHelper copies its prepay
        // fields into the request; any other subclass throws ClassCastException here.
        mOrderInfo = (WeixinPrepayInfo) orderInfo;
        double needPay = Double.valueOf(mOrderInfo.needPay);
        // If WeChat is missing or does not support the API, the listener hears false at once.
        if (WeixinPayHelper.isWXAppSupported(activity)) {
            WeixinPayHelper helper = new WeixinPayHelper(activity, mOrderInfo);
            if (helper.pay()) {
                final String orderId = mOrderInfo.orderId;
                mBroadcastReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        boolean result = intent.getBooleanExtra(
                                "me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_PAYMENT_RESULT", false);
                        String receivedOrderId = intent.getStringExtra(
                                "me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_ORDER_ID");

                        // Broadcasts for other order ids are ignored, and the receiver stays
                        // registered for its own order.
                        if (receivedOrderId.equals(orderId)) {
                            mPaymentResultListener.onPaymentReturn(result);
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                            mBroadcastReceiver = null;
                        }
                    }
                };
                // Registered only after pay() returns true, so a request that was never sent
                // leaves no receiver behind.
                LocalBroadcastManager.getInstance(activity).registerReceiver(mBroadcastReceiver,
                        new IntentFilter("me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT"));
            } else {
                mPaymentResultListener.onPaymentReturn(false);
            }
        } else {
            mPaymentResultListener.onPaymentReturn(false);
        }
    }

    @Override
    public String getPaymentPlatform() {
        return PAYMENT_PLATFORM_WEIXIN;
    }
}
