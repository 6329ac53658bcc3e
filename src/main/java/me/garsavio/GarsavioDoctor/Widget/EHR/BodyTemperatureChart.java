/*
 * Body temperature card. It plugs into DataChart a 30-day window sampled once a day, its title,
 * its icon and type ID 4. The latest reading is described as the record's value text followed by
 * its unit text. Loading, bucketing and axis labels all come from the base class.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.util.AttributeSet;

import me.garsavio.GarsavioDoctor.Data40.EHR.BodyTemperatureRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.R;

/** 
 * 体温自定义视图类
 */
public class BodyTemperatureChart extends DataChart {

	public BodyTemperatureChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BodyTemperatureChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BodyTemperatureChart(Context context) {
		super(context);
	}

	@Override
	protected float getDataY(EHRDatabaseRecord r) {
		// The cast requires a BodyTemperatureRecord, which follows from type ID 4 selecting that
		// record class.
		return ((BodyTemperatureRecord)r).temperature;
	}

	@Override
	protected long getDefaultTimeRange() {
		// The long literal keeps the product in long arithmetic. 30 days is 2,592,000,000 ms,
		// above the int maximum of 2,147,483,647, so an int product would overflow.
		return 1000L * 60 * 60 * 24 * 30;
	}

	@Override
	protected long getDefaultTimeRangeStep() {
		// One day is 86,400,000 ms. Against the 30-day range this gives 30 + 1 = 31 slots.
		return 1000 * 60 * 60 * 24;
	}

	@Override
	public int getEHRTypeID() {
		return 4;
	}

	@Override
	protected int getIconResourceID() {
		return R.drawable.icon_health_card_body_temperature;
	}

	@Override
	protected String getRecentRecordText(EHRDatabaseRecord r) {
		return r.getValueText() + r.getUnitText();
	}

	@Override
	protected CharSequence getTitle() {
		return "体温";
	}

}
