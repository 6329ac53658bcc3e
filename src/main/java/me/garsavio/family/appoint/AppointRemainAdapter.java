/*
 * A variant of AppointTimeAdapter that shows one row per time slot, with the slot's period text
 * and remaining count. A slot is selectable only while its count is above zero. It reuses the
 * parent's date paging and selection fields. It overrides the count so that no blank padding cells
 * appear, and it reports the slot's period rather than its time as the selected time.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.family.R;

public class AppointRemainAdapter extends AppointTimeAdapter {
	/**
	 * Holds the two text views of a recycled row, so a reused view skips the findViewById lookups.
	 */
	public static class TimeViewHolder {
		TextView time;
		TextView remainNum;
	}
	public AppointRemainAdapter(Context context, ArrayList<AppointDateTime> timeList) {
		super(context, timeList);
	}
	@Override
	public int getCount() {
		// Unlike the parent, there is no padding to a multiple of three, so every position passed
		// to getView maps to a real slot.
		if (mTimeItemList == null) return 0;
		return mTimeItemList.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.cell_add_reg_time, null);
			holder = new TimeViewHolder();
			holder.time = (TextView)view.findViewById(R.id.add_reg_time_tv_time);
			holder.remainNum = (TextView)view.findViewById(R.id.add_reg_time_tv_remain_num);
			view.setTag(holder);

		} else {
			holder = (TimeViewHolder)view.getTag();
		}
		Object item = getItem(position);
		// Because getCount returns the exact list size, getItem returns a real slot here and never
		// the null it gives for out-of-range positions.
		AppointTimeItem timeItem = (AppointTimeItem)item;
		holder.time.setText(timeItem.period);
		holder.remainNum.setText(mContext.getString(R.string.remain_add_reg_num, timeItem.remainCount));

		// Slots with no places left get the gray style whatever the selection. Among the rest,
		// only the selected slot is drawn green with white text.
		if (timeItem.remainCount > 0) {
			if (item.equals(mSelectItem)) {
				view.setBackgroundResource(R.color.button_bkg_green_solid_normal);
				holder.time.setTextColor(mContext.getResources().getColor(R.color.text_white));
				holder.remainNum.setTextColor(mContext.getResources().getColor(R.color.text_white));
			} else {
				view.setBackgroundResource(android.R.color.white);
				holder.time.setTextColor(mContext.getResources().getColor(R.color.text_black));
				holder.remainNum.setTextColor(mContext.getResources().getColor(R.color.button_bkg_green_solid_normal));
			}
		} else {
			view.setBackgroundResource(R.color.stroke_default);
			holder.time.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			holder.remainNum.setTextColor(mContext.getResources().getColor(R.color.text_gray));
		}

		return view;
	}

	@Override
	public String getSelectTime() {
		if (mSelectItem != null) {
			return mSelectItem.period;
		}
		return null;
	}

	@Override
	public boolean selectItem(int position) {
		Object item = getItem(position);
		if (item != null && item instanceof AppointTimeItem) {
			AppointTimeItem timeItem = (AppointTimeItem)item;
			// The date is taken from the page being shown, so mSelectDate stays tied to the slot
			// after the user pages to another date. Tapping the already selected slot returns
			// false and leaves the selection unchanged.
			AppointDateTime dateTime = mDateTimeList.get(mCurrentDateIndex);
			if (timeItem.remainCount > 0 && !item.equals(mSelectItem) && dateTime != null) {
				mSelectItem = timeItem;
				mSelectDate = dateTime.date;
				notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}
}
