/*
 * Shows one day's pedometer statistics: step count, an arc progress view, a half-hourly step
 * chart, gold-coin claim state and a shareable screenshot. onResume reads the "date" argument,
 * loads that day's DailyStepData from the shared PedometerManager and fills every view; the
 * step-changed and running-state broadcasts then refresh only when the page shows today. The arc
 * view, number switcher and line chart animate together through one AnimatorManager, started only
 * once the page is both resumed and visible. For today, claiming coins is only offered from 21:00;
 * before that a countdown timer runs, and it is cancelled in onPause.
 */
package me.garsavio.pedometer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.BitmapSpliceUtils;
import me.garsavio.base.utils.DateUtils;
import me.garsavio.base.utils.ScreenShotUtils;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.data.CalorieFood;
import me.garsavio.pedometer.data.DailyStepData;
import me.garsavio.pedometer.manager.PedometerManager;
import me.garsavio.pedometer.widget.PedometerArcView;
import me.garsavio.widget.widget.AnimatorManager;
import me.garsavio.widget.widget.ChartPoint;
import me.garsavio.widget.widget.CYLineChartView;
import me.garsavio.widget.widget.CYNumberSwitcher;

@ContentView(idStr = "dau_fragment_pedometer_statistic")
public class PedometerStaticFragment extends G7Fragment {
    private static final int GOLD_TAKEN_TIME = 21;
    private static final int SINGLE_BITMAP_SIZE = 2500000;
    private static final int START_INDEX = 1;
    /**
     * Static, so it is shared by every instance; it counts step broadcasts since the last chart
     * rebuild and is reset by resetLineChart.
     */
    private static int stepsChangedNum = 0;
    private AnimatorManager mAnimatorManager;
    @ViewBinding(idStr = "pedometer_arcview_step")
    protected PedometerArcView mArcViewStep;
    private DailyStepData mDailyData;
    @ViewBinding(idStr = "pedometer_linegraphcontentview_chart")
    private CYLineChartView mGraphContentView;
    @ViewBinding(idStr = "pedometer_imageview_triangle")
    protected View mImageTriangle;
    private boolean mIsToday;
    @ViewBinding(idStr = "pedometer_linearlayout_whole")
    protected LinearLayout mLLWhole;
    @ViewBinding(idStr = "bottom_logo")
    protected View mLogo;
    @ViewBinding(idStr = "pedometer_textview_steps")
    protected CYNumberSwitcher mNumberSwitcher;
    private PedometerManager mPedometerManager;
    @ViewBinding(idStr = "pedometer_rl_info")
    private RelativeLayout mRLInfo;
    @ViewBinding(idStr = "pedometer_scrollview_whole")
    private ScrollView mScrollWhole;
    @ViewBinding(idStr = "step_counter_share_textview_calories")
    private TextView mShareCalories;
    @ViewBinding(idStr = "step_counter_share_imageview_food")
    private ImageView mShareFood;
    @ViewBinding(idStr = "step_counter_share_textview_gold")
    private TextView mShareGold;
    @ViewBinding(idStr = "step_counter_share_calories")
    private View mShareLayoutCalories;
    @ViewBinding(idStr = "pedometer_linearlayout_steps")
    protected View mStepsLayout;
    @ViewBinding(idStr = "pedometer_textview_countdown")
    TextView mTextCountdown;
    @ViewBinding(idStr = "pedometer_textview_date")
    private TextView mTextDate;
    @ViewBinding(idStr = "pedometer_textview_gold")
    private TextView mTextGold;
    @ViewBinding(idStr = "pedometer_tv_gold_taken")
    TextView mTextGoldTaken;
    @ViewBinding(idStr = "pedometer_relativelayout_past")
    private View mTextPast;
    @ViewBinding(idStr = "pedometer_textview_record")
    private TextView mTextRecord;
    @ViewBinding(idStr = "pedometer_textview_step")
    private TextView mTextStep;
    @ViewBinding(idStr = "pedometer_tv_take_gold")
    TextView mTextTakeGold;
    private CountDownTimer mTimer;
    @ViewBinding(idStr = "pedometer_relativelayout_countdown")
    private View mViewCountdown;
    protected String mDate;
    /**
     * Set from setUserVisibleHint and passed to updateViews in onResume, so a page that is already
     * visible animates when it resumes.
     */
    private boolean mNeedAnimation = false;
    /**
     * Stays false until onResume has filled the views; setUserVisibleHint checks it so it neither
     * animates nor touches the scroll view or manager before then.
     */
    private boolean mResumed = false;
    private long mAnimationDuration = 1000L;
    /**
     * Set when a claim is tapped while logged out; onResume retries the claim once the user comes
     * back logged in.
     */
    private boolean mAutoTakeCoin = false;

    private void clearAnimation() {
        this.mAnimatorManager.clear();
    }

    private void countCalories(int stepCount) {
        int calories = this.mPedometerManager.getCalories(stepCount, getActivity());
        CalorieFood calorieFood = new CalorieFood();
        calorieFood.setCalories(calories);
        // With no countable food, the icon becomes INVISIBLE rather than GONE, so the text keeps
        // its place in the layout.
        if (calorieFood.getDoubledCount() > 0) {
            this.mShareCalories.setText("消耗" + calories + "大卡 ≈ " + calorieFood.getChineseCount());
            this.mShareFood.setImageResource(calorieFood.getLightIcon());
            this.mShareFood.setVisibility(View.VISIBLE);
        } else {
            this.mShareCalories.setText("消耗" + calories + "大卡");
            this.mShareFood.setVisibility(View.INVISIBLE);
        }
    }

    // Pads the list with its last value until it reaches the given size.
    private void fillList(ArrayList<Integer> stepCounts, int size) {
        // An empty list is padded with zeros.
        int lastInt = stepCounts.size() == 0 ? 0 : stepCounts.get(stepCounts.size() - 1);
        while (stepCounts.size() < size) {
            stepCounts.add(lastInt);
        }
    }

    // Maps a step count to the arc view's progress value.
    private int getAngle(int stepCount) {
        // Integer division, e.g. 0 steps gives 69*72/5000 = 0 and 5000 steps gives 5069*72/5000 =
        // 72.
        return (stepCount + 69) * 72 / 5000;
    }

    private int getGoldCount(int step) {
        // Capped at 50: 4999 steps gives 49, and 5000 steps or more gives 50.
        return step > 5000 ? 50 : step / 100;
    }

    // Largest increase between consecutive odd-indexed cumulative counts (at least 1).
    private int getMaxStep(ArrayList<Integer> stepCounts) {
        int yester = 0;
        // Starting at 1 keeps the result positive, so getPedometerData can divide by it.
        int maxStep = 1;
        for (int i = 1; i < stepCounts.size(); i += 2) {
            int current = stepCounts.get(i);
            int delta = current - yester;
            // Example: counts 100, 400, 450 at indices 1, 3, 5 give deltas 100, 300, 50, so the
            // result is 300.
            if (delta <= maxStep) {
                delta = maxStep;
            }
            maxStep = delta;
            yester = current;
        }
        return maxStep;
    }

    private ArrayList<ChartPoint> getPedometerData() {
        ArrayList<Integer> stepCounts = this.mDailyData.stepArray;
        ArrayList<ChartPoint> pedometiers = new ArrayList<>();
        // Pads the shared stepArray in place to 49 entries (indices 0 to 48), so the get(i) calls
        // below cannot run past the end.
        fillList(stepCounts, 49);
        float maxStep = getMaxStep(stepCounts);
        // Heights are scaled so the largest hourly increase has height 1.0.
        float magic = 1.0f / maxStep;
        int end = 48;
        if (this.mIsToday) {
            // Field 11 is Calendar.HOUR_OF_DAY, so nowIndex runs from 1 to 47 and the check below
            // always passes for today. At 09:xx, nowIndex is 19 and points stop at x = 18/48 =
            // 0.375.
            int nowIndex = (Calendar.getInstance().get(11) * 2) + 1;
            if (nowIndex < 48) {
                end = nowIndex;
            }
        }
        int yester = 0;
        // Only odd indices are read, one per hour; each height is that hour's cumulative count
        // minus the previous hour's.
        for (int i = 1; i <= end; i += 2) {
            int current = stepCounts.get(i).intValue();
            float height = (current - yester) * magic;
            pedometiers.add(new ChartPoint((i - 1) / 48.0f, height));
            yester = stepCounts.get(i).intValue();
        }
        // For a past day the loop ends at i = 47 (x = 46/48); this extra point closes the chart at
        // x = 1.
        if (!this.mIsToday) {
            pedometiers.add(new ChartPoint(1.0f, 0.0f));
        }
        return pedometiers;
    }

    private boolean hasTaken() {
        return PedometerManager.sharedInstance(getActivity()).isUploaded(this.mDate);
    }

    private void initAnimatorManager() {
        if (this.mAnimatorManager == null) {
            this.mAnimatorManager = new AnimatorManager();
            this.mAnimatorManager.setDuration(this.mAnimationDuration);
            this.mAnimatorManager.setAfterDuration(this.mAnimationDuration);
            this.mAnimatorManager.addSyncAnimator(this.mArcViewStep);
            this.mAnimatorManager.addSyncAnimator(this.mNumberSwitcher);
            this.mAnimatorManager.addSyncAnimator(this.mGraphContentView);
        }
    }

    private boolean isNotTime() {
        // Same 21:00 boundary as the countdown target in showCountDown.
        return Calendar.getInstance().get(11) < 21;
    }

    @ClickResponder(idStr = "pedometer_tv_take_gold")
    private void onTakeCoinClicked(View v) {
        if (!User.getUser(getActivity()).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN", "z13", "登录后可领取金币");
            // Set after navigating to login, so the next onResume calls takeCoin if login
            // succeeded.
            this.mAutoTakeCoin = true;
            return;
        }
        takeCoin();
    }

    private void resetLineChart() {
        // Rebuilding the chart restarts the broadcast count that stepCounterChanged compares
        // against 10.
        stepsChangedNum = 0;
        this.mGraphContentView.setDataList(getPedometerData());
        this.mGraphContentView.redraw();
    }

    private void setIsToday() {
        this.mIsToday = DateUtils.isTodayYMD(this.mDate);
    }

    private void setShareStepView(int steps) {
        // Same 50-coin cap as getGoldCount.
        this.mShareGold.setText(steps > 5000 ? "50" : String.valueOf(steps / 100));
        countCalories(steps);
    }

    private void setTextRecord() {
        int maxStep = this.mPedometerManager.getMaxStep(getActivity());
        // Below 5000 the daily goal is shown instead of the personal best.
        if (maxStep < 5000) {
            this.mTextRecord.setText("每日目标5000步");
        } else {
            this.mTextRecord.setText("最高" + maxStep + "步");
        }
    }

    private void showAnimation() {
        this.mAnimatorManager.start();
    }

    private void showCountDown() {
        this.mViewCountdown.setVisibility(View.VISIBLE);
        this.mTextCountdown.setVisibility(View.VISIBLE);
        this.mTextGoldTaken.setVisibility(View.GONE);
        this.mTextTakeGold.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        Long now = Long.valueOf(calendar.getTimeInMillis());
        // Fields 11, 12 and 13 are hour of day, minute and second, giving today at 21:00:00; the
        // millisecond field keeps its current value. Only reached when isNotTime is true, so
        // remainTime is positive.
        calendar.set(11, 21);
        calendar.set(12, 0);
        calendar.set(13, 0);
        long remainTime = calendar.getTimeInMillis() - now.longValue();
        // Cancelling first keeps a single timer running when the gold views are shown again.
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        this.mTimer = new CoinCountDownTimer(this, remainTime);
        this.mTimer.start();
    }

    private void showPastGoldViews() {
        this.mViewCountdown.setVisibility(View.GONE);
        this.mTextCountdown.setVisibility(View.GONE);
        if (hasTaken()) {
            this.mTextTakeGold.setVisibility(View.GONE);
            this.mTextGoldTaken.setVisibility(View.VISIBLE);
            this.mTextPast.setVisibility(View.GONE);
            return;
        }
        this.mTextTakeGold.setVisibility(View.GONE);
        this.mTextGoldTaken.setVisibility(View.GONE);
        this.mTextPast.setVisibility(View.VISIBLE);
    }

    private void showStepViews() {
        int steps;
        if (this.mIsToday) {
            // Today reads the live counter; past days read the stored daily total.
            steps = this.mPedometerManager.getCurrentStep();
        } else {
            int steps2 = this.mDailyData.getStep();
            steps = steps2;
        }
        this.mTextStep.setText(steps + "步");
        this.mNumberSwitcher.setNumber(steps);
        this.mTextGold.setText(String.valueOf(getGoldCount(steps)));
        this.mArcViewStep.setIndexProcess(getAngle(steps));
        setShareStepView(steps);
    }

    final void showTodayGoldViews() {
        this.mTextPast.setVisibility(View.GONE);
        if (isNotTime()) {
            showCountDown();
            return;
        }
        this.mViewCountdown.setVisibility(View.GONE);
        this.mTextCountdown.setVisibility(View.GONE);
        if (hasTaken()) {
            this.mTextGoldTaken.setVisibility(View.VISIBLE);
            this.mTextTakeGold.setVisibility(View.GONE);
            return;
        }
        this.mTextGoldTaken.setVisibility(View.GONE);
        this.mTextTakeGold.setVisibility(View.VISIBLE);
    }

    private void takeCoin() {
        // Cleared first so a later onResume does not send the claim again, even if this call stops
        // at the step check.
        this.mAutoTakeCoin = false;
        int steps = this.mPedometerManager.getCurrentStep();
        if (steps < 100) {
            showToast("100步以上才能兑换金币，多走走吧");
            return;
        }
        // The claim body is a JSON object holding today's live step count, URL-encoded as UTF-8;
        // if encoding throws, the raw JSON is sent.
        String data = String.format("{\"steps\": %d}", steps);
        try {
            data = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        TakeCoinListener response = new TakeCoinListener(this);
        TakeCoinRequest request = new TakeCoinRequest(this, "daily_steps_award", data, response);
        // Sent as a blocking operation with a progress message; TakeCoinListener handles the
        // response.
        new OperationScheduler(getActivity()).sendBlockOperation(getActivity(), request, getString(StringRes.stepcounter_taking_coin));
    }

    private void updateGoldViews() {
        if (this.mIsToday) {
            showTodayGoldViews();
        } else {
            showPastGoldViews();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initAnimatorManager();
    }

    public void invalidate() {
        setTextRecord();
        // Also resets the shared broadcast counter, and unlike onResume it leaves the gold views
        // as they are.
        resetLineChart();
        showStepViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The date always comes from the arguments here, replacing any value set through setDate.
        this.mDate = getArguments().getString("date");
        setIsToday();
        this.mPedometerManager = PedometerManager.sharedInstance(getActivity());
        // mDailyData must be loaded before resetLineChart and updateViews, which both read it.
        this.mDailyData = this.mIsToday ? this.mPedometerManager.getDataToday() : this.mPedometerManager.getDailyData(this.mDate, getActivity());
        setTextRecord();
        resetLineChart();
        updateViews(this.mNeedAnimation, getActivity());
        updateGoldViews();
        if (this.mAutoTakeCoin && User.getUser(getActivity()).isLoggedIn()) {
            takeCoin();
        }
        this.mTextDate.setText(DateUtils.isTodayYMD(this.mDate) ? "今天" : DateUtils.convertCalendarYMD2MD(this.mDate));
        // Set last, so setUserVisibleHint only animates views that are already filled.
        this.mResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume shows the gold views again, which restarts the countdown.
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
    }

    @BroadcastResponder(action = "me.garsavio.pedometer.STEP_COUNTER_RUNNING_STATE_CHANGED")
    public void runningStateChanged(Context context, Intent intent) {
        // Past days ignore running-state changes; today animates on the switch.
        if (this.mIsToday) {
            updateViews(true, context);
        }
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // For today, the animation only plays while the counter is running; past days always
            // animate.
            if (this.mResumed && (!this.mIsToday || this.mPedometerManager.isRunning(getActivity()))) {
                showAnimation();
            }
            this.mNeedAnimation = true;
            return;
        }
        if (this.mResumed) {
            clearAnimation();
            // Leaving the page clears its animation and scrolls it back to the top, so it replays
            // from the start when shown again.
            this.mScrollWhole.scrollTo(0, 0);
        }
        this.mNeedAnimation = false;
    }

    protected void showPausedViews() {
        this.mImageTriangle.setVisibility(View.VISIBLE);
        this.mStepsLayout.setVisibility(View.INVISIBLE);
        this.mArcViewStep.setClickable(true);
        clearAnimation();
    }

    protected void showRunningViews(boolean doAnimation) {
        this.mImageTriangle.setVisibility(View.INVISIBLE);
        this.mStepsLayout.setVisibility(View.VISIBLE);
        this.mArcViewStep.setClickable(false);
        // A page that is not visible has its animation cleared, so it plays from the start when
        // the page becomes visible.
        if (!getUserVisibleHint()) {
            clearAnimation();
        } else if (doAnimation) {
            showAnimation();
        }
    }

    @BroadcastResponder(action = "me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED")
    public void stepCounterChanged(Context context, Intent intent) {
        // The record is refreshed on every broadcast, even for past days.
        setTextRecord();
        stepsChangedNum++;
        if (this.mIsToday) {
            updateViews(false, context);
            // The chart is rebuilt on the 11th broadcast since the last reset; in between, only
            // the step views update.
            if (stepsChangedNum > 10) {
                resetLineChart();
            }
        }
    }

    public Bitmap takeScreenShot() {
        // The info area, and the calories row when the manager has no data set, are hidden during
        // capture; both views are made visible again afterwards.
        this.mRLInfo.setVisibility(View.GONE);
        if (!this.mPedometerManager.isDataSet(getActivity())) {
            this.mShareLayoutCalories.setVisibility(View.GONE);
        }
        // The main layout and the logo are captured separately, each limited by
        // SINGLE_BITMAP_SIZE, and then joined into one bitmap.
        Bitmap top = ScreenShotUtils.takeScreenShotWithoutCrop(this.mLLWhole, SINGLE_BITMAP_SIZE);
        Bitmap bottom = ScreenShotUtils.takeScreenShotWithoutCrop(this.mLogo, SINGLE_BITMAP_SIZE);
        this.mRLInfo.setVisibility(View.VISIBLE);
        this.mShareLayoutCalories.setVisibility(View.VISIBLE);
        return BitmapSpliceUtils.spliceImages(top, bottom);
    }

    @ClickResponder(idStr = "pedometer_arcview_step")
    public void toggleDetection(View v) {
        this.mPedometerManager.toggleRunning(getActivity());
    }

    protected void updateViews(boolean doAnimation, Context context) {
        showStepViews();
        // A past day always shows the running layout; only today can show the paused layout with
        // the arc clickable to restart counting.
        if (!this.mIsToday || this.mPedometerManager.isRunning(context)) {
            showRunningViews(doAnimation);
        } else {
            showPausedViews();
        }
    }

}
