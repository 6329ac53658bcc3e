/*
 * Shows pharmacy and hospital lists as two pager tabs, pharmacy at position 0 and hospital at 1.
 * The tab ids p and h link positions to fragment classes. The f0 intent argument picks the tab
 * shown first, and two tab views switch pages on click.
 */
package me.garsavio.knowledge.nearby;

import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.activity.CYSupportFragTabPagerActivity;
import me.garsavio.knowledge.IdRes;
import me.garsavio.knowledge.StringRes;

@ContentView(idStr="activity_nearby_tab")
public class NearbyTabActivity extends CYSupportFragTabPagerActivity {
	public static final String TAB_PHARMACY = "p";
	public static final String TAB_HOSPITAL = "h";

	/**
	 * Defaults to pharmacy; any value other than p opens on the hospital tab.
	 */
	@IntentArgs(key = "f0")
	private String mTabIndex = TAB_PHARMACY;

	@Override
	protected String getTabId(int position) {
		// Any position other than 0 maps to the hospital tab; getTabCount limits positions to 0
		// and 1.
		if(position == 0) {
			return TAB_PHARMACY;
		} else {
			return TAB_HOSPITAL;
		}
	}
	
	@Override
	protected int getTabCount() {
		return 2;
	}
	
	@Override
	protected void createTabs() {
		super.createTabs();
		
		mViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		
		if(mTabIndex.equals(TAB_PHARMACY)) {
			// The opening page is chosen only after the page-change listener is installed.
			mViewPager.setCurrentItem(0);
		} else {
			mViewPager.setCurrentItem(1);
		}
	}
	
	@Override
	protected Class<?> getFragmentForTabId(String tabId) {
		// Any id other than p yields the hospital fragment class.
		if(tabId.equals(TAB_PHARMACY)) {
			return NearbyPharmacyFragment.class;
		} else {
			return NearbyHospitalFragment.class;
		}
	}
	
	@ClickResponder(idStr = {"nearby_tab_pharmacy", "nearby_tab_hospital"})
	protected void onClickClinics(View view) {
		// Clicks from any other view id do nothing.
		if(view.getId() == IdRes.nearby_tab_pharmacy) {
			mViewPager.setCurrentItem(0);
		} else if(view.getId() == IdRes.nearby_tab_hospital) {
			mViewPager.setCurrentItem(1);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(StringRes.nearby);
	}
}
