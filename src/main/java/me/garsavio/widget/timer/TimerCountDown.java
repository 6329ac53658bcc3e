/*
 * Shows a countdown as hour, minute and second text cells split by two colon cells in a horizontal
 * row. startTimer turns an absolute target time into milliseconds left in curLeftTime and
 * schedules a java.util.Timer task. That task subtracts 1000 each second off the UI thread and
 * posts refresh, where resolveTime formats the cells. The task cancels itself at zero, and
 * detaching the view cancels both task and timer.
 */
package me.garsavio.widget.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import me.garsavio.widget.ResourceIds;

public class TimerCountDown extends LinearLayout {
    private TextView mHourView;
    private TextView mMinView;
    private TextView mSecView;

    /**
     * Starts as a never-scheduled task so onDetachedFromWindow can cancel it before any startTimer
     * call; startTimer makes a new one each time, since a scheduled or cancelled TimerTask can't
     * be scheduled again.
     */
    private TimerTask mTimerTask = newTimerTask();
    private Timer mTimer;

    private TimerTask newTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Clamped to 0 before cancelling, so the final posted refresh shows 00:00:00.
                curLeftTime -= 1000;
                if (curLeftTime <= 0) {
                    curLeftTime = 0;
                    cancel();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        };
    }

    private int mTextSize;
    private int mTextColor;
    private Drawable mHourBkg, mMinBkg, mSecBkg;
    private int mDividerColor, mDividerPadding, mCellPadding;

    /**
     * Without attributes the styling fields keep their Java defaults: 0 px text, color 0, no
     * padding and no backgrounds.
     */
    public TimerCountDown(Context context) {
        super(context);
        initView();
    }

    public TimerCountDown(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // If no attribute or style sets them, text size falls back to 10 px and both colors to
        // opaque white.
        TypedArray tar = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.TimerCountDown, defStyle, ResourceIds.Style.TimerCountDown);
        mTextSize = tar.getDimensionPixelSize(ResourceIds.Styleable.TimerCountDown_timerTextSize, 10);
        mTextColor = tar.getColor(ResourceIds.Styleable.TimerCountDown_timerTextColor, 0xffffffff);
        mHourBkg = tar.getDrawable(ResourceIds.Styleable.TimerCountDown_timerCellBkg);
        mMinBkg = tar.getDrawable(ResourceIds.Styleable.TimerCountDown_timerCellBkg);
        mSecBkg = tar.getDrawable(ResourceIds.Styleable.TimerCountDown_timerCellBkg);

        mDividerColor = tar.getColor(ResourceIds.Styleable.TimerCountDown_timerDividerColor, 0xffffffff);
        mDividerPadding = (int)tar.getDimension(ResourceIds.Styleable.TimerCountDown_timerDividerPadding, 0);
        mCellPadding = (int)tar.getDimension(ResourceIds.Styleable.TimerCountDown_timerCellPadding, 0);

        tar.recycle();
        initView();
    }

    public TimerCountDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        this.setOrientation(HORIZONTAL);
        this.mHourView = new TextView(getContext());
        mHourView.setText("00");
        final TextView firstDivider = new TextView(getContext());
        firstDivider.setText(":");
        this.mMinView = new TextView(getContext());
        mMinView.setText("00");
        final TextView secondDivider = new TextView(getContext());
        secondDivider.setText(":");
        this.mSecView = new TextView(getContext());
        mSecView.setText("00");

        addView(this.mHourView);
        addView(firstDivider);
        addView(this.mMinView);
        addView(secondDivider);
        addView(this.mSecView);

        mHourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        firstDivider.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        this.mMinView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        secondDivider.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        this.mSecView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        firstDivider.setPadding(mDividerPadding, 0, mDividerPadding, 0);
        secondDivider.setPadding(mDividerPadding, 0, mDividerPadding, 0);

        mHourView.setPadding(mCellPadding, 0, mCellPadding, 0);
        mMinView.setPadding(mCellPadding, 0, mCellPadding, 0);
        mSecView.setPadding(mCellPadding, 0, mCellPadding, 0);

        mHourView.setTextColor(mTextColor);
        firstDivider.setTextColor(mDividerColor);
        mMinView.setTextColor(mTextColor);
        secondDivider.setTextColor(mDividerColor);
        mSecView.setTextColor(mTextColor);

        if (mHourBkg != null) {
            mHourView.setBackgroundDrawable(mHourBkg);
            mMinView.setBackgroundDrawable(mMinBkg);
            mSecView.setBackgroundDrawable(mSecBkg);
        }
    }


    public void refresh()
    {
        resolveTime();
    }


    /**
     * targetTime is in epoch milliseconds. If it is not in the future, nothing is drawn or
     * scheduled, and a timer left from an earlier call clamps the negative curLeftTime to 0 on its
     * next tick and stops.
     */
    public void startTimer(long targetTime) {
        curLeftTime = targetTime - System.currentTimeMillis();
        if (curLeftTime <= 0)
            return;
        post(new Runnable() {
            @Override
            public void run() {
                resolveTime();
            }

        });
        // Cancels any previous timer so two tasks never decrement curLeftTime together.
        if (mTimer != null)
            mTimer.cancel();
        mTimerTask = newTimerTask();
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Milliseconds left, -1 before startTimer; written by startTimer and the timer thread, read on
     * the UI thread.
     */
    public long curLeftTime = -1;

    /**
     * Integer division drops partial seconds: 3,725,000 ms is 3725 s, so hours 1, minutes 62 % 60
     * = 2 and seconds 5, shown as 01:02:05. Hours are not wrapped at 24, and 100 or more print
     * unpadded.
     */
    private void resolveTime() {
        long t = curLeftTime;
        int h_ = (int) (t / (1000) / 3600);
        int m_ = (int) ((t / 1000 / 60) % 60);
        int s_ = (int) ((t / 1000) % 60);
        String hstr = h_ < 100 ? "%02d" : "%d";
        mHourView.setText(String.format(hstr, h_));
        mMinView.setText(String.format("%02d", m_));
        mSecView.setText(String.format("%02d", s_));
    }

    /**
     * A countdown shown after reattaching needs a new startTimer call.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimerTask.cancel();
        if (mTimer != null)
            mTimer.cancel();
    }
}
