/*
 * Wraps a platform DatePickerDialog in a support DialogFragment. Callers set the start date,
 * bounds and listener before showing it, and onCreateDialog reads those fields to build the
 * dialog. show always uses the class name as the tag, so a second copy is not added while one is
 * already attached.
 */
package me.garsavio.ehr.widget;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment{
	private Date mDate = new Date();
	/**
	 * Set to construction time in the constructor, so future dates are blocked unless setMaxDate
	 * is called; a min of 0 or below means no lower bound.
	 */
	private long mMaxDate = 0;
	private long mMinDate = 0;
	private DatePickerDialog.OnDateSetListener mListener = null;
	
	public DatePickerDialogFragment(){
		mMaxDate = Calendar.getInstance().getTimeInMillis();
	}
	
	public void setDate(Date date){
		if(date != null)
			mDate = date;
	}
	
	public void setMaxDate(long maxDate){
		mMaxDate = maxDate;
	}
	
	public void setMinDate(long minDate){
		mMinDate = minDate;
	}

	public void setListener(DatePickerDialog.OnDateSetListener listener){
		mListener = listener;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Date years count from 1900 and months from zero, which DatePickerDialog also expects; a
		// Date with getYear 115 and getMonth 2 gives 2015 and March.
		int year = mDate.getYear() + 1900, month = mDate.getMonth(), day = mDate.getDate();
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), mListener, year, month, day);
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(mMaxDate));
			// Raising seconds and millis to their maximum keeps the whole bound minute selectable;
			// 10:30:12.400 becomes 10:30:59.999.
			calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
			calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
			dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			if (mMinDate > 0) {
				Calendar minCalendar = Calendar.getInstance();
				minCalendar.setTime(new Date(mMinDate));
				// The lower bound is moved down to zero seconds and millis, so 09:15:40.250
				// becomes 09:15:00.000.
				minCalendar.set(Calendar.SECOND, minCalendar.getMinimum(Calendar.SECOND));
				minCalendar.set(Calendar.MILLISECOND, minCalendar.getMinimum(Calendar.MILLISECOND));
				dialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
			}
		}
		return dialog;
	}
	
	@Override
	@Deprecated
	public void show(FragmentManager manager, String tag) {
		// The given tag is ignored and the class-name tag is used.
		show(manager);
	}
	
	public void show(FragmentManager manager) {
		String tag = getClass().getName();
		if (manager.findFragmentByTag(tag) == null) {
			super.show(manager, tag);
			// Running the add right away lets findFragmentByTag see it, so a quick second call
			// does nothing.
			manager.executePendingTransactions();
		}
	}
}
