package me.garsavio.GarsavioDoctor.Dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.SafeHandler;

/**
 * Shows a success or failure icon and text. Call the fluent setters before the dialog is shown,
 * because mDuration is read in onAttach and mSucceed in onCreate.
 */
public class PaymentResultDialogFragment extends CYDialogFragment {

	// 自动关闭的延时，不大于0时不自动关闭
	private long mDuration = -1;

	private boolean mSucceed;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The auto-dismiss is scheduled only once, at attach. A duration of zero or less keeps the
		// dialog open until the user closes it.
		if (mDuration > 0) {
			new SafeHandler(activity).postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, mDuration);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(CYDialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
		// Only a successful result can be dismissed with back or an outside tap.
		setCancelable(mSucceed);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frameView = inflater.inflate(R.layout.dialog_payment_finished, container);
		if (mSucceed) {
			((ImageView) frameView.findViewById(R.id.dialog_payfinish_imageview_icon))
					.setImageResource(R.drawable.payment_finish_icon_ok);
			((TextView) frameView.findViewById(R.id.dialog_payfinish_textview_hint)).setText(R.string.payment_finished_ok);
		} else {
			((ImageView) frameView.findViewById(R.id.dialog_payfinish_imageview_icon))
					.setImageResource(R.drawable.payment_finish_icon_fail);
			((TextView) frameView.findViewById(R.id.dialog_payfinish_textview_hint)).setText(R.string.payment_finished_failed);
		}
		return frameView;
	}

	public PaymentResultDialogFragment setDuration(long duration) {
		mDuration = duration;
		return this;
	}

	public PaymentResultDialogFragment setResult(boolean succeed) {
		mSucceed = succeed;
		return this;
	}
}
