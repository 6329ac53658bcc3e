/*
 * Edits the beats-per-minute value of one heart rate record, plugging into EHRRecordEditFragment
 * through its overridden hooks. The base class supplies mEditingRecord and mIsEditable.
 * onSaveRecord validates the field and writes it into the record.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.HeartRateRecord;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(id = R.layout.fragment_heartrate_edit)
public class HeartRateEditFragment extends EHRRecordEditFragment {
	@ViewBinding(id = R.id.fragment_heartrate_edit_rl_heartrate)
	ViewGroup mHeartRateCell;
	
	@ViewBinding(id = R.id.fragment_heartrate_edit_edt_heartrate)
	EditText mEdtHeartRate;
	
	public HeartRateEditFragment(HeartRateRecord record) {
		super(record);
	}
	
	@Override
	public Class<? extends EHRDatabaseRecord> getEHRClass() {
		return HeartRateRecord.class;
	}

	@Override
	public void onContinueInitView() {
		// In read-only mode the field is disabled but is still bound to its listeners.
		if (!mIsEditable) {
			mEdtHeartRate.setEnabled(false);
		}
		mEdtHeartRate.setOnEditorActionListener(new x(this));
		
		bindEditTextClickListener(mEdtHeartRate);
	}

	@Override
	public boolean onSaveRecord() {
		boolean isSaved = true;
		// Empty text shows a toast and returns false without touching the record.
		if (TextUtils.isEmpty(mEdtHeartRate.getText())) {
			showToast(R.string.ehr_incompletion);
			isSaved = false;
		} else {
			String text = mEdtHeartRate.getText().toString();
			HeartRateRecord struct = (HeartRateRecord)mEditingRecord;
			// The text is parsed as a float and truncated, e.g. "72.9" stores 72. Non-numeric text
			// throws NumberFormatException.
			struct.beatsPerMinute = (int)Float.valueOf(text).floatValue();
			mEdtHeartRate.setEnabled(false);
		}
		
		return isSaved;
	}

	@Override
	public void onUpdateViewByRecord(EHRDatabaseRecord record) {
		HeartRateRecord hrr = (HeartRateRecord) record;
		new StringBuilder("Loaded BPM = ").append(hrr.beatsPerMinute);
		// Shows the stored beats per minute as a whole number.
		mEdtHeartRate.setText(Integer.toString(hrr.beatsPerMinute));
	}
}
