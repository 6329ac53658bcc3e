/*
 * Charts daily step counts over a window of days with a dashed goal line, and shows steps,
 * distance, sports time and calories for the chosen day. initListView creates the goal line,
 * builds the data, then raises the left axis maximum to at least the goal. getStepData always
 * requests a network fetch, and attaches mCallback only when local data looks stale. On a
 * successful callback the chart is rebuilt with isUpdate false. The step list is kept in
 * mStepList, and onValueChange indexes into it by chart position.
 */
package me.garsavio.assistant.frag;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.data.StepListData.StepData;

@ContentView(idStr = "fragment_step_list")
public class HealthStepFragment extends HealthMonthFragment {
	private static final String TAG = "HealthStepFragment";

	@ViewBinding(idStr = "step_total")
	protected TextView mStepTotal;

	@ViewBinding(idStr = "distance_total")
	protected TextView mDistanceTotal;

	@ViewBinding(idStr = "sports_time")
	protected TextView mSportsTime;

	@ViewBinding(idStr = "calories_total")
	protected TextView mCaloriesTotal;
	
	List<StepData> mStepList;
	

	@Override
	protected void initView(View view) {
		super.initView(view);
		initListView();
	}
	
	@Override
	protected int onChooseDayDrawableResource() {
		return AppResources.DrawableRes2.step_highlight_choose;
	}

	@Override
    public void onResume() {
	    super.onResume();
    }

	private void initListView() {
		xAxis.setAxisLineColor(getResources().getColor(
				AppResources.ColorRes2.assistant_step_chart_xaxis_line));
		xAxis.setTextColor(getResources().getColor(
				AppResources.ColorRes2.assistant_step_chart_xaxis_text_color));
		

		// The goal sets the limit line's height and also the lower bound for the axis maximum
		// below.
		int goal = getGoal();

		LimitLine ll1 = new LimitLine(goal, ActivityCalculator.formatGoal(goal));
		ll1.setLineWidth(1f);
		ll1.enableDashedLine(10f, 2f, 0f);
		ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		ll1.setTextSize(getResources().getInteger(
				AppResources.IntegerRes.assistant_list_chart_limitline_text_width));
		ll1.setLineColor(getResources().getColor(
				AppResources.ColorRes2.assistant_step_chart_limit_line));
		ll1.setTextColor(getResources().getColor(
				AppResources.ColorRes2.assistant_step_chart_limit_line_text));

		// Runs before getYMax so the maximum reflects the loaded data rather than an empty chart.
		initLineData();

		YAxis leftAxis = mChart.getAxisLeft();
		float yMax = mChart.getYMax();
		// A data maximum of 3200 with a goal of 5000 gives an axis maximum of 5000, so the goal
		// line stays on screen; 8000 stays 8000.
		yMax = yMax < goal ? goal : yMax;
		mChart.setYMax(yMax);
		leftAxis.setAxisMaxValue(yMax);
		leftAxis.addLimitLine(ll1);
		leftAxis.setDrawLimitLinesBehindData(true);

	}

	/**
	 * Returns the stored step target when local archives exist, falling back to 5000 when there is
	 * none or it is 0.
	 */
	private int getGoal() {
		int goal = 0;
		if (ArchivesManager.getInstance().isHasLocalArchives()) {
			goal = ArchivesManager.getInstance().getArchivesStepTarget();
		}

		if (goal == 0) {
			goal = 5000;
		}
		return goal;
	}

	// 展示完选中的日期回调, 供子类扩展
	@Override
	protected void onValueChange(int index) {
		// Distance and calories go through formatValue; sports time is a minute count rendered by
		// formatDate.
		StepData stepData = mStepList.get(index);
		mStepTotal.setText(String.valueOf(stepData.step));
		mDistanceTotal.setText(formatValue(stepData.distance));
		mSportsTime.setText(formatDate(stepData.sportsTime));
		mCaloriesTotal.setText(formatValue(stepData.calorie));
		mCurrentDate.setText(mCurrentDateFormat.format(new Date(DateTimeUtils
				.convertStrToTime(stepData.dateStr))));
	}

	/**
	 * TextUtils.isEmpty is true for null and "", so both display as "0".
	 */
	private String formatValue(String value) {
		if (TextUtils.isEmpty(value)) {
			value = "0";
		}
		return value;
	}

	/**
	 * Turns a minute count string into hours and minutes with the numbers sized differently from
	 * the unit text. "135" gives "2小时15分钟", "45" gives "45分钟", and null or non-numeric input falls
	 * into the catch and gives "0分钟".
	 */
	private SpannableString formatDate(String date) {

		int minutes, hours, totalMinutes;
		StringBuffer sb = new StringBuffer();
		try {
			totalMinutes = Integer.parseInt(date);
			hours = totalMinutes / 60;
			minutes = totalMinutes % 60;
			if (hours > 0) {
				sb.append(hours);
				sb.append("小时");
			}
			sb.append(minutes);
			sb.append("分钟");
		} catch (Exception e) {
			sb.append("0" + "分钟");
		}
		int hoursIndex = 0;
		int minutesIndex = 0;
		String allValueStr = sb.toString();
		if (allValueStr.contains("小时")) {
			hoursIndex = allValueStr.indexOf("小时");
		}
		if (hoursIndex > 0) {
			// The hour unit is two characters long, so the minutes number starts two places after
			// it. In "2小时15分钟" hoursIndex is 1 and minutesIndex is 3.
			minutesIndex = hoursIndex + 2;
		}

		SpannableString spannableString = new SpannableString(allValueStr);
		if (allValueStr.contains("小时") && hoursIndex > 0) {
			// Number span [0, hoursIndex) uses the data text size and the unit span [hoursIndex,
			// minutesIndex) uses the unit size.
			spannableString.setSpan(
					new AbsoluteSizeSpan((int) getResources().getDimension(
							AppResources.DimenRes.assistant_list_data_text_size), false), 0,
					hoursIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableString
					.setSpan(
							new AbsoluteSizeSpan((int) getResources()
									.getDimension(
											AppResources.DimenRes.assistant_list_data_unit_size),
									false), hoursIndex, minutesIndex,
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
		}
		// the minute value starts right after the hour unit
		int minutesStart = minutesIndex;
		if (allValueStr.contains("分钟")) {
			// For "2小时15分钟" the minutes number spans [3,5) and the unit spans [5,7). Without hours
			// it starts at 0, so "45分钟" gives [0,2) and [2,4).
			minutesIndex = allValueStr.indexOf("分钟");

			if (minutesIndex > 0) {
				spannableString.setSpan(
						new AbsoluteSizeSpan((int) getResources().getDimension(
								AppResources.DimenRes.assistant_list_data_text_size), false), minutesStart,
						minutesIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				spannableString
						.setSpan(
								new AbsoluteSizeSpan((int) getResources()
										.getDimension(
												AppResources.DimenRes.assistant_list_data_unit_size),
										false), minutesIndex, allValueStr.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}

		return spannableString;

	}

	/**
	 * Builds one point per list entry at x index i with the step count as y, plus week labels and
	 * date sub-labels at the same indices.
	 */
	private void setLineData(boolean isUpdate) {
		ArrayList<String> xVals = new ArrayList<String>();

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<String> subXVals = new ArrayList<String>();
		// Set before the chart data is built, so chart indices line up with the entries
		// onValueChange reads.
		mStepList = getStepData(isUpdate);
		for (int i = 0; i < mStepList.size(); i++) {
			StepData stepData = mStepList.get(i);
			yVals.add(new BarEntry(stepData.step, i));
			xVals.add(stepData.weekStr);
			subXVals.add(stepData.dateStr);
		}
		// create a dataset
		LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");

		set1.setColor(Color.WHITE);
		set1.setCircleColor(Color.WHITE);
		set1.setCircleColorHole(getResources().getColor(
				AppResources.ColorRes2.assistant_list_chart_step_circle_hole_color));
		set1.setHighLightColor(Color.RED);
		set1.setLineWidth(getResources().getInteger(
				AppResources.IntegerRes.assistant_list_chart_line_width));
		set1.setCircleSize(getResources().getInteger(
				AppResources.IntegerRes.assistant_list_chart_circle_width));
		set1.setDrawCircleHole(true);
		set1.disableDashedLine();

		set1.setValueTextSize(9f);

		set1.setDrawHighlightIndicators(false);
		set1.enableHighLightNode();

		set1.setDrawFilled(true);
		set1.setFillColor(Color.WHITE);
		set1.setFillAlpha(26);
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);

		LineData data = new LineData(xVals, dataSets);
		data.setSubXvals(subXVals);

		// set data
		mChart.setData(data);

	}

	private void initLineData() {
		setLineData(true);
	}

	private void resetLineData() {
		setLineData(false);
	}


	/**
	 * On success only the chart is rebuilt; unlike the sleep view, the detail text is not
	 * refreshed here.
	 */
	private StepCounterManager.StepListCallback mCallback = new StepCounterManager.StepListCallback() {

		@Override
		public void onGrabStepList(boolean succeed, List<StepData> slist) {
			if (succeed) {
				resetLineData();
			}
		}
	};
	
	public ArrayList<StepData> getStepData(boolean isUpdate) {
		ArrayList<StepData> stepDataList = new ArrayList<StepData>();
		List<StepData> entities = StepCounterManager.sharedInstance()
				.getDailyStepListFromLocal();

		// Index 0 is treated as the newest day. The callback is attached only on the initial build
		// when local data is empty or lacks today, so the rebuild it triggers with isUpdate false
		// does not attach it again.
		if (isUpdate && (entities.size() == 0
				|| !DateTimeUtils.isCurrentDay(entities.get(0).date))) {
			StepCounterManager.sharedInstance().getDailyStepListFromNet(
					mCallback, true);
		} else {
			StepCounterManager.sharedInstance()
					.getDailyStepListFromNet(null, true);
		}

		// Window start is today minus mTotalDay plus mShiftDay plus 1 days; Calendar's lenient
		// default handles crossing into the previous month.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - mTotalDay
				+ mShiftDay + 1);
		long timestamp = System.currentTimeMillis();
		if (entities.size() > 0) {
			timestamp = entities.get(entities.size() - 1).date;
		}
		// add prefix empty data
		while (timestamp > c.getTimeInMillis()) {
			StepData stepData = new StepData();
			stepData.dateStr = DateTimeUtils.convertDate2Str(c
					.getTimeInMillis());
			stepData.step = 0;
			stepData.weekStr = sWeekMap.get(c.get(Calendar.DAY_OF_WEEK));
			stepDataList.add(stepData);
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
		}

		// add real data
		String curDate = DateTimeUtils.convertDate2Str(System
				.currentTimeMillis());
		int size = entities.size();
		if (size > 0) {
			curDate = DateTimeUtils
					.convertDate2Str(entities.get(size - 1).date);
		}
		// i steps toward index 0 only on a date match, so days between records become zero-step
		// entries. The loop ends when records run out or curDate passes today.
		for (int i = entities.size() - 1; i >= 0
				&& DateTimeUtils.leCurrentDay(curDate); curDate = DateTimeUtils
				.nextDay(curDate)) {
			StepData stepData = new StepData();
			stepData.dateStr = curDate;
			stepData.weekStr = getWeek(curDate);
			if (curDate.equals(DateTimeUtils
					.convertDate2Str(entities.get(i).date))) {
				stepData.calorie = entities.get(i).calorie;
				stepData.distance = entities.get(i).distance;
				stepData.sportsTime = entities.get(i).sportsTime;
				stepData.step = entities.get(i).step;
				i--;
			} else {
				stepData.step = 0;
			}
			stepDataList.add(stepData);
		}

		// add suffix empty data
		while (DateTimeUtils.leCurrentDay(curDate)) {
			StepData stepData = new StepData();
			stepData.dateStr = curDate;
			stepData.weekStr = getWeek(curDate);
			stepData.step = 0;
			stepDataList.add(stepData);
			curDate = DateTimeUtils.nextDay(curDate);
		}

		// add empty data for the shifted days
		for (int i = 0; i < mShiftDay; i++) {
			StepData stepData = new StepData();
			stepData.dateStr = curDate;
			stepData.weekStr = getWeek(curDate);
			stepData.step = 0;
			stepDataList.add(stepData);
			curDate = DateTimeUtils.nextDay(curDate);
		}

		return stepDataList;
	}

	@Override
	protected String onFormatMarkerValue(float value) {
		// The cast truncates, so a marker value of 4321.7 displays as "4321".
		return String.valueOf((int)value);
	}
}
