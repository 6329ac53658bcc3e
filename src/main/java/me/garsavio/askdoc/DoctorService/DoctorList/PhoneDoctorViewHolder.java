/*
 * Fills one doctor-list row for phone consultations on top of the base row binding. It shows the
 * clinic name and the per-minute phone price, hides the remaining-slots and old-price views, and
 * shows the online marker only when the doctor's phone service is available.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import me.garsavio.askdoc.R;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class PhoneDoctorViewHolder extends DoctorListViewHolder {
    @Override
    protected void setData(Context context, final ClinicDoctorDetail doctor) {
        super.setData(context, doctor);

        mDividerView.setVisibility(View.VISIBLE);
        mVolunteerPriceLayout.setVisibility(View.VISIBLE);
        // OR-ing the flag keeps the paint's existing flags and only adds strike-through, even
        // though the view is hidden just below.
        mVolunteerOldPriceView.getPaint().setFlags(mVolunteerOldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mVolunteerLeftNumView.setVisibility(View.GONE);
        mVolunteerOldPriceView.setVisibility(View.GONE);

        mClinicView.setVisibility(View.VISIBLE);
        mClinicView.setText(doctor.mClinicName);


        // Hidden first so a recycled row never keeps a previous doctor's marker; it reappears only
        // for a non-null, available phone service.
        mOnlineStatusView.setVisibility(View.GONE);
        if (doctor.mTelephoneService != null) {
            // The phone_service_price string is formatted with mPricePerMin as its argument.
            mVolunteerPriceView.setText(String.format(context.getString(R.string.phone_service_price), doctor.mTelephoneService.mPricePerMin));
            if (doctor.mTelephoneService.mIsAvailable) {
                mOnlineStatusView.setVisibility(View.VISIBLE);
            }
        }
    }
}
