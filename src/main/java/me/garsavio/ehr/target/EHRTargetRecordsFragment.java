/*
 * Lists recent records of one tool type for the default profile member, choosing the record and
 * view-holder classes from the tool type. The tool type and name arrive as arguments. initView
 * binds the list and sets mIsInited; after that, every call to updateRecordList, including one on
 * each resume, rebuilds the adapter from the database and toggles the empty layout. Arguments are
 * copied into the saved state and read back from it when the fragment has none attached.
 */
package me.garsavio.ehr.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.IntentArgsParser;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.ehr.db.EHRDatabase;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.ehr.target.glucoses.GlucoseViewHolder;
import me.garsavio.ehr.target.parentings.ParentingViewHolder;
import me.garsavio.ehr.target.pressures.PressureViewHolder;
import me.garsavio.ehr.tool.EHRToolEditActivity;
import me.garsavio.ehr.tool.baby.BabyWeightRecord;
import me.garsavio.ehr.tool.glucoses.GlucoseRecord;
import me.garsavio.ehr.tool.pressure.PressureRecord;

@ContentView(idStr = "fragment_ehr_target_records")
public class EHRTargetRecordsFragment extends CYDoctorNetworkFragment {
	public static final String ARG_TOOL_TYPE = "tool_type";
	public static final String ARG_RECORD_NAME = "tool_name";
	public static final String ARG_RECORD_CLASS = "record_class";
	public static final String ARG_VIEWHOLDER_CLASS = "viewholder_class";
	@IntentArgs(key = ARG_TOOL_TYPE) protected int mToolType;
	@IntentArgs(key = ARG_RECORD_NAME) protected String mToolName;
	protected Class mRecordClass;
	protected Class mViewHolderClass;
	@ViewBinding(idStr="ehr_target_layout_empty") private ViewGroup mEmptyLayout;
	@ViewBinding(idStr="ehr_target_records_tv_name") private TextView mNameView;
	@ViewBinding(idStr="ehr_target_records_list_records") private ListView mRecordList;
	@ViewBinding(idStr="ehr_target_records_tv_record") private TextView mRecordView;
	protected G7BaseAdapter mAdapter;
	private List<? extends EHRRecord> mData;
	/**
	 * Keeps onResume from querying before initView has bound the views and resolved the classes.
	 */
	private boolean mIsInited = false;

	@ClickResponder(idStr = {"ehr_target_records_tv_record","ehr_target_records_tv_empty"})
	private void onRecordClick(View v) {
		// start add new record activity
		NV.o(getActivity(), EHRToolEditActivity.class, "ehrtype", mToolType);
	}


	/**
	 * Tool type 5 maps to pressure records, 6 to glucose records and 8 to baby weight records. Any
	 * other value leaves both class fields as they were.
	 */
	private void setDataClass() {
		switch (mToolType) {
		case 5:
			mRecordClass = PressureRecord.class;
			mViewHolderClass = PressureViewHolder.class;
			break;
		case 6:
			mRecordClass = GlucoseRecord.class;
			mViewHolderClass = GlucoseViewHolder.class;
			break;
		case 8:
			mRecordClass = BabyWeightRecord.class;
			mViewHolderClass = ParentingViewHolder.class;
			break;
		default:
			break;
		}
	}
	/**
	 * for tool list get the data which should be displayed
	 * @return data need be displayed
	 */
	protected List getData() {
		// Null until the first refresh after initView.
		return mData;
	}
	@Override
	protected void initView(View view) {
		super.initView(view);
		// set data class by tool type
		setDataClass();
		// display tool name
		mNameView.setText(mToolName);
		// set item listener
		mRecordList.setOnItemClickListener(new RecordItemClickListener(this, (byte) 0));
		// set divider height
		mRecordList.setDividerHeight(0);
		
		mIsInited = true;
		
		updateRecordList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the fragment is recreated without arguments, restores the annotated argument fields
		// from the state that onSaveInstanceState saved.
		if (getArguments() == null && savedInstanceState != null)
			IntentArgsParser.parseIntent(this, savedInstanceState);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateRecordList();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (getArguments() != null) {
			outState.putAll(getArguments());
		}
	}



	protected boolean updateRecordList() {
		boolean ret = false;
		if (mIsInited) {
			int memberId = ProfileManager.getInstance().getDefaultId();
			// Passes the current time and 10 as the query bounds. The result replaces the previous
			// list on each refresh.
			mData = EHRDatabase.queryLowerRecords(mRecordClass, memberId, System.currentTimeMillis(), 10);
			
			// A fresh adapter is built every time, so no holder registration or group carries over
			// between refreshes.
			mAdapter = new RecordListAdapter(getActivity());
			mAdapter.setHolderForObject(mRecordClass, mViewHolderClass);
			// All records go into one group with an empty title.
			mAdapter.addGroup(mData, "");
			mRecordList.setAdapter(mAdapter);
			if (mData == null || mData.isEmpty()) {
				mEmptyLayout.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the record button's space in the layout.
				mRecordView.setVisibility(View.INVISIBLE);
			} else {
				mEmptyLayout.setVisibility(View.GONE);
				mRecordView.setVisibility(View.VISIBLE);
				ret = true;
			}
		}

		// True only when at least one record was loaded. It is also false when the view is not yet
		// initialised.
		return ret;
	}



}
