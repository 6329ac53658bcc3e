/*
 * Fills a doctor row holder's six views from the row view it is given: portrait, name, title,
 * good-at text, hospital and clinic. It does this through the GeneralProcessor binding hook, and
 * each lookup passes the holder's current field value to getView. The result is cast to the
 * field's declared type, so an id naming a view of another kind in the row layout fails with a
 * ClassCastException.
 */
package me.garsavio.family.referral;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class OnlineReferralDocHolder$$Processor<T extends OnlineReferralDocHolder>
        extends GeneralProcessor<T>
{
    @Override
    protected void bindViewsInternal(T holder, View view)
    {
        // Views are looked up inside view, not in an activity. So each holder binds to the
        // row view it is given.
        holder.mPortraitView = (RoundedImageView)getView(view, R.id.experts_webimageview_portrait, holder.mPortraitView);
        holder.mDoctorNameView = (TextView)getView(view, R.id.experts_textview_name, holder.mDoctorNameView);
        holder.mDoctorTitleView = (TextView)getView(view, R.id.experts_textview_title, holder.mDoctorTitleView);
        holder.mGoodAtView = (TextView)getView(view, R.id.experts_textview_goodat, holder.mGoodAtView);
        holder.mHospitalView = (TextView)getView(view, R.id.experts_textview_hospital, holder.mHospitalView);
        holder.mClinicView = (TextView)getView(view, R.id.experts_textview_clinic, holder.mClinicView);
    }
}
