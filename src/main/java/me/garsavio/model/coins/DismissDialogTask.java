package me.garsavio.model.coins;

import android.support.v4.app.DialogFragment;

/**
 * Closes a dialog when run, if it is still showing.
 */
class DismissDialogTask implements Runnable {

    private final DialogFragment mDialog;

    DismissDialogTask(DialogFragment dialog) {
        mDialog = dialog;
    }

    @Override
    public void run() {
        if (mDialog.getFragmentManager() != null && mDialog.isAdded()) {
            mDialog.dismissAllowingStateLoss();
        }
    }
}
