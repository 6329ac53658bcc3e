package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * The "got it" button of a guide dialog: closes it.
 */
class NotedClickListener implements View.OnClickListener {

    private final DialogFragment mDialog;

    NotedClickListener(DialogFragment dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismissAllowingStateLoss();
    }
}
