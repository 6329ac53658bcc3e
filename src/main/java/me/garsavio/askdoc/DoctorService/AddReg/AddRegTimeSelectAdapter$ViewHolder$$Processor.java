/*
 * Fills the public view fields of a time-select row holder from an inflated row, with one lookup
 * per field. Each id here matches the idStr in that field's ViewBinding annotation on
 * AddRegTimeSelectAdapter.ViewHolder, so adding a bound field means changing both places.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class AddRegTimeSelectAdapter$ViewHolder$$Processor<T extends AddRegTimeSelectAdapter.ViewHolder> extends GeneralProcessor<T>
{
    @Override
    protected void bindViewsInternal(T t, View view)
    {
        t.mTVDate = (TextView) getView(view, R.id.cell_timeselect_tv_date, t.mTVDate);
        t.mRBAm = (RadioButton) getView(view, R.id.cell_timeselect_rb_am, t.mRBAm);
        t.mIVAmChecked = (ImageView) getView(view, R.id.cell_timeselect_iv_checked_am, t.mIVAmChecked);
        // Each time slot has three views: its radio button, a checked marker and an unavailable
        // marker. They are bound in that order for am, pm and night.
        t.mIVAmInavailable = (ImageView) getView(view, R.id.cell_timeselect_iv_inavailable_am, t.mIVAmInavailable);
        t.mRBPm = (RadioButton) getView(view, R.id.cell_timeselect_rb_pm, t.mRBPm);
        t.mIVPmChecked = (ImageView) getView(view, R.id.cell_timeselect_iv_checked_pm, t.mIVPmChecked);
        t.mIVPmInavailable = (ImageView) getView(view, R.id.cell_timeselect_iv_inavailable_pm, t.mIVPmInavailable);
        t.mRBNight = (RadioButton) getView(view, R.id.cell_timeselect_rb_night, t.mRBNight);
        t.mIVNightChecked = (ImageView) getView(view, R.id.cell_timeselect_iv_checked_night, t.mIVNightChecked);
        t.mIVNightInavailable = (ImageView) getView(view, R.id.cell_timeselect_iv_inavailable_night, t.mIVNightInavailable);
    }
}
