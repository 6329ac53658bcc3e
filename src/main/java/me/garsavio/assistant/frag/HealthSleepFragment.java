/*
 * Charts daily sleep duration over a window of days and shows the sleep, wake and duration figures
 * for the chosen day. initView styles the x axis and builds the chart with isUpdate true, which
 * reads local records and asks SleepManager for a network fetch. When that fetch succeeds,
 * mCallback rebuilds the chart from local data with isUpdate false and refreshes the details for
 * index mDiffDay - 1. getSleepData produces the per-day list that both the chart and onValueChange
 * index into through mSleepList.
 */
package me.garsavio.assistant.frag;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.data.SleepListData.SleepData;

@ContentView(idStr = "fragment_sleep_list")
public class HealthSleepFragment extends HealthMonthFragment {
	private static final String TAG = "HealthSleepFragment";

	@ViewBinding(idStr = "sleep_start_time")
	protected TextView mSleepStartTime;
	
	@ViewBinding(idStr = "sleep_end_time")
	protected TextView mSleepEndTime;

	@ViewBinding(idStr = "sleep_hour_duration")
	protected TextView mHourDuration;

	@ViewBinding(idStr = "sleep_minute_duration")
	protected TextView mMinuteDuration;
	
	/**
	 * Holds the same order as the chart's x indices, so an index from the chart can be used
	 * directly here.
	 */
	List<SleepData> mSleepList;

	@Override
	protected void initView(View view) {
		super.initView(view);
		initListView();
		SleepManager.sharedInstance().uploadSleepData();
	}

	@Override
	protected int onChooseDayDrawableResource() {
		return AppResources.DrawableRes2.sleep_highlight_choose;
	}
	
	private void initListView() {
		xAxis.setAxisLineColor(getResources().getColor(
				AppResources.ColorRes2.assistant_sleep_chart_xaxis_line));
		xAxis.setTextColor(getResources().getColor(
				AppResources.ColorRes2.assistant_list_chart_xaxis_text_color));

		initLineData();
	}

	// 展示完选中的日期回调, 供子类扩展
	@Override
	protected void onValueChange(int index) {
		// A zero or negative time is shown as "00:00" instead of being converted to a clock
		// string.
		SleepData sleepData = mSleepList.get(index);
		if (sleepData.sleepTime > 0) {
			mSleepEndTime.setText(DateTimeUtils.convertClock2Str(sleepData.sleepTime));
		} else {
			mSleepEndTime.setText("00:00");
		}
		if (sleepData.awakeTime > 0) {
			mSleepStartTime.setText(DateTimeUtils.convertClock2Str(sleepData.awakeTime));
		} else {
			mSleepStartTime.setText("00:00");
		}
		int duration = sleepData.duration;
		mCurrentDate.setText(mCurrentDateFormat.format(new Date(DateTimeUtils
				.convertStrToTime(sleepData.dateStr))));
		// Duration is split as minutes: 437 gives "7" hours and "17" minutes.
		mHourDuration.setText("" + duration / 60);
		mMinuteDuration.setText("" + duration % 60);
	}

	@Override
	protected String onFormatMarkerValue(float value) {
		// The cast binds before %, so 437.8f gives (int)7.29 = 7 and 437 % 60 = 17, i.e. "7h17m".
		return String.format("%dh%dm",(int) (value / 60), (int) value %60);
	}


	private void initLineData() {
		setLineData(true);
	}

	private void resetLineData() {
		setLineData(false);
	}

	/**
	 * Builds one point per list entry at x index i with the duration as y, plus week labels and
	 * date sub-labels at the same indices.
	 */
	private void setLineData(boolean isUpdate) {
		ArrayList<String> xVals = new ArrayList<String>();

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<String> subXVals = new ArrayList<String>();
		// Assigned before the chart data is built, so onValueChange reads the same list the chart
		// shows.
		mSleepList = getSleepData(isUpdate);
		for (int i = 0; i < mSleepList.size(); i++) {
			SleepData sleepData = mSleepList.get(i);
			yVals.add(new BarEntry(sleepData.duration, i));
			xVals.add(sleepData.weekStr);
			subXVals.add(sleepData.dateStr);
		}
		// create a dataset
		LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
		set1.setColor(Color.WHITE);
		set1.setCircleColor(Color.WHITE);
		
		set1.setCircleColorHole(getResources().getColor(
				AppResources.ColorRes2.assistant_list_chart_circle_hole_color));
		set1.setHighLightColor(Color.RED);
		set1.setLineWidth(getResources().getInteger(
				AppResources.IntegerRes.assistant_list_chart_line_width));
		set1.setCircleSize(getResources().getInteger(
				AppResources.IntegerRes.assistant_list_chart_circle_width));
		set1.setDrawCircleHole(true);
		set1.disableDashedLine();
		set1.setValueTextSize(9f);
		set1.setDrawFilled(true);
		set1.setFillColor(Color.WHITE);
		set1.setFillAlpha(26);
		set1.setDrawHighlightIndicators(false);
		set1.enableHighLightNode();

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);

		LineData data = new LineData(xVals, dataSets);
		data.setSubXvals(subXVals);
		// set data
		mChart.setData(data);
	}

	/**
	 * slist is not used; on success the chart is rebuilt from local storage, with isUpdate false
	 * so that no further network fetch is started.
	 */
	private SleepManager.SleepListListener mCallback = new SleepManager.SleepListListener() {

		@Override
		public void onGrabSleepList(boolean succeed,
				List<SleepData> slist) {
			if (succeed) {
				resetLineData();
				onValueChange(mDiffDay - 1);
			}
		}
	};

	/**
	 * Builds one entry per day: zero-duration days before the oldest record, then the records with
	 * zero-filled gaps up to today, then mShiftDay more zero days after.
	 */
	public ArrayList<SleepData> getSleepData(boolean isUpdate) {
		ArrayList<SleepData> sleepDataList = new ArrayList<SleepData>();
		List<SleepData> entities = SleepManager.sharedInstance()
				.getDailySleepListFromLocal();

		if (isUpdate) {
			SleepManager.sharedInstance()
					.getDailySleepListFromNetIfNeed(mCallback);
		}

		// Window start is today minus mTotalDay plus mShiftDay plus 1 days; with 30 and 0 that is
		// 29 days ago. Calendar's lenient default rolls a day of month below 1 into the previous
		// month.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH,
				c.get(Calendar.DAY_OF_MONTH) - mTotalDay + mShiftDay + 1);
		// Records are read from the last index, so the last index is taken as the oldest day; with
		// no records, prefix padding runs up to now.
		long timestamp = System.currentTimeMillis();
		if (entities.size() > 0) {
			timestamp = entities.get(entities.size() - 1).date;
		}
		// add prefix empty data
		while (timestamp > c.getTimeInMillis()) {
			SleepData sleepData = new SleepData();
			sleepData.dateStr = DateTimeUtils.convertDate2Str(c
					.getTimeInMillis());
			sleepData.duration = 0;
			sleepData.weekStr = sWeekMap.get(c.get(Calendar.DAY_OF_WEEK));
			sleepDataList.add(sleepData);
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
		}

		// add real data
		String curDate = DateTimeUtils.convertDate2Str(System
				.currentTimeMillis());
		int size = entities.size();
		if (size > 0) {
			curDate = DateTimeUtils
					.convertDate2Str(entities.get(size - 1).date);
			size--;
		}
		// i moves toward index 0 only when curDate matches a record, so records for 3rd and 5th
		// with none on 4th yield real, zero, real. The loop stops when records run out or curDate
		// passes today.
		for (int i = entities.size() - 1; i >= 0 && DateTimeUtils.leCurrentDay(curDate); curDate = DateTimeUtils
				.nextDay(curDate)) {
			SleepData sleepData = new SleepData();
			sleepData.dateStr = curDate;
			sleepData.weekStr = getWeek(curDate);
			if (curDate.equals(DateTimeUtils.convertDate2Str(entities.get(i).date))) {
				sleepData.duration = entities.get(i).duration;
				sleepData.sleepTime = entities.get(i).sleepTime;
				sleepData.awakeTime = entities.get(i).awakeTime;
				i--;
			} else {
				sleepData.duration = 0;
			}
			sleepDataList.add(sleepData);
		}

		// add suffix empty data
		while (DateTimeUtils.leCurrentDay(curDate)) {
			SleepData sleepData = new SleepData();
			sleepData.dateStr = curDate;
			sleepData.weekStr = getWeek(curDate);
			sleepData.duration = 0;
			sleepDataList.add(sleepData);
			curDate = DateTimeUtils.nextDay(curDate);
		}

		// add empty data for the shifted days
		for (int i = 0; i < mShiftDay; i++) {
			SleepData sleepData = new SleepData();
			sleepData.dateStr = curDate;
			sleepData.weekStr = getWeek(curDate);
			sleepData.duration = 0;
			sleepDataList.add(sleepData);
			curDate = DateTimeUtils.nextDay(curDate);
		}

		return sleepDataList;
	}
}
