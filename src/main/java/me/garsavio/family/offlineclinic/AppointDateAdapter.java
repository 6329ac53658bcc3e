/*
 * Lays out one month of ScheduleDayDetail entries as a seven-column calendar grid, with blank
 * cells before the first day and after the last so the cell count is a whole number of weeks.
 * getCount computes the length up to the last day and caches it in listSize. getItem uses that
 * cached value to map a grid position to a day or to null, so it returns null for every position
 * until getCount has run. getView styles each cell from the day's status and from whether the
 * shown month is the current one, and selectItem picks the one day getView draws in green.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.family.AppResources;

public class AppointDateAdapter extends BaseAdapter {

    /**
     * Number of cells up to and including the last day, leading blanks counted; only getCount sets
     * it.
     */
    private int listSize = 0;
    private String today = "0";
    /**
     * The yyyy-MM being shown; today and past days are marked only when it equals the first seven
     * characters of todayDate.
     */
    private String month;
    
    /**
     * The chosen day; getView highlights the cell whose item equals it, and only selectItem
     * replaces it.
     */
    protected ScheduleDayDetail mSelectItem;
    protected ArrayList<ScheduleDayDetail> mDateList = new ArrayList<ScheduleDayDetail>();
    private AppointDateDetail mAppointDateDetail;
    protected Context mContext;

    public AppointDateAdapter(Context context, AppointDateDetail detail, String month) {
        mContext = context;
        mDateList = detail.mDateList;
        mAppointDateDetail = detail;
        // todayDate is expected as yyyy-MM-dd. Characters 8 to 10 give the day, unpadded as the
        // days' scheduleDay is, and characters 0 to 7 give the yyyy-MM used to match month.
        today = String.valueOf(Integer.parseInt(detail.todayDate.substring(8, 10)));
        this.month = month;
    }

    public void changeData(AppointDateDetail detail, String month)
    {
        // With null, an empty AppointDateDetail replaces the old one while the previous list and
        // month are kept.
        if(detail != null) {
            mAppointDateDetail = detail;
            mDateList = mAppointDateDetail.mDateList;
            this.month = month;
        } else {
            mAppointDateDetail = new AppointDateDetail();
        }
        
        
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {


        // A startDayOfWeek of "7" puts day one in the first column; any other value is the number
        // of blank cells before it. For example "3" with 30 days gives listSize 33.
        if(!"7".equals(mAppointDateDetail.startDayOfWeek))
        {
            listSize = mDateList.size() + Integer.parseInt(mAppointDateDetail.startDayOfWeek);

        } else {
            listSize = mDateList.size();
        }

        // pad up to whole weeks
        switch (listSize % 7) {
            // Continuing the example, 33 % 7 is 5, so 2 trailing blanks give 35 cells; an exact
            // multiple of 7 adds nothing.
            case 1:
                return listSize + 6;
            case 2:
                return listSize + 5;
            case 3:
                return listSize + 4;
            case 4:
                return listSize + 3;
            case 5:
                return listSize + 2;
            case 6:
                return listSize + 1;
            case 0:
                return listSize;
            default:
                return listSize;
        }

    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the cached listSize, which include the trailing blanks, give null.
        if (position < listSize && position >= 0) {

            if("7".equals(mAppointDateDetail.startDayOfWeek))
            {
                if(position <= mAppointDateDetail.daysOfMonth)
                {
                    return mDateList.get(position);
                }
            } else
            {
                // With an offset of 3, positions 0 to 2 are blanks and position 3 maps to list
                // index 0, the first day.
                if(position >= Integer.parseInt(mAppointDateDetail.startDayOfWeek) &&
                        position < (Integer.parseInt(mAppointDateDetail.startDayOfWeek)+mAppointDateDetail.daysOfMonth))
                {
                    return mDateList.get(position -
                            Integer.parseInt(mAppointDateDetail.startDayOfWeek));
                }
            }
            
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the styling of its earlier cell, so the background is reset to
        // white before the status branches run.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(AppResources.Layout2.cell_appoint_date, null);
        }

        LinearLayout layout = (LinearLayout) convertView;
        layout.setBackgroundResource(AppResources.ColorRes2.white);

        DateViewHolder holder = new DateViewHolder();
        holder.dateItemNumTV
                = (TextView) layout.findViewById(AppResources.IdRes2.appoint_date_num);
        holder.dateItemStatusTV
                = (TextView) layout.findViewById(AppResources.IdRes2.appoint_date_status);

        Object item = getItem(position);

        if (item == null) {
            holder.dateItemNumTV.setText("");
            holder.dateItemStatusTV.setText("");
        } else {
            ScheduleDayDetail detail = (ScheduleDayDetail)item;
            holder.dateItemNumTV.setText(detail.scheduleDay);

            // Only an available day can be the selection; it shows in white on green when it
            // equals mSelectItem, and with a green label otherwise.
            if ("available".equals(detail.status)) {
                holder.dateItemStatusTV.setText(AppResources.StringRes2.appoint);
                if (item.equals(mSelectItem)) {
                    layout.setBackgroundResource(AppResources.ColorRes2.button_bkg_green_solid_normal);
                    holder.dateItemNumTV.setTextColor(
                            mContext.getResources().getColor(AppResources.ColorRes2.text_white));
                    holder.dateItemStatusTV.setTextColor(
                            mContext.getResources().getColor(AppResources.ColorRes2.text_white));
                    holder.dateItemStatusTV.setVisibility(View.VISIBLE);
                } else {
                    layout.setBackgroundResource(AppResources.ColorRes2.white);
                    holder.dateItemStatusTV.setTextColor(
                            mContext.getResources().getColor(AppResources.ColorRes2.text_green_2));
                    holder.dateItemNumTV.setTextColor(
                            mContext.getResources().getColor(AppResources.ColorRes2.text_black));
                    holder.dateItemStatusTV.setVisibility(View.VISIBLE);
                }


            } else if ("full".equals(detail.status)) {
                holder.dateItemStatusTV.setText(AppResources.StringRes2.full);
                holder.dateItemNumTV.setTextColor(
                        mContext.getResources().getColor(AppResources.ColorRes2.text_black));
                holder.dateItemStatusTV.setVisibility(View.VISIBLE);
                holder.dateItemStatusTV.setTextColor(
                        mContext.getResources().getColor(AppResources.ColorRes2.text_gray_10));
            } else if ("forbid".equals(detail.status)) {
                // A forbidden day shows only its number; the status line is hidden but still takes
                // its space.
                layout.setBackgroundResource(AppResources.ColorRes2.white);
                holder.dateItemNumTV.setTextColor(
                        mContext.getResources().getColor(AppResources.ColorRes2.text_black));
                holder.dateItemStatusTV.setVisibility(View.INVISIBLE);
            }

            // These checks run after the status styling and override it for the current month:
            // today's cell gets the today label, and earlier days turn gray with no status.
            if(month.equals(mAppointDateDetail.todayDate.substring(0, 7)))
            {
                if(today.equals(detail.scheduleDay)) {
                    holder.dateItemStatusTV.setVisibility(View.VISIBLE);
                    holder.dateItemStatusTV.setText(AppResources.StringRes2.today);
                    holder.dateItemStatusTV.setTextColor(
                            mContext.getResources().getColor(AppResources.ColorRes2.text_gray_10));
                }
                
                // Example: with today 15, a cell showing 9 turns gray and hides its status, while
                // 15 and later keep their styling.
                if(!TextUtils.isEmpty(holder.dateItemNumTV.getText().toString())
                        && Integer.parseInt(holder.dateItemNumTV.getText().toString())
                         < Integer.parseInt(today))
                {
                    holder.dateItemNumTV.setTextColor(
                            mContext.getResources().getColor(AppResources.ColorRes2.text_gray_10));
                    holder.dateItemStatusTV.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Returns true and redraws only for an available day that is not before today in the current
     * month; in other months any available day qualifies. Blank cells, other statuses and day
     * numbers that fail to parse return false and leave the selection as it was.
     */
    public boolean selectItem(int position) {
        Object item = getItem(position);
        if (item != null && (item instanceof ScheduleDayDetail)) {
            try {
                ScheduleDayDetail detail = (ScheduleDayDetail)item;
                if ("available".equals(detail.status)) {
                    // A day equal to today can still be chosen because the test is less than or
                    // equal.
                    if(!month.equals(mAppointDateDetail.todayDate.substring(0, 7))
                            || Integer.parseInt(today) <=
                            Integer.parseInt(detail.scheduleDay)) {
                        mSelectItem = (ScheduleDayDetail) item;
                        notifyDataSetChanged();
                        return true;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class DateViewHolder {
        TextView dateItemNumTV;
        TextView dateItemStatusTV;
    }
}
