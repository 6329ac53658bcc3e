/*
 * Shows one day's step record: distance, calories, sports time, the goal and percent reached, an
 * animated step count and an arc. A parent pager, handed in through setViewPagerParent, lets the
 * left and right arrows move between pages and decides which arrow is hidden at either end.
 * onResume fills the views 500 ms later and plays the animation on the first fill only. After
 * that, setUserVisibleHint replays the animation when the page becomes visible and clears it when
 * hidden. mResumed ties these steps together, and it is set straight away when the pedometer is
 * not supported.
 */
package me.garsavio.assistant.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.data.StepListData;
import me.garsavio.widget.widget.AnimatorChain;
import me.garsavio.widget.widget.CYNumberSwitcher;
import me.garsavio.widget.widget.PedometerEdgeArcView;

@ContentView(idStr = "fragment_health_daily")
public class HistoryStepFragment extends G7Fragment {
    public static final String KEY_DATA = "data_key";
    public static final String KEY_GOAL = "goal_key";

    private ArchivesManager mArchivesManager;
    /**
     * False until the first delayed fill has run, or until onResume on a device without pedometer
     * support. setUserVisibleHint animates only once this is true.
     */
    private boolean mResumed = false;
    @ViewBinding(idStr = "fragment_health_daily_left")
    protected View mBtnFlipLeft;
    @ViewBinding(idStr = "fragment_health_daily_right")
    protected View mBtnFlipRight;
    @IntentArgs(key = KEY_DATA)
    StepListData.StepData mStepData;
    @IntentArgs(key = KEY_GOAL)
    int mGoal = 5000;
    @ViewBinding(idStr = "pedometer_arcview_step")
    protected PedometerEdgeArcView mArcViewStep;
    @ViewBinding(idStr = "pedometer_kilometer")
    protected TextView mKilometerTextView;
    @ViewBinding(idStr = "pedometer_calories")
    protected TextView mCaloriesTextView;
    @ViewBinding(idStr = "pedometer_textview_goal")
    protected TextView mGoalTextView;
    @ViewBinding(idStr = "pedometer_sleep_time")
    protected TextView mSportTimeTextView;
    @ViewBinding(idStr = "pedometer_textview_steps")
    protected CYNumberSwitcher mNumberSwitcher;
    @ViewBinding(idStr = "pedometer_textview_rate")
    protected TextView mGoalRateTextView;
    private AnimatorChain mAnimatorManager;

    private int mPedometerStartColor;
    private int mPedometerEndColor;
    private int mPedometerStartCompleteColor;
    private int mPedometerEndCompleteColor;
    /**
     * Set only by setViewPagerParent. They stay 0 and null if that is never called.
     */
    private int mPosition;
    private ViewPager mViewPager;

    public static HistoryStepFragment newInstance(StepListData.StepData mData, int mGoal) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, mData);
        bundle.putInt(KEY_GOAL, mGoal);

        HistoryStepFragment mFragment = new HistoryStepFragment();
        mFragment.setArguments(bundle);

        return mFragment;
    }


    /**
     * Swaps the record only. The views show it on the next setData, which runs from the delayed
     * refresh in onResume.
     */
    public void resetData(StepListData.StepData mData) {
        this.mStepData = mData;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mArchivesManager = ArchivesManager.getInstance();
        // The chain uses mArcViewStep and mNumberSwitcher, so it is built after super.initView.
        initAnimatorManager();

        mPedometerStartColor = getResources().getColor(AppResources.ColorRes2.pedometer_start_color);
        mPedometerEndColor = getResources().getColor(AppResources.ColorRes2.pedometer_end_color);
        mPedometerStartCompleteColor = getResources().getColor(AppResources.ColorRes2.pedometer_start_complete_color);
        mPedometerEndCompleteColor = getResources().getColor(AppResources.ColorRes2.pedometer_end_complete_color);

        // The first page hides the left arrow, and the last page hides the right arrow. For
        // example, with 7 pages, position 6 hides the right one. Any position other than 0 reads
        // mViewPager, so setViewPagerParent must be called before initView.
        if (mPosition == 0) {
            mBtnFlipLeft.setVisibility(View.GONE);
        } else if (mPosition == mViewPager.getAdapter().getCount() - 1) {
            mBtnFlipRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (PedometerUtils.supportPedo(getAppContext())) {
            refreshData();
        } else {
            // The views are not filled here. Marking the fragment resumed makes setUserVisibleHint
            // return early from now on.
            mResumed = true;
        }
    }

    private void refreshData() {
        // The runnable is posted on the arc view and runs 500 ms later. Only the first run plays
        // the animation.
        mArcViewStep.postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
                if (!mResumed) {
                    showAnimation();
                    mResumed = true;
                }
            }
        }, 500);
    }

    private void setData() {
        Activity activity = getActivity();
        // The delayed runnable can fire after the activity has gone or is finishing, so nothing is
        // touched then.
        if (activity == null || activity.isFinishing())
            return;

        if (null != mStepData) {
            mGoal = mArchivesManager.getArchivesStepTarget();

            mKilometerTextView.setText(String.valueOf(mStepData.distance));
            mCaloriesTextView.setText(String.valueOf(mStepData.calorie));
            mSportTimeTextView.setText(formatDate(mStepData.sportsTime));

            mGoalTextView.setText(getResources().getString(AppResources.StringRes2.pedometer_finish_goal, mGoal));
            // A goal of 0 counts as 100 percent. Otherwise the value is truncated: 3200 steps
            // against 8000 gives 40. The 1.0f factor avoids integer division, which would give 0.
            int percent = mGoal == 0 ? 100 : (int) (1.0f * mStepData.step / mGoal * 100);
            mGoalRateTextView.setText(getString(AppResources.StringRes2.pedometer_finish_rate, percent));

            if (mStepData.step >= mGoal) {
                // The arc's start color shows which color set is in place, so the arc and number
                // colors change only when the goal state flips.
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
            mNumberSwitcher.setNumber(mStepData.step);
            // getAngle uses the mGoal set above.
            mArcViewStep.setProcessAngle(getAngle(mStepData.step));
        }
    }

    /**
     * Turns a minute count into hours and minutes, leaving out the hours when there are none:
     * "135" gives 2小时15分钟 and "45" gives 45分钟. Input that does not parse gives 0分钟. The numbers
     * get one text size and the unit words another.
     */
    private SpannableString formatDate(String date) {
        StringBuffer sb = new StringBuffer();
        try {
            int minutes = Integer.parseInt(date);
            int hours = minutes / 60;

            minutes = minutes % 60;
            if (hours > 0) {
                sb.append(hours);
                sb.append("小时");
            }
            sb.append(minutes);
            sb.append("分钟");
        } catch (Exception e) {
            sb.append("0" + "分钟");
        }

        String result = sb.toString();
        int base = 0, minute = 0, hour = 0;

        SpannableString ss = new SpannableString(result);
        if (result.contains("小时")) {
            hour = result.indexOf("小时");
            // The hour number runs over [0, hour) and its unit over [hour, base). For 2小时15分钟,
            // hour is 1 and base is 3.
            if (hour > 0) {
                base = hour + "小时".length();
                ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(AppResources.DimenRes.assistant_list_data_text_size_1), false), 0, hour, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(AppResources.DimenRes.assistant_list_data_unit_size_1), false), hour, base, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        if (result.contains("分钟")) {
            minute = result.indexOf("分钟");
            if (minute > 0) {
                // The minute number starts at base, which stays 0 when there is no hour part. In
                // 2小时15分钟 it covers [3, 5), and the unit covers [5, 7).
                ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(AppResources.DimenRes.assistant_list_data_text_size_1), false), base, minute, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(AppResources.DimenRes.assistant_list_data_unit_size_1), false), minute, result.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return ss;
    }

    private int getAngle(int step) {
        // A zero goal is replaced by 5000 in the field itself.
        if (mGoal == 0) {
            mGoal = 5000;
        }

        // Integer degrees of a full circle: 2500 steps against 5000 gives 180. Steps above the
        // goal give more than 360, for example 10000 gives 720.
        return (step * 360 / mGoal);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On a device without pedometer support, the view was never filled, so once resumed no
        // animation is started or cleared.
        if (mResumed && !PedometerUtils.supportPedo(GarsavioApp.getAppContext()))
            return;

        if (isVisibleToUser) {
            // Before the first fill, mResumed is false and visibility changes do nothing.
            // refreshData plays the first animation instead.
            if (mResumed) {
                showAnimation();
            }
        } else {
            if (mResumed) {
                clearAnimation();
            }
        }
    }

    private void initAnimatorManager() {
        // initView may run again on a recreated view. The chain is rebuilt for the new views.
        if (mAnimatorManager != null) {
            mAnimatorManager.clear();
        }

        // The arc and the number switcher are both added as sync animators, with the same duration
        // set on the chain.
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

    @ClickResponder(idStr = "pedometer_textview_goal")
    protected void onTargetClick(View v) {
        // Only sends a local broadcast with the target-setting action. Whatever receives it does
        // the actual work.
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET"));
    }

    @ClickResponder(idStr = "fragment_health_daily_left")
    protected void onFlipLeftClick(View v) {
        // Without a parent pager, set through setViewPagerParent, the arrows do nothing.
        if (mViewPager == null) {
            return;
        }

        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @ClickResponder(idStr = "fragment_health_daily_right")
    protected void onFlipRightClick(View v) {
        if (mViewPager == null) {
            return;
        }

        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    /**
     * Must be called before initView for any page other than the first, because initView reads the
     * pager's adapter to hide the right arrow.
     */
    public void setViewPagerParent(int pos, ViewPager viewPagerParent) {
        mViewPager = viewPagerParent;
        mPosition = pos;
    }
}
