package me.garsavio.GarsavioDoctor.Dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

@SuppressLint("ValidFragment")
public class ValueSelectDialogFragment extends DialogFragment {

	int mMaxValue;
	int mMinValue;
	int mInitialValue;
	String mUnitText;

	DialogInterface.OnClickListener mOnClickListener;

	/**
	 * Default range is 0 to 100, starting at 50, with no unit or listener.
	 */
	public ValueSelectDialogFragment() {
		this(0, 100, 50, null, null);
	}

	public ValueSelectDialogFragment(int minValue, int maxValue, int initialValue, String unitText,
			DialogInterface.OnClickListener onClickListener) {
		mMinValue = minValue;
		mMaxValue = maxValue;
		mInitialValue = initialValue;
		mUnitText = unitText;
		mOnClickListener = onClickListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One the system rebuilt after a rotation or a restore has lost the caller's range, value,
		// unit and listener, so it closes rather than show defaults that reach no listener.
		if (savedInstanceState != null && mOnClickListener == null) {
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The checked row is mInitialValue - mMinValue. For example, min 0 and initial 50 check
		// row 50.
		return new AlertDialog.Builder(getActivity()).setSingleChoiceItems(new ValueSelectListAdapter(this),
				mInitialValue - mMinValue, mOnClickListener).create();
	}
}
