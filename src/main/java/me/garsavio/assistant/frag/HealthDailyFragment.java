/*
 * Shows one day's pedometer summary on a ViewPager page: step count, goal progress arc, distance,
 * calories and sleep time. Step counts come from StepCounterManager, with a network fallback when
 * the local count is zero. Each path ends in showStepViews, which fills the text views and sets
 * the arc's colours and angle. While the fragment is resumed on a device that supports the
 * pedometer, a broadcast receiver for step changes re-runs invalidate. For any page but the first,
 * setViewPagerParent must be called before initView, because initView reads the pager's adapter to
 * decide whether to hide the right flip button.
 */
package me.garsavio.assistant.frag;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.data.SleepListData;
import me.garsavio.pedometer.data.StepListData;
import me.garsavio.pedometer.remoteviews.BroadcastManager;
import me.garsavio.widget.widget.AnimatorChain;
import me.garsavio.widget.widget.CYLineChartView;
import me.garsavio.widget.widget.CYNumberSwitcher;
import me.garsavio.widget.widget.PedometerEdgeArcView;

@ContentView(idStr = "fragment_health_daily")
public class HealthDailyFragment extends G7Fragment {

    /**
     * Cast in onCreate; the hosting activity must be a CYSupportNetworkActivity or the cast
     * throws.
     */
    private CYSupportNetworkActivity mActivity;
    private ArchivesManager mArchivesManager;
    private AnimatorChain mAnimatorManager;

    /**
     * Set after the first resume. Until then, setUserVisibleHint neither starts nor clears the
     * animation, and the delayed resume task plays it only on that first pass.
     */
    private boolean mResumed = false;
    private boolean mIsToday;
    /**
     * Default target in steps. computeCaloriesAndKilometer replaces it with the archive's target,
     * and getAngle restores it if it becomes zero.
     */
    private int mGoal = 5000;

    private int mPedometerStartColor;
    private int mPedometerEndColor;
    private int mPedometerStartCompleteColor;
    private int mPedometerEndCompleteColor;

    private ViewPager mViewPager;
    private int mPosition;

    /**
     * getPedometerData and getMaxStep sample only the odd entries of the day's step list, starting
     * at index 1.
     */
    private static final int START_INDEX = 1;

    /**
     * Scale for rounding kilometres to two decimals: 3.14159 km becomes round(314.159) = 314, then
     * 314 / 100 = 3.14.
     */
    private int KILOMETER_ACCURACY = 100;

    @ViewBinding(idStr = "pedometer_kilometer")
    protected TextView mKilometerTextView;

    @ViewBinding(idStr = "pedometer_calories")
    protected TextView mCaloriesTextView;

    @ViewBinding(idStr = "pedometer_sleep_time")
    protected TextView mSleepTimeTextView;

    @ViewBinding(idStr = "pedometer_textview_steps")
    protected CYNumberSwitcher mNumberSwitcher;

    @ViewBinding(idStr = "pedometer_arcview_step")
    protected PedometerEdgeArcView mArcViewStep;

    @ViewBinding(idStr = "shortcut_view")
    protected LinearLayout mShortcutView;

    @ViewBinding(idStr = "pedometer_textview_goal")
    protected TextView mGoalTextView;

    @ViewBinding(idStr = "pedometer_textview_rate")
    protected TextView mGoalRateTextView;

    @ViewBinding(idStr = "pedometer_time_layout")
    protected View mTimeLayout;

    @ViewBinding(idStr = "pedometer_time_tip")
    protected TextView mTimeTip;

    @ViewBinding(idStr = "fragment_health_daily_left")
    protected View mBtnFlipLeft;

    @ViewBinding(idStr = "fragment_health_daily_right")
    protected View mBtnFlipRight;

    /**
     * 计步不准提示toast所用的SharedPreferences名
     */
    private final String pedometerToastSP = "pedometer_hint";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (CYSupportNetworkActivity) getActivity();
        pedometerAccuracyHint();
    }

    /**
     * 显示计步不准
     */
    private void pedometerAccuracyHint() {
        // Zero means the hint was never recorded, so the toast path runs at once.
        long lastDate = mActivity.getSharedPreferences(pedometerToastSP, Context.MODE_PRIVATE).getLong("last_date", 0);

        if (lastDate != 0) {
            long now = System.currentTimeMillis();
            // Thirty days in milliseconds is 2,592,000,000, which is above Integer.MAX_VALUE, so
            // the 30L literal keeps the product in long arithmetic.
            if (now - lastDate > 30L * 24 * 3600 * 1000) {
                showPedometerToast();
            }
        } else {
            showPedometerToast();
        }
    }

    private void showPedometerToast() {
        //如果没有step sensor
        if (!hasStepSensorPedometer()) {
            // The timestamp is written only when the toast is shown. On devices with a step
            // counter sensor, last_date stays 0 and the check repeats on every onCreate without
            // showing anything.
            SharedPreferences.Editor edit = getActivity().getSharedPreferences(pedometerToastSP, Context.MODE_PRIVATE).edit();
            edit.putLong("last_date", System.currentTimeMillis());
            edit.commit();
            ToastManager.getInstance(getAppContext()).showToast(
                    AppResources.StringRes2.pedometer_accuracy_hint, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The time row and tip start hidden, and nothing in this class shows them again.
        mTimeLayout.setVisibility(View.GONE);
        mTimeTip.setVisibility(View.GONE);
        mArchivesManager = ArchivesManager.getInstance();
        StepCounterManager.sharedInstance().flush();
        initAnimatorManager();
        requestLocalStepData();

        mPedometerStartColor = getResources().getColor(AppResources.ColorRes2.pedometer_start_color);
        mPedometerEndColor = getResources().getColor(AppResources.ColorRes2.pedometer_end_color);
        mPedometerStartCompleteColor = getResources().getColor(AppResources.ColorRes2.pedometer_start_complete_color);
        mPedometerEndCompleteColor = getResources().getColor(AppResources.ColorRes2.pedometer_end_complete_color);

        // With a three-page adapter, position 0 hides the left button, position 2 hides the right
        // one and position 1 keeps both. With a single-page adapter, only the left button is
        // hidden because the first branch wins.
        if (mPosition == 0) {
            mBtnFlipLeft.setVisibility(View.GONE);
        } else if (mPosition == mViewPager.getAdapter().getCount() - 1) {
            mBtnFlipRight.setVisibility(View.GONE);
        }
    }

    private void requestLocalStepData() {
        // A zero local count counts as no local data and triggers the network request; any other
        // value is shown at once.
        int step = StepCounterManager.sharedInstance().getCurrentStep();
        if (step == 0) {
            requestNetStepData();
        } else {
            showStepViews(step);
        }
    }

    private void requestSleepData() {
        SleepManager sm = SleepManager.sharedInstance();
        sm.getDailySleepListFromNetIfNeed(new SleepManager.SleepListListener() {
            @Override
            public void onGrabSleepList(boolean isSuccess, List<SleepListData.SleepData> sleepDataList) {
                // 获取今天的日期，忽略时间
                Calendar c = Calendar.getInstance();
                // Truncating to midnight lets an entry's date be matched with == for today.
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));

                for (int i = 0; i < sleepDataList.size(); i++) {
                    SleepListData.SleepData sleepData = sleepDataList.get(i);

                    // A match needs the entry's date to equal today's local midnight to the
                    // millisecond.
                    if (c.getTimeInMillis() == sleepData.date) {
                        updateSleepView(sleepData.duration);
                        return;
                    } else if (c.getTimeInMillis() > sleepData.date) {
                        // 最新的在前，所以今天之前的可以不看了
                        break;
                    }
                }
            }
        });
    }

    private void updateSleepView(int duration) {
        // The duration is in minutes: 125 gives hour 2 and minute 5 for the sleep_duration format.
        int hour = duration / 60;
        int minute = duration % 60;
        String sleepDuration = getResources().getString(
                AppResources.StringRes2.sleep_duration, hour, minute);
        mSleepTimeTextView.setText(sleepDuration);
    }

    private void requestNetStepData() {
        StepCounterManager.sharedInstance().getDailyStepListFromNetIfNeed(new StepCounterManager.StepListCallback() {
            @Override
            public void onGrabStepList(boolean isSuccess, List<StepListData.StepData> stepListData) {
                Activity activity = getActivity();
                // The callback can arrive after the fragment has detached or while the activity is
                // finishing; it stops in either case.
                if (activity == null || activity.isFinishing()) return;

                // Only the first entry is checked, and only if it is dated today. An empty list or
                // an older first entry shows 0 steps.
                if (stepListData.size() != 0 && DateTimeUtils.isCurrentDay(stepListData.get(0).date)) {
                    showStepViews(stepListData.get(0).step);
                } else {
                    showStepViews(0);
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same supportPedo check guards the removal in onPause. This pairs updateAudience with
        // removeAudience and registerReceiver with unregisterReceiver.
        if (PedometerUtils.supportPedo(getAppContext())) {
            BroadcastManager.getInstance(getAppContext()).updateAudience(1);
            registerReceiver();
            // The refresh and the first animation run 500 ms later, posted on the arc view.
            mArcViewStep.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                    if (!mResumed) {
                        showAnimation();
                        mResumed = true;
                    }
                }
            }, 500);
        } else {
            // Without pedometer support there is no receiver, no delay and no first-resume
            // animation. mResumed is still set, so setUserVisibleHint returns early from then on.
            invalidate();
            mResumed = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PedometerUtils.supportPedo(getAppContext())) {
            BroadcastManager.getInstance(getAppContext()).removeAudience(1);
            unregisterReceiver();
        }
    }

    /**
     * Any matching broadcast re-reads the current step from StepCounterManager; the intent's
     * contents are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            invalidate();
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED");
        // The receiver is registered on the activity, so onPause unregisters it from getActivity
        // as well.
        getActivity().registerReceiver(mReceiver, filter);
    }

    private void unregisterReceiver() {
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * 用当前步数刷新界面
     */
    public void invalidate() {
        int step = StepCounterManager.sharedInstance().getCurrentStep();
        showStepViews(step);
    }

    private void computeCaloriesAndKilometer(int step) {
        if (mArchivesManager.isHasLocalArchives()) {
            // Distance, calories and goal are computed only when a local archive exists; otherwise
            // the text views and mGoal keep their previous values.
            float kilometer = ActivityCalculator.getKilometers(step, mArchivesManager.getArchivesHeight(), mArchivesManager
                    .getArchivesGender());
            int cal = ActivityCalculator.getCalories(step, mArchivesManager.getArchivesHeight(), mArchivesManager
                    .getArchivesWeight(), mArchivesManager.getArchivesGender());
            mKilometerTextView.setText(String.valueOf((float) Math.round(kilometer * KILOMETER_ACCURACY)
                    / KILOMETER_ACCURACY));
            mCaloriesTextView.setText(String.valueOf(cal));

            mGoal = mArchivesManager.getArchivesStepTarget();
            mGoalTextView.setText(getResources().getString(AppResources.StringRes2.pedometer_finish_goal, mGoal));
            // Progress in percent, truncated. 2500 steps of a 5000 goal gives 50, and 7600 gives
            // 152, so it can exceed 100. A zero goal reports 100.
            int rate = mGoal == 0 ? 100 : (int) (step / (float) mGoal * 100);
            mGoalRateTextView.setText(getString(AppResources.StringRes2.pedometer_finish_rate, rate));
        }
    }

    private void showStepViews(int step) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;

        computeCaloriesAndKilometer(step);

        // At or above the goal, the arc takes the complete colour pair and the number changes
        // colour. The getStartForeGroundColor check skips repainting when the right pair is
        // already set.
        if (step >= mGoal) {
            if (mArcViewStep.getStartForeGroundColor() != mPedometerStartCompleteColor) {
                mArcViewStep.setShadeColor(mPedometerStartCompleteColor, mPedometerEndCompleteColor);
                mNumberSwitcher.setTextColor(getResources().getColor(AppResources.ColorRes2.pedometer_complete_color));
            }
        } else {
            if (mArcViewStep.getStartForeGroundColor() != mPedometerStartColor) {
                mArcViewStep.setShadeColor(mPedometerStartColor, mPedometerEndColor);
                mNumberSwitcher.setTextColor(getResources().getColor(AppResources.ColorRes2.text_green_5));
            }
        }
        mNumberSwitcher.setNumber(step);
        mArcViewStep.setProcessAngle(getAngle(step));
    }

    private int getAngle(int steps) {
        // A zero goal would divide by zero below, so it is reset to 5000; this also changes mGoal
        // for later calls.
        if (mGoal == 0) {
            mGoal = 5000;
        }
        // Integer arithmetic multiplies first: 2500 steps of 5000 gives 360*2500/5000 = 180
        // degrees. Steps past the goal give angles above 360.
        return 360 * steps / mGoal;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 已显示过且不支持计步时不处理动画
        if (mResumed && !PedometerUtils.supportPedo(GarsavioApp.getAppContext())) return;

        // The first animation is left to onResume, so this only replays or clears it after the
        // fragment has resumed once.
        if (isVisibleToUser) {
            if (mResumed) {
                showAnimation();
            }
        } else {// 不可见
            if (mResumed) {
                clearAnimation();
            }
        }
    }

    private void initAnimatorManager() {
        // initView may run again on a recreated view. The chain is rebuilt for the new views.
        if (mAnimatorManager != null) mAnimatorManager.clear();

        mAnimatorManager = new AnimatorChain();
        mAnimatorManager.setDuration(400);
        mAnimatorManager.addSyncAnimator(mArcViewStep);
        mAnimatorManager.addSyncAnimator(mNumberSwitcher);
    }

    private void clearAnimation() {
        mAnimatorManager.clear();
    }

    private void showAnimation() {
        mAnimatorManager.start();
    }

    private List<CYLineChartView.Point2> getPedometerData() {
        // The code treats these values as running totals: each plotted y is the gain since the
        // previously sampled odd index.
        List<Integer> list = StepCounterManager.sharedInstance().getCurrentDayStepList();
        List<CYLineChartView.Point2> dataList = new ArrayList<>();
        // Padding to 49 entries with the last value keeps the indices read below, up to 47, inside
        // the list.
        fillList(list, 49);

        int max = getMaxStep(list);
        // getMaxStep returns at least 1, so the ratio is finite and the largest gain maps to y =
        // 1.
        float ratio = 1f / max;
        int prev = 0;

        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // At 10:xx, currentHalf is 21, so the loop reads indices 1, 3, ..., 21, giving 11 points
        // with x from 0 to 20/48.
        int currentHalf = currentHour * 2 + 1 >= 48 ? 48 : currentHour * 2 + 1;

        for (int i = START_INDEX; i <= currentHalf; i += 2) {
            int step = list.get(i);
            float y = (step - prev) * ratio;
            dataList.add(new CYLineChartView.Point2((i - START_INDEX) / 48f, y));
            prev = list.get(i);
        }

        return dataList;
    }

    /**
     * 填充到count个数据，填上上一个的值
     */
    private void fillList(List<Integer> list, int count) {
        // An empty list is filled with zeros; otherwise the last value repeats, so [3, 7] padded
        // to 4 becomes [3, 7, 7, 7].
        int value = 0;
        if (list.size() != 0) {
            value = list.get(list.size() - 1);
        }
        while (list.size() < count) {
            list.add(value);
        }
    }

    /**
     * 获取计步图表的最大—步数变化
     */
    private int getMaxStep(List<Integer> list) {
        // Starting at START_INDEX sets a floor of 1 on the result, which getPedometerData divides
        // by.
        int max = START_INDEX;
        int prev = 0;
        // Uses the same stride as getPedometerData: for [0, 100, 0, 250], indices 1 and 3 give
        // gains 100 and 150, so 150 is returned.
        for (int i = START_INDEX; i < list.size(); i += 2) {
            int step = list.get(i);
            if (step - prev > max) {
                max = step - prev;
            }
            prev = step;
        }
        return max;
    }

    @ClickResponder(idStr = "fragment_health_daily_left")
    protected void onFlipLeftClick(View v) {
        if (mViewPager == null) return;
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @ClickResponder(idStr = "fragment_health_daily_right")
    protected void onFlipRightClick(View v) {
        if (mViewPager == null) return;
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    public static boolean hasStepSensorPedometer() {
        Context context = GarsavioApp.getAppContext();
        // The step counter feature and sensor type exist only from KitKat on, so older releases
        // report no sensor.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean hasFeature = packageManager
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        SensorManager sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor step_counter = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        boolean hasCount = step_counter != null;

        // Both the declared system feature and an actual default sensor must be present.
        return hasFeature && hasCount;
    }

    /**
     * Stored for initView and the flip handlers; position is this page's index in viewPager.
     */
    public void setViewPagerParent(int position, ViewPager viewPager){
        mViewPager = viewPager;
        mPosition = position;
    }

}
