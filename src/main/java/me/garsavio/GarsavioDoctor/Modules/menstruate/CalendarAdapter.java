/*
 * Supplies the day cells of one month's grid, padded with days from the neighbouring months so the
 * grid starts on the first day of the week and ends on the last. The constructor fixes the month
 * start and the cell count. getItem turns a position into a date counted from the first cell, and
 * getView binds each cell through a CalendarDayHolder kept as the view's tag. Each bind looks up
 * the day's DayInfo in MenstruateCalendarManager to choose a mark, and onUpdate redraws when the
 * manager reports that this month changed.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.DayInfo;
import me.garsavio.GarsavioDoctor.R;

public class CalendarAdapter extends BaseAdapter implements MenstruateCalendarManager.UpdateListener {
    private Context context;
    private int totalDays;
    /**
     * Stays -1 until getView binds the cell for today; after that it keeps the last such position.
     */
    private int currentDayPosition = -1;
    private Date date;

    /**
     * The cell count runs from getFirstCell to the last cell inclusive, hence the +1. A month
     * whose first day already falls on the first day of the week gets no leading padding.
     */
    public CalendarAdapter(Date date, Context context) {
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.date = MenstruateCalendarManager.getStartDate(calendar.getTimeInMillis());

        // 设置当月最后一天
        calendar.add(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
        // 设置为该周的最后一天
        calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek() + 5) % 7 + 1);
        // (getFirstDayOfWeek() + 5) % 7 + 1 gives the weekday just before the first one:
        // Sunday-first gives (1+5)%7+1 = 7, Saturday; Monday-first gives (2+5)%7+1 = 1, Sunday.
        Date lastDate = new Date(calendar.getTimeInMillis());

        // 列表中总共的格子个数
        totalDays = MenstruateCalendarManager.daysBetween(getFirstCell(), lastDate) + 1;
    }

    @Override
    public int getCount() {
        return totalDays;
    }

    @Override
    public Date getItem(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFirstCell());
        calendar.add(Calendar.DAY_OF_YEAR, position);
        Calendar result = calendar;
        return new Date(result.getTimeInMillis());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarDayHolder holder = null;
        // A recycled cell already carries its holder as a tag from bindViews; every call rebinds
        // it fully because it still shows its previous date.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cell_calendar, parent, false);
            holder = new CalendarDayHolder();
            holder.bindViews(convertView);
        } else {
            holder = (CalendarDayHolder) convertView.getTag();
        }
        setCalendarInto(position, holder);
        return convertView;
    }

    @Override
    public void onUpdate(HashSet<String> monthList) {
        // this.date is the month's first day, so only updates that name this month's key trigger a
        // redraw.
        if (monthList.contains(MenstruateCalendarManager.getMonthKey(date))) {
            notifyDataSetChanged();
        }
    }

    public int getCurrentDayPosition() {
        return currentDayPosition;
    }

    private Date getFirstCell() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Days to step back to the first day of the week: a month starting on Wednesday (4) gives
        // (4+7-1)%7 = 3 with Sunday (1) first, and 2 with Monday (2) first.
        int dayOffset = (week + 7 - calendar.getFirstDayOfWeek()) % 7;
        calendar.add(Calendar.DAY_OF_YEAR, -dayOffset);

        Calendar result = calendar;
        return new Date(result.getTimeInMillis());
    }

    private void setCalendarInto(int position, CalendarDayHolder holder) {
        Calendar today = Calendar.getInstance();

        Calendar target = Calendar.getInstance();

        Calendar date = Calendar.getInstance();
        date.setTime(this.date);
        int currentYear = date.get(Calendar.YEAR);
        int currentMonth = date.get(Calendar.MONTH);

        target.setTime(getItem(position));
        holder.updateDate(target);
        holder.position = position;

        // Padding cells from adjacent months are blanked and reset to the unmarked state 117, so a
        // recycled view loses any old mark.
        if (target.get(Calendar.YEAR) != currentYear || target.get(Calendar.MONTH) != currentMonth) {
            // 本月的日期可点击，非本月的不可点击
            holder.checkable = false;
            holder.dayView.setText("");
            holder.descriptionView.setText("");
            holder.set(117);
        } else {
            holder.checkable = true;

            holder.dayView.setText(String.valueOf(target.get(Calendar.DAY_OF_MONTH)));
            holder.descriptionView.setText("");
            if (isSameDay(target, today)) {
                // 当天日期，标注今天
                holder.descriptionView.setText(R.string.calendar_today);
                currentDayPosition = position;
                CalendarFragment.setTodayHolder(holder);
            }

            DayInfo info = MenstruateCalendarManager.getInstance()
                    .getDayInfo(new Date(target.getTimeInMillis()));
            if (null == info) {
                holder.set(117);
                return;
            }
            holder.id = info.id;

            // Maps the info type to holder states: record 113, prediction 114, ovulation period
            // 115, and any other type 117.
            switch (info.type) {
                case "menstruate_record":
                    holder.set(113);
                    break;
                case "menstruate_predict":
                    holder.set(114);
                    break;
                case "ovulation":
                    holder.set(115);
                    // The second set call replaces the ovulation-period icon with the
                    // ovulation-day icon; both use the same text colour.
                    if (info.isOvulationDay) {
                        holder.set(116);
                    }
                    break;
                default:
                    holder.set(117);
            }
        }
    }

    private boolean isSameDay(Calendar target, Calendar now) {
        return target.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && target.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && target.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
