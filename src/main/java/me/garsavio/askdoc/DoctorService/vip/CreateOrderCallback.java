/*
 * Handles the answer to a membership order. The loading dialog is dismissed on either outcome. A
 * usable order is stored on the fragment, and payment then starts with the method chosen when this
 * callback was built.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.app.Application;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

/**
 * The membership order made for VipPayFragment44: kept, then paid the way it was made for.
 */
class CreateOrderCallback extends ToastFailureCallback {

    private final VipPayFragment44 mFragment;
    private final int mPayMethod;

    CreateOrderCallback(VipPayFragment44 fragment, Application app, int payMethod) {
        super(app);
        mFragment = fragment;
        mPayMethod = payMethod;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        mFragment.dismissDialog("loading");
        VipOrder order = result == null ? null : (VipOrder) result.getData();
        // An order without an id counts as failed, so the failure handling runs instead of a
        // payment.
        if (order == null || order.orderId == null) {
            operationExecutedFailed(op, null);
            return;
        }
        mFragment.mOrderResult = order;
        // setCurPayMethod comes before startPayment so the payment starts with this callback's
        // method.
        mFragment.mPayment.setCurPayMethod(mPayMethod);
        mFragment.mPayment.startPayment();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation op, Exception e) {
        mFragment.dismissDialog("loading");
        super.operationExecutedFailed(op, e);
    }
}
