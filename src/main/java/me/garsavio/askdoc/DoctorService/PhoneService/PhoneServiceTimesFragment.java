/*
 * Shows a dialog for picking a phone consultation slot, one day at a time, from a list of
 * PhoneHour entries. The caller must pass the days with setOnlineTimes before the view is created,
 * because onViewCreated resets to the first day and renders once. The previous and next arrows
 * then move mDayIndex and re-render. Each day's PhoneAskTime slots fill a grid padded with blank
 * disabled cells up to a multiple of three. Tapping an enabled slot reports the day and slot to
 * the listener and closes the dialog, and touching outside the content area also dismisses it.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.askdoc.R;
import me.garsavio.model.data.PhoneHour;
import me.garsavio.model.data.PhoneHour.PhoneAskTime;

public class PhoneServiceTimesFragment extends DialogFragment{

    private GridView mGridView;
    private TextView mDateView;
    private View mPreView;
    private View mNextView;
    
    /**
     * The list passed to setOnlineTimes is read directly, not copied.
     */
    private List<PhoneHour> mOnlineTimes;
    
    private int mDayIndex; //index of the displayed day
    /**
     * Holds the slots of the day at mDayIndex; renderView swaps its data on each day change.
     */
    private PhoneTimeAdapter mAdapter;
    private OnTimeSelectedListener mOnTimeSelectedListener = null;
    
    public PhoneServiceTimesFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the dialog drawn in cyDialogTheme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_service_times, null);
        setDismissOnClickOutside(view);
        
        mGridView = (GridView)view.findViewById(R.id.phone_service_times_grid);
        mDateView = (TextView)view.findViewById(R.id.phone_service_times_tv_date);
        mPreView = view.findViewById(R.id.phone_service_times_iv_pre);
        mNextView = view.findViewById(R.id.phone_service_times_iv_next);
        
        mPreView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onPreClick();
            }
        });
        
        mNextView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        
        mAdapter = new PhoneTimeAdapter(inflater.getContext());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // GridView only reports clicks on positions the adapter marks enabled. Padding
                // cells past the end of the list therefore never reach getItem here.
                onTimeSelected(mOnlineTimes.get(mDayIndex), (PhoneAskTime) mAdapter.getItem(position));
            }
        });
        
        return view;
    }
    
    private void setDismissOnClickOutside(View view) {
        // A touch on the root dismisses the dialog. The background view consumes its own touches,
        // so touches on the content area never reach the root.
        View rootLayout = view.findViewById(R.id.phoner_service_times_layout_root);
        View bgView = view.findViewById(R.id.phone_service_times_view_bg);
        rootLayout.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        bgView.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
    
    /**
     * The listener is optional; the dialog is dismissed either way.
     */
    protected void onTimeSelected(PhoneHour item, PhoneAskTime phoneAskTime) {
        if (mOnTimeSelectedListener != null) {
            mOnTimeSelectedListener.onTimeSelected(item, phoneAskTime);
        }
        dismiss();
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        mOnTimeSelectedListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Always opens on the first day, including after recreation.
        mDayIndex = 0;
        renderView();
    }

    private void renderView() {
        // With no days, nothing is rendered and the arrows keep whatever state the layout gives
        // them.
        if (mOnlineTimes == null || mOnlineTimes.isEmpty()) {
            return;
        }
        // mDayIndex must be a valid index here; the arrow handlers keep it within 0 to size - 1.
        PhoneHour hour = mOnlineTimes.get(mDayIndex);
        mDateView.setText(hour.getDateStr() + " " + hour.getWeekday());
        mAdapter.setData(hour.getPhoneTime());
        mAdapter.notifyDataSetChanged();
        getView().postInvalidate();
        
        // set pre btn enabled
        if (mDayIndex == 0) {
            mPreView.setEnabled(false);
        } else {
            mPreView.setEnabled(true);
        }
        
        // set next btn enabled
        if (mDayIndex == mOnlineTimes.size() - 1) {
            mNextView.setEnabled(false);
        } else {
            mNextView.setEnabled(true);
        }
        
    }
    
    private void onPreClick() {
        // The guard stops the index at 0, but the day is still re-rendered.
        if (mDayIndex > 0) {
            mDayIndex--;
        }
        renderView();
    }
    
    private void onNextClick() {
        // Also tolerates a null list; renderView then returns early.
        if (mOnlineTimes != null && mDayIndex < mOnlineTimes.size() - 1) {
            mDayIndex++;
        }
        renderView();
    }
    
    public void setOnlineTimes(List<PhoneHour> times) {
        mOnlineTimes = times;
    }
    
    private static class PhoneTimeAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<PhoneAskTime> askTimes;
        
        
        private PhoneTimeAdapter(Context context) {
            super();
            mInflater = LayoutInflater.from(context);
        }
        
        public void setData(List<PhoneAskTime> data) {
            askTimes = data;
        }

        @Override
        public int getCount() {
            // No data yet means an empty grid.
            if (askTimes == null) {
                return 0;
            }
            // Rounds the slot count up to a multiple of three. For example, 7 slots give ((7 - 1)
            // / 3 + 1) * 3 = 9 cells and 6 slots give 6. An empty list gives 3 blank cells, since
            // -1 / 3 truncates to 0.
            return ((askTimes.size() - 1) / 3 + 1) * 3;
        }

        @Override
        public Object getItem(int position) {
            // Valid only below askTimes.size(); callers handle padding positions before calling
            // this.
            return askTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Padding cells are never enabled; real slots follow isAvailable.
            if (position >= askTimes.size()) {
                return false;
            }
            return ((PhoneAskTime) getItem(position)).isAvailable();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            View view = convertView;
            if (view == null) {
                // The cell layout's root must be a CheckedTextView for the cast below to work.
                view = (mInflater.inflate(R.layout.cell_phone_service_time, null));
            }
            CheckedTextView textView = (CheckedTextView)view;
            
            // Padding cells clear their text and disable themselves, because a recycled view may
            // still show an earlier slot.
            if (position >= askTimes.size()) {
                textView.setText(null);
                textView.setEnabled(false);
            } else {
                PhoneAskTime askTime = (PhoneAskTime) getItem(position);
                textView.setText(askTime.getTime());
                textView.setEnabled(askTime.isAvailable());
            }
            return view;
        }
    }
    
    /**
     * Receives the displayed day and the tapped slot; it is called just before the dialog
     * dismisses itself.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(PhoneHour item, PhoneAskTime phoneAskTime);
    }


}
