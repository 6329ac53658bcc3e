/*
 * Shows today's weight-loss summary: calories burned and the latest diet intake. Calories burned
 * are the basic profile value plus every sport record of the day. showRecord rebuilds the summary
 * on each onResume, so returning from the edit screens refreshes the numbers. It also caches the
 * last sport record and the diet record it shows, and adds their uid to the detail intent when
 * their area is tapped.
 */
package me.garsavio.ehr.target.slims;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.ehr.db.EHRDatabase;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.tool.EHRToolDetailActivity;
import me.garsavio.ehr.tool.diets.DietRecord;
import me.garsavio.ehr.tool.sport.SportRecord;

/**
 * 减肥记录列表
 *
 */
@ContentView(idStr = "fragment_ehr_target_slim_record")
public class SlimRecordsFragment extends CYDoctorFragment {
	
	@ViewBinding(idStr = "ehr_target_slim_tv_consume_date")
	private TextView mConsumeDateView;
	@ViewBinding(idStr = "ehr_target_slim_tv_consume")
	private TextView mConsumeView;
	@ViewBinding(idStr = "ehr_target_slim_layout_consume")
	private ViewGroup mConsumeLayout;
	@ViewBinding(idStr = "ehr_target_slim_tv_basic")
	private TextView mBasicView;
	@ViewBinding(idStr = "ehr_target_slim_tv_sport")
	private TextView mSportView;
	
	@ViewBinding(idStr = "ehr_target_slim_tv_intake_date")
	private TextView mIntakeDateView;
	@ViewBinding(idStr = "ehr_target_slim_tv_intake")
	private TextView mIntakeView;
	@ViewBinding(idStr = "ehr_target_slim_layout_intake")
	private ViewGroup mIntakeLayout;
	@ViewBinding(idStr = "ehr_target_slim_tv_staple")
	private TextView mStapleView;
	@ViewBinding(idStr = "ehr_target_slim_tv_snack")
	private TextView mSnackView;
	
	/**
	 * Set by showRecord and read by the tap handlers. Both stay null until a matching record is
	 * found, and neither is cleared when a later query comes back empty.
	 */
	private DietRecord mDietRecord;
	private SportRecord mSportsRecord;
	
	@ClickResponder(idStr = "ehr_target_slim_layout_consume")
	private void onConsumeLayoutClick(View v) {
		Intent intent = NV.buildIntent(getActivity(), EHRToolDetailActivity.class, "ehrtype", Integer.valueOf(3));
		// With no cached record, the detail screen starts without a uid extra.
		if (mSportsRecord != null) {
			intent.putExtra("uid", mSportsRecord.uid);
		}
		startActivity(intent);
	}
	
	@ClickResponder(idStr = "ehr_target_slim_layout_intake")
	private void onIntakeLayoutClick(View v) {
		Intent intent = NV.buildIntent(getActivity(), EHRToolDetailActivity.class, "ehrtype", Integer.valueOf(2));
		if (mDietRecord != null) {
			intent.putExtra("uid", mDietRecord.uid);
		}
		startActivity(intent);
	}
	
	@ClickResponder(idStr = "ehr_target_slim_tv_record")
	private void onRecordClick(View v) {
		SlimRecordDialog dlg = new SlimRecordDialog();
		showDialog(dlg);
	}
	
	private void showRecord() {
		// 今日消耗热量
		int member = ProfileManager.getInstance().getDefaultId();
		
		// Zeroing the time fields gives today's local midnight as the start. Setting HOUR_OF_DAY
		// to 24 lets the lenient Calendar roll over to the next midnight, so the window spans one
		// full day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		long start = calendar.getTimeInMillis();
		
		calendar.set(Calendar.HOUR_OF_DAY, 24);
		long end = calendar.getTimeInMillis();
		
		float consume = 0f;
		ArrayList<SportRecord> records = (ArrayList<SportRecord>) EHRDatabase.queryInterval(SportRecord.class, member, start, end);
		if (!records.isEmpty()) {
			// The last element of the returned list supplies the displayed time and the uid used
			// on tap, and every element is summed into consume. For example, sport values of 120.5
			// and 80 give 200.5.
			mSportsRecord = records.get(records.size() - 1);
			for (SportRecord record : records) {
				consume += record.getValue();
			}
			mConsumeDateView.setText(mSportsRecord.getTime());
		}
		
		ProfileRecord profil = ProfileManager.getInstance().getProfileRecord();
		// The total is sport plus the profile's basic value, formatted to one decimal place. With
		// no sport records, consume stays 0 and the total equals the basic value.
		mConsumeView.setText(String.format("%.1f", consume + profil.getValue()));
		mBasicView.setText(profil.getValueText());
		mSportView.setText(String.format("%.1f", consume));
		
		// Only the first element is used. If the list is empty, the intake views keep whatever
		// text an earlier call set.
		ArrayList<DietRecord> dietRecords = (ArrayList<DietRecord>) EHRDatabase.queryLowerRecords(
				DietRecord.class, member, end, 1);
		if (!dietRecords.isEmpty()) {
			mDietRecord = dietRecords.get(0);
			mIntakeView.setText(mDietRecord.getValueText());
			mIntakeDateView.setText(mDietRecord.getTime());
			mStapleView.setText(String.format("%.1f", mDietRecord.getTodayStapleEnergy()));
			mSnackView.setText(String.format("%.1f", mDietRecord.getTodaySnackEnergy()));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		showRecord();
	}
}
