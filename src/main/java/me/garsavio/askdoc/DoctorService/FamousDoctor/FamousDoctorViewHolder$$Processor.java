/*
 * Binds the eight view fields of a FamousDoctorViewHolder from a row's view by resource id:
 * recommend image, rounded avatar, name, clinic title, hospital, good-at text, divider and
 * services. Each lookup passes the field's current value to getView and casts the result to the
 * field's type. A layout that puts a different view class under one of these ids fails with
 * ClassCastException.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FamousDoctorViewHolder$$Processor<T extends FamousDoctorViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T t, View view) {
        t.mRecommendView = (ImageView) getView(view, AppResourceIds.IdRes2.famous_doctor_iv_recommend, t.mRecommendView);
        t.mAvatar = (RoundedImageView) getView(view, AppResourceIds.IdRes2.famous_doctor_iv_avatar, t.mAvatar);
        t.mNameView = (TextView) getView(view, AppResourceIds.IdRes2.famous_doctor_tv_name, t.mNameView);
        t.mClinicTitleView = (TextView) getView(view, AppResourceIds.IdRes2.famous_doctor_tv_clinic_title, t.mClinicTitleView);
        t.mHospitalView = (TextView) getView(view, AppResourceIds.IdRes2.famous_doctor_tv_hospital, t.mHospitalView);
        t.mGoodAtView = (TextView) getView(view, AppResourceIds.IdRes2.famous_doctor_tv_good_at, t.mGoodAtView);
        // The divider is kept as a plain View, so any view type is accepted under that id.
        t.mDividerView = getView(view, AppResourceIds.IdRes2.divider, t.mDividerView);
        t.mServicesView = (TextView) getView(view, AppResourceIds.IdRes2.famous_doctor_tv_services, t.mServicesView);
    }
}
