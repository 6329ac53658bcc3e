/*
 * Pays an order from the user's account balance by sending a BalancePayOperation through the
 * channel's shared scheduler. On success the parsed BalancePayResult goes to the listener only
 * when it is a BalanceResultCallback. A failed operation reports false through onPaymentReturn.
 */
package me.garsavio.payment.channel;

import android.support.v4.app.FragmentActivity;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.payment.data.BalancePayResult;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.operations.BalancePayOperation;

public class BalanceChannel extends PaymentChannel {

    @Override
    public void payOrder(FragmentActivity activity, String name, String payArgs, OrderInfo orderInfo,
            final PaymentCallback listener) {
        // Writes the pay mode into the caller's OrderInfo, so that object keeps use_portion "1"
        // and balance_type "user" after this call; the operation is then built from these fields.
        orderInfo.use_portion = "1";
        orderInfo.balance_type = "user";
        BalancePayOperation operation = new BalancePayOperation(orderInfo.orderId, orderInfo.use_portion,
                orderInfo.balance_type, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                BalancePayResult balanceResult = (BalancePayResult) result.getData();
                // On success the result goes to onPaymentResult: each caller (PaymentFlow, the
                // clinic's pay screen) passes a BalanceResultCallback.
                if (listener instanceof BalanceResultCallback) {
                    BalanceResultCallback callback = (BalanceResultCallback) listener;
                    callback.onPaymentResult(balanceResult);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
                // Any network or parse failure ends as a plain false, and the exception itself is
                // not passed on.
                listener.onPaymentReturn(false);
            }
        });
        getOperationScheduler(activity).sendBlockOperation(activity, operation, null);
    }

    @Override
    public String getPaymentPlatform() {
        return PAYMENT_PLATFORM_BALANCE;
    }
}
