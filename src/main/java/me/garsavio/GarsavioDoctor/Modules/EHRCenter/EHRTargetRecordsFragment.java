/*
 * Lists recent records of one class and opens the edit screen, either to add a record or to show a
 * tapped one. Its four arguments arrive through the IntentArgs fields. updateRecordList rebuilds
 * the adapter from the data manager when the view is set up and on each resume. It then switches
 * between the list and an empty-state layout.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.EHR.EHREditActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.IntentArgsParser;

/**
 * 每个分类页面列出最近10条记录的Fragment
 */
@ContentView(id = R.layout.fragment_ehr_target_records)
public class EHRTargetRecordsFragment extends CYDoctorNetworkFragment {

	/**
	 * Keys read by the IntentArgs fields below and written by
	 * EHRTargetFragment.formatRecordFragmentArgs.
	 */
	public static final String ARG_TOOL_TYPE = "tool_type";
	public static final String ARG_RECORD_NAME = "tool_name";
	public static final String ARG_RECORD_CLASS = "record_class";
	public static final String ARG_VIEWHOLDER_CLASS = "viewholder_class";
	
	@IntentArgs(key = ARG_TOOL_TYPE)
	protected int mToolType;
	@IntentArgs(key = ARG_RECORD_NAME)
	protected String mToolName;
	@IntentArgs(key = ARG_RECORD_CLASS)
	protected Class mRecordClass;
	@IntentArgs(key = ARG_VIEWHOLDER_CLASS)
	protected Class mViewHolderClass;
	
	/**
	 * 视图初始化完成的标记。
	 * 只有该标志为true时，才更新数据显示
	 */
	private boolean mIsInited = false;
	
	protected G7BaseAdapter mAdapter;

	@ViewBinding(id = R.id.ehr_target_records_tv_name)
	private TextView mNameView;
	
	@ViewBinding(id = R.id.ehr_target_records_list_records)
	private ListView mRecordList;
	
	@ViewBinding(id = R.id.ehr_target_layout_empty)
	private ViewGroup mEmptyLayout;
	
	@ViewBinding(id = R.id.ehr_target_records_tv_record)
	private TextView mRecordView;

	private me.garsavio.GarsavioDoctor.f.o mEHRDataManager;

	/**
	 * Starts as an empty list so getData has a value before the first update. Afterward it holds
	 * whatever the manager returns, and updateRecordList checks that for null.
	 */
	private List<? extends EHRDatabaseRecord> mData = new ArrayList<EHRDatabaseRecord>();

	protected List getData() {
		return mData;
	}
	
	public me.garsavio.GarsavioDoctor.f.o getEHRDataManager() {
		return mEHRDataManager;
	}

	/**
	 * 点击“记录”或空记录提示时，进入记录编辑页面
	 */
    @ClickResponder(id = {R.id.ehr_target_records_tv_record, R.id.ehr_target_layout_empty})
	private void onRecordClick(View view) {
    	// Passes the tool type under "ehrtype", e.g. 5 for blood pressure.
    	NV.o(getActivity(), EHREditActivity.class,
    			"ehrtype", mToolType);
	}

	/**
	 * 点击记录列表中的某项时，显示对应的记录
	 */
	private class RecordItemClickListener implements OnItemClickListener {
		
       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position,
    		   long id) {
    	   // position indexes mData directly, so adapter rows must stay in mData's order.
    	   EHREditActivity.startActivityToShowRecord(getActivity(), (EHRDatabaseRecord) getData().get(position));
       }
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		
		mNameView.setText(mToolName);
		mRecordList.setOnItemClickListener(new RecordItemClickListener());
		mRecordList.setDividerHeight(0);
		
		// Set only after the views are bound and configured, so the update below is the first one
		// allowed to touch them.
		mIsInited = true;
		updateRecordList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mEHRDataManager = me.garsavio.GarsavioDoctor.f.o.getInstance(container.getContext());
		// 若还未设置参数，则获取参数
		if (getArguments() == null && savedInstanceState != null) {
			// With no arguments Bundle, the fields are refilled from the saved state, which
			// onSaveInstanceState filled with a copy of the arguments.
			IntentArgsParser.parseIntent(this, savedInstanceState);
		}
	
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
		
		// Copies the arguments into the saved state so onCreateView can restore the IntentArgs
		// fields if they come back without arguments.
		if (getArguments() != null)
			outState.putAll(getArguments());
	}
	/**
	 * 更新记录列表并显示。
	 * @return 有记录并更新成功，返回true；无记录或是更新失败时返回false。
	 */
	protected boolean updateRecordList() {
		// Skips all work until initView has bound the views, returning false as if there were no
		// data.
		if (!mIsInited)
			return false;
		
		// Queries the current EHR with the present time, "<=" and a limit of 10.
		mData = mEHRDataManager.getNearbyEHRRecords(mRecordClass, 
	               mEHRDataManager.getCurrentEhrID(), 
	               Calendar.getInstance().getTimeInMillis(), 
	               "<=", 
	               10);
		
		// A fresh adapter is built on every update, so subclasses must use mAdapter only after
		// calling super.
		mAdapter = new t(getActivity());
		mAdapter.setHolderForObject(mRecordClass, mViewHolderClass);
		mAdapter.addGroup(mData, "");
		
		mRecordList.setAdapter(mAdapter);
		
		if (mData == null || mData.isEmpty()) { // 没有记录时加少量提示
			mEmptyLayout.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the record link's space in the layout while the
			// empty layout is shown and clickable.
			mRecordView.setVisibility(View.INVISIBLE);
			return false;
		} else {
			mEmptyLayout.setVisibility(View.GONE);
			mRecordView.setVisibility(View.VISIBLE);
			return true;
		}
	}

}
