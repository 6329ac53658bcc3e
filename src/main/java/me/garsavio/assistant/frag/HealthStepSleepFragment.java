/*
 * Hosts a two-page pager, with steps on page 0 and sleep on page 1, switched by swiping or by
 * tapping two tab labels. The fragment listens to its own pager and restyles the tabs on each page
 * change. The IS_SLEEP argument chooses the opening page. Child pages come from a fixed-size
 * adapter built on the child fragment manager.
 */
package me.garsavio.assistant.frag;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_step_sleep")
public class HealthStepSleepFragment extends CYDoctorFragment implements ViewPager.OnPageChangeListener {
    /**
     * Page count returned by the adapter. The tab handling assumes exactly these two pages, at
     * indexes 0 and 1.
     */
    public static final int TAB_SIZE = 2;
    public static final String SLEEP_KEY = "IS_SLEEP";
    @ViewBinding(idStr = "step_sleep_viewpager")
    protected ViewPager mViewPager;
    @ViewBinding(idStr = "step_tab")
    TextView mStep;
    @ViewBinding(idStr = "sleep_tab")
    TextView mSleep;
    @IntentArgs(key = SLEEP_KEY)
    boolean mIsSleep = false;

    @Override
    protected void initView(View v) {
        super.initView(v);
        mViewPager.setAdapter(new StepSleepPagerAdapter(getChildFragmentManager()));
        mViewPager.setOnPageChangeListener(this);
        // The flag is used once and then cleared, so a later initView on this instance opens the
        // step page unless the argument is parsed into the field again.
        if (mIsSleep) {
            mIsSleep = false;
            mViewPager.setCurrentItem(1);
        } else
            mViewPager.setCurrentItem(0);
    }

    @Override
    protected boolean useDefaultActionBar() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The tab for the shown page is disabled and gets the selected color, while the other tab
        // stays enabled with the unselected color. For example, position 1 enables the step tab
        // and disables the sleep tab.
        mStep.setEnabled(position != 0);
        mStep.setTextColor(getColor(position == 0 ? true : false));

        mSleep.setEnabled(position != 1);
        mSleep.setTextColor(getColor(position == 1 ? true : false));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps the selected state to one of two color resources that are shared by both tabs.
     */
    private int getColor(boolean select) {
        return getResources().getColor(select ? AppResources.ColorRes2.myservice_selected_tv : AppResources.ColorRes2.myservice_unselected_tv);
    }

    @ClickResponder(idStr = {"step_tab", "sleep_tab"})
    protected void onTabClick(View v) {
        // Each tab's tag must be a String holding its page index, "0" or "1". Any other tag makes
        // the cast or parseInt throw.
        int pos = Integer.parseInt((String) v.getTag());
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Builds a new child fragment for a position. FragmentPagerAdapter calls getItem only when the
     * child manager does not already hold a fragment for that position.
     */
    private static class StepSleepPagerAdapter extends FragmentPagerAdapter {
        public StepSleepPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the step page. Every other position gives the sleep page.
            if (position == 0) {
                return new HealthStepFragment();
            } else
                return new HealthSleepFragment();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is ignored rather than passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }


        @Override
        public int getCount() {
            return TAB_SIZE;
        }
    }
}
