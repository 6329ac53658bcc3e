/*
 * Two-page pager of service history: reservations come from AddRegListFragment and phone services
 * from PhoneHistoryFragment. Tab ids "r" and "p" map to positions 0 and 1. The "f0" intent
 * argument chooses the page shown first. The header views and ServiceHisPageListener tie the tabs
 * to the pager.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegListFragment;
import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CYSupportFragTabPagerActivity;

@ContentView(idStr = "activity_service_history_tab")
public class ServiceHisTabActivity extends CYSupportFragTabPagerActivity {
    public static final String TAB_RESERVE_SERVICE = "r";
    public static final String TAB_PHONE_SERVICE = "p";

    /**
     * The initial value selects the reservation tab.
     */
    @IntentArgs(key = "f0")
    private String mTabIndex = TAB_RESERVE_SERVICE;
    
    @Override
    protected void createTabs() {
        super.createTabs();
        mViewPager.setOnPageChangeListener(new ServiceHisPageListener(this));
        // Only "r" opens page 0; "p" or any other value opens page 1.
        if (mTabIndex.equals(TAB_RESERVE_SERVICE)) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected Class<?> getFragmentForTabId(String tabId) {
        // Any id other than "r" falls through to PhoneHistoryFragment.
        return tabId.equals(TAB_RESERVE_SERVICE) ? AddRegListFragment.class : PhoneHistoryFragment.class;
    }

    @Override
    protected int getTabCount() {
        return 2;
    }

    @Override
    protected String getTabId(int position) {
        // Positions other than 0 map to "p", so getTabId and getFragmentForTabId agree for both
        // pages.
        return position == 0 ? TAB_RESERVE_SERVICE : TAB_PHONE_SERVICE;
    }

    /**
     * Clicks on the reservation and phone headers move the pager; unmatched ids do nothing.
     */
    @ClickResponder(idStr = {"service_his_tab_reserve", "service_his_tab_phone"})
    protected void onClickClinics(View v) {
        if (v.getId() == IdRes.service_his_tab_reserve) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == IdRes.service_his_tab_phone){
            mViewPager.setCurrentItem(1);
        }
    }
    
    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle(getString(StringRes.service_history));
    }
}
