/*
 * Adapts DataChart to sports records: values come from each record's value, the default window is
 * 30 days sampled daily, and link mode is switched on after the base view is set up. The line data
 * is a step-sampled series, not one point per record.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.graphics.PointF;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.SportsRecord;
import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.GarsavioDoctor.R;

public class SportsDataChart extends DataChart {

	public SportsDataChart(Context context) {
		super(context);
	}
	
	public SportsDataChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SportsDataChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected float getDataY(EHRDatabaseRecord record) {
		return ((SportsRecord) record).getValue();
	}

	@Override
	protected long getDefaultTimeRange() {
		return DateUtils.DAY_IN_MILLIS * 30;
	}
	
	@Override
	protected long getDefaultTimeRangeStep() {
		return DateUtils.DAY_IN_MILLIS;
	}

	@Override 
	public int getEHRTypeID() {
		return 3;
	}

	@Override
	protected int getIconResourceID() {
		return R.drawable.icon_health_card_sport;
	}
	
	@Override
	protected String getRecentRecordText(EHRDatabaseRecord record) {
		return "消耗了" + record.getValueText() + record.getUnitText();
	}

	@Override
	protected CharSequence getTitle() {
		return "运动";
	}
	
	@Override
	protected void initView() {
		super.initView();
		setLinkMode(true);
	}
	
    @Override
    protected void updateLineChart(List<? extends b_2> datas, long range, long step, long start) {
		LinkedList<EHRDatabaseRecord> datasList;
		// When data is given, the cast requires a LinkedList; null yields a series of zeros.
		if (datas != null)
			datasList = (LinkedList<EHRDatabaseRecord>) datas;
		else 
			datasList = new LinkedList<EHRDatabaseRecord>();

    	// There is one sample per step with both ends included: 30 days at one-day steps gives 31
    	// points. Each point's x is the sample index.
    	PointF[] chartData = new PointF[(int)(range / step + 1)];
        for(int i = 0, j = 0; i < chartData.length; ++i) {
            long current = i * step + start;

            float currentData = 0;
            // Records must be sorted by time. Each sample takes the value of the latest
            // not-yet-consumed record at or before its time and stays 0 if there is none, so days
            // without records drop to zero.
            while(j < datasList.size() && current >= datasList.get(j).getDateTimeMills()) {
                currentData = datasList.get(j).getValue();
                ++j;
            }
            
            chartData[i] = new PointF(i, currentData);
        }
        
        mLineChartView.setDataMain(chartData);
    }

}
