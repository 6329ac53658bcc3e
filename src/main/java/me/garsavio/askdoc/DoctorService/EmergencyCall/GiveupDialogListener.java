package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.content.DialogInterface;

/**
 * The give-up dialog: its right button (0) gives the call up; the other keeps waiting.
 */
class GiveupDialogListener implements DialogInterface.OnClickListener {
    private final EmergencyCallWaitingActivity mActivity;

    GiveupDialogListener(EmergencyCallWaitingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            mActivity.sendGiveupAndFinish();
        }
    }
}
