/*
 * Fills one doctor-list row for volunteer (graphic) consultations on top of the base row binding.
 * It first shows either a description or a set of tag chips. It then picks the price display from
 * the graphic service's volunteer info: slots remaining, sold out, or no volunteer offer at all.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.askdoc.R;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class VolunteerDoctorViewHolder extends DoctorListViewHolder {
    @Override
    protected void setData(Context context, final ClinicDoctorDetail doctor) {
        super.setData(context, doctor);

        mDividerView.setVisibility(View.VISIBLE);
        mVolunteerPriceLayout.setVisibility(View.VISIBLE);
        mVolunteerOldPriceView.getPaint().setFlags(mVolunteerOldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setDescriptionAndTags(context, doctor);
        // mGraphService is dereferenced without a check, so every doctor bound here must have one.
        if (doctor.mGraphService.mVolunteerInfo != null) {
            mVolunteerLeftNumView.setVisibility(View.VISIBLE);
            mVolunteerLeftNumView.setText(String.format("还剩%s个机会", doctor.mGraphService.mVolunteerInfo.mLeftNum));
            // With slots left: mPrice is the current price, the old price is shown only when
            // oldPrice is positive, and the badge is green.
            if (doctor.mGraphService.mVolunteerInfo.mLeftNum > 0) {
                if (doctor.mGraphService.mVolunteerInfo.oldPrice > 0) {
                    mVolunteerOldPriceView.setText(String.format(Locale.getDefault(), "原价:¥%.1f", doctor.mGraphService.mVolunteerInfo.oldPrice));
                } else {
                    mVolunteerOldPriceView.setText(null);
                }
                mVolunteerPriceView.setText(String.format(Locale.getDefault(), "¥%.1f", doctor.mGraphService.mPrice));
                mVolunteerLeftNumView.setBackgroundResource(R.drawable.button_bkg_green_normal_40);
            } else {
                // When sold out, the roles swap: mPrice goes into the struck-through "original
                // price" view and volunteerPrice becomes the main price, under the sold-out badge.
                mVolunteerLeftNumView.setBackgroundResource(R.drawable.shape_volunteer_sell_out);
                mVolunteerOldPriceView.setText(String.format(Locale.getDefault(), "原价:¥%.1f", doctor.mGraphService.mPrice));
                mVolunteerPriceView.setText(String.format(Locale.getDefault(), "¥%.1f",
                        doctor.mGraphService.mVolunteerInfo.volunteerPrice));
            }
        } else {
            // With no volunteer info, only mPrice is shown; the count view is hidden and its
            // old-price text cleared so recycled rows show nothing stale.
            mVolunteerOldPriceView.setText(null);
            mVolunteerPriceView.setText(String.format(Locale.getDefault(), "¥%.1f", doctor.mGraphService.mPrice));
            mVolunteerLeftNumView.setVisibility(View.GONE);
            mVolunteerLeftNumView.setBackgroundResource(R.drawable.shape_volunteer_sell_out);
        }
    }

    /**
     * The description takes precedence: when present, it is shown in mHospitalView with the A11
     * colour and no tags are added. Tags appear only when the description is empty, and the whole
     * section is hidden when both are absent.
     */
    private void setDescriptionAndTags(Context context, ClinicDoctorDetail doctor){
        if (TextUtils.isEmpty(doctor.mDescription) && (doctor.mVolunteerTags == null || doctor.mVolunteerTags.size() == 0)) {
            mVolunteerDescTagLayout.setVisibility(View.GONE);
        } else {
            mVolunteerDescTagLayout.setVisibility(View.VISIBLE);
            mTVTopTag.setVisibility(View.GONE);
            // Cleared on every bind, so a recycled row does not pile up chips from earlier
            // doctors.
            mVolunteerTags.removeAllViews();
            if (!TextUtils.isEmpty(doctor.mDescription)) {
                mHospitalView.setVisibility(View.VISIBLE);
                mHospitalView.setText(doctor.mDescription);
                mHospitalView.setTextColor(context.getResources().getColor(R.color.A11));
            } else {
                mHospitalView.setVisibility(View.GONE);
                if (doctor.mVolunteerTags != null && doctor.mVolunteerTags.size() > 0) {
                    for (int i = 0; i < doctor.mVolunteerTags.size(); i++) {
                        String tag = doctor.mVolunteerTags.get(i);
                        if (!TextUtils.isEmpty(tag)) {
                            // Inflated against the container with attach set to false, so it gets
                            // the container's layout params, and is then added explicitly; empty
                            // tag strings are skipped.
                            TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_doctor_tag, mVolunteerTags, false);
                            tagView.setText(tag);
                            mVolunteerTags.addView(tagView);
                        }
                    }
                }
            }
        }
    }
}
