/*
 * Binds the nine views of a doctor row holder from the inflated row by resource id, casting each
 * to its widget type, such as a WebImageView for the portrait and a RelativeLayout for the root.
 */
package me.garsavio.family.appoint;

import android.view.View;

import me.garsavio.family.AppResources;

public class AppointDoctorViewHolder$$Processor<T extends AppointDoctorViewHolder> extends me.garsavio.g7anno.processor.GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View view) {
// Each call also receives the field's current value, and the result of getView is cast and
// assigned back. An id that resolves to a different widget type fails with ClassCastException.
target.mRootLayout = (android.widget.RelativeLayout)getView(view, AppResources.IdRes2.appoint_doctor_rl_root, target.mRootLayout);
target.mPortrait = (me.garsavio.base.image.WebImageView)getView(view, AppResources.IdRes2.appoint_doctor_riv_portrait, target.mPortrait);
target.mName = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_doctor_tv_name, target.mName);
target.mTime = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_doctor_tv_time, target.mTime);
target.mTitle = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_doctor_tv_title, target.mTitle);
target.mHospital = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_doctor_tv_hospital, target.mHospital);
target.mClinic = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_doctor_tv_clinic, target.mClinic);
target.mDesc = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_doctor_tv_desc, target.mDesc);
target.mTag = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_doctor_tv_tag, target.mTag);
    }
}
