package me.garsavio.wear.Dialog;

import android.view.View;

/**
 * The "male" choice of the wear ask dialog: marks it chosen and the other one not.
 */
class MaleButtonClickListener implements View.OnClickListener {

    private final WearAskDialog mDialog;

    MaleButtonClickListener(WearAskDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.mIsMale = true;
        mDialog.mMaleButton.setSelected(true);
        mDialog.mFemaleButton.setSelected(false);
    }
}
