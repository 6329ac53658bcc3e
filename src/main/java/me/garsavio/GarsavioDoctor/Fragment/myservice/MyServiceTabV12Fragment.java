/*
 * Hosts two pages in a ViewPager, a CurrentServiceListFragment and a MyDoctorListFragment,
 * alongside an action-bar fragment and an ad fragment. Pager and action bar are kept in step both
 * ways: a page change calls switchServiceTab on the action bar, and a received TabSwitchEvent
 * moves the pager and records mCurrentType. onResume applies a one-time target tab set through
 * setTargetIndex and logs a page view for the tab in mCurrentType. The fragment registers with the
 * default EventBus in initView and unregisters in onDestroy.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import de.greenrobot.event.EventBus;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.ad.independentAd.IndependentAdFragment;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_my_service_tab_v12")
public class MyServiceTabV12Fragment extends CYDoctorFragment {

    private EventBus mEventBus;

    private MyServiceActionBarFragment mActionBarFragment;

    @ViewBinding(idStr = "ms_vp_content")
    ViewPager mVpContent;

    /**
     * Starts as CURRENT and changes only when a TabSwitchEvent arrives. onResume uses it to pick
     * the statistic name.
     */
    private MyServiceActionBarFragment.ServiceTab mCurrentType = MyServiceActionBarFragment.ServiceTab.CURRENT;

    /**
     * -1 means no pending tab. A value of 0 or 1 is applied once in the next onResume and then
     * reset; any other value is ignored there and stays stored until it is replaced.
     */
    protected int mTargetIndex = -1;

    private IndependentAdFragment mAdFragment;

    @Override
    protected void initView(View parent) {
        super.initView(parent);

        mEventBus = EventBus.getDefault();
        mEventBus.register(this);

        // The action-bar fragment is looked up by id in the child manager. The page listener and
        // onResume call it directly, so ms_f_ab must be found here.
        mActionBarFragment = (MyServiceActionBarFragment)getChildFragmentManager().findFragmentById(R.id.ms_f_ab);

        FragmentManager fragmentManager = getChildFragmentManager();
        mVpContent.setAdapter(new ServiceTabPagerAdapter(fragmentManager));
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the current-services tab and page 1 the doctor tab, matching
                // ServiceTabPagerAdapter. Each page change also logs a page view.
                if (position == 0) {
                    mActionBarFragment.switchServiceTab(true, false);
                    addStatistic("my_service_current_list");
                } else if (position == 1) {
                    mActionBarFragment.switchServiceTab(false, false);
                    addStatistic("my_service_doctor_list");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initAd();
    }

	@Override
	public void onResume() {
		super.onResume();
        // Example: calling setTargetIndex(1) before resume selects the doctor tab through
        // switchServiceTab(false). mTargetIndex then returns to -1, so a later resume does not
        // force the tab again.
        if (mTargetIndex >= 0 && mTargetIndex < 2) {
            if(mTargetIndex == 1) {
				mActionBarFragment.switchServiceTab(false);
            } else {
                mActionBarFragment.switchServiceTab(true);
            }
            mTargetIndex = -1;
        }
        addStatistic(mCurrentType == MyServiceActionBarFragment.ServiceTab.CURRENT ? "my_service_current_list" :"my_service_doctor_list");
	}

    @Override
    public void onDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    public void setTargetIndex(int targetIndex) {
        mTargetIndex = targetIndex;
    }

    /**
     * Creates and adds the ad fragment at most once per instance. refreshAd does nothing until
     * this has run.
     */
    private void initAd() {
        if (mAdFragment == null) {
            mAdFragment = IndependentAdFragment.newInstance("service", true, false, false);
            addFragment(R.id.ms_fl_ad, mAdFragment);
        }
    }

    public void refreshAd() {
        if (mAdFragment != null) {
            mAdFragment.loadData();
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread because of the onEventMainThread name. Any
     * type other than CURRENT is treated as the doctor page.
     */
    public void onEventMainThread(MyServiceActionBarFragment.TabSwitchEvent event) {
        if (event.type.equals(MyServiceActionBarFragment.ServiceTab.CURRENT)) {
            mVpContent.setCurrentItem(0);
            mCurrentType = MyServiceActionBarFragment.ServiceTab.CURRENT;
        } else {
            mVpContent.setCurrentItem(1);
            mCurrentType = MyServiceActionBarFragment.ServiceTab.DOCTOR;
        }
    }

    /**
     * getCount is fixed at 2, so the pager asks getItem only for positions 0 and 1.
     */
    private static class ServiceTabPagerAdapter extends FragmentStatePagerAdapter {

        public ServiceTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new CurrentServiceListFragment();
            } else if (position == 1) {
                return new MyDoctorListFragment();
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Logs a PageView event carrying the readable page name and this class's fully qualified name.
     */
    private static void addStatistic(String page) {
        EventTracker.createBuilder()
            .event("PageView")
            .append("page_readable_name", page)
            .append("page_name", MyServiceTabV12Fragment.class.getName())
            .build(GarsavioApp.getAppContext());
    }
}
