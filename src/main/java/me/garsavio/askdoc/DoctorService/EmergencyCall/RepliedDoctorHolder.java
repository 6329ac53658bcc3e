/*
 * Holds the four views of one answered-doctor cell, found by the ids in the ViewBinding
 * annotations, and fills them from a ClinicDoctorDetail when setData is called; the views must be
 * bound before setData runs.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * One doctor who answered a waiting call (cell_emergency_replied_doctor).
 */
class RepliedDoctorHolder {
    @ViewBinding(idStr = "emergency_replied_doctor_portrait")
    WebImageView mPortraitView;

    @ViewBinding(idStr = "emergency_replied_doctor_name")
    TextView mNameView;

    @ViewBinding(idStr = "emergency_replied_doctor_title")
    TextView mTitleView;

    @ViewBinding(idStr = "emergency_replied_doctor_hospital")
    TextView mHospitalView;

    /**
     * The context goes to the portrait view, which loads the avatar from its URL.
     */
    void setData(Context context, ClinicDoctorDetail doctor) {
        mPortraitView.setImageURL(doctor.mAvatar, context);
        mNameView.setText(doctor.mDoctorName);
        mTitleView.setText(doctor.mDoctorTitle);
        mHospitalView.setText(doctor.mHospital);
    }
}
