/*
 * Two-tab pager for reservation history and phone-service history. Index 0 maps to id "r" and
 * AddRegListFragment, and index 1 maps to "p" and PhoneHistoryFragment. These overrides supply the
 * tabs to the base pager activity. createTabs then opens the page chosen by the "f0" intent
 * argument, which defaults to "r".
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportFragTabPagerActivity;
import me.garsavio.GarsavioDoctor.Modules.AddReg.AddRegListFragment;
import me.garsavio.GarsavioDoctor.Modules.AskDoctor.History.PhoneHistoryFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@ContentView(id = R.layout.activity_service_history_tab)
public class ServiceHisTabActivity extends CYSupportFragTabPagerActivity {
    public static final String TAB_PHONE_SERVICE = "p";
    public static final String TAB_RESERVE_SERVICE = "r";

    @IntentArgs(key = "f0")
    private String mTabIndex = "r";

    protected Class<?> getFragmentForTabId(String tabId) {
        // Any id other than "r", not only "p", falls through to PhoneHistoryFragment.
        if(tabId.equals(TAB_RESERVE_SERVICE)) {
            return AddRegListFragment.class;
        }else {
            return PhoneHistoryFragment.class;
        }
    }

    protected int getTabCount() {
        return 2;
    }

    protected String getTabId(int idx) {
        if (idx == 0) {
            return TAB_RESERVE_SERVICE;
        }
        return TAB_PHONE_SERVICE;
    }

    /**
     * Both tab header views are routed here by id string; a click from any other view changes
     * nothing.
     */
    @ClickResponder(idStr = { "service_his_tab_reserve", "service_his_tab_phone"})
    protected void onClickClinics(View paramView)
    {
        if(paramView.getId() == R.id.service_his_tab_reserve) {
            mViewPager.setCurrentItem(0);
        }else if(paramView.getId() == R.id.service_his_tab_phone) {
            mViewPager.setCurrentItem(1);
        }
    }


    protected void createTabs()
    {
        super.createTabs();
        mViewPager.setOnPageChangeListener(new ServiceHisTabPageListener(this));
        // Only the exact value "r" opens page 0, while "p" or any other value opens page 1. The
        // page listener is attached after super.createTabs() and before the page is chosen.
        if(mTabIndex.equals(TAB_RESERVE_SERVICE))
            mViewPager.setCurrentItem(0);
        else
            mViewPager.setCurrentItem(1);
    }

    protected void onContinueCreate(Bundle outState) {
        super.onContinueCreate(outState);
        setTitle(getString(R.string.service_history));
    }
}
