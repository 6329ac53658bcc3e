package me.garsavio.wear.Dialog;

import android.view.View;

/**
 * The close icon of the big image dialog: closes it.
 */
class CloseImageClickListener implements View.OnClickListener {

    private final WearBigImageDialog mDialog;

    CloseImageClickListener(WearBigImageDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }
}
