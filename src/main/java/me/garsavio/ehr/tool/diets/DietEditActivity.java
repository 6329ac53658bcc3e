/*
 * Lets the user edit today's diet record for the default profile member across two pager tabs, one
 * per fragment. onContinueCreate sets up the save button, builds the tabs, and loads or creates
 * the record; getItem hands that same record object to both fragments. Saving asks each fragment
 * to write its values into the record, stores it through EHRDbHelper, broadcasts "ehrrecords" and
 * closes the screen. onPageSelected keeps the tab text views in step with the pager.
 */
package me.garsavio.ehr.tool.diets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_ehr_diet_form")
public class DietEditActivity extends CYSupportActivity implements ViewPager.OnPageChangeListener {
    /**
     * Each index matches a pager position, and each button's tag holds that index for the click
     * listener.
     */
    private TextView[] mTabButtons = new TextView[2];
    @ViewBinding(idStr = "activity_ehr_diet_form_viewpager")
    ViewPager mViewPager;
    /**
     * Assigned only when the pager calls getItem; the save button uses both.
     */
    DietEditDinnersFragment mDietEditDinnersFragment = null;
    DietEditSnacksFragment mDietEditSnacksFragment = null;
    DietRecord mEditingRecord = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are not restored: a restored tab has no record and no constructor to take one,
        // so the pager builds both again through getItem.
        super.onCreate(null);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // 设置ActionBar
        getCYSupportActionBar().setNaviBtnWithBackground(AppResources.Drawable2.button_bkg_action_bar_right_800, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragments write into the shared record first so that the stored row includes
                // their edits. Both fields must have been set by getItem by this point.
                mDietEditDinnersFragment.save();
                mDietEditSnacksFragment.save();

                EHRDbHelper.updateOrInsert(mEditingRecord);
                LocalBroadcastManager.getInstance(DietEditActivity.this).sendBroadcast(new Intent("ehrrecords"));
                finish();
            }
        });
        getCYSupportActionBar().showNaviBtn(true);
        setTitle("记录饮食");
        setupTabs();

        // Each tab fragment is built in getItem with mEditingRecord, so this must have run before
        // the pager first asks for a page.
        getOrCreateRecord();
    }

    /**
     * 获取当天的饮食记录，如果没有则创建记录
     */
    private void getOrCreateRecord() {
        // 从当天的0:00开始计算
        Calendar beginning = Calendar.getInstance();
        beginning.set(Calendar.HOUR_OF_DAY, 0);
        beginning.set(Calendar.MINUTE, 0);
        beginning.set(Calendar.SECOND, 0);
        beginning.set(Calendar.MILLISECOND, 0);

        // 到当天的23:59:59结束
        Calendar ending = Calendar.getInstance();
        ending.set(Calendar.HOUR_OF_DAY, 23);
        ending.set(Calendar.MINUTE, 59);
        ending.set(Calendar.SECOND, 59);
        // Milliseconds are zeroed, so the upper bound is 23:59:59.000 and the day's last 999 ms
        // lie past it.
        ending.set(Calendar.MILLISECOND, 0);

        int memberID = ProfileRecordManager.getInstance().getDefaultId();
        ArrayList<DietRecord> records = EHRDbHelper.queryInterval(DietRecord.class, memberID,
                beginning.getTimeInMillis(), ending.getTimeInMillis());
        // If the day has several records, the last one in the returned list is edited. A new
        // record is stamped with the start of the day.
        if(records == null || records.size() == 0) {
            // 当天没有记录，新建一条
            mEditingRecord = new DietRecord();
            mEditingRecord.member = memberID;
            mEditingRecord.time = beginning.getTimeInMillis();
        } else {
            mEditingRecord = records.get(records.size() - 1);
        }
    }

    private void setupTabs() {
        // 建立Pager Adapter
        DietPagerAdapter adapter = new DietPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);

        // 新建按钮
        TextView tvDietTab1 = (TextView)findViewById(AppResources.Id.ehr_diet_form_tv_dinners);
        // Tags 0 and 1 are the page positions that mOnTabClickListener passes to setCurrentItem.
        tvDietTab1.setTag(Integer.valueOf(0));
        tvDietTab1.setOnClickListener(mOnTabClickListener);
        mTabButtons[0] = tvDietTab1;

        TextView tvDietTab2 = (TextView)findViewById(AppResources.Id.ehr_diet_form_tv_snacks);
        tvDietTab2.setTag(Integer.valueOf(1));
        tvDietTab2.setOnClickListener(mOnTabClickListener);
        mTabButtons[1] = tvDietTab2;

        // Applies the page-0 highlight directly, since nothing else here sets the tabs' initial
        // colour or enabled state.
        onPageSelected(0);
    }

    private class DietPagerAdapter extends FragmentPagerAdapter {

        public DietPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    mDietEditDinnersFragment = new DietEditDinnersFragment(mEditingRecord);
                    return mDietEditDinnersFragment;
                case 1:
                    mDietEditSnacksFragment = new DietEditSnacksFragment(mEditingRecord);
                    return mDietEditSnacksFragment;
            }

            // Not reached while getCount returns 2.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * As a field initializer it already exists when setupTabs, called from onContinueCreate,
     * attaches it to the buttons.
     */
    private View.OnClickListener mOnTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int toPage = (Integer)view.getTag();
            mViewPager.setCurrentItem(toPage);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int pos) {
        for(int i = 0; i < mTabButtons.length; i++) {
            // The current tab is green and disabled, so tapping it again does nothing; the other
            // tab is black and clickable.
            if(pos == i) {
                mTabButtons[i].setTextColor(getResources().getColor(AppResources.ColorIds.text_green_4));
                mTabButtons[i].setEnabled(false);
            } else {
                mTabButtons[i].setTextColor(getResources().getColor(AppResources.ColorIds.text_black));
                mTabButtons[i].setEnabled(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
