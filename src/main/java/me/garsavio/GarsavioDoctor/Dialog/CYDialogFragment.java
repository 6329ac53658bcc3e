/*
 * Base dialog fragment that passes the platform's onDismiss on to an optional DismissListener once
 * the default handling has run.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

public class CYDialogFragment extends DialogFragment {

    /** Hears that the dialog was dismissed. */
    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * When this is null, no one is told of the dismissal; each setOnDismissListener call replaces
     * the earlier listener.
     */
    private DismissListener mOnDismissListener = null;

    protected DismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }
}
