/*
 * Shows one month of a period calendar as a grid of day cells and reports the tapped day to the
 * host activity. The year and 1-based month arguments are turned into a start date through
 * MenstruateCalendarManager in onCreateView. A CalendarAdapter is then built for that date and
 * hooked to the manager until onDestroyView unhooks it. The checked day and today's day are kept
 * in static fields shared by every instance, so a single checked day is kept across all month
 * pages, and each instance only acts on a holder whose month key equals its own. check() moves the
 * mark and maps the day's DayStatus association to an action pair sent to
 * CalendarListener.setAction.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Calendar;
import java.util.Date;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.widget.widget.InsetGridView;

public class CalendarFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final String ARG_YEAR = "year";
    public static final String ARG_MONTH = "month";

    /**
     * Set only by check(); cleared when the fragment whose month owns it destroys its view, or by
     * clearStaticHolder.
     */
    @Nullable
    private static CalendarDayHolder sCheckedViewHolder;
    @Nullable
    private static CalendarDayHolder sTodayViewHolder;

    /**
     * The month is 1-based here and onCreateView subtracts 1, so newInstance(y, 3) ends up as
     * Calendar.MARCH (value 2).
     */
    public static CalendarFragment newInstance(int year, int month) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_YEAR, year);
        bundle.putInt(ARG_MONTH, month);
        fragment.setArguments(bundle);

        return fragment;
    }

    private ViewGroup rootView;
    private View convertView;
    private InsetGridView gridView;
    private CalendarAdapter gridAdapter;
    private CalendarListener activity;

    private Date date;

    /**
     * Static, so whichever fragment is asked next can use it; setTodayHolderChecked only applies
     * it when it falls in that fragment's month.
     */
    public static void setTodayHolder(CalendarDayHolder holder) {
        sTodayViewHolder = holder;
    }

    public void setTodayHolderChecked() {
        if (isHolderInFragment(sTodayViewHolder)) {
            check(sTodayViewHolder);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        convertView = inflater.inflate(R.layout.fragment_calendar, container, false);

        // -1 is the marker for a missing argument; if either value is missing, the month
        // containing the current date is used.
        int y = getArguments().getInt(ARG_YEAR, -1);
        int m = getArguments().getInt(ARG_MONTH, -1);

        if (-1 == y || -1 == m) {
            date = MenstruateCalendarManager.getStartDate(new Date());
        } else {
            Calendar calendar = Calendar.getInstance();
            // Converts back to the 0-based Calendar month and pins the first of the month; the
            // time of day stays at the current time.
            calendar.set(y, m - 1, 1);
            date = MenstruateCalendarManager.getStartDate(calendar.getTimeInMillis());
        }

        // Must run after convertView is inflated, because $() searches inside it.
        init();

        return convertView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement CalendarListener, the stack trace is printed and the host
        // is finished, leaving the listener field unset.
        try {
            this.activity = (CalendarListener) activity;
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the hook() call in init(), so the adapter stops getting manager updates once
        // its views are gone.
        MenstruateCalendarManager.getInstance().unHook(gridAdapter);

        // Both static holders point at cells of this view, so they are dropped here when they
        // belong to this month.
        if(isSelectedCellInFragment()){
            sCheckedViewHolder = null;
        }

        if (isHolderInFragment(sTodayViewHolder)) {
            sTodayViewHolder = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // clicks that hit a missing view or listener are ignored
        try {
            // getHolderAt returns null when there is no cell, and check() then returns early.
            CalendarDayHolder dayHolder = getHolderAt(position);
            check(position, dayHolder);
        } catch (NullPointerException npe) {
        }
    }

    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds 1 so the result is 1-based, like ARG_MONTH.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public Date getDate() {
        return date;
    }

    public boolean isSelectedCellInFragment() {
        return sCheckedViewHolder != null && isHolderInFragment(sCheckedViewHolder);
    }

    /**
     * A holder belongs here when its date and this fragment's start date give equal month keys;
     * null is never in the fragment.
     */
    public boolean isHolderInFragment(CalendarDayHolder holder) {
        if (holder == null) {
            return false;
        }

        return MenstruateCalendarManager.getMonthKey(holder.date).equals(MenstruateCalendarManager.getMonthKey(date));
    }

    /**
     * Static: gives the checked day from whichever month page set it, or null when nothing is
     * checked.
     */
    @Nullable
    public static Date getSelectedDate() {
        if (sCheckedViewHolder == null) {
            return null;
        }

        return sCheckedViewHolder.date;
    }

    /**
     * Re-runs check() with -1, so the grid's checked position is untouched. The holder is
     * re-marked and the action is re-sent using the manager's current status for that day.
     */
    public void ensureCheckStatus() {
        if (isSelectedCellInFragment()) {
            check(-1, sCheckedViewHolder);
        }
    }

    /**
     * Package-level reset of both shared holders, for example before a fresh calendar is shown.
     */
    static void clearStaticHolder() {
        sCheckedViewHolder = null;
        sTodayViewHolder = null;
    }

    private void init() {
        gridView = (InsetGridView) $(R.id.grid_view);
        rootView = (ViewGroup) $(R.id.root_view);
        // The adapter is built for this fragment's start date and hooked to the manager, which can
        // then push data changes into it.
        gridAdapter = new CalendarAdapter(date, getActivity());
        gridView.setAdapter(gridAdapter);

        MenstruateCalendarManager.getInstance().hook(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        // check today after grid-view rendered.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                // Negative when today is not in this month, and then no cell is pre-checked.
                int position = gridAdapter.getCurrentDayPosition();

                if (position >= 0) {
                    gridView.setItemChecked(position, true);
                }

                // The click listener is only installed here, so taps before this first posted pass
                // are not handled.
                gridView.setOnItemClickListener(CalendarFragment.this);
            }
        });
    }

    /**
     * @param position grid position to mark as checked; only used when greater than 0.
     * @param holder   is nullable.
     */
    private void check(int position, @Nullable CalendarDayHolder holder) {
        if (holder == null || !holder.checkable) {
            return;
        }

        // Unchecks the previous holder first, even one from another month, so only one cell shows
        // as checked.
        CalendarDayHolder oldHolder = sCheckedViewHolder;
        if (oldHolder != null) {
            oldHolder.uncheck();
        }

        if (position > 0) {
            gridView.setItemChecked(position, true);
        }

        holder.check();
        sCheckedViewHolder = holder;

        Date checkedDate = holder.date;
        MenstruateCalendarManager.DayStatus status = MenstruateCalendarManager.getInstance().getStatus(checkedDate);
        // After current day → CAME/SELECT; before current day or in period → GONE/UPDATE; first
        // day → GONE/DELETE; any other association → CAME/CREATE. The status id is passed along
        // each time.
        switch (status.association) {
            case MenstruateCalendarManager.MENSTRUATE_AFTER_CURRENT_DAY:
                activity.setAction(CalendarListener.ACTION_MENSTRUATE_CAME,
                        CalendarListener.ACTION_SELECT, holder.isPeriodDay(), checkedDate, status.id);
                break;
            case MenstruateCalendarManager.MENSTRUATE_BEFORE_CURRENT_DAY:
                activity.setAction(CalendarListener.ACTION_MENSTRUATE_GONE,
                        CalendarListener.ACTION_UPDATE, holder.isPeriodDay(), checkedDate, status.id);
                break;
            case MenstruateCalendarManager.MENSTRUATE_IN_PERIOD:
                activity.setAction(CalendarListener.ACTION_MENSTRUATE_GONE,
                        CalendarListener.ACTION_UPDATE, holder.isPeriodDay(), checkedDate, status.id);
                break;
            case MenstruateCalendarManager.MENSTRUATE_FIRST_DAY:
                activity.setAction(CalendarListener.ACTION_MENSTRUATE_GONE,
                        CalendarListener.ACTION_DELETE, holder.isPeriodDay(), checkedDate, status.id);
                break;
            default:
                activity.setAction(CalendarListener.ACTION_MENSTRUATE_CAME,
                        CalendarListener.ACTION_CREATE, holder.isPeriodDay(), checkedDate, status.id);
                break;
        }
    }

    private void check(int position) {
        CalendarDayHolder dayHolder = getHolderAt(position);
        check(position, dayHolder);
    }

    /**
     * Acts only for holders in this month, and passes -1 so the grid's own checked item is left as
     * is.
     */
    public void check(CalendarDayHolder holder) {
        if (isHolderInFragment(holder)) {
            check(-1, holder);
        }
    }

    @Nullable
    private CalendarDayHolder getHolderAt(int position) {
        // Looks the cell up by child index among the grid's current child views; this returns null
        // when no child exists at that index.
        final View cell = gridView.getChildAt(position);

        if (cell == null) {
            return null;
        }

        CalendarDayHolder holder = (CalendarDayHolder) cell.getTag();
        // A cell with no tag gets a new holder bound to it; this method does not store that holder
        // back on the cell.
        if (holder == null) {
            holder = new CalendarDayHolder();
            holder.bindViews(cell);
        }

        return holder;
    }

    /**
     * Unchecked cast to whatever type the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site.
     */
    protected <VIEW extends View> VIEW $(@IdRes int rid) {
        return (VIEW) convertView.findViewById(rid);
    }

    /**
     * setAction gets ACTION_MENSTRUATE_CAME or _GONE first, then one of the CREATE, UPDATE, DELETE
     * or SELECT codes.
     */
    public interface CalendarListener {
        int ACTION_CREATE = 0x0010;
        int ACTION_UPDATE = 0x0030;
        int ACTION_DELETE = 0x0020;
        int ACTION_SELECT = 0x0040;

        int ACTION_MENSTRUATE_CAME = 1;
        int ACTION_MENSTRUATE_GONE = 2;

        void setAction(int menstruateAction, int action, boolean isPeriodDay, Date date, String id);
    }
}
