package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.content.DialogInterface;

import me.garsavio.model.data.emergency.EmergencyCall;

/**
 * A call already made to a doctor: the right button (0) goes on calling that doctor, the other
 * gives the call up.
 */
class HalfCompleteGiveupListener implements DialogInterface.OnClickListener {
    private final EmergencyCallWaitingActivity mActivity;
    private final EmergencyCall mCall;

    HalfCompleteGiveupListener(EmergencyCallWaitingActivity activity, EmergencyCall call) {
        mActivity = activity;
        mCall = call;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            mActivity.gotoEmergencyDoctorActivity(mCall.doctor);
        } else {
            mActivity.sendGiveupAndFinish();
        }
    }
}
