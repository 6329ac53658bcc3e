/*
 * Gives the guide's ViewPager one centered TextView page for each string in the
 * emergency_call_steps array, using the page view itself as the page key.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.askdoc.ArrayRes;

/**
 * The guide's pages: one page for each step of an emergency call.
 */
class GuidePagerAdapter extends PagerAdapter {
    private final String[] mSteps;
    private final EmergencyCallGuideFragment mFragment;

    GuidePagerAdapter(EmergencyCallGuideFragment fragment, byte unused) {
        mFragment = fragment;
        // The steps are read once, here, through the fragment's resources, so the adapter must be
        // built while the fragment is attached to its activity.
        mSteps = fragment.getResources().getStringArray(ArrayRes.emergency_call_steps);
    }

    @Override
    public int getCount() {
        return mSteps.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it adds, which destroyItem
        // later removes.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(mFragment.getActivity());
        page.setGravity(Gravity.CENTER);
        page.setText(mSteps[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
