package me.garsavio.mediacenter.healthprogram.loseweight;

import me.garsavio.widget.widget.NumberPicker;

/**
 * Shows the last picker's digit after the decimal point, as the weight reads ("ddd.d").
 */
class WeightFormatter implements NumberPicker.Formatter {

	WeightFormatter(LoseWeightRecordDialogFragment fragment) {
	}

	@Override
	public String toString(int value) {
		return "." + value;
	}
}
