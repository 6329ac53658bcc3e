package me.garsavio.payment;

import me.garsavio.model.network.NetworkOperation;

/**
 * The answer to PaymentFragment44's balance payment: the result goes to balancePaymentReturned, a
 * failed request as no result.
 */
class BalancePayCallback implements NetworkOperation.OperationCallback {

    private final PaymentFragment44 mFragment;

    BalancePayCallback(PaymentFragment44 fragment) {
        mFragment = fragment;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        mFragment.dismissDialog("pay");
        mFragment.balancePaymentReturned(result == null ? null : result.getData());
    }

    @Override
    public void operationExecutedFailed(NetworkOperation op, Exception e) {
        mFragment.dismissDialog("pay");
        mFragment.balancePaymentReturned(null);
    }
}
