/*
 * Heart rate card. It gives DataChart a 7-day window at 6-hour steps, type ID 7, its icon and its
 * title. It reads beatsPerMinute from each record and describes the latest one as value text plus
 * unit text. Three of its overrides widen protected base methods to public.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.util.AttributeSet;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.HeartRateRecord;
import me.garsavio.GarsavioDoctor.R;

/** 
 * 心率自定义视图类
 */
public class HeartRateDataChart extends DataChart {

	public HeartRateDataChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HeartRateDataChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeartRateDataChart(Context context) {
		super(context);
	}

	@Override
	public int getIconResourceID() {
		return R.drawable.icon_health_card_heart_rate;
	}

	@Override
	public CharSequence getTitle() {
		return "心率";
	}

	@Override
	public int getEHRTypeID() {
		return 7;
	}

	@Override
	public float getDataY(EHRDatabaseRecord r) {
		// The cast requires every record passed in to be a HeartRateRecord.
		HeartRateRecord record = (HeartRateRecord)r;
		return record.beatsPerMinute;
	}

	@Override
	protected String getRecentRecordText(EHRDatabaseRecord r) {
		return r.getValueText() + r.getUnitText();
	}

	@Override
	protected long getDefaultTimeRange() {
		// 604,800,000 ms fits in an int. With a step of 21,600,000 ms this gives 28 + 1 = 29
		// slots.
		return 1000 * 60 * 60 * 24 * 7;
	}

	@Override
	protected long getDefaultTimeRangeStep() {
		return 1000 * 60 * 60 * 6;
	}

}
