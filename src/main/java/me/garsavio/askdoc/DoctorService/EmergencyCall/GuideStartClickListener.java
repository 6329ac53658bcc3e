/*
 * Closes the guide dialog when its start button is tapped.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.view.View;

/**
 * The guide's start button closes the guide.
 */
class GuideStartClickListener implements View.OnClickListener {
    private final EmergencyCallGuideFragment mFragment;

    GuideStartClickListener(EmergencyCallGuideFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike dismiss, this does not throw when the host's state is already saved.
        mFragment.dismissAllowingStateLoss();
    }
}
