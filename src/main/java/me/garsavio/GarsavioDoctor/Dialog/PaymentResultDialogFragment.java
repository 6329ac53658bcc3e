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
 * because mDuration is read in onAttach and mSucceed in onCreate. Both are kept in the saved state,
 * so a dialog rebuilt by the system shows the same result and still closes itself.
 */
public class PaymentResultDialogFragment extends CYDialogFragment {

	private static final String KEY_SUCCEED = "payment_result_succeed";
	private static final String KEY_DURATION = "payment_result_duration";

	// 自动关闭的延时，不大于0时不自动关闭
	private long mDuration = -1;

	private boolean mSucceed;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The auto-dismiss is scheduled once, at attach (or in onCreate when rebuilt). A duration of
		// zero or less keeps the dialog open until the user closes it.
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
		// Rebuilt by the system, onAttach ran with the defaults, so the auto-dismiss is scheduled here.
		if (savedInstanceState != null) {
			mSucceed = savedInstanceState.getBoolean(KEY_SUCCEED, mSucceed);
			mDuration = savedInstanceState.getLong(KEY_DURATION, mDuration);
			if (mDuration > 0) {
				new SafeHandler(getActivity()).postDelayed(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				}, mDuration);
			}
		}
		setStyle(CYDialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
		// Only a successful result can be dismissed with back or an outside tap.
		setCancelable(mSucceed);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_SUCCEED, mSucceed);
		outState.putLong(KEY_DURATION, mDuration);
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
