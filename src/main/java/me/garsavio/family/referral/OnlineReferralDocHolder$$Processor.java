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
    protected void bindViewsInternal(T paramT, View paramView)
    {
        // Views are looked up inside paramView, not in an activity. So each holder binds to the
        // row view it is given.
        paramT.mPortraitView = (RoundedImageView)getView(paramView, R.id.experts_webimageview_portrait, paramT.mPortraitView);
        paramT.mDoctorNameView = (TextView)getView(paramView, R.id.experts_textview_name, paramT.mDoctorNameView);
        paramT.mDoctorTitleView = (TextView)getView(paramView, R.id.experts_textview_title, paramT.mDoctorTitleView);
        paramT.mGoodAtView = (TextView)getView(paramView, R.id.experts_textview_goodat, paramT.mGoodAtView);
        paramT.mHospitalView = (TextView)getView(paramView, R.id.experts_textview_hospital, paramT.mHospitalView);
        paramT.mClinicView = (TextView)getView(paramView, R.id.experts_textview_clinic, paramT.mClinicView);
    }
}
