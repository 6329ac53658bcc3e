/*
 * Shows year, month and day number pickers backed by one Calendar created in onCreate.
 * onCreateView inflates the layout, binds the pickers and seeds them from the calendar. Each
 * picker's scroll-finished listener writes its value back and keeps the day range valid.
 * getCalendar and getFormatDate read the same calendar.
 */
package me.garsavio.ehr.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DatePickerFragment extends Fragment {
	private Calendar mCalendar;
	@ViewBinding(idStr="date_picker_year") protected CYNumberPicker mYearPicker;
	@ViewBinding(idStr="date_picker_month") protected CYNumberPicker mMonthPicker;
	@ViewBinding(idStr="date_picker_day") protected CYNumberPicker mDayPicker;

	public DatePickerFragment(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCalendar = Calendar.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The binding right after inflation fills the three picker fields, and every picker call
		// below depends on it.
		View view = inflater.inflate(AppResources.Layout.fragment_date_picker, null);
		((V4FragmentProcessor)ProcessorLookup.adaptProcessor(getClass())).bindViews(this, view);

		mYearPicker.setMinValue(1900);
		mYearPicker.setMaxValue(2100);
		mYearPicker.setCurValue(mCalendar.get(Calendar.YEAR));
		mYearPicker.setScrollListener(new CYNumberPicker.ScrollListener() {
			@Override
			public void onScrollFinished() {
				mCalendar.set(Calendar.YEAR, mYearPicker.getCurValue());
				// The day limit follows the new year, so February with a day of 28 or less goes
				// from 29 to 28 when 2016 becomes 2015.
				mDayPicker.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		});

		mMonthPicker.setMinValue(1);
		mMonthPicker.setMaxValue(12);
		// The picker shows months 1 to 12 while Calendar.MONTH starts at zero, hence +1 here and
		// -1 when writing back.
		mMonthPicker.setCurValue(mCalendar.get(Calendar.MONTH) + 1);
		mMonthPicker.setScrollListener(new CYNumberPicker.ScrollListener() {
			@Override
			public void onScrollFinished() {
				int day = mCalendar.get(Calendar.DAY_OF_MONTH);
				// The day is set to 1 before the month changes so the lenient Calendar cannot roll
				// over. Jan 31 to February 2015 would give Mar 3; instead the day becomes min(31,
				// 28) = 28.
				mCalendar.set(Calendar.DAY_OF_MONTH, 1);
				mCalendar.set(Calendar.MONTH, mMonthPicker.getCurValue() - 1);
				int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
				mDayPicker.setMaxValue(maxDay);
				mDayPicker.setCurValue(Math.min(day, maxDay));
			}
		});

		mDayPicker.setMinValue(1);
		mDayPicker.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		mDayPicker.setCurValue(mCalendar.get(Calendar.DAY_OF_MONTH));
		mDayPicker.setScrollListener(new CYNumberPicker.ScrollListener() {
			@Override
			public void onScrollFinished() {
				// The picker's range is capped at the month's actual maximum, so this stays inside
				// the month.
				mCalendar.set(Calendar.DAY_OF_MONTH, mDayPicker.getCurValue());
			}
		});

		return view;
	}

	public Calendar getCalendar(){
		return mCalendar;
	}

	public String getFormatDate(){
		// A new formatter is made on each call; February 28, 2015 gives "2015-02-28".
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(mCalendar.getTime());
	}
}
