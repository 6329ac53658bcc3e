/*
 * Shows step data per day in a ViewPager, from the first recorded day up to today, with arrows, a
 * calorie summary and sharing. Page data, steps and calories come from the PedometerManager
 * singleton. Broadcasts reload pages, refresh the running state or refresh the calorie area. Pager
 * scrolling and the selected page are passed to the activity's PedometerStateComponent, which must
 * be set through setStateComponent before the view is used. The date field is both input (from the
 * "h12" extra) and output: updateDateViews sets it from the current page.
 */
package me.garsavio.pedometer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.common.utils.DateUtils;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.model.operation.Operation;
import me.garsavio.model.operation.OperationScheduler;
import me.garsavio.pedometer.component.PedometerStateComponent;
import me.garsavio.pedometer.model.CalorieFood;
import me.garsavio.pedometer.manager.PedometerManager;
import me.garsavio.pedometer.dialog.StepCounter5000Dialog;
import me.garsavio.pedometer.dialog.StepCounterRecordBreakingDialog;
import me.garsavio.pedometer.dialog.StepCounterUserInfoDialog;

@ContentView(idStr = "dau_activity_pedometer")
public class PedometerFunctionFragment extends G7Fragment implements
		OnPageChangeListener {
	public static final String TAG = "PedometerFunctionFragment";

	/**
	 * Defaults to today; reloadData moves the pager to the page for this date.
	 */
	@IntentArgs(key = "h12")
	public String date = DateUtils.getServerStrYMD(Calendar.getInstance());

	@ViewBinding(idStr = "step_counter_viewpager")
	protected ViewPager mViewPager;
	@ViewBinding(idStr = "step_counter_image_view_previous_date")
	protected View mPreviousDate;
	@ViewBinding(idStr = "step_counter_image_view_next_date")
	protected View mNextDate;
	@ViewBinding(idStr = "step_counter_linear_layout_content")
	protected View mContentLayout;
	@ViewBinding(idStr = "stepcounter_textview_calories")
	private TextView mTextCalories;
	@ViewBinding(idStr = "stepcounter_btn_calories")
	private LinearLayout mViewCalories;
	@ViewBinding(idStr = "stepcounter_btn_setting")
	private View mViewSettings;
	@ViewBinding(idStr = "stepcounter_imageview_food")
	private ImageView mImageFood;

	protected DateFragmentAdapter mAdapter;
	public PedometerStateComponent mStateComponent;

	private void countCalories() {
		PedometerManager pManager = PedometerManager.sharedInstance();
		int calories = pManager.getCalories(date, this.getActivity());
		CalorieFood chineseFood = new CalorieFood();
		chineseFood.setCalories(calories);
		// The food image and its count are shown only when getDoubledCount is above zero;
		// otherwise only the calorie number appears.
		if (chineseFood.getDoubledCount() > 0) {
			mTextCalories.setText("消耗" + calories + "大卡 ≈ "
					+ chineseFood.getChineseCount());
			mImageFood.setImageResource(chineseFood.getWhiteIcon());
			mImageFood.setVisibility(View.VISIBLE);
		} else {
			mTextCalories.setText("消耗" + calories + "大卡");
			mImageFood.setVisibility(View.INVISIBLE);
		}
	}

	@BroadcastResponder(action = "share_succeed")
	private void onShareSuccess(Context context, Intent intent) {
		Operation schedule = new Operation("passometer", null);
		new OperationScheduler(this.getActivity())
				.sendOperation(schedule);
	}

	private void updateRunningBtn() {
		mStateComponent.checkRunningState();
	}

	@ClickResponder(idStr = { "step_counter_image_view_previous_date",
			"step_counter_image_view_next_date" })
	public void dateChanged(View v) {
		// ViewPager keeps the index within 0 to count-1, so pressing past the first or last page
		// leaves the page unchanged.
		if (v.getId() == IdRes.step_counter_image_view_previous_date)
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
		else
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		updateDateViews();
		updateSettingBtn();
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		mAdapter = new DateFragmentAdapter(this.getActivity()
				.getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Position plus fraction, e.g. page 3 scrolled halfway gives 3 and 0.5, lets the state
		// component turn smoothly between days.
		mStateComponent.setStateAngle(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {

		updateDateViews();
		updateSettingBtn();
	}

	@Override
	public void onPause() {
		// Step data is saved whenever the fragment leaves the foreground.
		super.onPause();
		PedometerManager.sharedInstance().saveData();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.reloadData(null, null);
		this.updateSettingBtn();
		this.updateRunningBtn();
		PedometerManager pManager = PedometerManager.sharedInstance();

		// Both evening dialogs check the local hour of day, 21 or later. The record dialog also
		// needs a previous record date and more than 500 steps today. The two dialogs can appear
		// together.
		if (!TextUtils.isEmpty(pManager
				.getPreviousRecordDate(false, this.getActivity()))
				&& Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 21
				&& pManager.getCurrentStep() > 500) {
			StepCounterRecordBreakingDialog dialog = new StepCounterRecordBreakingDialog();
			dialog.setData(this.getActivity());
			this.showDialog(dialog, TAG);
		}
		
		int day = pManager.getDayOf5000(false, this.getActivity());
		if (day > 0 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 21) {
			StepCounter5000Dialog dialog = new StepCounter5000Dialog();
			dialog.setData(day, this.getActivity());
			this.showDialog(dialog, TAG);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	@BroadcastResponder(action = "me.garsavio.pedometer.STEP_COUNTER_DATASET_CHANGED")
	public void reloadData(Context context, Intent intent) {
		PedometerManager pManager = PedometerManager.sharedInstance(this
				.getActivity());
		pManager.checkDataToday(this.getActivity());
		mAdapter.setCount(pManager.getCurrentDateIndex() + 1);
		mAdapter.notifyDataSetChanged();
		mStateComponent.setTodayIndex(pManager.getCurrentDateIndex());
		mViewPager.setCurrentItem(pManager.getDateIndex(date));
		updateDateViews();
	}

	@BroadcastResponder(action = "me.garsavio.pedometer.STEP_COUNTER_RUNNING_STATE_CHANGED")
	public void runningStateChanged(Context context, Intent intent) {
		updateRunningBtn();
	}

	/**
	 * Called by the activity right after construction; the component then reports date changes and
	 * angle changes back through the two listeners.
	 */
	public void setStateComponent(PedometerStateComponent component) {
		mStateComponent = component;
		StateAngleListener angleListener = new StateAngleListener(this);
		DateChangeListener dateChangeListener = new DateChangeListener(this);
		mStateComponent.setListeners(dateChangeListener, angleListener);
	}

	@ClickResponder(idStr = { "stepcounter_btn_setting",
			"stepcounter_btn_calories" })
	public void setUserInfo(View v) {
		StepCounterUserInfoDialog dialog = new StepCounterUserInfoDialog();
		dialog.setListener(new UserInfoListener(this));
		this.showDialog(dialog, "");
	}

	@ClickResponder(idStr = "stepcounter_btn_share")
	public void share(View v) {
		// The "DAUshare" tag blocks a second share dialog while one is open.
		if (this
				.getActivity()
				.getSupportFragmentManager()
				.findFragmentByTag("DAUshare") == null) {
			PedometerManager pManager = PedometerManager.sharedInstance();
			String date = pManager.getStepRecordDate(mViewPager
					.getCurrentItem());
			mContentLayout.invalidate();
			// instantiateItem returns the fragment already created for the current page, and the
			// screenshot is taken from that fragment.
			PedometerStaticFragment fragment = (PedometerStaticFragment) mAdapter
					.instantiateItem(mViewPager, mViewPager.getCurrentItem());
			Bitmap bmp = fragment.takeScreenShot();
			String text;
			int currentStep;
			currentStep = pManager.getStep(date);
			int calories;
			// Without user data, calories are 0, which picks the shorter text without calories.
			if (pManager.isDataSet(this.getActivity())) {
				calories = pManager.getCalories(currentStep, this.getActivity());
			} else {
				calories = 0;
			}

			if (calories != 0) {
				text = String
						.format(Locale.getDefault(),
								"今天走了%d步，消耗了%d大卡热量 #示例健康#",
								currentStep, calories);
			} else {
				text = String.format(Locale.getDefault(), "今天走了%d步，#示例健康#",
						currentStep);
			}
			GarsavioShareDialog dialog = new GarsavioShareDialog();
			dialog.setData(this.getActivity());
			// The first two share targets get only the image; the last two also get the text.
			dialog.setWeixinPlatform("", "", bmp, "");
			dialog.setFriendsPlatform("", "", bmp, "");
			dialog.setWeiboPlatform(text, bmp);
			dialog.setQZonePlatform(text, "", null, null, bmp);
			this.showDialog(dialog, "DAUshare");
		}
	}

	@BroadcastResponder(action = "me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED")
	public void stepCountChanged(Context context, Intent intent) {
		updateSettingBtn();
	}

	protected void updateDateViews() {
		PedometerManager pManager = PedometerManager.sharedInstance();
		pManager.checkDataToday(this.getActivity());
		// The date follows the visible page. Each arrow is hidden when the manager has no day in
		// that direction, e.g. the next arrow is hidden on today's page.
		date = pManager.getStepRecordDate(mViewPager.getCurrentItem());
		if (!TextUtils.isEmpty(pManager.getPreviousDay(date))) {
			mPreviousDate.setVisibility(View.VISIBLE);
		} else {
			mPreviousDate.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(pManager.getNextDay(date))) {
			mNextDate.setVisibility(View.VISIBLE);
		} else {
			mNextDate.setVisibility(View.GONE);
		}
	}

	protected void updateSettingBtn() {
		PedometerManager pManager = PedometerManager.sharedInstance();
		// Once user data is set, the calorie area replaces the settings button; both open the same
		// user info dialog.
		if (pManager.isDataSet(this.getActivity())) {
			mViewSettings.setVisibility(View.GONE);
			mViewCalories.setVisibility(View.VISIBLE);
			this.countCalories();
		} else {
			mViewSettings.setVisibility(View.VISIBLE);
			mViewCalories.setVisibility(View.GONE);
		}
	}
}
