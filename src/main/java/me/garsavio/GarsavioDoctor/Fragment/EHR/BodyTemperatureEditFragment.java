/*
 * Edits a body temperature entry through one text field. onUpdateViewByRecord shows the stored
 * temperature. onContinueInitView enables the field only when the fragment is editable and
 * attaches editor action and click handling. onSaveRecord parses the text into the editing
 * record's temperature.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Data40.EHR.BodyTemperatureRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 体温数据编辑页Fragment
 */
@SuppressLint("ValidFragment")
@ContentView(id = R.layout.fragment_bodytemperature_edit)
public class BodyTemperatureEditFragment extends EHRRecordEditFragment {
    @ViewBinding(id = R.id.fragment_bodytemperature_edit_edt_bodytemperature)
	EditText mEdtBodyTemperature;

	public BodyTemperatureEditFragment(EHRDatabaseRecord record) {
        super(record);
    }

    @Override
    public Class<? extends EHRDatabaseRecord> getEHRClass() {
        return BodyTemperatureRecord.class;
    }

    @Override
	public void onContinueInitView() {
		// Input is enabled only while mIsEditable is true, so a read-only record shows its value
		// but cannot be typed into.
		mEdtBodyTemperature.setEnabled(mIsEditable);
		mEdtBodyTemperature.setOnEditorActionListener(new EditorActionListener(this));
		bindEditTextClickListener(mEdtBodyTemperature);
	}

	@Override
	public void onUpdateViewByRecord(EHRDatabaseRecord record) {
        BodyTemperatureRecord btRecord = (BodyTemperatureRecord)record;
        // Float.toString keeps the decimal part, so 36.8 is shown as "36.8".
        mEdtBodyTemperature.setText(Float.toString(btRecord.temperature));
	}

    @Override
    public boolean onSaveRecord() {
        boolean result = false;
        // Empty text shows the incompletion toast and returns false, and the record is left
        // unchanged.
        if (TextUtils.isEmpty(mEdtBodyTemperature.getText())) {
            showToast(R.string.ehr_incompletion);
        } else {
            String temperature = mEdtBodyTemperature.getText().toString();
            BodyTemperatureRecord record = (BodyTemperatureRecord)mEditingRecord;
            // Decimals are kept as typed, so "36.8" is stored as 36.8. Empty text never reaches
            // this line because of the check above.
            record.temperature =  Float.valueOf(temperature);
            result = true;
        }
        return result;
    }
}
