/*
 * Shows a full-screen payment result dialog with an ok or failed icon and message, and can close
 * itself after a delay. Callers set the outcome and delay with the chained setters before showing
 * it. Both values are written to the saved state and read back in onCreate when the fragment is
 * recreated. The close timer is a PaymentResultDismissTask posted through SafeHandler; for each
 * instance it is posted either on attach or after a restore.
 */
package me.garsavio.payment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.OS.SafeHandler;
import me.garsavio.payment.PaymentResources;
import me.garsavio.widget.dialog.CYDialogFragment;

public class PaymentResultDialogFragment extends CYDialogFragment {

    private static final String KEY_SUCCEED = "payment_result_succeed";
    private static final String KEY_DURATION = "payment_result_duration";

    private boolean mSucceed;
    /**
     * -1 means no automatic dismissal; only a positive value is passed on to postDelayed as the
     * delay.
     */
    private long mDuration = -1;

    public PaymentResultDialogFragment setResult(boolean succeed) {
        mSucceed = succeed;
        return this;
    }

    public PaymentResultDialogFragment setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance still holds the field defaults, so its onAttach saw -1 and posted
        // nothing; the timer is posted here once the restored duration is known.
        if (savedInstanceState != null) {
            mSucceed = savedInstanceState.getBoolean(KEY_SUCCEED, mSucceed);
            mDuration = savedInstanceState.getLong(KEY_DURATION, mDuration);
            if (mDuration > 0)
                new SafeHandler(getActivity()).postDelayed(new PaymentResultDismissTask(this), mDuration);
        }
        setStyle(STYLE_NO_TITLE, PaymentResources.StyleRes.FullScreenDialog);
        // A failed result cannot be closed by cancelling, while a successful one can.
        setCancelable(mSucceed);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SUCCEED, mSucceed);
        outState.putLong(KEY_DURATION, mDuration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstanceState) {
        View root = inflater.inflate(PaymentResources.LayoutRes.dialog_payment_finished,
                containter);
        // The two branches differ only in the icon drawable and the hint string set on the same
        // two views.
        if (mSucceed) {
            ImageView icon = (ImageView) root
                    .findViewById(PaymentResources.IdRes.dialog_payfinish_imageview_icon);
            icon.setImageResource(PaymentResources.DrawableRes.payment_finish_icon_ok);
            TextView view = (TextView) root
                    .findViewById(PaymentResources.IdRes.dialog_payfinish_textview_hint);
            view.setText(PaymentResources.StringRes.payment_finished_ok);
        } else {
            ImageView icon = (ImageView) root
                    .findViewById(PaymentResources.IdRes.dialog_payfinish_imageview_icon);
            icon.setImageResource(PaymentResources.DrawableRes.payment_finish_icon_fail);
            TextView view = (TextView) root
                    .findViewById(PaymentResources.IdRes.dialog_payfinish_textview_hint);
            view.setText(PaymentResources.StringRes.payment_finished_failed);
        }
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The delay is scheduled on attach (or in onCreate after a state restore), so it counts from
        // attachment rather than from when the view is drawn.
        if (mDuration > 0)
            new SafeHandler(activity).postDelayed(new PaymentResultDismissTask(this), mDuration);
    }
}
