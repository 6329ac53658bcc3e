/*
 * Builds year, month and day wheels in code, keeps the picked date as millis in mCurrentTime, and
 * holds it between the lowest and highest dates fixed by the static showDateDialog methods. Each
 * wheel turn goes through UnitListener to onWheelChanged. That method rebuilds the date from all
 * three wheels, clamps it, and calls syncWheels to move the wheels onto the clamped date and size
 * the day wheel for the month. The mSyncing flag keeps the moves made by syncWheels from
 * re-entering onWheelChanged.
 */
package me.garsavio.widget.dialog.date;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.garsavio.G7Annotation.Dialog.G7DialogFragment;
import me.garsavio.widget.widget.wheel.OnWheelChangedListener;
import me.garsavio.widget.widget.wheel.WheelAdapter;
import me.garsavio.widget.widget.wheel.WheelView;

/**
 * Picks a date on three wheels (year, month, day) between a lowest and a highest date. The
 * confirm button hands the picked date to the {@link DateScrollerListener.DateSetListener};
 * each turn of a wheel is told to the change listener of that wheel's unit.
 */
public class DateScrollerDialog extends G7DialogFragment {

    public static final String TAG = "DateScrollerDialog";

    /**
     * Without a given range the dialog picks from 1 January 1900 to today.
     */
    private static final int DEFAULT_MIN_YEAR = 1900;

    /**
     * Kept between mMinTime and mMaxTime by showDateDialog and onWheelChanged; confirm reports it.
     */
    private long mCurrentTime;
    private long mMinTime;
    private long mMaxTime;
    private String mTitle;
    private DateScrollerListener.DateSetListener mDateSetListener;
    private DateScrollerListener.DateChangeListener mYearChangeListener;
    private DateScrollerListener.DateChangeListener mMonthChangeListener;
    private DateScrollerListener.DateChangeListener mDayChangeListener;
    private DialogInterface.OnCancelListener mCancelListener;

    private TextView mTitleView;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    /**
     * True while syncWheels moves the wheels, so any change callbacks those moves raise return
     * early in onWheelChanged instead of recomputing the date.
     */
    private boolean mSyncing;

    public static DateScrollerDialog showDateDialog(FragmentManager fm, long currentTime,
            DateScrollerListener.DateSetListener listener) {
        return showDateDialog(fm, currentTime, 0, 0, listener);
    }

    /**
     * @param minTime lowest date that can be picked, or 0 for 1 January 1900
     * @param maxTime highest date that can be picked, or 0 for today
     */
    public static DateScrollerDialog showDateDialog(FragmentManager fm, long currentTime,
            long minTime, long maxTime, DateScrollerListener.DateSetListener listener) {
        return showDateDialog(fm, currentTime, minTime, maxTime, listener, null, null, null, null, null);
    }

    /**
     * @param yearListener   told when the year wheel turns, may be null
     * @param monthListener  told when the month wheel turns, may be null
     * @param dayListener    told when the day wheel turns, may be null
     * @param cancelListener told when the dialog closes without a pick, may be null
     * @param title          shown above the wheels, none when empty
     */
    public static DateScrollerDialog showDateDialog(FragmentManager fm, long currentTime,
            DateScrollerListener.DateSetListener listener,
            DateScrollerListener.DateChangeListener yearListener,
            DateScrollerListener.DateChangeListener monthListener,
            DateScrollerListener.DateChangeListener dayListener,
            DialogInterface.OnCancelListener cancelListener, String title) {
        return showDateDialog(fm, currentTime, 0, 0, listener, yearListener, monthListener,
                dayListener, cancelListener, title);
    }

    /**
     * The public overloads end here, passing 0 for range bounds and null for listeners and title
     * they don't take.
     */
    private static DateScrollerDialog showDateDialog(FragmentManager fm, long currentTime,
            long minTime, long maxTime, DateScrollerListener.DateSetListener listener,
            DateScrollerListener.DateChangeListener yearListener,
            DateScrollerListener.DateChangeListener monthListener,
            DateScrollerListener.DateChangeListener dayListener,
            DialogInterface.OnCancelListener cancelListener, String title) {
        DateScrollerDialog dialog = new DateScrollerDialog();
        // Only exactly 0 selects the default lowest date, while maxTime is replaced by now when 0
        // or below.
        if (minTime == 0) {
            Calendar min = Calendar.getInstance();
            min.set(DEFAULT_MIN_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
            minTime = min.getTimeInMillis();
        }
        if (maxTime <= 0) {
            maxTime = System.currentTimeMillis();
        }
        if (currentTime == 0) {
            currentTime = System.currentTimeMillis();
        }
        dialog.mMinTime = minTime;
        // Raising the max to at least the min keeps the range from being inverted; the current
        // time, already turned from 0 into now, is then clamped, so a time past maxTime starts the
        // wheels on maxTime.
        dialog.mMaxTime = Math.max(minTime, maxTime);
        dialog.mCurrentTime = Math.min(Math.max(currentTime, dialog.mMinTime), dialog.mMaxTime);
        dialog.mDateSetListener = listener;
        dialog.mYearChangeListener = yearListener;
        dialog.mMonthChangeListener = monthListener;
        dialog.mDayChangeListener = dayListener;
        dialog.mCancelListener = cancelListener;
        dialog.mTitle = title;
        // The fields are set directly rather than through fragment arguments, so they live only in
        // this instance.
        dialog.show(fm, TAG);
        return dialog;
    }

    /**
     * @return the date of time as yyyy-MM-dd, e.g. 1990-03-05
     */
    public static String getTimeStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }

    /**
     * The title above the wheels; hidden when no title was given.
     */
    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * @return the date (millis) the wheels show now
     */
    public long getCurrentTime() {
        return mCurrentTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners can't be restored with the fragment, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in pixels, used for the outer padding and the gap below the title.
        int padding = dip(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(16);
        mTitleView.setPadding(0, 0, 0, padding);
        mTitleView.setText(mTitle);
        mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        root.addView(mTitleView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Weights 3, 2 and 2 give the year wheel three sevenths of the row width and the month and
        // day wheels two sevenths each.
        mYearWheel = addWheel(wheels, context, 3);
        mMonthWheel = addWheel(wheels, context, 2);
        mDayWheel = addWheel(wheels, context, 2);
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so onCancel runs and the cancel listener is
                // told.
                getDialog().cancel();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateSetListener != null) {
                    mDateSetListener.onDateSet(DateScrollerDialog.this, mCurrentTime);
                }
                // Dismisses after telling the listener; allowing state loss avoids an exception
                // when the fragment's state has already been saved.
                dismissAllowingStateLoss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // The year wheel covers each year from the min date's year to the max date's. The day
        // wheel gets its adapter inside syncWheels, which must run after the year adapter is set
        // because it reads it.
        Calendar min = calendarOf(mMinTime);
        Calendar max = calendarOf(mMaxTime);
        mYearWheel.setAdapter(new NumberAdapter(min.get(Calendar.YEAR), max.get(Calendar.YEAR), "%d年"));
        mMonthWheel.setAdapter(new NumberAdapter(1, 12, "%d月"));
        syncWheels();

        // Listeners are added after the first syncWheels, so placing the wheels on the start date
        // reports nothing to callers.
        mYearWheel.addChangingListener(new UnitListener(DateScrollerUnit.YEAR));
        mMonthWheel.addChangingListener(new UnitListener(DateScrollerUnit.MONTH));
        mDayWheel.addChangingListener(new UnitListener(DateScrollerUnit.DAY));
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached through the cancel button and other cancels of the dialog; confirm dismisses
        // instead and never gets here.
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

    private WheelView addWheel(LinearLayout parent, Context context, int weight) {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(5);
        wheel.setTextSize(dip(context, 16));
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    /**
     * Reads the date off the wheels, keeps it within the range and moves the wheels to it.
     */
    private void onWheelChanged(DateScrollerUnit unit) {
        if (mSyncing) {
            return;
        }
        // The year is the adapter's first year plus the wheel position, and the month position 0
        // to 11 is already a Calendar month.
        NumberAdapter years = (NumberAdapter) mYearWheel.getAdapter();
        // Starting from mCurrentTime keeps its time of day in the new date.
        Calendar calendar = calendarOf(mCurrentTime);
        int year = years.valueAt(mYearWheel.getCurrentItem());
        int month = mMonthWheel.getCurrentItem();
        // The day is kept where the new month has it: 31 March turned to April gives 30 April.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Setting the day to 1 first lets getActualMaximum see the new month, since with day 31
        // left in, a lenient calendar set to April would roll into May and report May's length.
        // The wheel index is 0-based, hence the +1.
        int day = Math.min(mDayWheel.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Clamping can move the date off what the wheels show: turning the month past the max
        // date's month brings the date back to the max date, and syncWheels then moves the wheels
        // to match.
        mCurrentTime = Math.min(Math.max(calendar.getTimeInMillis(), mMinTime), mMaxTime);
        syncWheels();

        // The listener of the wheel that turned gets the clamped date, not the raw wheel
        // positions.
        DateScrollerListener.DateChangeListener listener = unit == DateScrollerUnit.YEAR ? mYearChangeListener
                : unit == DateScrollerUnit.MONTH ? mMonthChangeListener : mDayChangeListener;
        if (listener != null) {
            listener.onDateChange(this, unit, mCurrentTime);
        }
    }

    private void syncWheels() {
        mSyncing = true;
        Calendar calendar = calendarOf(mCurrentTime);
        NumberAdapter years = (NumberAdapter) mYearWheel.getAdapter();
        // The wheel position is the offset from the first year, e.g. first year 1990 and year 1995
        // give position 5.
        mYearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - years.valueAt(0));
        mMonthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rebuilt only when the month length differs: going from a 31-day month to a 30-day one
        // builds a 1 to 30 adapter, while 31 to 31 keeps the old one.
        if (mDayWheel.getAdapter() == null || mDayWheel.getAdapter().getItemsCount() != days) {
            mDayWheel.setAdapter(new NumberAdapter(1, days, "%d日"));
        }
        mDayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        mSyncing = false;
    }

    private static Calendar calendarOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static int dip(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values, e.g. 12dp at density
        // 1.3 gives 15.6 + 0.5 = 16.1, so 16 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class UnitListener implements OnWheelChangedListener {
        private final DateScrollerUnit mUnit;

        UnitListener(DateScrollerUnit unit) {
            mUnit = unit;
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The old and new positions go unused; onWheelChanged reads all three wheels itself.
            onWheelChanged(mUnit);
        }
    }

    /**
     * The numbers from first to last, shown through a format such as "%d年".
     */
    private static class NumberAdapter implements WheelAdapter {
        private final int mFirst;
        private final int mLast;
        private final String mFormat;

        NumberAdapter(int first, int last, String format) {
            mFirst = first;
            mLast = last;
            mFormat = format;
        }

        /**
         * Position 0 maps to mFirst, which lets syncWheels and onWheelChanged turn a year into a
         * wheel position and back.
         */
        int valueAt(int index) {
            return mFirst + index;
        }

        @Override
        public int getItemsCount() {
            // Both ends count, e.g. 1 to 12 gives 12 items.
            return mLast - mFirst + 1;
        }

        @Override
        public String getItem(int index) {
            return String.format(Locale.getDefault(), mFormat, valueAt(index));
        }

        @Override
        public int getMaximumLength() {
            // The last number is the widest in these ascending positive ranges, e.g. "%d月" with 12
            // gives a 3-character text.
            return String.format(Locale.getDefault(), mFormat, mLast).length();
        }
    }
}
