/*
 * Blood pressure card. It shows a 7-day window at 6-hour steps and overrides updateLineChart to
 * draw two series instead of one: systolic readings (highPressure) as the main line and diastolic
 * readings (lowPressure) as the minor line. Both series share one Y-axis maximum label. Everything
 * else, including loading, the X axis and the description, comes from DataChart.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.BloodPressureRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.GarsavioDoctor.R;

/** 
 * 血压自定义视图类
 */
public class BloodPressureChart extends DataChart {

	public BloodPressureChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BloodPressureChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BloodPressureChart(Context context) {
		super(context);
	}

	@Override
	protected float getDataY(EHRDatabaseRecord r) {
		// The cast requires every record passed in to be a BloodPressureRecord.
		return ((BloodPressureRecord)r).highPressure;
	}

	@Override
	protected long getDefaultTimeRange() {
		// 604,800,000 ms fits in an int, so no long literal is needed here.
		return 1000 * 60 * 60 * 24 * 7;
	}

	@Override
	protected long getDefaultTimeRangeStep() {
		return 1000 * 60 * 60 * 6;
	}

	@Override
	public int getEHRTypeID() {
		return 5;
	}

	@Override
	protected int getIconResourceID() {
		return R.drawable.icon_health_card_blood_pressure;
	}

	@Override
	protected String getRecentRecordText(EHRDatabaseRecord r) {
		BloodPressureRecord rc = (BloodPressureRecord)r;
		return String.format("收缩压%d  舒张压%d", rc.highPressure, rc.lowPressure);
	}

	@Override
	protected CharSequence getTitle() {
		return "血压";
	}
	
	@Override
	protected void updateLineChart(List<? extends b_2> datas, long timeRange, long step, long rangeStart) {
		// datas must be a LinkedList, as getDatasOfTimeRange returns, or null. null becomes an
		// empty list, so both series end up as zero-padded flat lines.
		LinkedList<BloodPressureRecord> ds = (LinkedList<BloodPressureRecord>)(datas != null ? datas : new LinkedList<BloodPressureRecord>());
		
		// 604,800,000 / 21,600,000 = 28, plus 1 gives 29 slots, which cover both ends of the
		// window.
		int numPoint = (int)(timeRange / step + 1);
		// A single maximum is shared across both series. Float.MIN_VALUE is the smallest positive
		// float, so the first positive reading replaces it.
		float maxHigh = Float.MIN_VALUE;
		String maxHighString = "0";
		
		ArrayList<PointF> arr1 = new ArrayList<PointF>(), arr2 = new ArrayList<PointF>();
		
		// 数据点放置到对应的位置上，没有数据的位置不添加点
		int index = 0;
		for (int i = 0; i < numPoint; ++i) {
			long timeNow = rangeStart + step * i;
			float newDataHigh = 0.0f, newDataLow = 0.0f;
			// Each slot consumes every record dated at or before its time, and both pressures come
			// from the last record consumed. A record before rangeStart is therefore absorbed by
			// slot 0.
			while (index < ds.size() && timeNow >= ds.get(index).getDateTimeMills()) {
				newDataHigh = ds.get(index).highPressure;
				newDataLow = ds.get(index).lowPressure;
				++index;
			}
			
			// A zero reading counts as no data. Each series skips its own zeros, so the two arrays
			// can hold different slots.
			if (newDataHigh != 0.0f) {
				arr1.add(new PointF(i, newDataHigh));
				if (newDataHigh > maxHigh) {
					maxHigh = newDataHigh;
					maxHighString = ds.get(index - 1).getValueText();
				}
			}
			if (newDataLow != 0.0f) {
				arr2.add(new PointF(i, newDataLow));
				// Diastolic values also compete for the shared maximum. The top label is the value
				// text of the record holding the largest value of either pressure.
				if (newDataLow > maxHigh) {
					maxHigh = newDataLow;
					maxHighString = ds.get(index - 1).getValueText();
				}
			}
		}
		
		// 两边补上值为0的点
		fillData(arr1, numPoint);
		// Each series is padded separately, so each starts at x = 0 and ends at x = numPoint - 1
		// whatever its own gaps are.
		fillData(arr2, numPoint);
		
		setYHighText(maxHighString);
		setYLowText("0");
		
		mLineChartView.setDataMain(arr1.toArray(new PointF[arr1.size()]));
		mLineChartView.setDataMinor(arr2.toArray(new PointF[arr2.size()]));
	}
}
