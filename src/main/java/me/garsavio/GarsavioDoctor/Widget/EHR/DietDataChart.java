/*
 * Diet card. It gives DataChart a 30-day window at one-day steps (31 slots), the title, the icon
 * and type ID 2. It plots each record's getValue and describes the latest record as "吃了" followed
 * by its value text and unit text.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.util.AttributeSet;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.R;

/** 
 * 饮食数据图形化视图
 */
public class DietDataChart extends DataChart {

	public DietDataChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DietDataChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DietDataChart(Context context) {
		super(context);
	}

	@Override
	protected float getDataY(EHRDatabaseRecord r) {
		return r.getValue();
	}

	@Override
	protected long getDefaultTimeRange() {
		// The long literal keeps the product in long arithmetic. 2,592,000,000 ms exceeds the int
		// maximum, so an int product would overflow.
		return 1000L * 60 * 60 * 24 * 30;// 一个月
	}

	@Override
	protected long getDefaultTimeRangeStep() {
		// 86,400,000 ms fits in an int. Dividing the long range by it gives 30 steps.
		return 1000 * 60 * 60 * 24;//一天
	}

	@Override
	public int getEHRTypeID() {
		// 2 is the ID that createDataChart maps back to DietDataChart.
		return 2;
	}

	@Override
	protected int getIconResourceID() {
		return R.drawable.icon_health_card_diet;
	}

	@Override
	protected String getRecentRecordText(EHRDatabaseRecord r) {
		return "吃了" + r.getValueText() + r.getUnitText();
	}

	@Override
	protected CharSequence getTitle() {
		return "饮食";
	}

	
}
