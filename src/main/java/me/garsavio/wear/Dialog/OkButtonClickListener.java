package me.garsavio.wear.Dialog;

import android.view.View;

/**
 * OK of the wear ask dialog: checks and sends the question.
 */
class OkButtonClickListener implements View.OnClickListener {

    private final WearAskDialog mDialog;

    OkButtonClickListener(WearAskDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.onCommit();
    }
}
