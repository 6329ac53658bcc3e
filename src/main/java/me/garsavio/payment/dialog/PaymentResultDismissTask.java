package me.garsavio.payment.dialog;

/**
 * Closes the payment result dialog when its display time is up; a dialog already gone from its
 * activity is left alone.
 */
class PaymentResultDismissTask implements Runnable {

    private final PaymentResultDialogFragment mDialog;

    PaymentResultDismissTask(PaymentResultDialogFragment dialog) {
        mDialog = dialog;
    }

    @Override
    public void run() {
        if (mDialog.isAdded()) {
            mDialog.dismissAllowingStateLoss();
        }
    }
}
