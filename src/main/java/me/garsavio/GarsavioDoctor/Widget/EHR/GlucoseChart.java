/*
 * Blood glucose card. It gives DataChart a 7-day window at 6-hour steps, which yields 29 slots. It
 * reads the glucose field of each record and describes the latest reading with a fixed unit string
 * instead of the record's own unit text.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.util.AttributeSet;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.GlucoseRecord;
import me.garsavio.GarsavioDoctor.R;

/** 
 * 血糖自定义视图类
 */
public class GlucoseChart extends DataChart {

	public GlucoseChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GlucoseChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GlucoseChart(Context context) {
		super(context);
	}

	@Override
	protected float getDataY(EHRDatabaseRecord r) {
		// The cast requires every record passed in to be a GlucoseRecord.
		GlucoseRecord record = (GlucoseRecord)r;
		return record.glucose;
	}

	@Override
	protected long getDefaultTimeRange() {
		// 604,800,000 ms fits in an int, so no long literal is needed.
		return 1000 * 60 * 60 * 24 * 7;
	}

	@Override
	protected long getDefaultTimeRangeStep() {
		return 1000 * 60 * 60 * 6;
	}

	@Override
	public int getEHRTypeID() {
		// 6 is the ID that createDataChart maps back to GlucoseChart.
		return 6;
	}

	@Override
	protected int getIconResourceID() {
		return R.drawable.icon_health_card_glucose;
	}

	@Override
	protected String getRecentRecordText(EHRDatabaseRecord r) {
		return r.getValueText() + "毫摩尔/升";
	}

	@Override
	protected CharSequence getTitle() {
		return "血糖";
	}

}
