/*
 * Shows a full-width dialog along the bottom of the screen that lists bookable days and reports
 * the chosen day and slot to a listener. The timeslots travel through the fragment arguments:
 * newInstance stores them, onCreate reads them back, and onCreateView binds the views and builds
 * the adapter from them. Pressing select turns the adapter's flat checked index back into a date
 * and a slot code and calls the listener if one was set with setOnSelectedCallback. It then
 * dismisses, while cancel only dismisses.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.model.data.askdoctor.AddRegTimeslot;

public class AddRegTimeSelectDialog extends DialogFragment {

    protected ArrayList<AddRegTimeslot> mTimeslots;

    private OnTimeSelectedListener mOnSelectedCallback;

    @ViewBinding(idStr = "dialog_timeselect_lv")
    protected ListView mListView;

    private AddRegTimeSelectAdapter mAdapter;

    // 选择时间的回调
    public static interface OnTimeSelectedListener {

        /**
         * date is the chosen day's mDate as received; timeSlot is "a", "p" or "n".
         */
        void onSelect(String date, String timeSlot);

    }

    public static AddRegTimeSelectDialog newInstance(ArrayList<AddRegTimeslot> addRegTimeslots) {
        AddRegTimeSelectDialog timeSelectDialog = new AddRegTimeSelectDialog();
        Bundle extras = new Bundle(1);
        // Stored as Serializable in the arguments so the list is restored with the fragment; this
        // key must match the one read in onCreate.
        extras.putSerializable("arg_add_reg_time", addRegTimeslots);
        timeSelectDialog.setArguments(extras);
        return timeSelectDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Widget_Dialog_Theme_FullScreen);

        Bundle args = getArguments();
        if (args != null) {
            mTimeslots = (ArrayList<AddRegTimeslot>) args.getSerializable("arg_add_reg_time");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Full width, content height and bottom gravity make the dialog sit along the bottom edge
        // of the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);

        View layout = inflater.inflate(R.layout.dialog_addreg_time_select, null);
        ((V4FragmentProcessor<AddRegTimeSelectDialog>) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, layout);

        // The adapter sizes its checked array from this list, so mTimeslots must have been
        // supplied through newInstance.
        mAdapter = new AddRegTimeSelectAdapter(getActivity(), mTimeslots);
        mListView.setAdapter(mAdapter);

        return layout;
    }

    @ClickResponder(idStr = "addreg_timeselec_cancel")
    protected void onClickCancel(View view) {
        dismiss();
    }

    @ClickResponder(idStr = "addreg_timeselec_select")
    protected void onClickSelect(View view) {
        // Decodes the flat index; for example, 7 gives day 7 / 3 = 2 and slot 7 % 3 = 1, which is
        // "p". With no selection (-1) or no listener, nothing is reported.
        int checkedIndex = mAdapter.getCheckedIndex();
        if (checkedIndex >= 0 && mOnSelectedCallback != null) {
            AddRegTimeslot slot = mAdapter.getItem(checkedIndex / 3);
            if (slot != null) {
                String slotType;
                switch (checkedIndex % 3) {
                    case 1:
                        slotType = "p";
                        break;
                    case 2:
                        slotType = "n";
                        break;
                    default:
                        slotType = "a";
                        break;
                }
                mOnSelectedCallback.onSelect(slot.mDate, slotType);
            }
        }
        // Dismisses in every case, whether or not a slot was reported.
        dismiss();
    }

    public void setOnSelectedCallback(OnTimeSelectedListener onSelectedCallback) {
        mOnSelectedCallback = onSelectedCallback;
    }

}
