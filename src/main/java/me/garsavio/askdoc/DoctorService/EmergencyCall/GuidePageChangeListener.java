/*
 * Keeps the guide's dot indicator on the page the ViewPager selects, passing the zero-based
 * position straight through.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.support.v4.view.ViewPager;

/**
 * Moves the guide's dot to the page shown.
 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final EmergencyCallGuideFragment mFragment;

    GuidePageChangeListener(EmergencyCallGuideFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        mFragment.guideDotView.setPosition(position);
    }
}
