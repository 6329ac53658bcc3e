/*
 * Specialises the service introduction screen for phone consultations. It can take the doctor
 * detail from an intent extra, and it reports the service open only when the doctor's telephone
 * service exists with non-negative prices. It titles the screen with the doctor's name and reports
 * its service type as "inquiry".
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.askdoc.DoctorService.AskDoctor.ServiceIntroActivity;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class PhoneServiceIntroActivity extends ServiceIntroActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Uses the name passed to the screen; if that is empty, refreshViews falls back to the
        // name held in the doctor detail.
        if (!TextUtils.isEmpty(mDoctorName)) {
            setTitle(getString(R.string.phone_service_title, mDoctorName));
        }
    }
    
    @Override
    protected boolean isServiceOpen() {
        // Open requires both the flat price and the per-minute price to be zero or above; a
        // missing telephone service means closed.
        return mDoctorDetail.mTelephoneService != null
                && mDoctorDetail.mTelephoneService.mPrice >= 0 && mDoctorDetail.mTelephoneService.mPricePerMin >= 0;
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // getExtras() must be non-null here. If reading or casting the extra fails, the error is
        // logged and mDoctorDetail keeps its current value.
        if (getIntent().getExtras().containsKey("z13")) {
            try {
                mDoctorDetail = (ClinicDoctorDetail) getIntent().getExtras().getSerializable("z13");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();
        if (TextUtils.isEmpty(mDoctorName) && mDoctorDetail != null) {
            if (!TextUtils.isEmpty(mDoctorDetail.mDoctorName)) {
                setTitle(getString(R.string.phone_service_title, mDoctorDetail.mDoctorName));
            }
        }
    }
    
    @Override
    protected String getServiceType() {
        return "inquiry";
    }
}
