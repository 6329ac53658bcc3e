/*
 * Adapts DataChart to step counts taken from today's pedometer data instead of the query range.
 * getDatasOfTimeRange ignores its start and end times and turns today's stored entries into
 * per-interval step records. updateDescribe and updateLineChart both rely on it returning an
 * ArrayList of StepCounterRecord. The description always shows today's figure from getStep,
 * whatever record is passed.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.graphics.PointF;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.StepCounterRecord;
import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.a_2;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.c_2;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.d;
import me.garsavio.GarsavioDoctor.R;

public class StepCounterDataChart extends DataChart {

    public StepCounterDataChart(Context context) {
        super(context);
    }

    public StepCounterDataChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepCounterDataChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getDataY(EHRDatabaseRecord record) {
    	return ((StepCounterRecord) record).getSteps();
    }
    
	@Override
	protected List<? extends b_2> getDatasOfTimeRange(int ehrTypeID, long startTime,
			long endTime) {

		c_2 steps = d.getPedometerFileManager().getDailySteps(a_2.getCalendarStrYMD(Calendar.getInstance()));
		List<b_2> dataList = new ArrayList<b_2>();

		// When today has no entries, a zero step is set at position 48 and saved before the array
		// is read.
		if (steps.stepArray.size() == 0) {
			steps.setStep(48, 0);
			d.getPedometerFileManager().saveData2File(steps);
			d.getPedometerFileManager().resortFileNames();
		}

		// Reads every second entry and subtracts the previous entry read, turning a rising series
		// into increments: entries 100, 250 and 250 at indices 0, 2 and 4 give 100, 150 and 0.
		int pass = 0;
		for (int j = 0; j < steps.stepArray.size(); j += 2) {
			int value = steps.stepArray.get(j);
			StepCounterRecord record = new StepCounterRecord(ehrTypeID, 0, value - pass);
			dataList.add(record);
			pass = value;
		}

		// Pads with zero-step records so the chart has at least 25 points.
		while (dataList.size() < 25) {
			StepCounterRecord record = new StepCounterRecord(ehrTypeID, 0, 0);
			dataList.add(record);
		}

		return dataList;
	}

    @Override
    protected long getDefaultTimeRange() {
        return DateUtils.DAY_IN_MILLIS;
    }

    @Override
    protected long getDefaultTimeRangeStep() {
        return DateUtils.HOUR_IN_MILLIS;
    }

    @Override
    public int getEHRTypeID() {
        return 0;
    }

    @Override
    public int getIconResourceID() {
        return R.drawable.icon_health_card_step;
    }

    @Override
    protected String getRecentRecordText(EHRDatabaseRecord record) {
        c_2 steps = d.getPedometerFileManager().getDailySteps(a_2.getCalendarStrYMD(Calendar.getInstance()));
        return "走了" + steps.getStep() + "步";
    }

    @Override
    public CharSequence getTitle() {
        return "计步";
    }

    @Override
    public void initView() {
        super.initView();
        setLinkMode(true);
    }

    @Override
    protected void updateDescribe(List<? extends b_2> datas) {
        // Passes null because getRecentRecordText ignores its record.
        setDescriptionText(getRecentRecordText(null));
        int maxStep = 0;

        // The high y label shows the largest single increment, not the day's total; the low label
        // is 0 and the time label is blank.
        for(StepCounterRecord record : (ArrayList<StepCounterRecord>)datas) {
            maxStep = (record.getSteps() > maxStep) ? record.getSteps() : maxStep;
        }

        setYHighText(String.valueOf(maxStep));
        setYLowText("0");
        setTimeText(" ");
    }

    @Override
    protected void updateLineChart(List<? extends b_2> datas, long range, long step, long start) {
        // Ignores range, step and start: x is the record's list index and y is its steps.
        ArrayList<StepCounterRecord> list = (ArrayList<StepCounterRecord>)datas;

        PointF[] chartData = new PointF[list.size()];

        for(int i = 0; i < chartData.length; ++i) {
            chartData[i] = new PointF(i, list.get(i).getSteps());
        }

        mLineChartView.setDataMain(chartData);
    }

}
