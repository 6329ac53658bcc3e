/*
 * Click listener that dismisses the coin path dialog given at construction, whichever view it is
 * attached to.
 */
package me.garsavio.pedometer.dialog;

import android.view.View;

/**
 * Closes the coin path dialog.
 */
class CoinPathCloseListener implements View.OnClickListener {
    private final PedometerCoinPathDialog mDialog;

    CoinPathCloseListener(PedometerCoinPathDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }
}
