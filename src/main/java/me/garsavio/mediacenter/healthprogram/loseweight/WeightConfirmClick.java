package me.garsavio.mediacenter.healthprogram.loseweight;

import android.view.View;

/**
 * Hands the confirm tap to the listener the dialog was made with; with none, the button does
 * nothing.
 */
class WeightConfirmClick implements View.OnClickListener {
	private final LoseWeightRecordDialogFragment mFragment;

	WeightConfirmClick(LoseWeightRecordDialogFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (mFragment.mConfirmClick != null) {
			mFragment.mConfirmClick.onClick(v);
		}
	}
}
