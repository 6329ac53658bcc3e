/*
 * Backs the list of bookable days in the time-select dialog, where each row is one date from the
 * timeslot list with morning, afternoon and night choices. A single flat boolean array records
 * which slot is picked, three entries per day. setChecked keeps at most one entry true across all
 * days and redraws the list when it changes. getView reads that array to show checks, and it
 * attaches listeners only to slots reported available; those listeners call back into setChecked.
 * The dialog reads the choice through getCheckedIndex and decodes it as day = index / 3 and slot =
 * index % 3.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.data.askdoctor.AddRegTimeslot;

public class AddRegTimeSelectAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument. The constructor needs a non-null list to size
     * mChecked, while getCount and getItem also tolerate null.
     */
    private ArrayList<AddRegTimeslot> mTimeslots = new ArrayList<AddRegTimeslot>();

    private Context mContext;

    private boolean[] mChecked;// 每一天依次为 0-上，1-下，2-夜，下标为 position * 3 + 时段

    public AddRegTimeSelectAdapter(Context context, ArrayList<AddRegTimeslot> timeslots) {
        mTimeslots = timeslots;
        // Sized once, three entries per day, so 7 days give 21 entries. It is never resized
        // afterwards, so indexes stay tied to the list's original length.
        mChecked = new boolean[mTimeslots.size() * 3];
        mContext = context;
    }

    @Override
    public int getCount() {
        return (mTimeslots != null) ? mTimeslots.size() : 0;
    }

    @Override
    public AddRegTimeslot getItem(int position) {
        return (mTimeslots != null) ? mTimeslots.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so no listener, enabled state or
        // text carries over from another position's row.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cell_addreg_time_select, null);
        ViewHolder holder = new ViewHolder(contentView);
        contentView.setTag(holder);

        AddRegTimeslot item = getItem(position);
        // Only possible when the list is null, in which case getCount is 0 as well.
        if (item == null) {
            return null;
        }

        Date date;
        try {
            // A date string that does not match the year-month-day pattern makes this row null
            // instead of throwing.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(item.mDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // Only the first row may read tomorrow; every other row, and a first row that is not
        // tomorrow, shows its weekday. Both forms put month-day on the second line.
        if (position == 0 && isTomorrow(date)) {
            holder.mTVDate.setText("明天\n" + new SimpleDateFormat("MM-dd").format(date));
        } else {
            holder.mTVDate.setText(getWeekday(date) + "\n" + new SimpleDateFormat("MM-dd").format(date));
        }

        // Base of this day's three entries in mChecked; for example, position 2 uses entries 6, 7
        // and 8 for am, pm and night.
        final int index = position * 3;
        // Check state comes from mChecked rather than from the button, so the choice survives the
        // redraw that notifyDataSetChanged triggers.
        holder.mRBAm.setChecked(mChecked[index]);
        holder.mIVAmChecked.setVisibility(mChecked[index] ? View.VISIBLE : View.GONE);
        holder.mRBPm.setChecked(mChecked[index + 1]);
        holder.mIVPmChecked.setVisibility(mChecked[index + 1] ? View.VISIBLE : View.GONE);
        holder.mRBNight.setChecked(mChecked[index + 2]);
        holder.mIVNightChecked.setVisibility(mChecked[index + 2] ? View.VISIBLE : View.GONE);

        // Only slot codes "a", "p" and "n" are handled; other codes are skipped. For each listed
        // slot the unavailable marker is hidden whether or not the slot is available. Only
        // available slots are enabled and given a listener.
        if (item.mTimeslots != null) {
            for (AddRegTimeslot.Timeslot timeslot : item.mTimeslots) {
                switch (timeslot.mSlot) {
                    case "a":
                        holder.mIVAmInavailable.setVisibility(View.GONE);
                        if (timeslot.mAvailable) {
                            holder.mRBAm.setText(R.string.add_reg_timeselect_available);
                            holder.mRBAm.setEnabled(true);
                            // The listener reacts only to becoming checked. It is attached after
                            // the check state was set above, so that initial state does not fire
                            // it.
                            holder.mRBAm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        setChecked(index);
                                    }
                                }
                            });
                        } else {
                            holder.mRBAm.setText(R.string.add_reg_timeselect_inavailable);
                        }
                        break;
                    case "p":
                        holder.mIVPmInavailable.setVisibility(View.GONE);
                        if (timeslot.mAvailable) {
                            holder.mRBPm.setText(R.string.add_reg_timeselect_available);
                            holder.mRBPm.setEnabled(true);
                            holder.mRBPm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        setChecked(index + 1);
                                    }
                                }
                            });
                        } else {
                            holder.mRBPm.setText(R.string.add_reg_timeselect_inavailable);
                        }
                        break;
                    case "n":
                        holder.mIVNightInavailable.setVisibility(View.GONE);
                        if (timeslot.mAvailable) {
                            holder.mRBNight.setText(R.string.add_reg_timeselect_available);
                            holder.mRBNight.setEnabled(true);
                            holder.mRBNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        setChecked(index + 2);
                                    }
                                }
                            });
                        } else {
                            holder.mRBNight.setText(R.string.add_reg_timeselect_inavailable);
                        }
                        break;
                }
            }
        }
        return contentView;
    }

    /**
     * Walks the whole array so that select ends up as the only true entry across all days: the
     * chosen index is set if it was clear, and every other set entry is cleared. For example, with
     * entry 4 set and select 1, entry 1 becomes true, entry 4 becomes false, and the list redraws.
     * If select is already set, the else branch clears it and nothing is left picked.
     */
    private void setChecked(int select) {
        boolean changed = false;
        for (int i = 0; i < mChecked.length; ++i) {
            if (i == select && !mChecked[i]) {
                mChecked[i] = true;
                changed = true;
            } else if (mChecked[i]) {
                mChecked[i] = false;
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    // 返回选中项的下标，未选中时返回 -1
    public int getCheckedIndex() {
        // Returns the first true entry; setChecked keeps at most one, so this is the picked slot.
        for (int i = 0; i < mChecked.length; ++i) {
            if (mChecked[i]) {
                return i;
            }
        }
        return -1;
    }

    // 判断是不是tomorrow
    private boolean isTomorrow(Date date) {
        // Compares calendar days as yyyyMMdd strings, so the time of day on either side does not
        // matter. The current day comes from the device clock in its default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return format.format(date).equals(format.format(tomorrow.getTime()));
    }

    //判断是一周中的哪一天
    private String getWeekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK always yields one of the seven constants, so a Calendar set from a Date
        // never reaches the default branch.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            default:
                return "周一";
        }
    }

    /**
     * Holds the ten views of one row. Each field's idStr names the layout view it is bound to when
     * the holder is constructed.
     */
    public static class ViewHolder {

        @ViewBinding(idStr = "cell_timeselect_tv_date")
        public TextView mTVDate;

        @ViewBinding(idStr = "cell_timeselect_rb_am")
        public RadioButton mRBAm;

        @ViewBinding(idStr = "cell_timeselect_iv_checked_am")
        public ImageView mIVAmChecked;

        @ViewBinding(idStr = "cell_timeselect_iv_inavailable_am")
        public ImageView mIVAmInavailable;

        @ViewBinding(idStr = "cell_timeselect_rb_pm")
        public RadioButton mRBPm;

        @ViewBinding(idStr = "cell_timeselect_iv_checked_pm")
        public ImageView mIVPmChecked;

        @ViewBinding(idStr = "cell_timeselect_iv_inavailable_pm")
        public ImageView mIVPmInavailable;

        @ViewBinding(idStr = "cell_timeselect_rb_night")
        public RadioButton mRBNight;

        @ViewBinding(idStr = "cell_timeselect_iv_checked_night")
        public ImageView mIVNightChecked;

        @ViewBinding(idStr = "cell_timeselect_iv_inavailable_night")
        public ImageView mIVNightInavailable;

        /**
         * Binds this holder's fields against contentView through the processor ProcessorLookup
         * returns for the runtime class, so getView can use them as soon as the constructor
         * returns.
         */
        public ViewHolder(View contentView) {
            ((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, contentView);
        }
    }
}
