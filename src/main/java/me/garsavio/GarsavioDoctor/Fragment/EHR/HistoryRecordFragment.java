/*
 * Lists the history of one EHR record type. Type id 0 builds step-count records from the
 * pedometer's daily files, and every other type queries the database for the current EHR id.
 * onCreateView builds the layout in code, placing a ListView and an empty-state TextView in one
 * LinearLayout. refreshListData reloads on every onResume and switches between the list and the
 * empty view. Long clicks are wired only for database types, and uploadDeleteRecord posts a
 * deletion request for one record.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.StepCounterRecord;
import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.c_2;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.d;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ao;
import me.garsavio.GarsavioDoctor.d.a_2;
import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态数据的历史记录
 */
@SuppressLint("ValidFragment")
public class HistoryRecordFragment extends CYDoctorFragment {

	/**
	 * 0 selects the file-based step counter history. Any other id is looked up in the database.
	 */
	private int mEHRTypeID;
	private Class<? extends EHRDatabaseRecord> mEHRRecordClass;
	protected ListView mListView;
	protected TextView mEmptyView;
	protected G7BaseAdapter mAdapter;
	
	public HistoryRecordFragment(int ehrTypeID) {
		// The record class is resolved once, from the type info for this id.
		mEHRRecordClass = a_2.getEHRTypeInfo(ehrTypeID).clazz;
		mEHRTypeID = ehrTypeID;
	}

	/**
	 * 从数据库或者老的存储类型中，获得相关的历史记录
	 */
	protected List<? extends b_2> getAllHistoryRecords() {
		List result;
		if (mEHRTypeID == 0) {
			result = new LinkedList<b_2>();
			d utils = d.getPedometerFileManager();
			String[] fileNames = utils.getSortedFileNames();
			
			// 需要对结果进行逆序，按照时间降序排序（以便于最新数据在前面）
			for (int i = fileNames.length - 1; i >= 0; i--) {
				String name = fileNames[i];
				c_2 item = utils.getDailySteps(name);
				
				// A day's count is the last value in its step array, or 0 when the array is empty.
				int lastStepCount = 0;
				if (item.stepArray.size() > 0) {
					lastStepCount = item.stepArray.get(item.stepArray.size() - 1);
				}
				// %04d-%02d-%02d
				int year = Integer.valueOf(name.substring(0, 4));
				int month = Integer.valueOf(name.substring(5, 7)) - 1;
				int day = Integer.valueOf(name.substring(8));
				// Each day is stamped at 12:00 local time.
				long time = ao.getUTCOfLocalDateTime(year - 1900, month, day, 12, 0, 0, 0);
				StepCounterRecord struct = new StepCounterRecord(0, time, lastStepCount);
				result.add(struct);
			}
		} else {
			me.garsavio.GarsavioDoctor.f.o manager = me.garsavio.GarsavioDoctor.f.o.getInstance(getAppContext());
			result = manager.getEHRRecordsOfTimeRange(mEHRRecordClass, manager.getCurrentEhrID(), 0L, 0L, false);
		}
		
		return result;
	}
	
	/**
	 * 从服务器端删除对应的索引信息
	 */
	final void uploadDeleteRecord(b_2 record) {
		// The record must be an EHRDatabaseRecord, or the cast throws.
		EHRDatabaseRecord ehrRecord = (EHRDatabaseRecord)record;
		JSONArray array = new JSONArray();
		try {
			JSONObject obj = new JSONObject();
			// The payload is an array holding one object: the tool name and a one-element time
			// array. The time is formatted to the second in the device's default time zone. On
			// JSONException the trace is printed and the request is still sent with whatever the
			// array holds.
			obj.put("tool", a_2.getEHRTypeInfo(ehrRecord.getEHRTypeID()).ehrToolName);
			JSONArray timeArray = new JSONArray();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timeArray.put(sdf.format(new Date(ehrRecord.dateTime)));
			obj.put("time", timeArray);
			array.put(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] nameValuePairs = new String[]{
			"ehr_id", String.valueOf(me.garsavio.GarsavioDoctor.f.o.getInstance().getCurrentEhrID()),
			"remove_data", array.toString(),
		};
		
		// The response callback is given this fragment and the record being deleted.
		et request = new et("/ehr/delete_ehr_record/", null, nameValuePairs, G7HttpMethod.POST, new aa(this, record));
		am utils = new am(getActivity());
		utils.sendBlockOperation(getActivity(), request);
	}
	
	final void refreshListData() {
		// The adapter is invalidated and cleared before reloading, so old rows never mix with new
		// ones.
		mAdapter.notifyDataSetInvalidated();
		mAdapter.clearItems();
		
		List<? extends b_2> array = getAllHistoryRecords();
		// An empty result hides the list and shows the "无记录" text instead.
		if (array.size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			
			for (b_2 item : array) {
				mAdapter.addItems(item);
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle argument) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(getAppContext());
		layout.setGravity(Gravity.CENTER);
		// The LinearLayout becomes the fragment's content view and is the view returned below.
		mContentView = layout;
		mContentView.setLayoutParams(params);
		
		mListView = new ListView(getAppContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.addView(mListView, layoutParams);
		
		// empty view
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mEmptyView = new TextView(getAppContext());
		mEmptyView.setText("无记录");
		mEmptyView.setTextAppearance(getActivity(), R.style.TextAppearance_Larger_Gray);
		mEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_icon), null, null);
		mEmptyView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin20));
		layout.addView(mEmptyView, layoutParams);
		
		// mListView
		mAdapter = new G7BaseAdapter(getAppContext());
		// Rows for EHRDatabaseRecord items are built with holder class ab.
		mAdapter.setHolderForObject(EHRDatabaseRecord.class, ab.class);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(1);
		
		// The long-click listener is attached only for database-backed types, not for file-based
		// step history.
		if (mEHRTypeID != 0) {
			mListView.setOnItemLongClickListener(new y(this));
		}
		return mContentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reloads on every resume so changes made elsewhere appear.
		refreshListData();
	}
}
