package me.garsavio.payment;

import android.view.View;

/**
 * The pay button's click listener that PaymentFragment520$$Processor binds: the click goes to the
 * fragment's onPayButtonClick.
 */
class PaymentFragment520PayClickListener implements View.OnClickListener {

    private final PaymentFragment520 mTarget;

    PaymentFragment520PayClickListener(PaymentFragment520$$Processor<?> processor, PaymentFragment520 target) {
        mTarget = target;
    }

    @Override
    public void onClick(View v) {
        mTarget.onPayButtonClick(v);
    }
}
