package me.garsavio.payment;

import android.view.View;

/**
 * The pay button's click listener that PaymentFragment44$$Processor binds: the click goes to the
 * fragment's onPayButtonClick.
 */
class PayButtonClickListener implements View.OnClickListener {

    private final PaymentFragment44 mTarget;

    PayButtonClickListener(PaymentFragment44$$Processor<?> processor, PaymentFragment44 target) {
        mTarget = target;
    }

    @Override
    public void onClick(View v) {
        mTarget.onPayButtonClick(v);
    }
}
