package me.garsavio.payment;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.payment.data.OrderStatus;

/**
 * The server's word on PaymentFragment44's order after a payment: only status "s" (paid) is a
 * success for the listener.
 */
class OrderStatusCallback implements NetworkOperation.OperationCallback {

    private final PaymentFragment44 mFragment;

    OrderStatusCallback(PaymentFragment44 fragment) {
        mFragment = fragment;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        mFragment.dismissDialog("checking");
        OrderStatus status = result == null ? null : (OrderStatus) result.getData();
        mFragment.mPaymentListener.onPaymentReturn(status != null && "s".equals(status.status));
    }

    @Override
    public void operationExecutedFailed(NetworkOperation op, Exception e) {
        mFragment.dismissDialog("checking");
        mFragment.mPaymentListener.onPaymentReturn(false);
    }
}
