package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.payment.data.PaymentInfo;

/**
 * The one-yuan offer's price and the user's balance: kept by the page, which shows the part for
 * the user's state.
 */
class RenderPaymentInfoCallback extends ToastFailureCallback {

    private final OneYuanVipPayFragment mFragment;

    RenderPaymentInfoCallback(OneYuanVipPayFragment fragment, Context context) {
        super(context);
        mFragment = fragment;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        PaymentInfo info = result == null ? null : (PaymentInfo) result.getData();
        if (info == null || mFragment.getActivity() == null) {
            return;
        }
        mFragment.mPaymentInfo = info;
        mFragment.showView(info);
    }
}
