/*
 * Binds the views of an OnlineDoctorItemHolder. Each field carrying @ViewBinding is assigned the
 * view found under its resource id inside the container, cast to the field's declared type. The
 * ids used here match the idStr values on the holder's fields, so renaming a field or an id means
 * changing both places.
 */
package me.garsavio.family.startup.doctors;

import android.view.View;

public class OnlineDoctorItemHolder$$Processor<T extends me.garsavio.family.startup.doctors.OnlineDoctorItemHolder> extends me.garsavio.g7anno.processor.GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T inst, View containerView) {
        // Each lookup passes getView the container, the id and the field's current value.
        inst.mPortrait = (me.garsavio.base.image.WebImageView) getView(containerView, me.garsavio.family.R.id.pick_doctor_riv_portrait, inst.mPortrait);
        inst.mName = (android.widget.TextView) getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_name, inst.mName);
        inst.mTitle = (android.widget.TextView) getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_title, inst.mTitle);
        inst.mHospital = (android.widget.TextView) getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_hospital, inst.mHospital);
        inst.mClinic = (android.widget.TextView) getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_clinic, inst.mClinic);
        inst.mDesc = (android.widget.TextView) getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_desc, inst.mDesc);
        inst.mPickTimes = (android.widget.TextView) getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_pick_times, inst.mPickTimes);
        // mRoot is declared as View, so it needs no cast.
        inst.mRoot = getView(containerView, me.garsavio.family.R.id.pick_doctor_rl_root, inst.mRoot);
        inst.mExperienceView = (android.widget.TextView) getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_experience, inst.mExperienceView);
        inst.mRateView = (android.widget.TextView) getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_rate, inst.mRateView);
    }
}
