/*
 * A grid adapter that shows the appointment time slots of one date at a time, taken from a list of
 * dates that each carry their own slot list. mCurrentDateIndex picks the date, and
 * updateTimeItemList swaps in that date's slots. The step methods move the index and refresh the
 * grid. A selection stores both the slot and the date it came from, so it survives paging, and the
 * getters hand both to the caller.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.family.R;

public class AppointTimeAdapter extends BaseAdapter {
	protected ArrayList<AppointTimeItem> mTimeItemList;
	protected ArrayList<AppointDateTime> mDateTimeList;
	/**
	 * The selected slot and its date stay null until selectItem succeeds. After that they are only
	 * replaced, never cleared.
	 */
	protected AppointTimeItem mSelectItem;
	protected String mSelectDate;
	/**
	 * This is the index into mDateTimeList of the date on screen. The constructor reads index 0,
	 * so the date list must not be empty.
	 */
	protected int mCurrentDateIndex;

	protected Context mContext;

	public AppointTimeAdapter(Context context, ArrayList<AppointDateTime> timeList) {
		mContext = context;
		mDateTimeList = timeList;
		mCurrentDateIndex = 0;
		updateTimeItemList();
	}

	@Override
	public int getCount() {
		if (mTimeItemList == null) {
			return 0;
		}
		int count = mTimeItemList.size();
		// The count is padded up to a multiple of three so the last grid row is full. For example,
		// 7 slots give 9 cells, and positions 7 and 8 get null from getItem and are drawn as blank
		// white cells.
		switch (count % 3) {
			case 0:
				break;
			case 1:
				count += 2;
				break;
			case 2:
				count += 1;
				break;
			default:
				break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the real list return null, which getView draws as a blank cell and
		// selectItem rejects.
		if (position >= mTimeItemList.size() || position < 0) {
			return null;
		}
		return mTimeItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.cell_appoint_time, null);
		}
		TextView textView = (TextView)view;
		textView.setGravity(Gravity.CENTER);
		Object itemObj = getItem(position);
		if (itemObj == null) {
			textView.setText("");
			textView.setBackgroundResource(android.R.color.white);
		} else {
			AppointTimeItem item = (AppointTimeItem)itemObj;
			textView.setText(item.time);

			// Unavailable slots are drawn gray, and only available slots can show the green
			// selected style.
			if (item.available) {
				if (itemObj.equals(mSelectItem)) {
					textView.setBackgroundResource(R.color.button_bkg_green_solid_normal);
					textView.setTextColor(mContext.getResources().getColor(R.color.text_white));
				} else {
					textView.setBackgroundResource(android.R.color.white);
					textView.setTextColor(mContext.getResources().getColor(R.color.text_black));
				}
			} else {
				textView.setBackgroundResource(R.color.stroke_default);
				textView.setTextColor(mContext.getResources().getColor(R.color.select_gray));
			}
		}
		return view;
	}

	protected void updateTimeItemList() {
		// A null entry for the date leaves the previous date's slots on screen.
		AppointDateTime dateTime = mDateTimeList.get(mCurrentDateIndex);
		if (dateTime != null) {
			mTimeItemList = dateTime.timeList;
		}
	}

	public void goBackwardDate() {
		// This moves one step up the list and stops at the last date, which matches canGoBackward.
		// The selection is kept.
		if (mCurrentDateIndex < mDateTimeList.size()-1) {
			++mCurrentDateIndex;
			updateTimeItemList();
			notifyDataSetChanged();
		}
	}

	public void goForwardDate() {
		// This moves one step down the list and stops at index 0, which matches canGoForward.
		if (mCurrentDateIndex > 0) {
			--mCurrentDateIndex;
			updateTimeItemList();
			notifyDataSetChanged();
		}
	}

	public boolean canGoForward() {
		return mCurrentDateIndex > 0;
	}

	public boolean canGoBackward() {
		return mCurrentDateIndex < mDateTimeList.size()-1;
	}

	public boolean selectItem(int position) {
		Object item = getItem(position);
		if (item != null && item instanceof AppointTimeItem) {
			AppointTimeItem timeItem = (AppointTimeItem)item;
			AppointDateTime dateTime = mDateTimeList.get(mCurrentDateIndex);
			if (timeItem.available && !item.equals(mSelectItem) && dateTime != null) {
				mSelectItem = timeItem;
				mSelectDate = dateTime.date;
				notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns the current date, parsed as yyyy-MM-dd, into month and day numbers without leading
	 * zeros plus the weekday text. For example, month 3 and day 5 give 3月5日 followed by the
	 * weekday. A null or unparsable date prints the stack trace and returns null.
	 */
	public String getDateStr() {
		String date = getDate();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date today = sdf.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(today);
			return String.format("%d月%d日  %s", calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH), getWeekStr(calendar));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public String getDate() {
		// This returns null when the list is missing or the index is out of range, instead of
		// throwing.
		if (mDateTimeList != null && mCurrentDateIndex >= 0 && mCurrentDateIndex < mDateTimeList.size()) {
			return mDateTimeList.get(mCurrentDateIndex).date;
		}

		return null;
	}

	public String getWeekStr(Calendar calendar) {
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				return "星期日";
			case Calendar.MONDAY:
				return "星期一";
			case Calendar.TUESDAY:
				return "星期二";
			case Calendar.WEDNESDAY:
				return "星期三";
			case Calendar.THURSDAY:
				return "星期四";
			case Calendar.FRIDAY:
				return "星期五";
			case Calendar.SATURDAY:
				return "星期六";
		}

		// Not reached for a real Calendar, since DAY_OF_WEEK always matches one of the seven cases
		// above.
		return "星期一";
	}

	public String getSelectTime() {
		if (mSelectItem != null) {
			return mSelectItem.time;
		}
		return null;
	}

	public String getSelectDate() {
		return mSelectDate;
	}

	public String getSelectedTimeId() {
		if (mSelectItem != null) {
			return mSelectItem.id;
		}
		return null;
	}
}
