/*
 * Lists every stored record of one tool type for the default profile, newest first, and lets a
 * long press delete a record after confirmation. onContinueCreate resolves the tool from mType,
 * queries the records, and either shows the empty text or installs HistoryAdapter. HistoryHolder
 * renders each row using the shared mEHRTool. Deletes hit the database first and then the
 * adapter's list, so the screen follows storage without a re-query.
 */
package me.garsavio.ehr.tool;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.tool.hr.HeartRateRecord;
import me.garsavio.ehr.tool.pressure.PressureRecord;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_ehr_tool_history")
public class EHRToolHistoryActivity extends CYSupportActivity {

	@IntentArgs(key = "ehrtype")
	protected int mType;

	@ViewBinding(idStr = "ehr_tool_history_tv_empty")
	protected TextView mTvEmpty;

	@ViewBinding(idStr = "ehr_tool_history_lv_list")
	protected ListView mLvList;

	private HealthToolChart mEHRTool;

	private HistoryAdapter mAdapter;

	/**
	 * Profile whose records are listed; it is read once at creation.
	 */
	private int mMember;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		mMember = ProfileRecordManager.getInstance().getDefaultId();

		mEHRTool = HealthToolChart.getEhrTool(mType);

		setTitle("历史" + mEHRTool.getTitle());

		ArrayList<EHRRecord> records = EHRDbHelper.queryAllDesc(mEHRTool.getType(), mMember);
		// With no records the adapter is never created, so mAdapter stays null and the list has no
		// rows.
		if (records.isEmpty()) {
			mTvEmpty.setVisibility(View.VISIBLE);
		} else {
			mAdapter = new HistoryAdapter();
			mAdapter.setRecords(records);
			mLvList.setAdapter(mAdapter);
			mLvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The dialog listener captures this record, so the item to delete is fixed at
					// the moment of the long press.
					final EHRRecord record = (EHRRecord) mAdapter.getItem(position);

					CYAlertDialogFragment dialog = new CYAlertDialogFragment();
					dialog.setTitle("删除该条记录?");
					dialog.setButtons(getString(AppResources.StringRes2.confirm),
							getString(AppResources.StringRes2.cancel));
					dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Only the button reported as index 1 deletes; any other button just
							// closes the dialog.
							if (which == 1) {
								localDeleteRecord(record);
							}
						}
					});
					dialog.show(getSupportFragmentManager(), "delete");

					// Returning true consumes the long press so no ordinary click follows it.
					return true;
				}
			});
		}
	}

	/**
	 * Removes the record, and for type 5 or 7 also a HeartRateRecord or PressureRecord with the
	 * same uid, built as a bare object so only the uid identifies it. The row is then dropped from
	 * the adapter's list, and the empty text shows again when the last row goes.
	 */
	private void localDeleteRecord(EHRRecord record) {
		EHRDbHelper.deleteOne(record);
		if (mType == 5) {
			HeartRateRecord tmp = new HeartRateRecord();
			tmp.uid = record.uid;
			EHRDbHelper.deleteOne(tmp);
		} else if (mType == 7) {
			PressureRecord tmp = new PressureRecord();
			tmp.uid = record.uid;
			EHRDbHelper.deleteOne(tmp);
		}

		mAdapter.mRecords.remove(record);
		mAdapter.notifyDataSetChanged();

		if (mAdapter.getCount() == 0) {
			mTvEmpty.setVisibility(View.VISIBLE);
		}
	}

	public class HistoryAdapter extends BaseAdapter {

		private ArrayList<EHRRecord> mRecords;

		public void setRecords(ArrayList<EHRRecord> records) {
			mRecords = records;
		}

		@Override
		public int getCount() {
			// A null list and an empty list both count as zero rows.
			return mRecords == null || mRecords.isEmpty() ? 0 : mRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return mRecords == null ? null : mRecords.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are addressed by position only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView and its tagged holder when the list supplies one, so each cell's
			// views are bound once rather than on every redraw.
			View ret = convertView;
			if (ret == null) {
				ret = getLayoutInflater().inflate(
						AppResources.LayoutRes2.cell_ehr_history, null);
			}

			HistoryHolder holder = (HistoryHolder) ret.getTag();
			if (holder == null) {
				holder = new HistoryHolder(ret);
				ret.setTag(holder);
			}
			holder.setData(mRecords.get(position));

			return ret;
		}
	}

	public class HistoryHolder {

		@ViewBinding(idStr = "cell_ehr_history_tv_time")
		TextView mTxtTime;

		@ViewBinding(idStr = "cell_ehr_history_tv_value")
		TextView mTxtValue;

		/**
		 * Looks up the processor for this holder class and binds the annotated text views inside
		 * the given cell view.
		 */
		public HistoryHolder(View view) {
			((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, view);
		}

		public void setData(EHRRecord record) {
			// The value is colored with the tool's theme color and shows the value text with the
			// unit text appended directly, with no separator.
			mTxtValue.setTextColor(mEHRTool.getThemeColor());
			mTxtValue.setText(record.getValueText() + record.getUnitText());
			mTxtTime.setText(record.getTime());
		}
	}
}
