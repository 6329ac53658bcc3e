/*
 * Drives the home-page step card. It reads the current step count from the shared step counter,
 * works out calories from the user's profile record, and shows steps, calories, percent of goal, a
 * progress arc and a food comparison for the calories. When the profile is incomplete it shows a
 * login or setup prompt instead. A refresh starts in invalidate and runs showStepViews, then
 * computeCaloriesAndKilometer, which sets mGoal, picks the panel through setVisible and the food
 * through getCaloriePair, and then getAngle. Refreshes happen on resume, on step-change broadcasts
 * while resumed, on visibility hint changes after the first resume, and on a tab-change broadcast.
 */
package me.garsavio.GarsavioDoctor.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.remoteviews.BroadcastManager;
import me.garsavio.widget.widget.PedometerEdgeArcView;

@ContentView(idStr = "doc_home_step_layout")
public class HomeAssistantSportFragment extends CYDoctorFragment implements View.OnClickListener {

    @ViewBinding(idStr = "assistant_more_id")
    protected ImageView mMore;

    @ViewBinding(idStr = "food_one_pic")
    protected ImageView mFoodOnePic;
    @ViewBinding(idStr = "food_two_pic")
    protected ImageView mFoodTwoPic;
    @ViewBinding(idStr = "food_two_num")
    protected TextView mFoodTwoNum;
    @ViewBinding(idStr = "food_one_num")
    protected TextView mFoodOneNum;
    @ViewBinding(idStr = "calorie_tip")
    protected TextView mCalorieTip;

    @ViewBinding(idStr = "complete_rate")
    protected TextView mRateTextView;
    @ViewBinding(idStr = "current_step")
    protected TextView mCurrentStep;
    @ViewBinding(idStr = "current_calorie")
    protected TextView mCurrentCalorie;
    @ViewBinding(idStr = "complete_rate_sign")
    protected TextView mRateSignTextView;

    @ViewBinding(idStr = "calorie_zero_tip")
    protected TextView mZeroCalorieTip;

    @ViewBinding(idStr = "pedometer_arcview_step")
    protected PedometerEdgeArcView mArcViewStep;

    @ViewBinding(idStr = "archive_setting_tip")
    protected TextView mArchiveSettingTip;

    @ViewBinding(idStr = "assistant_hot_container")
    protected View mHotContainer;

    @ViewBinding(idStr = "assistant_hot_tv")
    protected TextView mHotTv;

    @ViewBinding(idStr = "archive_setting")
    protected TextView mArchiveSetting;

    @ViewBinding(idStr = "archive_setting_container")
    protected LinearLayout mArchiveSettingContainer;

    @ViewBinding(idStr = "calorie_display")
    protected LinearLayout mCalorieDisplay;

    @ViewBinding(idStr = "food_tip_container")
    protected LinearLayout mFoodTipContainer;

    @ViewBinding(idStr = "food_tip")
    protected View mFoodTip;

    @ViewBinding(idStr = "pedometer_step_person")
    protected ImageView mStepPerson;

    @ViewBinding(idStr = "home_sport_container")
    protected LinearLayout mHomeSportContainer;

    /**
     * Holds the last value given to setHot, so onViewCreated can apply it again if setHot ran
     * before the view existed.
     */
    private MainPageInfo.PedometerInfo mPedometerInfo;

    private boolean mCurrentArchiveCompleted = true;

    private int KILOMETER_ACCURACY = 100;

    /**
     * Step target. It is 5000 until a complete profile record supplies stepTarget, and it is the
     * divisor for both the arc angle and the completion rate.
     */
    private int mGoal = 5000;

    /**
     * Becomes true on the first onResume and is never set back, so setUserVisibleHint only
     * refreshes after the fragment has been resumed once.
     */
    private boolean mResumed = false;

    /**
     * One food in the calorie comparison: a drawable to show and how many portions of it.
     */
    static class CalorieFood {
        public int portionCount;
        public int imageResId;

        CalorieFood(int imgId, int count) {
            this.portionCount = count;
            this.imageResId = imgId;
        }
    }

    /**
     * When getCaloriePair returns a pair, primaryFood is always set. secondaryFood is set only for
     * 100 to 149 calories.
     */
    static class CaloriePair {
        CalorieFood primaryFood;
        CalorieFood secondaryFood;
    }

    /**
     * Maps calories to a food equivalent through fixed thresholds, each checked with a strict
     * less-than. Below 10 calories, including negative values, it returns null and the caller
     * shows the zero-calorie tip instead. For example, 130 gives one egg plus two watermelon, 200
     * gives one coffee, and any value of 500 or more gives two drumsticks.
     */
    public CaloriePair getCaloriePair(int calorie) {
        CaloriePair pair = new CaloriePair();

        CalorieFood primaryFood = null, secondaryFood = null;
        if (calorie < 10) {
            return null;
        } else if (calorie < 25) {
            primaryFood = new CalorieFood(R.drawable.assistant_watermelon, 1);
        } else if (calorie < 50) {
            primaryFood = new CalorieFood(R.drawable.assistant_watermelon, 2);
        } else if (calorie < 75) {
            primaryFood = new CalorieFood(R.drawable.assistant_watermelon, 3);
        } else if (calorie < 100) {
            primaryFood = new CalorieFood(R.drawable.assistant_egg, 1);
        } else if (calorie < 125) {
            primaryFood = new CalorieFood(R.drawable.assistant_egg, 1);
            secondaryFood = new CalorieFood(R.drawable.assistant_watermelon, 1);
        } else if (calorie < 150) {
            primaryFood = new CalorieFood(R.drawable.assistant_egg, 1);
            secondaryFood = new CalorieFood(R.drawable.assistant_watermelon, 2);
        } else if (calorie < 200) {
            primaryFood = new CalorieFood(R.drawable.assistant_egg, 2);
        } else if (calorie < 300) {
            primaryFood = new CalorieFood(R.drawable.assistant_coffee, 1);
        } else if (calorie < 350) {
            primaryFood = new CalorieFood(R.drawable.assistant_icecream, 1);
        } else if (calorie < 400) {
            primaryFood = new CalorieFood(R.drawable.assistant_popcorn, 1);
        } else if (calorie < 500) {
            primaryFood = new CalorieFood(R.drawable.assistant_drumstick, 1);
        } else {
            primaryFood = new CalorieFood(R.drawable.assistant_drumstick, 2);
        }
        pair.primaryFood = primaryFood;
        pair.secondaryFood = secondaryFood;
        return pair;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the setup button and the whole card share onClick.
        mArchiveSetting.setOnClickListener(this);
        mHomeSportContainer.setOnClickListener(this);
        // Applies hot info that setHot stored before the view was ready.
        if (mPedometerInfo != null) {
            setHot(mPedometerInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers 1 with the broadcast manager here and removes 1 in onPause, so the two calls
        // must stay paired.
        BroadcastManager.getInstance(GarsavioApp.getAppContext()).updateAudience(1);
        // Step broadcasts are received only between onResume and onPause.
        registerReceiver();
        // Refreshes at once, because steps may have changed while the fragment was paused.
        invalidate();
        mResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        BroadcastManager.getInstance(GarsavioApp.getAppContext()).removeAudience(1);
        unregisterReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED");
        // Registers on the activity, so unregisterReceiver must run against the same activity.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // Android throws IllegalArgumentException for a receiver that is not registered. The
        // onResume/onPause pairing keeps registration balanced.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Any step-change broadcast triggers a full refresh. The intent's contents are not read.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            invalidate();
        }
    };

    /**
     * 刷新界面
     */
    public void invalidate() {
        // Reads the step count from the shared counter each time rather than from the broadcast.
        // showStepViews decides whether anything is drawn.
        int step = StepCounterManager.sharedInstance().getCurrentStep();
        showStepViews(step);
    }

    private int getAngle(int step) {
        int angle;
        if (mGoal == 0) {
            //如果没有目标值，那么在刷新界面的时候就存在被除数是0的错误，所以定义一个默认值
            angle = 5000;
        } else {
            // Integer math: 2500 steps with a goal of 5000 gives 2500*360/5000 = 180 degrees.
            // Steps above the goal give more than 360 degrees.
            angle = step * 360 / mGoal;
        }
        return angle;
    }

    private void showStepViews(int step) {
        Activity activity = getActivity();
        // Skips the update when isShow() is false or the activity is missing or finishing, so no
        // views are touched during teardown.
        boolean isValidNow = isShow() && activity != null && !activity.isFinishing();
        if (!isValidNow) {
            return;
        }

        // Must run before getAngle below, because it sets mGoal from the profile's stepTarget.
        computeCaloriesAndKilometer(step);

        mCurrentStep.setText(String.valueOf(step));

        mArcViewStep.setProcessAngle(getAngle(step));
    }

    public void setHot(MainPageInfo.PedometerInfo info) {
        // Stored first, so a call made before the view exists is not lost.
        mPedometerInfo = info;
        if (!isAdded() || getView() == null) {
            return;
        }

        // A non-empty description shows the hot line and the more icon and hides the food tip.
        // Otherwise the reverse applies, with mMore made INVISIBLE rather than GONE so it keeps
        // its layout space.
        if (info != null && !TextUtils.isEmpty(info.description)) {
            mFoodTip.setVisibility(View.GONE);
            mHotContainer.setVisibility(View.VISIBLE);
            mHotTv.setText(info.description);
            mMore.setVisibility(View.VISIBLE);
        } else {
            mMore.setVisibility(View.INVISIBLE);
            mFoodTip.setVisibility(View.VISIBLE);
            mHotContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The profile counts as complete only with a record, non-zero weight and height, an age of at
     * least one year and a positive step target. These are the inputs the calorie calculation and
     * the mGoal divisor need.
     */
    private boolean isArchivesCompleted(ProfileRecord record) {
        if (record == null
                || record.weight == 0.0f
                || record.height == 0
                || record.getAgeInYear() < 1
                || record.stepTarget <= 0
                ) {
            return false;
        }
        return true;
    }

    /**
     * True shows the stats panel and false shows the login or setup prompt.
     */
    private void setVisible(boolean isArchiveSet) {

        if (!isShow()) {
            return;
        }
        // If the stats panel is already shown, which the setup container being GONE indicates,
        // nothing is reapplied. The prompt branch below runs on every call, so its text follows
        // login changes.
        if ((isArchiveSet) && (mArchiveSettingContainer.getVisibility() == View.GONE)) {
            return;
        }
        if (isArchiveSet) {
            mArchiveSettingTip.setVisibility(View.GONE);
            mArchiveSettingContainer.setVisibility(View.GONE);
            mStepPerson.setVisibility(View.GONE);
            mCalorieDisplay.setVisibility(View.VISIBLE);
            // computeCaloriesAndKilometer runs after this call and may hide the food tip again
            // when calories are below 10, so its per-calorie choice wins.
            mFoodTipContainer.setVisibility(View.VISIBLE);
            mArcViewStep.setVisibility(View.VISIBLE);
        } else {
            mArchiveSettingTip.setVisibility(View.VISIBLE);
            setSetting();
            mArchiveSettingContainer.setVisibility(View.VISIBLE);
            mStepPerson.setVisibility(View.VISIBLE);
            mCalorieDisplay.setVisibility(View.GONE);
            mFoodTipContainer.setVisibility(View.GONE);
            mArcViewStep.setVisibility(View.GONE);
            mZeroCalorieTip.setVisibility(View.GONE);
        }

    }

    /**
     * A logged-in user without a complete profile is sent to settings. A user who is not logged in
     * is sent to login.
     */
    private void setSetting() {
        User user = User.getUser(getAppContext());

        if (user.isLoggedIn()) {
            mArchiveSetting.setText(getResources().getString(R.string.go_setting));
            mArchiveSettingTip.setText(getResources().getString(R.string.step_no_ehr_tip));
        } else {
            mArchiveSetting.setText(getResources().getString(R.string.go_login));
            mArchiveSettingTip.setText(getResources().getString(R.string.step_not_login_tip));
        }
    }

    /**
     * Reads "EHR_ID" from the "assistant" preferences and, if it is present and numeric, makes it
     * the user's default id. A non-numeric value is logged and the default is left unchanged.
     */
    private void setAssistantDefaultEhrId() {
        try {
            SharedPreferences sp = GarsavioDoctorApp.getAppContext().getSharedPreferences("assistant", Context.MODE_PRIVATE);
            String ehrIdStr = sp.getString("EHR_ID", "");
            if (!TextUtils.isEmpty(ehrIdStr)) {
                User user = User.getUser(GarsavioApp.getInstance().getApplicationContext());
                int ehrId = Integer.parseInt(ehrIdStr);
                user.setDefaultEHRID(ehrId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void computeCaloriesAndKilometer(int step) {
        // Runs on every refresh, before the profile record is read.
        setAssistantDefaultEhrId();
        ProfileRecord record = ProfileRecordManager.getInstance().getProfileRecord();

        if (!isArchivesCompleted(record)) {
            setVisible(false);
            return;
        }
        setVisible(true);

        // The weight is truncated to an int before the calculation, so 62.8 becomes 62.
        int calories = ActivityCalculator.getCalories(step, record.height, (int) record.weight,
                record.gender);
        // mGoal follows the record on each refresh. Only a positive stepTarget reaches this line.
        mGoal = record.stepTarget;

        mCurrentCalorie.setText(String.valueOf(calories));

        CaloriePair result = getCaloriePair(calories);
        // Null means fewer than 10 calories.
        if (result == null) {
            mZeroCalorieTip.setVisibility(View.VISIBLE);
            mFoodTipContainer.setVisibility(View.GONE);
        } else {
            mZeroCalorieTip.setVisibility(View.GONE);
            mFoodTipContainer.setVisibility(View.VISIBLE);
            mFoodOnePic.setImageResource(result.primaryFood.imageResId);
            int num = result.primaryFood.portionCount;
            mFoodOneNum.setText(getString(R.string.assistant_step_food_one_num, num));

            // The second food row is shown only when the pair has a secondary food, and hidden
            // otherwise, so no stale food from an earlier refresh stays visible.
            if (result.secondaryFood != null) {
                mFoodTwoPic.setImageResource(result.secondaryFood.imageResId);
                mFoodTwoNum.setText(getString(R.string.assistant_step_food_two_num,
                        result.secondaryFood.portionCount));
                mFoodTwoPic.setVisibility(View.VISIBLE);
                mFoodTwoNum.setVisibility(View.VISIBLE);
            } else {
                mFoodTwoPic.setVisibility(View.GONE);
                mFoodTwoNum.setVisibility(View.GONE);
            }
        }

        mCalorieTip.setText(getResources().getString(R.string.assistant_home_calorie, calories));
        int mRate = 0;
        if (mGoal != 0) {
            // Float division before truncation: 3700 steps with a goal of 5000 gives 74. The rate
            // can go above 100.
            mRate = (int) ((float) step / mGoal * 100.0F);
        }
        mRateTextView.setText(String.valueOf(mRate));

    }

    /**
     * A user who is not logged in goes to the login action. A logged-in user always opens the
     * health statistics screen, with the tracked event name depending on whether the profile is
     * complete.
     */
    @Override
    public void onClick(View v) {
        User user = User.getUser(getAppContext());
        if (!user.isLoggedIn()) {
            NV.o(getActivity(),
                    "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            EventTracker.getInstance(getActivity())
                    .addEvent("HomePageStepLoginClick");
        } else {
            ProfileRecord record = ProfileRecordManager.getInstance().getProfileRecord();
            if (!isArchivesCompleted(record)) {
                EventTracker.getInstance(getActivity()).addEvent("HomePageStepSetClick");
            } else {
                EventTracker.getInstance(getAppContext()).addEvent("HomePageStepClick");
            }
            NV.o(getActivity(),
                    HealthStatisticActivity.class);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes when the visibility hint changes. showStepViews still skips drawing when the
        // fragment is not shown.
        if (mResumed) {
            invalidate();
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_TAB_CHANGE")
    protected void tabChange(Context ctx, Intent intent) {
        try {
            if (intent != null) {
                String type = intent.getStringExtra("arg_tab_type");
                if (TextUtils.equals(type, "main")) {
                    // 刷新步数界面
                    invalidate();
                }
            }
        } catch (Exception e) {
            // Any exception during the refresh is printed and swallowed.
            e.printStackTrace();
        }
    }
}
