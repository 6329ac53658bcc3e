package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicListDialogFragment;
import me.garsavio.model.data.ClinicInfo;

/**
 * The clinic chosen in the clinic dialog becomes the call's clinic, and the online doctors shown
 * are that clinic's.
 */
class ClinicChooseListener implements ClinicListDialogFragment.ClinicChooseListener {
    private final EmergencyCallPublishActivity mActivity;

    ClinicChooseListener(EmergencyCallPublishActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClickClinic(ClinicInfo clinicInfo) {
        mActivity.mClinicId = clinicInfo.getClinicId();
        mActivity.mClinicView.setText(clinicInfo.getClinicName());
        mActivity.updateDoctors();
    }
}
