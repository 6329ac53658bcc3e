/*
 * Binds one answered doctor to a click handler; each click passes that same doctor to the waiting
 * activity's onChooseDoctor, which decides what choosing means.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.view.View;

import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * Tapping a doctor who answered chooses that doctor for the call.
 */
class RepliedDoctorClickListener implements View.OnClickListener {
    private final EmergencyCallWaitingActivity mActivity;
    private final ClinicDoctorDetail mDoctor;

    RepliedDoctorClickListener(EmergencyCallWaitingActivity activity, ClinicDoctorDetail doctor) {
        mActivity = activity;
        mDoctor = doctor;
    }

    @Override
    public void onClick(View v) {
        mActivity.onChooseDoctor(mDoctor);
    }
}
