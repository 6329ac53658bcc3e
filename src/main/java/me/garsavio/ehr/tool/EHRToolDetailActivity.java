/*
 * Shows one health tool's data for the default member: a chart above a pager with one page per
 * stored record, plus arrows to step between pages. The ehrtype extra selects the tool. onResume
 * reloads both chart and records each time, so changes made elsewhere show on return. Pedometer
 * records are merged into one page per day; for other tools the uid extra picks the page to open.
 * Both the edit button and the login broadcast go through gotoNextActivity, which for the diet
 * tool first checks login, profile and survey in turn.
 */
package me.garsavio.ehr.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.EHRDataManager;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.tool.diets.DietEditActivity;
import me.garsavio.ehr.tool.diets.DietSurveyActivity;
import me.garsavio.ehr.tool.pedometers.PedometerRecord;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_ehr_healthtool")
public class EHRToolDetailActivity extends CYSupportNetworkActivity implements ViewPager.OnPageChangeListener {
	@IntentArgs(key = "ehrtype")
	protected int mEHRToolId = -1;
	@IntentArgs(key = "uid")
	protected long mUID = -1;

	@ViewBinding(idStr = "activity_ehr_healthtool_rl_content")
	protected RelativeLayout mRLContent;
	@ViewBinding(idStr = "activity_ehr_healthtool_tv_empty")
	protected TextView mTvEmpty;
	@ViewBinding(idStr = "activity_ehr_healthtool_imgbtn_backward")
	protected ImageButton mBackwardButton;
	@ViewBinding(idStr = "activity_ehr_healthtool_imgbtn_forward")
	protected ImageButton mForwardButton;
	@ViewBinding(idStr = "activity_ehr_healthtool_viewpager_singledata")
	protected ViewPager mViewPager;

	private DataChartHolder mToolHolder;

	private HealthToolChart mEHRTool;

	private int mMember;
	private RecordPagerAdapter mPagerAdapter;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		// The member is read here and read again on every refresh on resume.
		mMember = ProfileRecordManager.getInstance().getDefaultId();

		mEHRTool = HealthToolChart.getEhrTool(mEHRToolId);
		mToolHolder = new DataChartHolder(findViewById(AppResources.Id.activity_ehr_healthtool_chart));

		setTitle(mEHRTool.getTitle());
		this.getCYSupportActionBar().setNaviImgBtnWithoutBackground(AppResources.Drawable2.ehr_btn_edit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoNextActivity();
			}
		});

		mTvEmpty.setTextColor(mEHRTool.getThemeColor());

		mPagerAdapter = new RecordPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshChartAndPager();
	}

	@ClickResponder(idStr = "activity_ehr_healthtool_imgbtn_backward")
	protected void onBackwardArrowClicked(View v) {
		// Stops at the first page. onPageSelected also hides this button there.
		int workingPos = mViewPager.getCurrentItem() - 1;
		if (workingPos >= 0) {
			mViewPager.setCurrentItem(workingPos);
		}
	}

	@ClickResponder(idStr = "activity_ehr_healthtool_imgbtn_forward")
	protected void onForwardArrowClicked(View v) {
		int workingPos = mViewPager.getCurrentItem() + 1;
		if (workingPos < mPagerAdapter.getCount()) {
			mViewPager.setCurrentItem(workingPos);
		}
	}

	@ClickResponder(idStr = "activity_ehr_healthtool_viewall")
	protected void onViewAllClicked(View v) {
		NV.o(this, EHRToolHistoryActivity.class, "ehrtype", mEHRToolId);
	}

	@BroadcastResponder(action = "me.garsavio.ehr_database_login")
	protected void onLoginChanged(Context context, Intent intent) {
		// A default id of -1 means no default member yet. The data is then synced first, and
		// navigation happens only if the sync succeeds; a failure only shows a toast.
		int member = ProfileRecordManager.getInstance().getDefaultId();
		if (member == -1) {
			NetworkOperation.OperationCallback finished = new NetworkOperation.OperationCallback() {
				@Override
				public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
					gotoNextActivity();
				}

				@Override
				public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
					showToast(AppResources.StringRes2.network_error);
				}
			};
			EHRDataManager.createInstance(getScheduler())
						  .syncEHRData(this, finished);
		} else {
			gotoNextActivity();
		}
	}
	
	private void gotoNextActivity() {
		ProfileRecordManager manager = ProfileRecordManager.getInstance();
		// tool id 2 is the diet tool
		if (mEHRToolId != 2) {
			// No uid is passed, so the edit screen keeps uid -1 and treats the entry as a new
			// record.
			NV.o(this, EHRToolEditActivity.class, "ehrtype", mEHRToolId, "editable", true);
		} else {
			User user = User.getUser(getApplicationContext());
			// The checks run in order: login, then profile, then survey. Each later one is reached
			// only when the earlier ones pass.
			if (!user.isLoggedIn()) {
				NV.or(this, 35, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
			} else if (manager.getProfileRecord() == null) {
				NV.or(this, -1, "me.garsavio.GarsavioIntent.ACTION_FIRST_ADD_NEW_PROFILE");
			} else if (manager.getSurveyRecord() == null) {
				NV.o(this, DietSurveyActivity.class);
			} else {
				NV.o(this, DietEditActivity.class, "editable", true);
			}
		}
	}

	private void refreshChartAndPager() {
		// Re-read on every refresh so a change of default member since the last resume is picked
		// up.
		mMember = ProfileRecordManager.getInstance().getDefaultId();
		mEHRTool.updateWithDefaultData(mMember);
		mEHRTool.empty = false;
		mToolHolder.setData(mEHRTool);

		ArrayList<EHRRecord> records = EHRDbHelper.queryAll(mEHRTool.getType(), mMember);
		int targetIndex = -1;
		if (records.size() == 0) {
			mTvEmpty.setVisibility(View.VISIBLE);
			// With no records only the empty text shows, and the pager keeps whatever adapter
			// contents it had.
			mRLContent.setVisibility(View.GONE);
		} else {
			mTvEmpty.setVisibility(View.GONE);
			mRLContent.setVisibility(View.VISIBLE);
			// type id 0 is the pedometer: merge the records of each day into one
			if (mEHRTool.getTypeID() == 0) {
				// This midnight value is overwritten by the first record handled, because merged
				// starts as null.
				Calendar startTime = Calendar.getInstance();
				startTime.set(Calendar.HOUR_OF_DAY, 0);
				startTime.set(Calendar.MINUTE, 0);
				startTime.set(Calendar.SECOND, 0);
				startTime.set(Calendar.MILLISECOND, 0);

				PedometerRecord merged = null;
				int i = records.size() - 1;
				// Walks from the last record to the first, removing each one. A record joins the
				// current run unless its time is before midnight of the run's first day. In that
				// case the run is put back at index i, which sits after the unvisited records and
				// before earlier-placed runs. Example: records at index 0 on day 1, and at 1 and 2
				// on day 2, become [record 0, record 2], with record 2 holding the steps of
				// records 1 and 2. Runs form per day only when records are in time order.
				for (; i >= 0; i--) {
					PedometerRecord rec = (PedometerRecord) records.remove(i);

					if (merged != null && rec.time < startTime.getTimeInMillis()) {
						records.add(i, merged);
						merged = null;
					}

					if (merged == null) {
						merged = rec;
						startTime.setTimeInMillis(rec.time);
						startTime.set(Calendar.HOUR_OF_DAY, 0);
						startTime.set(Calendar.MINUTE, 0);
						startTime.set(Calendar.SECOND, 0);
						startTime.set(Calendar.MILLISECOND, 0);
					} else {
						// Adds to the first record met in the run, which is a record from the
						// query itself, so that record's step count is changed.
						merged.step += rec.step;
					}
				}

				if (merged != null) {
					records.add(0, merged);
				}
			} else if (mUID != -1) {
				// Searches from the end for the record whose uid matches. If none matches,
				// targetIndex stays -1 and the last page is shown.
				for (int i = records.size() - 1; i >= 0; i--) {
					EHRRecord rec = records.get(i);
					if (rec.uid == mUID) {
						targetIndex = i;
						break;
					}
				}
			}

			// Setting the adapter to null and back makes the pager drop pages built from the old
			// list and rebuild them from the new one.
			mViewPager.setAdapter(null);
			mPagerAdapter.setRecords(records);
			mViewPager.setAdapter(mPagerAdapter);

			if (targetIndex >= 0 && targetIndex < mPagerAdapter.getCount()) {
				mViewPager.setCurrentItem(targetIndex);
			} else {
				mViewPager.setCurrentItem(mPagerAdapter.getCount() - 1);
			}

			// Called directly so the arrow visibility matches the page even when setCurrentItem
			// kept the same position and so raised no page-selected event.
			onPageSelected(mViewPager.getCurrentItem());
		}
	}

	// =====================================
	// | ITEM4: 功能方法
	// =====================================

	@SuppressWarnings("unchecked")
	public final <T extends View> T getView(View view, int id) {
		try {
			return (T) view.findViewById(id);
		} catch (ClassCastException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// With a single page, both arrows are hidden.
		mBackwardButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		mForwardButton.setVisibility(position == mPagerAdapter.getCount() - 1 ? View.GONE : View.VISIBLE);
	}

	// =====================================
	// | ITEM5: 内部类
	// =====================================

	private class RecordPagerAdapter extends PagerAdapter {
		private ArrayList<EHRRecord> mRecords;

		public void setRecords(ArrayList<EHRRecord> records) {
			mRecords = records;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without a parent, then added to the container. The returned view is also
			// the key that isViewFromObject compares against.
			View item = getLayoutInflater().inflate(AppResources.LayoutRes2.item_ehr_healthtool_singledata, null);
			TextView tvNumber0 = getView(item, AppResources.Id.ehr_healthtool_singledata_tv_number0);
			TextView tvUnit = getView(item, AppResources.Id.ehr_healthtool_singledata_tv_unit);
			TextView tvTime = getView(item, AppResources.Id.ehr_healthtool_singledata_tv_time);

			int color = mEHRTool.getThemeColor();
			tvNumber0.setTextColor(color);
			tvUnit.setTextColor(color);

			EHRRecord ehrRecord = mRecords.get(position);
			tvNumber0.setText(ehrRecord.getValueText());
			tvUnit.setText(ehrRecord.getUnitText());
			tvTime.setText(ehrRecord.getTime());

			container.addView(item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// A list that was never set or is empty counts as zero pages.
			return mRecords == null || mRecords.isEmpty() ? 0 : mRecords.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
