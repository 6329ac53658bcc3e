package me.garsavio.family.startup.doctors;

import android.view.View;

public class OnlineDoctorItemHolder$$Processor<T extends me.garsavio.family.startup.doctors.OnlineDoctorItemHolder> extends me.garsavio.g7anno.processor.GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T inst, View containerView) {
        inst.mPortrait = getView(containerView, me.garsavio.family.R.id.pick_doctor_riv_portrait, inst.mPortrait);
        inst.mName = getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_name, inst.mName);
        inst.mTitle = getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_title, inst.mTitle);
        inst.mHospital = getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_hospital, inst.mHospital);
        inst.mClinic = getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_clinic, inst.mClinic);
        inst.mDesc = getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_desc, inst.mDesc);
        inst.mPickTimes = getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_pick_times, inst.mPickTimes);
        inst.mRoot = getView(containerView, me.garsavio.family.R.id.pick_doctor_rl_root, inst.mRoot);
        inst.mExperienceView = getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_experience, inst.mExperienceView);
        inst.mRateView = getView(containerView, me.garsavio.family.R.id.pick_doctor_tv_rate, inst.mRateView);
    }
}
