package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.view.View;

/**
 * The help button of the publish screen: shows the guide again.
 */
class HelpClickListener implements View.OnClickListener {
    private final EmergencyCallPublishActivity mActivity;

    HelpClickListener(EmergencyCallPublishActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.showDialog(new EmergencyCallGuideFragment(), "");
    }
}
