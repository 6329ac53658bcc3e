/*
 * Shows wear reports in a pager, using the same adapter as the detail screen but with pages from
 * WearReportFragmentFactory. Intent extras give the page count and how many records back from the
 * newest page to open.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Modules.Wear.Adapters.WearPagerAdapter;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_wear_report)
public class WearReportActivity extends CYSupportNetworkActivity {

	@ViewBinding(id = R.id.wear_report_viewpager)
	ViewPager mViewPager;

	@IntentArgs(key="wear_report_index_num")
	private int mIndexNum=1;
	
	@IntentArgs(key="wear_report_record_num")
	private int mRecordNum=0;
	
	WearPagerAdapter mAdapter;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		this.setTitle("报告");
		
		// A count below 1 is raised to 1 here, and the adapter's setCount applies the same floor.
		mAdapter = new WearPagerAdapter(getSupportFragmentManager(), 
									    mIndexNum>1?mIndexNum:1,
									    new WearReportFragmentFactory(this));
		mViewPager.setAdapter(mAdapter);
		// With 3 pages and mRecordNum 0, this opens page 2, the newest. This screen does no
		// clamping of its own; ViewPager clamps an out-of-range item to the first or last page.
		mViewPager.setCurrentItem(mAdapter.getCount()-1-mRecordNum);
		
	}
}
