/*
 * Baby weight card that keeps all of WeightChart's behaviour and changes only the title and the
 * type ID.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.util.AttributeSet;

import me.garsavio.GarsavioDoctor.R;

/** 
 * 宝宝体重自定义视图类
 */
public class BabyWeightChart extends WeightChart {

	public BabyWeightChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BabyWeightChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BabyWeightChart(Context context) {
		super(context);
	}

	@Override
	protected CharSequence getTitle() {
		// The title comes from a string resource, unlike the sibling charts, which return literal
		// text.
		return getResources().getString(R.string.ehr_target_name_parenting);
	}

	@Override
	public int getEHRTypeID() {
		// 8 is the ID that DataChart.createDataChart maps back to BabyWeightChart. The base class
		// uses it to look up the theme color and the records.
		return 8;
	}

}
