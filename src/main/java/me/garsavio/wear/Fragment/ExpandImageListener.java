/*
 * Opens a big-image dialog for one report picture. The dialog is kept in the report page's shared
 * mBigImageDialog field, so each tap replaces the dialog an earlier tap stored there.
 */
package me.garsavio.wear.Fragment;

import android.view.View;

import me.garsavio.wear.Dialog.WearBigImageDialog;
import me.garsavio.wear.model.AnalysisImage;

/**
 * The expand icon of a report picture: shows its large image.
 */
class ExpandImageListener implements View.OnClickListener {

    private final WearReportFragment mFragment;
    private final AnalysisImage mImage;

    ExpandImageListener(WearReportFragment fragment, AnalysisImage image) {
        mFragment = fragment;
        mImage = image;
    }

    @Override
    public void onClick(View v) {
        // Dismissing the stored dialog first means overwriting the field does not leave an older
        // dialog open with nothing referring to it.
        if (mFragment.mBigImageDialog != null) {
            mFragment.mBigImageDialog.dismiss();
        }
        mFragment.mBigImageDialog = new WearBigImageDialog(mImage.largeImage);
        mFragment.showDialog(mFragment.mBigImageDialog, null);
    }
}
