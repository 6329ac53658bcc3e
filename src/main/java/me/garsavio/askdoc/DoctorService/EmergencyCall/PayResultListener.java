package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;

/**
 * A paid call goes on to the waiting screen, which sends it to the doctors; an unpaid one stays
 * on the payment screen.
 */
class PayResultListener implements CommonPaymentFragment.PayListener {
    private final EmergencyCallPayActivity mActivity;

    PayResultListener(EmergencyCallPayActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPaymentReturn(boolean paid, OrderStatus status) {
        if (paid) {
            NV.o(mActivity, EmergencyCallWaitingActivity.class, "z0", mActivity.mCallId);
            mActivity.finish();
        }
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean success, PaymentInfo paymentInfo) {
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean success, PaymentInfo paymentInfo) {
    }
}
