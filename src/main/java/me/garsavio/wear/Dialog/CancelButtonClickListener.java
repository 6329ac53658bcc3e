package me.garsavio.wear.Dialog;

import android.view.View;

/**
 * Cancel of the wear ask dialog: closes it.
 */
class CancelButtonClickListener implements View.OnClickListener {

    private final WearAskDialog mDialog;

    CancelButtonClickListener(WearAskDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }
}
