/*
 * Edits today's diet record in a two-page ViewPager, with dinners at position 0 and snacks at
 * position 1. onContinueCreate sets up the save button and the tabs. It then loads the last diet
 * record that falls between today's midnight and 23:59:59, or makes a new one, and hands it to the
 * page fragments that are already set. Each tab TextView stores its page index as a tag.
 * onPageSelected keeps the highlighted tab in step with the current page. The activity then opens
 * the health survey if none exists.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.DietRecord;
import me.garsavio.GarsavioDoctor.Fragment.EHR.DinnersFragment;
import me.garsavio.GarsavioDoctor.Fragment.EHR.SnacksFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 饮食记录的表单，分为正餐和加餐两页。
 */
@ContentView(id = R.layout.activity_ehr_diet_form)
public class DietFormActivity extends CYSupportActivity implements ViewPager.OnPageChangeListener {

    @ViewBinding(id = R.id.activity_ehr_diet_form_viewpager)
    ViewPager mViewPager;

    /**
     * Index 0 holds the dinners tab and index 1 holds the snacks tab, which match the pager
     * positions.
     */
    private TextView[] mTabButtons = new TextView[2];
    private View.OnClickListener mOnTabClickListener = new d(this);

    /**
     * This method never assigns the fragments or the editing record. They start as null here.
     */
    DinnersFragment mDinnersFragment = null;
    SnacksFragment mSnacksFragment = null;
    DietRecord mEditingRecord = null;

    private void gotoHealthSurveyIfNotExsist() {
        // The survey screen opens on top of the form only when no survey exists yet.
        if (me.garsavio.GarsavioDoctor.Modules.EHRCenter.r.hasHealthSurvey(this) == false) {
            NV.o(this, HealthSurveyActivity.class);
        }
    }

    // ViewPager related operations
    private void setupTabs() {
        e pagerAdapter = new e(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);

        TextView tabButton = (TextView) findViewById(R.id.ehr_diet_form_tv_dinners);
        // The tag stores the page index for the shared click listener to read.
        tabButton.setTag(0);
        tabButton.setOnClickListener(mOnTabClickListener);
        mTabButtons[0] = tabButton;
        tabButton = (TextView) findViewById(R.id.ehr_diet_form_tv_snacks);
        tabButton.setTag(1);
        tabButton.setOnClickListener(mOnTabClickListener);
        mTabButtons[1] = tabButton;

        // Calling this directly highlights the dinners tab before any page change event arrives.
        onPageSelected(0);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // save button
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, "保存", new c_2(this));
        getCYSupportActionBar().showNaviBtn(true);
        setTitle("记录饮食");

        setupTabs();

        // get today diet records, or create one
        // today's time range
        Calendar timeRangeFirst = Calendar.getInstance();
        // Clearing every field down to milliseconds gives today's local midnight, which starts the
        // query range.
        timeRangeFirst.set(Calendar.HOUR_OF_DAY, 0);
        timeRangeFirst.set(Calendar.MINUTE, 0);
        timeRangeFirst.set(Calendar.SECOND, 0);
        timeRangeFirst.set(Calendar.MILLISECOND, 0);
        Calendar timeRangeLast = Calendar.getInstance();
        // The range ends at 23:59:59.000, so a record stamped in the final second's later
        // milliseconds falls outside it.
        timeRangeLast.set(Calendar.HOUR_OF_DAY, 23);
        timeRangeLast.set(Calendar.MINUTE, 59);
        timeRangeLast.set(Calendar.SECOND, 59);
        timeRangeLast.set(Calendar.MILLISECOND, 0);

        me.garsavio.GarsavioDoctor.f.o ehrManager = me.garsavio.GarsavioDoctor.f.o.getInstance(getApplicationContext());
        List dietRecords = ehrManager.getEHRRecordsOfTimeRange(
                DietRecord.class,
                ehrManager.getCurrentEhrID(),
                timeRangeFirst.getTimeInMillis(),
                timeRangeLast.getTimeInMillis(),
                true);


        if (dietRecords != null && dietRecords.size() != 0) {
            // When several records match, the entry at the end of the list is the one edited.
            mEditingRecord = (DietRecord) dietRecords.get(dietRecords.size() - 1);
        } else {
            // not exists, create one
            mEditingRecord = new DietRecord(ehrManager.getCurrentEhrID(), timeRangeFirst.getTimeInMillis());
        }

        // Each fragment is refreshed only if its field is already non-null. Otherwise the record
        // is kept in mEditingRecord only.
        if (mDinnersFragment != null) {
            mDinnersFragment.updateViewByDietRecord(mEditingRecord);
        }
        if (mSnacksFragment != null) {
            mSnacksFragment.updateViewBySnackRecord(mEditingRecord);
        }

        gotoHealthSurveyIfNotExsist();
    }

    // onPageChangeListener callback
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For position 1, the snacks tab turns green and is disabled, while the dinners tab turns
        // black and is enabled.
        for (int i = 0; i < mTabButtons.length; ++i) {
            if (position == i) {
                mTabButtons[i].setTextColor(getResources().getColor(R.color.text_green_4));
                mTabButtons[i].setEnabled(false);
            } else {
                mTabButtons[i].setTextColor(getResources().getColor(R.color.text_black));
                mTabButtons[i].setEnabled(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
