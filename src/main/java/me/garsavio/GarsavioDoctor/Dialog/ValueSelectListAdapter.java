package me.garsavio.GarsavioDoctor.Dialog;

import android.widget.ArrayAdapter;

/**
 * The dialog's rows: one a value from the minimum to the maximum, each followed by the unit.
 */
class ValueSelectListAdapter extends ArrayAdapter<String> {

	ValueSelectListAdapter(ValueSelectDialogFragment fragment) {
		super(fragment.getActivity(), android.R.layout.select_dialog_singlechoice);
		String unit = fragment.mUnitText == null ? "" : fragment.mUnitText;
		for (int value = fragment.mMinValue; value <= fragment.mMaxValue; value++) {
			add(value + unit);
		}
	}
}
