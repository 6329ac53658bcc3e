/*
 * Shows the records of one health-record type as a chart and a swipeable pager of single readings,
 * with backward and forward arrows and an empty-state text. Every lookup of type info, records and
 * chart goes through getEHRTypeID, which subclasses may fix to one type. onContinueCreate adds the
 * chart once and starts an upload of records not yet sent. Each onResume then reloads the data
 * through refreshChartAndPager, which rebuilds the adapter and picks the starting page. Any page
 * change, by swipe, arrow or refresh, ends in onPageSelected, which hides the arrow at either end.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Data40.EHRRecord;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.EHR.DataChart;
import me.garsavio.GarsavioDoctor.d.EHRTypeInfo;
import me.garsavio.GarsavioDoctor.d.EHRTypes;
import me.garsavio.GarsavioDoctor.f.EHRManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_ehr_healthtool)
public class HealthRecordDetailActivity extends CYSupportActivity implements OnPageChangeListener {

	/**
	 * Intent extra keys; the second chooses the record the pager opens on, matched against
	 * databaseUID.
	 */
	public static final String ARG_EHR_TYPE_ID = "ehr_type_id";
	public static final String ARG_INIT_RECORD_DB_ID = "init_record_db_id";

	/**
	 * Filled from the intent extra and left at -1 when it is absent; subclasses that override
	 * getEHRTypeID never read it.
	 */
	@IntentArgs(key = ARG_EHR_TYPE_ID)
	private int mEHRTypeId = -1;
	/**
	 * Throws IllegalArgumentException when no type id was supplied, since -1 is the field's
	 * default.
	 */
	public int getEHRTypeID() {
		if (mEHRTypeId == -1)
			throw new IllegalArgumentException("ehr type id can not be -1");
		return mEHRTypeId;
	}
	
	/**
	 * Database id of the record to open on; -1 means open on the last record.
	 */
	@IntentArgs(key = ARG_INIT_RECORD_DB_ID)
	private long mInitRecordDBId = -1;
	
	@ViewBinding(id = R.id.activity_ehr_healthtool_rl_content)
	private RelativeLayout mRLContent;

	@ViewBinding(id = R.id.activity_ehr_healthtool_ll_card_container)
	private LinearLayout mCardContainer;

	@ViewBinding(id = R.id.activity_ehr_healthtool_viewpager_singledata)
	private ViewPager mViewPager;

	@ViewBinding(id = R.id.activity_ehr_healthtool_tv_empty)
	private TextView mTvEmpty;
	
	@ViewBinding(click = "onBackwardArrowClicked", id = R.id.activity_ehr_healthtool_imgbtn_backward)
	ImageButton mBackwardButton;
	
	@ViewBinding(click = "onForwardArrowClicked", id = R.id.activity_ehr_healthtool_imgbtn_forward)
	ImageButton mForwardButton;
	
	/**
	 * Loads this type's records for the current member from time 0 up to now; subclasses may
	 * replace the source. The pager opens on the last index of this list by default.
	 */
	protected List<? extends EHRRecord> getRecentDatas() {
		EHRManager manager = EHRManager.getInstance(getApplicationContext());
		return manager.getEHRRecordsOfTimeRange(
				EHRTypes.getEHRTypeInfo(getEHRTypeID()).clazz, 
				manager.getCurrentEhrID(), 0, System.currentTimeMillis(), true); 
	}

	/**
	 * Searches the card container from the end for the chart added in onContinueCreate, and
	 * returns null if none is there.
	 */
	private DataChart findDataChart() {
		for (int i = mCardContainer.getChildCount() - 1; i >= 0; --i) {
			View child = mCardContainer.getChildAt(i);
			if (child instanceof DataChart)
				return (DataChart) child;
		}
		return null;
	}
	
	/**
	 * The unit text comes from a new instance of the type's record class made by reflection. If
	 * that fails, the stack trace is printed and an adapter with an empty unit and no records is
	 * returned.
	 */
	protected HealthRecordPagerAdapter getPagerAdapter(List<? extends EHRRecord> records) {
		try {
			return new HealthRecordPagerAdapter(this,
					EHRTypes.getEHRTypeInfo(getEHRTypeID()).clazz.newInstance().getUnitText(), records);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return new HealthRecordPagerAdapter(this, "", null);
	}
	
	private void refreshChartAndPager() {
		EHRManager ehrManager = EHRManager.getInstance(getApplicationContext());
		DataChart chart = this.findDataChart();
		// The chart reloads its own data for the current member; this step is skipped when no
		// chart is found.
		if (chart != null)
			chart.updateWithDefaultDatas(ehrManager.getCurrentEhrID());
		
		List<? extends EHRRecord> records = this.getRecentDatas();
		
		mPagerAdapter = getPagerAdapter(records); 	
		
		mViewPager.setAdapter(mPagerAdapter);
		// The adapter must be set before setCurrentItem. Example: with 5 records the pager first
		// moves to index 4.
		mViewPager.setCurrentItem(records.size() - 1);
		
		// If the initial record is at index 2, the pager then moves to 2. If the target is index 4
		// it equals the current item, and ViewPager reports no selection for an unchanged page, so
		// the listener is called directly to set the arrows.
		int i = getInitRecordIndex(records);
		if (i == mViewPager.getCurrentItem())
			this.onPageSelected(i);
		else 
			mViewPager.setCurrentItem(i);
		
		// With no records the whole content area is hidden and only the empty-state text shows.
		if (records.size() == 0) {
			mTvEmpty.setVisibility(View.VISIBLE);
			mRLContent.setVisibility(View.GONE);
		} else {
			mTvEmpty.setVisibility(View.GONE);
			mRLContent.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns -1 for a null list. It returns the last index when no initial id was given or the id
	 * is not found, and otherwise the first position whose databaseUID matches. Example: an id
	 * found at position 1 of 3 gives 1, and a missing id gives 2.
	 */
	private int getInitRecordIndex(List<? extends EHRRecord> records) {
		if (records == null)
			return -1;
		if (mInitRecordDBId == -1)
			return records.size() - 1;
		else {
			int ret = -1;
			for (int i = 0; i < records.size(); ++i) {
				if (records.get(i).databaseUID == mInitRecordDBId) {
					ret = i;
					break;
				}
			}
			if (ret == -1)
				ret = records.size() - 1;
			// Reset so that only the first refresh honours the requested record; later onResume
			// calls open on the last record.
			mInitRecordDBId = -1;
			return ret;
		}
	}
	
	/**
	 * Runs once, before the first refresh in onResume, so the chart has to be added here for
	 * findDataChart to find it.
	 */
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		EHRTypeInfo info = EHRTypes.getEHRTypeInfo(getEHRTypeID());
		this.setTitle(info.typeName);
		this.getCYSupportActionBar().setNaviImgBtnWithoutBackground(
				R.drawable.ehr_btn_edit, new HealthRecordEditClickListener(this));
 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = 10;

		DataChart chart = DataChart.createDataChart(getEHRTypeID(), getApplicationContext());
		chart.setLayoutParams(params);
		chart.setBackgroundColor(Color.WHITE);
		chart.setDisplayDescription(false);
		this.mCardContainer.addView(chart);

		mTvEmpty.setTextColor(info.themeColor);
		mViewPager.setOnPageChangeListener(this);
		
		// Records of this type that are not yet uploaded are sent at once; SendRecordsCallback
		// gets this activity and the type info.
		EHRManager manager = EHRManager.getInstance();
		List unuploaded = manager.getUnUploadedRecord(info.clazz);
		if (unuploaded.size() != 0) {
			manager.sendEHRRecords(unuploaded, new SendRecordsCallback(this, info));
		}
	}
	
	/**
	 * Replaced on every refresh; the arrow and page handlers read its count, so they rely on a
	 * refresh having run.
	 */
	HealthRecordPagerAdapter mPagerAdapter;
	
	@ClickResponder(id = R.id.activity_ehr_healthtool_onviewall_a)
	protected void onViewAllClicked(View v) {
		// Passes the type id under the ehrtype extra, which HistoryRecordListActivity reads.
		NV.o(this, HistoryRecordListActivity.class, 
				"ehrtype", this.getEHRTypeID()); 
	}
	
	/**
	 * Each arrow moves one page and ignores a move past either end; the page change updates arrow
	 * visibility through onPageSelected.
	 */
	protected void onBackwardArrowClicked(View v) {
		int toPage = mViewPager.getCurrentItem() - 1;
		if (toPage >= 0)
			mViewPager.setCurrentItem(toPage);
	}
	
	protected void onForwardArrowClicked(View v) {
		int toPage = mViewPager.getCurrentItem() + 1;
		if (toPage < mPagerAdapter.getCount())
			mViewPager.setCurrentItem(toPage);
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Hides the backward arrow on the first page and the forward arrow on the last, so with a
	 * single page both are hidden.
	 */
	public void onPageSelected(int position) {
		mBackwardButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		mForwardButton.setVisibility(position == mPagerAdapter.getCount() - 1 ? View.GONE : View.VISIBLE);
	}

	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshChartAndPager();
	}
	
	/**
	 * Maps a type id to the detail subclass whose getEHRTypeID returns that same id; ids outside 0
	 * to 8 give null.
	 */
	public static Class getActivityClassOfType(int ehr_type) {
		switch (ehr_type) {
		case 0:
			return StepCounterDetailActivity.class;
		case 1:
			return WeightDetailActivity.class;
		case 2:
			return DietDetailActivity.class;
		case 3:
			return SportsDetailActivity.class;
		case 4:
			return BodyTemperatureDetailActivity.class;
		case 5:
			return BloodPressureDetailActivity.class;
		case 6:
			return GlucoseDetailActivity.class;
		case 7:
			return HeartRateDetailActivity.class;
		case 8:
			return BabyWeightDetailActivity.class;
		default:
			return null;
		}
	}
}
