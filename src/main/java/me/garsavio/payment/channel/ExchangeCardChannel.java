/*
 * Pays an order from the exchange-card balance with the same BalancePayOperation flow as the
 * user-balance channel, but with balance_type "ask_card". A parsed BalancePayResult reaches only a
 * BalanceResultCallback listener, and any failure reports false.
 */
package me.garsavio.payment.channel;

import android.support.v4.app.FragmentActivity;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.payment.data.BalancePayResult;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.operations.BalancePayOperation;

public class ExchangeCardChannel extends PaymentChannel {

    @Override
    public void payOrder(FragmentActivity activity, String name, String payArgs, OrderInfo orderInfo,
            final PaymentCallback listener) {
        // Changes the caller's OrderInfo in place, so its use_portion and balance_type keep these
        // values after the call; the operation reads them back from the object.
        orderInfo.use_portion = "1";
        orderInfo.balance_type = "ask_card";
        BalancePayOperation operation = new BalancePayOperation(orderInfo.orderId, orderInfo.use_portion,
                orderInfo.balance_type, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        BalancePayResult balanceResult = (BalancePayResult) result.getData();
                        if (listener instanceof BalanceResultCallback) {
                            BalanceResultCallback callback = (BalanceResultCallback) listener;
                            callback.onPaymentResult(balanceResult);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
                        // The exception is dropped; the listener only learns that the payment did
                        // not go through.
                        listener.onPaymentReturn(false);
                    }
                });
        getOperationScheduler(activity).sendBlockOperation(activity, operation, null);

    }

    @Override
    public String getPaymentPlatform() {
        return PAYMENT_EXCHANGE_CARD;
    }
}
