package me.garsavio.wear.Dialog;

import android.view.View;

/**
 * The "female" choice of the wear ask dialog: marks it chosen and the other one not.
 */
class FemaleButtonClickListener implements View.OnClickListener {

    private final WearAskDialog mDialog;

    FemaleButtonClickListener(WearAskDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.mIsMale = false;
        mDialog.mFemaleButton.setSelected(true);
        mDialog.mMaleButton.setSelected(false);
    }
}
