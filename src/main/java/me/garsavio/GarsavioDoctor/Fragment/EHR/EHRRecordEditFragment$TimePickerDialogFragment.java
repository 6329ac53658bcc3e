/*
 * Wraps a TimePickerDialog in a DialogFragment. The picker opens at the hour and minute of the
 * given Date and reports the choice to the supplied listener.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Date;

public class EHRRecordEditFragment$TimePickerDialogFragment extends DialogFragment
{
    Date mDate;
    TimePickerDialog.OnTimeSetListener mListener;
    
    public EHRRecordEditFragment$TimePickerDialogFragment(Date date, TimePickerDialog.OnTimeSetListener listener)
    {
        mDate = date;
        mListener = listener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        int hour = mDate.getHours();
        int minute = mDate.getMinutes();
        // The final true selects a 24-hour picker, matching the HH:mm text that
        // EHRRecordEditFragment shows.
        TimePickerDialog tpd = new TimePickerDialog(
                getActivity(), 
                mListener,
                hour, minute, true);
        
        return tpd;
    }
}
