/*
 * Edits a SportsRecord: the user types an exercise duration in minutes and picks a sport type from
 * a choice dialog. onSaveRecord rejects empty input and stores the duration in hours, and
 * onUpdateViewByRecord converts it back to minutes for display.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.SportsRecord;
import me.garsavio.GarsavioDoctor.Dialog.ChoiceDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(id = R.layout.fragment_sports_edit)
public class SportsEditFragment extends EHRRecordEditFragment
{
	@ViewBinding(id = R.id.fragment_sports_et_time)
	private EditText mETTime;

	@ViewBinding(id = R.id.fragment_sports_tv_type)
	TextView mTvType;

	public SportsEditFragment(EHRDatabaseRecord record)
	{
		super(record);
	}

	@Override
	public Class<? extends EHRDatabaseRecord> getEHRClass()
	{
		return SportsRecord.class;
	}

	@Override
	public void onContinueInitView()
	{
	}

	@Override
	public boolean onSaveRecord()
	{
		if (TextUtils.isEmpty(mETTime.getText()))
		{
			this.showToast(R.string.ehr_incompletion);
			return false;
		}
		// input is in minutes
		((SportsRecord) mEditingRecord).timeInHour = Float.parseFloat(mETTime.getText().toString()) / 60;
		return true;
	}

	@ClickResponder(id = R.id.fragment_sports_rl_type)
	protected void onTypeCellClicked(View v)
	{
		ChoiceDialogFragment dialog = new ChoiceDialogFragment();
		for (int i = 0; i < SportsRecord.SPORT_TYPE_NAME.length; ++i)
		{
			// Adds one button per SPORT_TYPE_NAME entry, in array order.
			dialog.addButton(0, SportsRecord.SPORT_TYPE_NAME[i]);
		}
		dialog.setTitle("运动类型");
		dialog.setOnButtonClickListener(new SportsTypeChoiceListener(this));
		this.showDialog(dialog, "");
	}

	@Override
	public void onUpdateViewByRecord(EHRDatabaseRecord record)
	{
		SportsRecord sportsRecord = (SportsRecord) record;
		// A zero duration is treated as unset and leaves the field's current text.
		if (sportsRecord.timeInHour != 0)
		{
			// 1.5 hours shows as "90.0", since the float product is formatted with its decimal.
			this.mETTime.setText(String.valueOf(sportsRecord.timeInHour * 60));
		}
		// type indexes SPORT_TYPE_NAME directly, so it must lie within the array's bounds.
		this.mTvType.setText(SportsRecord.SPORT_TYPE_NAME[sportsRecord.type]);
	}
}
