/*
 * Wraps a DatePickerDialog in a DialogFragment. The picker opens on the given Date and passes the
 * user's choice to the supplied listener.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Date;

public class EHRRecordEditFragment$DatePickerDialogFragment extends DialogFragment
{
    Date mDate;
    DatePickerDialog.OnDateSetListener mListener;
    
    public EHRRecordEditFragment$DatePickerDialogFragment(Date date, DatePickerDialog.OnDateSetListener listener)
    {
        mDate = date;
        mListener = listener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // getYear() returns the year minus 1900, so adding 1900 gives the full year. getMonth() is
        // already 0-based, the same as DatePickerDialog expects.
        int year = mDate.getYear() + 1900;
        int month = mDate.getMonth();
        int day = mDate.getDate();
        DatePickerDialog dpd = new DatePickerDialog(
                getActivity(), 
                mListener, 
                year, month, day);
        
        return dpd;
    }    
}
