/*
 * Pages through months in a fixed window of COUNT pages, with START_AT as the current month, and
 * creates a CalendarFragment for each page. setPrimaryItem remembers the visible fragment and
 * records its view size after layout. flush() loads new period data into MenstruateCalendarManager
 * and then has the visible fragment re-apply its checked day.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.CalendarInfo;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * 2400 pages with the current month at 1200 leave 1200 months, which is 100 years, on each
     * side; position 1199 is last month.
     */
    public final int COUNT = 2400;          // all count
    public final int START_AT = 1200;       // position of the current month
    private CalendarFragment currentFragment;
    private int width;
    private int height;

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CalendarFragment getItem(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateAt(position));
        // Adds 1 because newInstance expects a 1-based month.
        return CalendarFragment.newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != currentFragment) {
            try {
                // If the cast fails, the stack trace is printed and the previous fragment stays
                // current.
                currentFragment = (CalendarFragment) object;
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        }

        super.setPrimaryItem(container, position, object);

        final View fragmentView = currentFragment.getView();
        if (fragmentView != null) {
            // Posted so the size is read after layout; until then getViewWidth and getViewHeight
            // return 0.
            fragmentView.post(new Runnable() {
                @Override
                public void run() {
                    width = fragmentView.getWidth();
                    height = fragmentView.getHeight();
                }
            });
        }
    }

    @Nullable
    public CalendarFragment getCurrentFragment() {
        return currentFragment;
    }

    public Date getDateAt(int position) {
        // first day of the month that lies (position - START_AT) months from now
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, position - START_AT);
        // The day is set after the month shift, so shifting from the 31st first clamps to the
        // target month's last day and then moves to the 1st; the time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return new Date(calendar.getTimeInMillis());
    }

    /**
     * True when the checked day lies in the month shown at that position.
     */
    public boolean isSelectedItemIn(int position) {
        return MenstruateCalendarManager.getMonthKey(CalendarFragment.getSelectedDate()).equals(MenstruateCalendarManager.getMonthKey(getDateAt(position)));
    }

    public void flush(ArrayList<CalendarInfo> menstruateList, Date current) {
        // Data goes in first so ensureCheckStatus reads the new day status when it re-sends the
        // action.
        MenstruateCalendarManager.getInstance().put(menstruateList, current);

        CalendarFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.ensureCheckStatus();
        }
    }

    public int getViewWidth() {
        return width;
    }

    public int getViewHeight() {
        return height;
    }

    @Override
    public int getCount() {
        return COUNT;
    }
}
