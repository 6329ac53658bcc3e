/*
 * Fills one row of the referral doctor list from a ClinicDoctorDetail. getViewLayout names the
 * cell layout, and setData copies the portrait URL and text fields into the row's views.
 */
package me.garsavio.family.referral;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.R;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * One doctor in the referral's doctor list.
 */
public class OnlineReferralDocHolder extends G7ViewHolder<ClinicDoctorDetail> {
    RoundedImageView mPortraitView;
    TextView mDoctorNameView;
    TextView mDoctorTitleView;
    TextView mGoodAtView;
    TextView mHospitalView;
    TextView mClinicView;

    @Override
    public int getViewLayout(ClinicDoctorDetail data) {
        return R.layout.cell_referral_doctor;
    }

    @Override
    protected void setData(Context context, ClinicDoctorDetail data) {
        // The default portrait is set before setImageURL is called, as in GoodDoctorViewHolder.
        mPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
        mPortraitView.setImageURL(data.mAvatar, context.getApplicationContext());
        mDoctorNameView.setText(data.mDoctorName);
        mDoctorTitleView.setText(data.mTitle);
        mHospitalView.setText(data.mHospital);
        mClinicView.setText(data.mClinicName);
        // The good-at view shows the doctor's mDescription field, and the clinic view shows
        // mClinicName.
        mGoodAtView.setText(data.mDescription);
    }
}
