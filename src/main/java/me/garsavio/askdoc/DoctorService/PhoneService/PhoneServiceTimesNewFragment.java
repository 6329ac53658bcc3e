/*
 * Dialog fragment that lets the user pick a phone consultation slot, one day at a time. The caller
 * must supply the day list with setOnlineTimes, and optionally the earliest bookable time with
 * setRecentAvailableTime, before the view is created, because onCreateView and onViewCreated read
 * them only then. renderView shows the day at mDayIndex and passes its slots to an adapter that
 * pads them to rows of three. It also enables the previous and next arrows according to that day's
 * position. A tapped slot or a tapped recent-time header is reported to the registered
 * OnTimeSelectedListener, and the dialog then dismisses itself.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.model.data.PhoneHour;
import me.garsavio.model.data.PhoneHour.PhoneAskTime;
import me.garsavio.widget.dialog.CYDialogFragment;
import me.garsavio.widget.widget.InsetGridView;

public class PhoneServiceTimesNewFragment extends CYDialogFragment {
    /**
     * Days with their slots, supplied by setOnlineTimes. When it is null or empty, renderView
     * returns at once and leaves the inflated view unfilled.
     */
    private List<PhoneHour> mOnlineTimes;
    /**
     * Index into mOnlineTimes of the day on display. onViewCreated resets it to 0, and the arrow
     * handlers keep it within 0 to size minus 1.
     */
    private int mDayIndex;
    private TextView mDateView;
    private InsetGridView mGridView;
    private PhoneTimeAdapter mAdapter;
    private View mPreView;
    private View mNextView;
    private TextView mRecentTimeView;
    private View mGridViewBottomLine;
    private ScrollView mScrollView;
    /**
     * Earliest bookable time as text in yyyy-MM-dd HH:mm form. An empty value hides the header
     * row.
     */
    private String mRecentAvailableTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, AppResourceIds.style.PhoneSelectTimeDialog);
    }//这里是从styles里获取的，要在styles文件里来改透明度

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to the full screen width in pixels and to match-parent
        // height. Both the dialog and its window are null-checked before resizing.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // set the width of the dialog,set height to fill_parent.
            int width = displayMetrics.widthPixels ;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            if (dialog.getWindow() != null) dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * 时间选择器允许点击非控件处消失
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResourceIds.LayoutRes2.fragment_phone_service_times_new, null);
        setDismissOnClickOutside(view);

        mGridView = (InsetGridView) view.findViewById(AppResourceIds.IdRes2.phone_service_times_grid_view);
        mGridViewBottomLine = view.findViewById(AppResourceIds.IdRes2.phone_service_times_grid_view_bottom_line);
        mDateView = (TextView) view.findViewById(AppResourceIds.IdRes2.phone_service_times_date);
        mScrollView = (ScrollView) view.findViewById(AppResourceIds.IdRes2.phone_service_times_grid_root);

        mPreView = view.findViewById(AppResourceIds.IdRes2.phoner_service_times_left_button);
        mNextView = view.findViewById(AppResourceIds.IdRes2.phone_service_times_right_button);

        mRecentTimeView = (TextView)view.findViewById(AppResourceIds.IdRes2.phone_service_times_grid_head);
        // Called only here, so mRecentAvailableTime must already be set; later calls to
        // setRecentAvailableTime do not refresh the header.
        showRecentTime();

        mPreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreClick();
            }
        });

        mNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });

        // The adapter starts with no data; renderView fills it in from onViewCreated.
        mAdapter = new PhoneTimeAdapter(inflater.getContext());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pairs the day currently shown with the tapped slot. Padding cells and
                // unavailable slots return false from isEnabled, so the grid does not treat them
                // as clickable.
                onTimeSelected(mOnlineTimes.get(mDayIndex), (PhoneAskTime) mAdapter.getItem(position));
            }
        });

        return view;
    }

    /**
     * Parses the recent time as yyyy-MM-dd HH:mm and shows it again as month, day and time, with a
     * coloured label appended through Html.fromHtml. If the value cannot be parsed, the header is
     * hidden but its click listener is still set. An empty value hides the header without setting
     * a listener. A tap passes on the raw string, not the reformatted text.
     */
    private void showRecentTime()
    {
        if (!TextUtils.isEmpty(mRecentAvailableTime))
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date availableDate = null;
            try
            {
                // A parse failure is printed and leaves availableDate null, which leads to the
                // hidden branch below.
                availableDate = format.parse(mRecentAvailableTime);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            if(availableDate != null)
            {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                String dateNow = simpleDateFormat.format(availableDate);
                String recentTime = dateNow + "<font color='#39d167'> (最近可预约时间)</font>";
                mRecentTimeView.setText(Html.fromHtml(recentTime));
                mRecentTimeView.setVisibility(View.VISIBLE);
            }
            else
            {
                mRecentTimeView.setVisibility(View.GONE);
            }

            mRecentTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecentTimeSelected(mRecentAvailableTime);
                }
            });
        }
        else
        {
            mRecentTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Touching the outer root view dismisses the dialog. The background view consumes its own
     * touches by returning true, so touches on it are not passed on to a parent's handler.
     */
    private void setDismissOnClickOutside(View rootView)
    {
        View outsideView = rootView.findViewById(AppResourceIds.IdRes2.phoner_service_times_root);
        View viewForCancel = rootView.findViewById(AppResourceIds.IdRes2.phone_service_times_bg);
        outsideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });

        viewForCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return true;
            }
        });
    }

    /**
     * The listener is optional; the dialog dismisses whether or not one is set.
     */
    protected void onTimeSelected(PhoneHour date, PhoneAskTime time) {
        if (mOnTimeSelectedListener != null)
            mOnTimeSelectedListener.onTimeSelected(date, time);
        dismiss();
    }

    /**
     * Receives the original mRecentAvailableTime string, in its yyyy-MM-dd HH:mm form.
     */
    protected void onRecentTimeSelected(String time)
    {
        if (mOnTimeSelectedListener != null)
            mOnTimeSelectedListener.onRecentTimeSelected(time);
        dismiss();
    }

    /**
     * Implemented by the host to receive the choice: either a day together with one of its slots,
     * or the recent-time string.
     */
    public interface OnTimeSelectedListener {
        public void onTimeSelected(PhoneHour date, PhoneAskTime time);

        public void onRecentTimeSelected(String time);
    }

    private OnTimeSelectedListener mOnTimeSelectedListener = null;

    public void setOnTimeSelectedListener(OnTimeSelectedListener l) {
        mOnTimeSelectedListener = l;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog always opens on the first day, and passing true also scrolls back to the top.
        mDayIndex = 0;
        renderView(true);
    }

    /**
     * Shows the day at mDayIndex: its date and weekday, its slots, and the arrow states. An empty
     * slot list hides the grid and its bottom line, yet the adapter still receives that list. With
     * a single day, both arrows are disabled.
     */
    private void renderView(boolean first) {
        if (mOnlineTimes == null || mOnlineTimes.isEmpty())
            return;

        PhoneHour curDate = mOnlineTimes.get(mDayIndex);
        mDateView.setText(curDate.getDateStr() + " " + curDate.getWeekday());
        if (curDate.getPhoneTime() == null || curDate.getPhoneTime().isEmpty())
        {
            mGridView.setVisibility(View.GONE);
            mGridViewBottomLine.setVisibility(View.GONE);
        }
        else
        {
            mGridView.setVisibility(View.VISIBLE);
            mGridViewBottomLine.setVisibility(View.VISIBLE);
        }

        mAdapter.setData(curDate.getPhoneTime());
        mAdapter.notifyDataSetChanged();

        if (mDayIndex == 0)
            mPreView.setEnabled(false);
        else
            mPreView.setEnabled(true);
        if (mDayIndex == mOnlineTimes.size() - 1)
            mNextView.setEnabled(false);
        else
            mNextView.setEnabled(true);
        if (first && mScrollView != null)
        {
            // Posted with a 100 ms delay instead of scrolling at once, so the scroll runs later
            // from the message queue, after the current rendering step.
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }, 100);
        }
    }

    /**
     * The bounds check repeats the rule behind the disabled arrow, so a click at either end just
     * re-renders the same day.
     */
    private void onPreClick() {
        if (mDayIndex > 0)
            --mDayIndex;
        renderView(false);
    }

    private void onNextClick() {
        if (mDayIndex < mOnlineTimes.size() - 1)
            ++mDayIndex;
        renderView(false);
    }

    /**
     * Grid adapter over one day's slots. Positions beyond the list are blank, disabled padding
     * cells.
     */
    private static class PhoneTimeAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<PhoneAskTime> mTimes;

        private PhoneTimeAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setData(List<PhoneAskTime> times) {
            mTimes = times;
        }

        // Pads the count to full rows of three cells
        @Override
        public int getCount() {
            if (mTimes == null)
                return 0;
            // Rounds up to a multiple of three: 4 slots give (1 + 3/3) * 3 = 6 cells, and 3 slots
            // give 3. An empty list gives (1 + (-1)/3) * 3 = 3, because Java division truncates
            // toward zero, but renderView hides the grid in that case.
            return (1 + (mTimes.size() - 1) / 3) * 3;
        }

        @Override
        public Object getItem(int position) {
            // Padding positions return an empty string rather than a PhoneAskTime, so any caller
            // that casts the result must stay below the real slot count.
            if (position >= mTimes.size())
            {
                return "";
            }
            return mTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position >= mTimes.size()) {
                return false;
            }
            // A real slot is clickable only when its data marks it as available.
            return ((PhoneAskTime) getItem(position)).isAvailable();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when one is passed; the cast requires the cell layout to be
            // a CheckedTextView.
            if (convertView == null)
                convertView = mInflater.inflate(AppResourceIds.LayoutRes2.cell_phone_service_time, null);
            CheckedTextView view = (CheckedTextView) convertView;
            // Padding cells are cleared and disabled, so a recycled view shows no leftover slot
            // text.
            if (position >= mTimes.size()) {
                view.setText(null);
                view.setEnabled(false);
            } else {
                PhoneAskTime time = (PhoneAskTime) getItem(position);
                view.setText(time.getTime());
                view.setEnabled(time.isAvailable());
            }
            return convertView;
        }
    }

    public void setOnlineTimes(List<PhoneHour> mOnlineTimes) {
        this.mOnlineTimes = mOnlineTimes;
    }

    public void setRecentAvailableTime(String recentTime)
    {
        mRecentAvailableTime = recentTime;
    }
}
