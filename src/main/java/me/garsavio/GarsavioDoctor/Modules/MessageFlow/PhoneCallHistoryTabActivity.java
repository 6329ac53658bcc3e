/*
 * Shows two swipeable tabs of call history, with emergency call records under tab id "e" and phone
 * consultations under tab id "p". The intent argument "f0" chooses the tab that opens first.
 * Tapping either tab label moves the pager to that page.
 */
package me.garsavio.GarsavioDoctor.Modules.MessageFlow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.PhoneHistoryFragment;
import me.garsavio.askdoc.DoctorService.EmergencyCall.EmergencyCallsFragment;
import me.garsavio.base.activity.CYFragTabPagerActivity;

/**
 * Tab页主体
 */
@ContentView(idStr = "activity_tabs")
@LoginRequired
public class PhoneCallHistoryTabActivity extends CYFragTabPagerActivity {

    public static String TAB_EMERGENCY_CALL = "e";
    public static String TAB_PHONE_ASK = "p";

    public static int TAB_COUNT = 2;

    @ViewBinding(idStr = "tabs_tv_tab1")
    private TextView tab1View;
    @ViewBinding(idStr = "tabs_tv_tab2")
    private TextView tab2View;

    @IntentArgs(key = "f0")
    private String mTabIndex = TAB_EMERGENCY_CALL;

    @Override
    protected void createTabs() {
        super.createTabs();
        mViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        // Only "e" and "p" move the pager. Any other value leaves it on whichever page it already
        // shows.
        if (mTabIndex.equals(TAB_EMERGENCY_CALL))
            mViewPager.setCurrentItem(0);
        else if (mTabIndex.equals(TAB_PHONE_ASK))
            mViewPager.setCurrentItem(1);
    }

    @Override
    protected Class<?> getFragmentForTabId(String id) {
        // Any id other than "p" maps to EmergencyCallsFragment.
        return id.equals(TAB_PHONE_ASK) ? PhoneHistoryFragment.class : EmergencyCallsFragment.class;
    }

    @Override
    protected int getTabCount() {
        return TAB_COUNT;
    }

    @Override
    protected String getTabId(int position) {
        // Position 0 maps to "e" and position 1 to "p"; any other position falls back to "e",
        // matching the two tabs that getTabCount reports.
        if (position == 0) {
            return PhoneCallHistoryTabActivity.TAB_EMERGENCY_CALL;
        } else if (position == 1) {
            return PhoneCallHistoryTabActivity.TAB_PHONE_ASK;
        }
        return PhoneCallHistoryTabActivity.TAB_EMERGENCY_CALL;
    }

    @ClickResponder(idStr = {"tabs_tv_tab1", "tabs_tv_tab2"})
    protected void onClickClinics(View view) {
        if (view.getId() == R.id.tabs_tv_tab1) {
            mViewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.tabs_tv_tab2) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        tab1View.setText(getString(R.string.entry_emergency_call));
        tab2View.setText(getString(R.string.entry_phone_order));

        setTitle("咨询历史");
    }
}
