/*
 * Shows an indeterminate progress dialog whose message is the title. It forwards cancels to an
 * optional listener and can dismiss itself when its host pauses. The builder-style setters return
 * the fragment so calls can be chained.
 */
package me.garsavio.G7Annotation.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A spinner dialog with a title, for work in progress.
 */
public class ProgressDialogFragment extends G7DialogFragment {

    private String mTitle;
    private boolean mDismissOnPause = false;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public ProgressDialogFragment setTitle(String title) {
        mTitle = title;
        if (getDialog() instanceof ProgressDialog) {
            ((ProgressDialog) getDialog()).setMessage(title);
        }
        return this;
    }

    /**
     * When set, the dialog goes away as soon as its host pauses.
     */
    public ProgressDialogFragment setDissmissOnPause(boolean dismissOnPause) {
        mDismissOnPause = dismissOnPause;
        return this;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(mTitle);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The superclass handling runs first, then the caller's listener. With no listener set,
        // cancel has no extra effect.
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDismissOnPause) {
            // This form of dismissal does not fail if the host's state has already been saved.
            dismissAllowingStateLoss();
        }
    }
}
