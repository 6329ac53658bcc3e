/*
 * A base dialog fragment that adds two things. It forwards dismiss events to an optional
 * SelectListener, and it offers showToast shortcuts that route messages through ToastManager with
 * the application context. Each toast helper does nothing while the fragment is not attached to an
 * activity.
 */
package me.garsavio.widget.dialog;

import android.content.DialogInterface;

import me.garsavio.G7Annotation.Dialog.G7DialogFragment;
import me.garsavio.cyutil.garsavio.ToastManager;

/**
 *
 * Fragment Dialog 重写基类
 *
 */
public class CYDialogFragment extends G7DialogFragment {

    /**
     * Within this class only onDismiss of this listener is ever called; onCancel and onConfirm are
     * not invoked here.
     */
    protected SelectListener mOnSelectListener = null;

    /**
     * 监听用户选择。<br>
     */
    public interface SelectListener {
        /**
         * @param dialog
         *            The dialog that was canceled will be passed into the
         *            method.
         */
        public void onCancel(DialogInterface dialog);

        /**
         * @param dialog
         *            The dialog that was confirmed will be passed into the
         *            method.
         */
        public void onConfirm(DialogInterface dialog);

        /**
         * @param dialog
         *            The dialog that was dismissed will be passed into the
         *            method.
         */
        public void onDismiss(DialogInterface dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass handles the dismissal before the listener is notified.
        super.onDismiss(dialog);

        if (mOnSelectListener != null) {
            mOnSelectListener.onDismiss(dialog);
        }
    }

    /**
     * Despite its name, this stores the full SelectListener, which is also the one
     * getOnDismissListener returns.
     */
    public void setOnDismissListener(SelectListener l) {
        mOnSelectListener = l;
    }

    protected SelectListener getOnDismissListener() {
        return mOnSelectListener;
    }

    public void showToast(String msg, int gravity, int xOffset, int yOffset) {
        // getActivity returns null when the fragment is detached, so the toast is skipped silently
        // rather than failing.
        if (getActivity() != null) {
            // Passes 0 as an extra argument between xOffset and yOffset in the call to
            // ToastManager.
            ToastManager.getInstance(getActivity().getApplicationContext()).showToast(msg, gravity, xOffset, 0, yOffset);
        }
    }

    protected void showToast(String msg, int gravity, int xOffset) {
        if (getActivity() != null) {
            ToastManager.getInstance(getActivity().getApplicationContext()).showToast(msg, gravity,xOffset);
        }
    }

    protected void showToast(String msg, int gravity) {
        if (getActivity() != null) {
            ToastManager.getInstance(getActivity().getApplicationContext()).showToast(msg, gravity);
        }
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            ToastManager.getInstance(getActivity().getApplicationContext()).showToast(msg);
        }
    }

    public void showToast(int msgId) {
        if (getActivity() != null) {
            ToastManager.getInstance(getActivity().getApplicationContext()).showToast(msgId);
        }
    }

    public void showToast(int msgId, int gravity) {
        if (getActivity() != null) {
            ToastManager.getInstance(getActivity().getApplicationContext()).showToast(msgId, gravity);
        }
    }
}
