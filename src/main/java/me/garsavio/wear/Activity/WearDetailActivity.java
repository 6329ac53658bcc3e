/*
 * Shows the records of one wear type in a ViewPager. The title comes from mTypeName. The adapter
 * gets mIndexNum and a callback bound to this activity, and the pager opens mRecordNum pages back
 * from the last page, kept within the page range.
 */
package me.garsavio.wear.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.wear.Adapters.WearPagerAdapter;

@ContentView(idStr = "activity_wear_detial")
public class WearDetailActivity extends CYSupportNetworkActivity {
    
    @IntentArgs(key = "wear_type_name")
    private String mTypeName = "";
    @IntentArgs(key = "wear_type_id")
    int mTypeId = -1;
    @IntentArgs(key = "wear_type_index_num")
    private int mIndexNum = 1;
    @IntentArgs(key = "wear_type_record_num")
    private int mRecordNum = 0;
    
    @ViewBinding(idStr = "wear_detail_viewpager")
    ViewPager mViewPager;
    WearPagerAdapter mAdapter;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(mTypeName);
        mAdapter = new WearPagerAdapter(getSupportFragmentManager(), mIndexNum, new WearDetailPagerCallback(this));
        mViewPager.setAdapter(mAdapter);
        // The position counts back from the last page: with 5 pages, mRecordNum 0 gives page 4 and
        // mRecordNum 2 gives page 2. mRecordNum 7 gives -3, which is raised to 0. With no pages,
        // -1 also becomes 0.
        int position = mAdapter.getCount() - 1 - mRecordNum;
        if (position < 0) {
            position = 0;
        } else if(position >= mAdapter.getCount()) {
            position = mAdapter.getCount() - 1;
        }
        mViewPager.setCurrentItem(position);
    }
}
