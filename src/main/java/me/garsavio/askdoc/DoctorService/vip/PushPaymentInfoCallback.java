package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.payment.data.PaymentInfo;

/**
 * Shows the one-yuan VIP reminder with the price the payment info names; nothing when the price
 * could not be had.
 */
class PushPaymentInfoCallback implements NetworkOperation.OperationCallback {

    private final OneYuanVipAlarmReceiver mReceiver;
    private final Context mContext;

    PushPaymentInfoCallback(OneYuanVipAlarmReceiver receiver, Context context, OperationScheduler scheduler) {
        mReceiver = receiver;
        mContext = context;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        if (result != null && result.getData() instanceof PaymentInfo) {
            mReceiver.push(mContext, ((PaymentInfo) result.getData()).needPay);
        }
    }

    @Override
    public void operationExecutedFailed(NetworkOperation op, Exception e) {
    }
}
