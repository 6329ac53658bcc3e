/*
 * Intro page for the hospital guide service. It titles the page with the doctor's name, taken from
 * the launch extras when present or otherwise from the loaded doctor detail. It reports the
 * service as open when a hospital service with a non-negative price exists, and it names its type
 * as hospital_guide.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ServiceIntroActivity;

public class HospGuideIntroActivity extends ServiceIntroActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        if (!TextUtils.isEmpty(mDoctorName)) {
            this.setTitle(this.getString(AppResourceIds.StringRes2.hospital_guide_intro_title, mDoctorName));
        }
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();

        // Applies only when no name came in at create time, so a title already set in
        // onContinueCreate is not replaced.
        if (TextUtils.isEmpty(mDoctorName)) {
            if (null != mDoctorDetail && !TextUtils.isEmpty(mDoctorDetail.mDoctorName)) {
                this.setTitle(this.getString(AppResourceIds.StringRes2.hospital_guide_intro_title, mDoctorDetail.mDoctorName));
            }
        }
    }

    @Override
    protected boolean isServiceOpen() {
        return mDoctorDetail.mHospitalService != null && mDoctorDetail.mHospitalService.mPrice >= 0.0;
    }

    @Override
    protected String getServiceType() {
        return "hospital_guide";
    }
}
