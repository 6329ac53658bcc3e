/*
 * Shows reports in a ViewPager under a fixed title. The pager gets at least one page count and
 * opens mRecordNum pages back from the last page.
 */
package me.garsavio.wear.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.wear.Adapters.WearPagerAdapter;

@ContentView(idStr = "activity_wear_report")
public class WearReportActivity extends CYSupportNetworkActivity {
    
    @IntentArgs(key = "wear_report_index_num")
    private int mIndexNum = 1;
    @IntentArgs(key = "wear_report_record_num")
    private int mRecordNum = 0;
    
    @ViewBinding(idStr = "wear_report_viewpager")
    ViewPager mViewPager;
    WearPagerAdapter mAdapter;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("报告");
        // An mIndexNum of 1 or less becomes 1.
        mAdapter = new WearPagerAdapter(getSupportFragmentManager(), (mIndexNum > 1) ? mIndexNum : 1, new WearReportPagerCallback(this));
        mViewPager.setAdapter(mAdapter);
        // There is no clamping here; ViewPager itself keeps an out-of-range item within its pages.
        // For example, 3 pages with mRecordNum 1 open page 1.
        int position = mAdapter.getCount() - 1 - mRecordNum;
        mViewPager.setCurrentItem(position);
    }
}
