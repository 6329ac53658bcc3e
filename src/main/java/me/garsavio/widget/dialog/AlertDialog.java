/*
 * Collects the title, message, button labels, cancel flags and listener through chained setters,
 * then builds and shows a platform AlertDialog from them in show(), keeping that dialog for
 * isShowing and dismiss. The settings are read only when show() runs, so a change made afterwards
 * reaches the next show() but not the dialog already on screen.
 */
package me.garsavio.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A message box with one or two buttons, set up in a chain and shown with {@link #show()}. The
 * listener gets which = 1 ({@link CYAlertDialogFragment#POSITIVE_BUTTON}) for the first button
 * and 0 ({@link CYAlertDialogFragment#NEGATIVE_BUTTON}) for the second.
 */
public class AlertDialog {

    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mPositiveButton;
    private String mNegativeButton;
    private boolean mCanCancel = true;
    private boolean mCancelOnTouchOutside = true;
    private DialogInterface.OnClickListener mListener;
    /**
     * Null until show() runs, so before that isShowing returns false and dismiss does nothing.
     */
    private android.app.AlertDialog mDialog;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public AlertDialog setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public AlertDialog setButtons(String positiveButton) {
        return setButtons(positiveButton, null);
    }

    /**
     * A null label leaves that button out; both null give a dialog with no buttons.
     */
    public AlertDialog setButtons(String positiveButton, String negativeButton) {
        mPositiveButton = positiveButton;
        mNegativeButton = negativeButton;
        return this;
    }

    public AlertDialog setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public AlertDialog setCanCancel(boolean canCancel) {
        mCanCancel = canCancel;
        return this;
    }

    public void setCancelable(boolean cancelable) {
        setCanCancel(cancelable);
    }

    /**
     * Takes effect only when cancelling is allowed as well; see show().
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancelOnTouchOutside = cancel;
    }

    public AlertDialog show() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setCancelable(mCanCancel);
        if (mPositiveButton != null) {
            builder.setPositiveButton(mPositiveButton, new ButtonListener(CYAlertDialogFragment.POSITIVE_BUTTON));
        }
        if (mNegativeButton != null) {
            builder.setNegativeButton(mNegativeButton, new ButtonListener(CYAlertDialogFragment.NEGATIVE_BUTTON));
        }
        mDialog = builder.show();
        // Touching outside closes the dialog only if both flags are true, so setCanCancel(false)
        // also blocks outside touches whatever setCanceledOnTouchOutside was given.
        mDialog.setCanceledOnTouchOutside(mCanCancel && mCancelOnTouchOutside);
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Passes the caller's listener the constant fixed at construction instead of the which value
     * the platform hands in.
     */
    private class ButtonListener implements DialogInterface.OnClickListener {
        private final int mWhich;

        ButtonListener(int which) {
            mWhich = which;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mListener != null) {
                mListener.onClick(dialog, mWhich);
            }
        }
    }
}
