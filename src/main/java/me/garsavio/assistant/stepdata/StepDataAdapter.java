/*
 * Turns a list of TopicContentDetail records into the step cards of a list view, choosing the card
 * by each record's type string. Each type has its own layout and holder class, and a recycled row
 * is used only when its tag holds that same holder class. refresh swaps in a copy of a new list
 * and tells the view to redraw. Numeric fields come in as strings and are parsed with
 * Double.parseDouble while the card is bound.
 */
package me.garsavio.assistant.stepdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.audio.CardViewHolders;
import me.garsavio.assistant.audio.WidgetUtils;
import me.garsavio.assistant.topic.model.topic.TopicContentDetail;
import me.garsavio.assistant.widget.LineChartView;
import me.garsavio.assistant.widget.PedometerArcView;
import me.garsavio.assistant.widget.WidgetForStepData.HistogramViewForStepData;
import me.garsavio.assistant.widget.WidgetForStepData.LineChartViewForStepData;
import me.garsavio.assistant.widget.WidgetForStepData.SportLengthViewForStepData;
import me.garsavio.ehr.tool.ActivityCalculator;

/**
 * 智能健康  计步模块主适配器
 */
public class StepDataAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Can be null when the constructor gets null, which getCount treats as an empty list.
	 */
	private List<TopicContentDetail> mListData;
	private CardViewHolders mHolderUtils;
	
	public StepDataAdapter(Context con,ArrayList<TopicContentDetail> listData) {
		mContext = con;
		// The caller's list is kept as it is, so changes made to it later show on the next
		// getView; refresh keeps its own copy instead.
		mListData = listData;
		mHolderUtils = new CardViewHolders();
	}
	
	public void refresh(ArrayList<TopicContentDetail> newList) {
		// ArrayList.clone is a shallow copy, so the list belongs to the adapter but the detail
		// objects are shared with the caller; newList must not be null.
		mListData = (ArrayList<TopicContentDetail>) newList.clone();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives no rows, so getItem and getView are never called for it.
		if(mListData == null || mListData.size() == 0){
			return 0;
		}
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it does not follow a record when refresh reorders the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TopicContentDetail tempDetail;
		String mType;
		
		// The type string picks the branch below, and each branch returns as soon as its card is
		// bound.
		mType = mListData.get(position).getmType();
		tempDetail = mListData.get(position);
		//今日运动目标
		if ("today_step".equals(mType)) {
			CardViewHolders.PedometerHolder holder;
			// A recycled row from another card type has a different holder class in its tag, so it
			// is thrown away and a new layout is inflated in the else branch.
			if (convertView != null && convertView.getTag() instanceof CardViewHolders.PedometerHolder) {
				holder = (CardViewHolders.PedometerHolder) convertView.getTag();
			} else {
				holder = mHolderUtils.new PedometerHolder();
				// The layout is inflated with no parent, and the row is handed back to the list
				// view only on return.
				convertView = LayoutInflater.from(mContext).inflate(AppResources.LayoutRes2.step_data_target, null);
				holder.todaySteps = (TextView) convertView.findViewById(AppResources.IdRes2.today_step_number);
				holder.todayKelometers = (TextView) convertView.findViewById(AppResources.IdRes2.today_step_kilometers);
				holder.todayCalories = (TextView) convertView.findViewById(AppResources.IdRes2.today_step_calories);
				holder.todayTargetPercent = (TextView) convertView.findViewById(AppResources.IdRes2.step_target_completed_degree_text);
				holder.percentLoadingView = (PedometerArcView) convertView.findViewById(AppResources.IdRes2.step_target_completed_degree_view);
				holder.stepCardTitle = (TextView) convertView.findViewById(AppResources.IdRes2.step_card_title);
				holder.stepDiffContanier = (LinearLayout)convertView.findViewById(AppResources.IdRes2.step_target_diff_container);
				convertView.setTag(holder);
			}
			holder.stepCardTitle.setText(tempDetail.getmStepCardTitle());
			holder.todaySteps.setText(tempDetail.getmStep());
			// The distance string is parsed before changeToDouble2 is called; a value that is not
			// a number makes parseDouble throw out of getView, since this line is outside the try.
			holder.todayKelometers.setText(ActivityCalculator.changeToDouble2(Double.valueOf(Double.parseDouble(tempDetail.getmDistance()))) + "公里");
			// The int cast cuts off the fraction, so "356.8" is shown as "356卡".
			holder.todayCalories.setText((int)Double.parseDouble(tempDetail.getmCalorie()) + "卡");
			holder.todayTargetPercent.setText(tempDetail.getmFinished() + "%");
			// Each percent gives 0.72, so 50 gives 36 and 100 gives 72; any value below 1 is cut
			// to 0 and becomes 1 instead.
			int angle = (int) Double.parseDouble(tempDetail.getmFinished()) == 0 ? 1 : (int) (Double.parseDouble(tempDetail.getmFinished()) * 0.72);
			holder.percentLoadingView.setIndexProcess(angle);

			//如果运动目标完成度达到100，则去除步数差距那一栏
			try {
				// A value that cannot be parsed makes parseDouble throw, and the catch then keeps the
				// step-gap row visible.
				if (Double.parseDouble(tempDetail.getmFinished()) >= 100) {
					holder.stepDiffContanier.setVisibility(View.GONE);
				} else {
					holder.stepDiffContanier.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				holder.stepDiffContanier.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
		// 昨日步数对比
		if ("comparison_step".equals(mType)) {

			CardViewHolders.LineChartStepHolder holder;

			if (convertView != null && convertView.getTag() instanceof CardViewHolders.LineChartStepHolder) {
				holder = (CardViewHolders.LineChartStepHolder) convertView.getTag();
			} else {
				holder = mHolderUtils.new LineChartStepHolder();
				convertView = LayoutInflater.from(mContext).inflate(AppResources.LayoutRes2.step_data_comparison, null);
				holder.lineChartView = (LineChartViewForStepData) convertView.findViewById(AppResources.IdRes2.comparison_step);
				holder.stepCardTitle = (TextView) convertView.findViewById(AppResources.IdRes2.step_card_title);
				convertView.setTag(holder);
			}

			holder.stepCardTitle.setText(tempDetail.getmStepCardTitle());
			holder.lineChartView.setSolidLineName(tempDetail.getmSolidLineName());
			holder.lineChartView.setDottedLineName(tempDetail.getmDottedLineName());

			// Holds up to two series, yesterday's first and then today's; if yesterday's is left
			// out, today's series becomes the first one.
			List<List<LineChartView.DataPoint>> mListDataObject = new ArrayList<List<LineChartView.DataPoint>>();
			// The series is added only when both the raw list and the list made from it by
			// getComparisonList are non-empty, and getComparisonList runs three times for each
			// list that passes.
			boolean isLegal = tempDetail.getmYestodayStepList() != null && tempDetail.getmYestodayStepList().size() > 0 &&
					WidgetUtils.getComparisonList(tempDetail.getmYestodayStepList()) != null && WidgetUtils.getComparisonList(tempDetail.getmYestodayStepList()).size() > 0;
			if (isLegal) { //昨天的步数点列表
				mListDataObject.add(WidgetUtils.getComparisonList(tempDetail.getmYestodayStepList()));
			}
			isLegal = tempDetail.getmTodayStepList() != null && tempDetail.getmTodayStepList().size() > 0 &&
					WidgetUtils.getComparisonList(tempDetail.getmTodayStepList()) != null && WidgetUtils.getComparisonList(tempDetail.getmTodayStepList()).size() > 0;
			if (isLegal) {//今天的步数点列表
				mListDataObject.add(WidgetUtils.getComparisonList(tempDetail.getmTodayStepList()));
			}
			// The list passed here can be empty when neither day has points.
			holder.lineChartView.setNodeList(mListDataObject);
			// The axis titles come only from today's raw list, even when yesterday's is the only
			// series drawn.
			holder.lineChartView.setCoordinateTitles(WidgetUtils.getComparisonTime(tempDetail.getmTodayStepList()));
			return convertView;
		}

		// 每周步数记录 WeeklyStepRecord
		if ("weekly_step".equals(mType)) {
			
			CardViewHolders.HistogramStepHolder holder;
			
			if (convertView != null && convertView.getTag() instanceof CardViewHolders.HistogramStepHolder) {
				holder = (CardViewHolders.HistogramStepHolder) convertView.getTag();
			} else {
				holder = mHolderUtils.new HistogramStepHolder();
				convertView = LayoutInflater.from(mContext).inflate(AppResources.LayoutRes2.step_data_weekly, null);
				holder.stepCardTitle = (TextView) convertView.findViewById(AppResources.IdRes2.step_card_title);
				holder.histogramView = (HistogramViewForStepData) convertView.findViewById(AppResources.IdRes2.weekly_step);
				convertView.setTag(holder);
			}
			holder.stepCardTitle.setText(tempDetail.getmStepCardTitle());
			// The target is parsed and then cut to an int, so "8000.0" gives 8000; a string that
			// is not a number throws here.
			holder.histogramView.setGoalValue((int)Double.parseDouble(tempDetail.getmStepTarget()));
			// When the weekly list comes back null or empty, setNodeList is not called and the
			// histogram gets no new nodes.
			if (WidgetUtils.getWeeklyStepList(tempDetail.getmWeeklyStepList()) != null && WidgetUtils.getWeeklyStepList(tempDetail.getmWeeklyStepList()).size() > 0) {
				holder.histogramView.setNodeList(WidgetUtils.getWeeklyStepList(tempDetail.getmWeeklyStepList()));
			}
			return convertView;
		}

		//运动时长对比图
		if ("sport_length".equals(mType)) {
			
			CardViewHolders.SportLengthStepHolder holder;
			
			if (convertView != null && convertView.getTag() instanceof CardViewHolders.SportLengthStepHolder) {
				holder = (CardViewHolders.SportLengthStepHolder) convertView.getTag();
			} else {
				holder = mHolderUtils.new SportLengthStepHolder();
				convertView = LayoutInflater.from(mContext).inflate(AppResources.LayoutRes2.step_data_sport_lenght, null);
				holder.stepCardTitle = (TextView) convertView.findViewById(AppResources.IdRes2.step_card_title);
				holder.sportLengthView = (SportLengthViewForStepData) convertView.findViewById(AppResources.IdRes2.sport_length);
				convertView.setTag(holder);
			}
			
			holder.stepCardTitle.setText(tempDetail.getmStepCardTitle());
			holder.sportLengthView.setTitle(tempDetail.getmTitle());
			// As with the weekly card, the node list is set only when getSportLengthList returns a
			// non-empty list.
			if (WidgetUtils.getSportLengthList(tempDetail.getmSportLengthList()) != null && WidgetUtils.getSportLengthList(tempDetail.getmSportLengthList()).size() > 0) {
				holder.sportLengthView.setNodeList(WidgetUtils.getSportLengthList(tempDetail.getmSportLengthList()));
			}
			return convertView;
		}

		//走路、跑步时长
		if ("walk_length".equals(mType) || "run_length".equals(mType)) {
			CardViewHolders.WalkLengthHolder holder;
			if (convertView != null && convertView.getTag() instanceof CardViewHolders.WalkLengthHolder) {
				holder = (CardViewHolders.WalkLengthHolder) convertView.getTag();
			} else {
				holder = mHolderUtils.new WalkLengthHolder();
				convertView = LayoutInflater.from(mContext).inflate(AppResources.LayoutRes2.step_data_walk_time_lenght, null);
				holder.walkLengthTime = (TextView) convertView.findViewById(AppResources.IdRes2.walk_length_view_time);
				holder.walkLengthText = (TextView) convertView.findViewById(AppResources.IdRes2.walk_length_view_text);
				holder.beginAndEndTime = (TextView) convertView.findViewById(AppResources.IdRes2.walk_length_view_begin_and_end_time);

				holder.walkLengthCircle = (ImageView) convertView.findViewById(AppResources.IdRes2.walk_length_view_circle);
				holder.walkLengthPoint = (ImageView) convertView.findViewById(AppResources.IdRes2.walk_length_view_point);

				holder.walkLengthHorizontal = convertView.findViewById(AppResources.IdRes2.walk_length_view_bottom_horizontal);
				holder.walkLengthVertical = convertView.findViewById(AppResources.IdRes2.walk_length_view_bottom_vertical);

				holder.stepCardTitle = (TextView) convertView.findViewById(AppResources.IdRes2.step_card_title);
				convertView.setTag(holder);
			}
			
			//走动是绿色，跑步是橘黄色
			if ("run_length".equals(tempDetail.getmType())) {
				holder.walkLengthHorizontal.setBackgroundResource(AppResources.ColorRes2.assistant_home_yellow);
				holder.walkLengthVertical.setBackgroundResource(AppResources.ColorRes2.assistant_home_yellow);
				holder.walkLengthCircle.setBackgroundResource(AppResources.DrawableRes2.view_run_length_bg);
				holder.walkLengthPoint.setBackgroundResource(AppResources.DrawableRes2.view_run_length_point);
				holder.walkLengthText.setText("跑步");
				// The minutes value is shown as it comes, with "分钟" added and no parsing.
				holder.walkLengthTime.setText(tempDetail.getmWalkLengthTime() + "分钟");
			} else {
				holder.walkLengthHorizontal.setBackgroundResource(AppResources.ColorRes2.assistant_home_green);
				holder.walkLengthVertical.setBackgroundResource(AppResources.ColorRes2.assistant_home_green);
				holder.walkLengthCircle.setBackgroundResource(AppResources.DrawableRes2.view_walk_length_bg);
				holder.walkLengthPoint.setBackgroundResource(AppResources.DrawableRes2.view_walk_length_point);
				holder.walkLengthText.setText("走路");
				holder.walkLengthTime.setText(tempDetail.getmWalkLengthTime() + "分钟");
			}
			holder.stepCardTitle.setText(tempDetail.getmStepCardTitle());
			// The start time is formatted by WidgetUtils.formatHourAndMinuteTime and followed by
			// "开始".
			holder.beginAndEndTime.setText(WidgetUtils.formatHourAndMinuteTime(tempDetail.getmWalkBeginTime()) + "开始");
			return convertView;
		}
		// Any other type, such as a new one from the server, gets an empty row of its own.
		return new View(mContext);
	}
}
