/*
 * Lets the user pick a sleep start time and a wake-up time on two cyclic wheels and returns both
 * to the caller as epoch milliseconds. onCreate binds the views, reads the initial times from the
 * intent, then positions each wheel on those times. Each wheel's listener rewrites the hour and
 * minute of its stored time and refreshes the matching HH:mm label. Leaving through the confirm
 * button or Back first runs adjustTime, which shifts the pair onto consistent days. If that
 * succeeds the times go back with RESULT_OK; otherwise a toast is shown and the screen stays open.
 */
package me.garsavio.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.stepdata.FiveMinuteWheelAdapter;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.widget.widget.wheel.WheelView;
import me.garsavio.widget.widget.wheel.OnWheelChangedListener;

/**
 * 设置入睡和起床时间
 */
@ContentView(idStr = "view_sleep_set_time")
public class SleepTimeSettingActivity extends FragmentActivity {

    /**
     * Intent extra keys used both for the incoming times and for the result intent, each holding
     * epoch milliseconds.
     */
    public static final String EXTRA_START_TIME = "EXTRA_START_TIME", EXTRA_END_TIME = "EXTRA_END_TIME";

    private static final String TAG = "SleepSetting";

    private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;

    @ViewBinding(idStr = "end_sleep_time_container")
    protected LinearLayout mEndSleepTimeContainer;

    @ViewBinding(idStr = "start_sleep_time_container")
    protected LinearLayout mStartSleepTimeContainer;

    @ViewBinding(idStr = "end_sleep_time")
    protected TextView mEndSleepTime;

    @ViewBinding(idStr = "start_sleep_time")
    protected TextView mStartSleepTime;

    private static final int STATUS_START_TIME = 1;

    private static final int STATUS_END_TIME = 2;

    private int mCurrentStatus = STATUS_END_TIME;

    /**
     * Built with the default locale and time zone, so labels show local wall-clock time with hours
     * 00-23.
     */
    private final DateFormat mDateFormat = new SimpleDateFormat("HH:mm");

    private FiveMinuteWheelAdapter mAdapterForStartSleep;

    private FiveMinuteWheelAdapter mAdapterForEndSleep;

    private WheelView mWheelViewForStartSleep;

    private WheelView mWheelViewForEndSleep;

    private TextView mConfirmTextView;

    /**
     * Sleep start in epoch milliseconds; wheel changes replace only its hour and minute, so its
     * date, seconds and milliseconds carry over.
     */
    private long mStartTime;

    private long mEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView must fill the TextView fields before initData writes labels into
        // them, and initData must set mStartTime and mEndTime before the wheels choose their
        // initial items from those times.
        initView();
        initData();
        initWheelViewForStartSleep();
        initWheelViewForEndSleep();
    }

    private void initView() {
        setContentView(AppResources.LayoutRes2.view_sleep_set_time);
        mConfirmTextView = (TextView) findViewById(AppResources.IdRes2.confrim_button);
        mWheelViewForStartSleep = (WheelView) findViewById(AppResources.IdRes2.wheel_for_start_sleep);
        mWheelViewForEndSleep = (WheelView) findViewById(AppResources.IdRes2.wheel_for_end_sleep);
        mStartSleepTimeContainer = (LinearLayout) findViewById(AppResources.IdRes2.start_sleep_time_container);
        mStartSleepTime = (TextView) findViewById(AppResources.IdRes2.start_sleep_time);
        mEndSleepTimeContainer = (LinearLayout) findViewById(AppResources.IdRes2.end_sleep_time_container);
        mEndSleepTime = (TextView) findViewById(AppResources.IdRes2.end_sleep_time);
        mConfirmTextView.setOnClickListener(mOnClickListener);
    }

    private void initData() {
        // A missing extra falls back to the current time, so without extras both labels show the
        // same HH:mm.
        mStartTime = getIntent().getLongExtra(EXTRA_START_TIME, System.currentTimeMillis());
        mEndTime = getIntent().getLongExtra(EXTRA_END_TIME, System.currentTimeMillis());
        mStartSleepTime.setText(mDateFormat.format(new Date(mStartTime)));
        mEndSleepTime.setText(mDateFormat.format(new Date(mEndTime)));

        if (DEBUG) {
            LogUtil.e(TAG, "mStartTime=" + mStartTime + "   mEndTime=" + mEndTime);
            LogUtil.e(TAG, "settime  sleeptime--->" + DateTimeUtils.convertTime2Str(mStartTime) + " , awaketime--->"
                    + DateTimeUtils.convertTime2Str(mEndTime));
            LogUtil.e(TAG, "settime  mStartTime--->" + mDateFormat.format(new Date(mStartTime)) + " , mEndTime--->"
                    + mDateFormat.format(new Date(mEndTime)));
        }
    }

    private void initWheelViewForStartSleep() {
        mWheelViewForStartSleep.setVisibleItems(5);
        mWheelViewForStartSleep.setCyclic(true);
        mAdapterForStartSleep = new FiveMinuteWheelAdapter();
        mWheelViewForStartSleep.setAdapter(mAdapterForStartSleep);
        // The wheel starts on the adapter item that matches mStartTime; the listener is added only
        // afterwards, so this initial positioning cannot reach it and rewrite mStartTime.
        mWheelViewForStartSleep.setCurrentItem(mAdapterForStartSleep.getAssignTimeItemIndex(mStartTime));

        mWheelViewForStartSleep.setTextSize(DensityUtil.dip2px(this, 16));
        mWheelViewForStartSleep.addChangingListener(mOnWheelChangedListenerForStartSleep);
    }

    private void initWheelViewForEndSleep() {
        mWheelViewForEndSleep.setVisibleItems(5);
        mWheelViewForEndSleep.setCyclic(true);

        mAdapterForEndSleep = new FiveMinuteWheelAdapter();
        mWheelViewForEndSleep.setAdapter(mAdapterForEndSleep);
        mWheelViewForEndSleep.setCurrentItem(mAdapterForEndSleep.getAssignTimeItemIndex(mEndTime));
        mWheelViewForEndSleep.setTextSize(DensityUtil.dip2px(this, 16));
        mWheelViewForEndSleep.addChangingListener(mOnWheelChangedListenerForEndSleep);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is refused when the times cannot be adjusted: the toast is shown and the activity
        // stays. On success the result is set before super.onBackPressed finishes the activity.
        if (adjustTime()) {
            responseSetTime();
            super.onBackPressed();
        } else {
            errorTip();
        }
    }

    private void errorTip() {
        ToastManager.getInstance(this).showToast(AppResources.StringRes2.assistant_set_time_fail);
    }

    /**
     * Shifts one of the two times by exactly 24 hours so the pair lies on consistent days,
     * changing the fields in place. It returns false only when a future end time cannot be moved
     * back. Example with the end one hour from now: a start 30 hours before the end passes, and
     * the end moves back a day, leaving 6 hours; a start 20 hours before the end fails.
     */
    private boolean adjustTime() {
        if (mEndTime > System.currentTimeMillis()) { // 结束时间晚于当前时间
            if (mStartTime >= mEndTime - 24 * 60 * 60 * 1000) {
                return false;
            } else {
                mEndTime -= 24 * 60 * 60 * 1000;
            }
        } else {
            // Example for an end time already past: start 23:00 and end 07:00 on the same date
            // give start > end, so the start moves to 23:00 the day before, an 8-hour span. Start
            // 23:00 two days earlier with end 07:00 gives 32 hours, so the next branch moves the
            // start forward one day.
            if (mStartTime > mEndTime) { // 跨天
                mStartTime -= 24 * 60 * 60 * 1000;
            } else if (mEndTime - mStartTime > 24 * 60 * 60 * 1000) {  // 相隔超过24小时
                mStartTime += 24 * 60 * 60 * 1000;
            }
        }

        return true;
    }

    private void responseSetTime() {
        // Carries both times as adjustTime left them, which can differ from the last wheel values
        // by one day.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_START_TIME, mStartTime);
        intent.putExtra(EXTRA_END_TIME, mEndTime);
        setResult(RESULT_OK, intent);
    }

    /**
     * Builds a time from a wheel index: the stored time for that wheel is the base, and only
     * HOUR_OF_DAY and MINUTE are overwritten, so date, seconds and milliseconds are kept. Example:
     * a stored 22:47:30 and an index whose adapter entry is 23:15 give 23:15:30 on the same date.
     */
    private long getWheelTime(int index, boolean isWheelForStartSleep) {
        Calendar calendar = Calendar.getInstance();
        if (isWheelForStartSleep) {
            int hour = mAdapterForStartSleep.getHour(index);
            int minute = mAdapterForStartSleep.getMinute(index);
            calendar.setTimeInMillis(mStartTime);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
        } else {  // for end
            int hour = mAdapterForStartSleep.getHour(index);
            int minute = mAdapterForStartSleep.getMinute(index);
            calendar.setTimeInMillis(mEndTime);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
        }
        return calendar.getTimeInMillis();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int resId = view.getId();

            // Only the confirm button id acts; clicks with either container id fall through and do
            // nothing. On success the result is set and the activity finishes without passing
            // through onBackPressed.
            if (resId != AppResources.IdRes2.start_sleep_time_container
                    && resId != AppResources.IdRes2.end_sleep_time_container
                    && resId == AppResources.IdRes2.confrim_button) {
                if (adjustTime()) {
                    responseSetTime();
                    finish();
                } else {
                    errorTip();
                }
            }
        }
    };

    private OnWheelChangedListener mOnWheelChangedListenerForStartSleep = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Each wheel movement overwrites the stored time at once, so adjustTime later works on
            // the last selected value.
            mStartTime = getWheelTime(newValue, true);
            mStartSleepTime.setText(mDateFormat.format(new Date(mStartTime)));
        }
    };

    private OnWheelChangedListener mOnWheelChangedListenerForEndSleep = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mEndTime = getWheelTime(newValue, false);
            mEndSleepTime.setText(mDateFormat.format(new Date(mEndTime)));
        }
    };

}
