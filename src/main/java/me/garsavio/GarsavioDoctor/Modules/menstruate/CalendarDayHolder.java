/*
 * Holds the views and per-day state of one calendar cell and applies the visual marks that
 * CalendarAdapter chooses. set applies a numeric state's text colour and icon and records it in
 * status, which isPeriodDay reads. check and uncheck only switch the cell background.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.app.GarsavioApp;

final class CalendarDayHolder {
    public int position;
    public TextView dayView;
    public TextView descriptionView;
    public ImageView iconView;
    public ViewGroup rootView;

    /**
     * Cleared for days outside the displayed month, so check leaves those cells unhighlighted.
     */
    public boolean checkable = true;

    public Date date;
    /**
     * DayInfo id, assigned only when the adapter finds info for the day.
     */
    public String id;

    private int status = 117;

    public void bindViews(View rootView) {
        dayView = findView(rootView, R.id.day_view);
        descriptionView = findView(rootView, R.id.day_description);
        iconView = findView(rootView, R.id.day_icon);
        this.rootView = (ViewGroup) rootView;
        // The tag lets CalendarAdapter.getView fetch this holder back from a recycled view.
        rootView.setTag(this);
    }

    // 112 选中, 113 经期记录, 114 经期预测, 115 排卵期, 116 排卵日, 117 无标记
    public void set(int state) {
        // States 113 to 117 replace the colour and icon and are stored in status. 112 delegates to
        // check and leaves status unchanged, and unknown values reset the colour and icon but also
        // keep status.
        switch (state) {
            case 113:
                dayView.setTextColor(getColor(R.color.menstruate_red_primary));
                iconView.setImageResource(R.drawable.ic_menstruate_record);
                status = state;
                break;
            case 114:
                dayView.setTextColor(getColor(R.color.menstruate_pink_primary));
                iconView.setImageResource(R.drawable.ic_menstruate_predict);
                status = state;
                break;
            case 115:
                dayView.setTextColor(getColor(R.color.menstruate_yellow_primary));
                iconView.setImageResource(0);
                status = state;
                break;
            case 116:
                dayView.setTextColor(getColor(R.color.menstruate_yellow_primary));
                iconView.setImageResource(R.drawable.ic_ovulation_day);
                status = state;
                break;
            case 117:
                dayView.setTextColor(getColor(R.color.menstruate_green_primary));
                iconView.setImageResource(0);
                status = state;
                break;
            case 112:
                check();
                break;
            default:
                dayView.setTextColor(getColor(R.color.menstruate_green_primary));
                iconView.setImageResource(0);
                break;
        }
    }

    public boolean isPeriodDay() {
        // 经期记录或经期预测的日期
        return status == 113
                || status == 114;
    }

    /**
     * Stores the getStartDate value for the calendar's time rather than the calendar itself.
     */
    public void updateDate(Calendar calendar) {
        this.date = MenstruateCalendarManager.getStartDate(calendar.getTimeInMillis());
    }

    public void check() {
        if (!checkable) {
            return;
        }

        rootView.setBackgroundResource(R.drawable.bg_cell_calendar_selected);
    }

    /**
     * Resets to white whatever checkable says, unlike check.
     */
    public void uncheck() {
        rootView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Unchecked cast: the caller's variable type decides VIEW, so a mismatched id or view type
     * fails with ClassCastException at the assignment.
     */
    private <VIEW extends View> VIEW findView(View parent, @IdRes int resId) {
        return (VIEW) parent.findViewById(resId);
    }

    /**
     * Resolves colours through the application context, so the holder needs no Context of its own.
     */
    private int getColor(@ColorRes int resId) {
        return GarsavioApp.getAppContext().getResources().getColor(resId);
    }
}
