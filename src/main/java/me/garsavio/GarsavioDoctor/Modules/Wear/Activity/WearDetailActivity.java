/*
 * Shows the detail pages for one wear data type in a swipeable pager. Intent extras supply the
 * title, the page count and how many records back from the newest page to open. onContinueCreate
 * builds a WearPagerAdapter whose pages come from WearDetailFragmentFactory, then selects the
 * starting page.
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

@ContentView(id = R.layout.activity_wear_detial)
public class WearDetailActivity extends CYSupportNetworkActivity {

	@IntentArgs(key = "wear_type_name")
	private String mTypeName = "";

	@IntentArgs(key = "wear_type_id")
	int mTypeId = -1;
	
	@IntentArgs(key="wear_type_index_num")
	private int mIndexNum=1;
	
	@IntentArgs(key="wear_type_record_num")
	private int mRecordNum=0;
	
	@ViewBinding(id = R.id.wear_detail_viewpager)
	ViewPager mViewPager;

	WearPagerAdapter mAdapter;
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		this.setTitle(mTypeName);
		
		mAdapter = new WearPagerAdapter(getSupportFragmentManager(),mIndexNum,new WearDetailFragmentFactory(this));
		mViewPager.setAdapter(mAdapter);
		
		// pages are ordered oldest first, so count back from the last page
		int index = mAdapter.getCount() -1 -mRecordNum;
		// Clamp into the range 0 to count-1. With 5 pages and mRecordNum 0, index is 4, the last
		// page. With mRecordNum 7, index is -3, which becomes 0. A negative mRecordNum could push
		// index past the last page, which the second branch catches.
		if (index<0) {
		    index = 0;
		} else if (index>=mAdapter.getCount()) {
		    index = mAdapter.getCount() -1;
		}

		mViewPager.setCurrentItem(index);
	}
	
}
