/*
 * Supplies the seven weekday labels for a calendar header row, starting with Sunday and ending
 * with Saturday. getView inflates or reuses a cell, sets its label, and colours the two weekend
 * labels green and the rest black.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.family.AppResources;

public class WeekHeaderAdapter extends BaseAdapter {

    private String[] weekList = {"日", "一", "二", "三", "四", "五", "六"};

    private Context mContext;
    public WeekHeaderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at seven, the length of weekList.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        if (position < weekList.length && position >= 0) {
            return weekList[position];
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(AppResources.Layout2.cell_appoint_week, null);
        }

        RelativeLayout layout = (RelativeLayout)convertView;
        // The background is reset to white on every call because the view may be recycled from
        // another cell.
        layout.setBackgroundResource(android.R.color.white);

        TextView titleView = (TextView)layout.findViewById(AppResources.IdRes2.appoint_week_title);

        Object item = getItem(position);
        titleView.setText((String)item);
        // Only the first and last labels, Sunday and Saturday, get the green colour.
        if("六".equals(item) || "日".equals(item)){
            titleView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes2.text_green));
        } else {
            titleView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes2.text_black_2));
        }
        return convertView;
    }
}
