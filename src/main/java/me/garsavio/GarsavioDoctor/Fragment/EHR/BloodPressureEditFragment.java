/*
 * Edits a blood pressure entry that carries a linked heart rate entry, using three text fields for
 * high pressure, low pressure and beats per minute. onUpdateViewByRecord fills the fields from a
 * record. onSaveRecord checks that all three fields are filled, writes both pressures into the
 * editing record and stores the heart rate entry separately through the EHR database helper. After
 * a successful save a status dialog is shown instead of the base success handling, which stays
 * reachable through superOnSaveSuccess for the dialog's dismiss path.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Data40.EHR.BloodPressureRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.HeartRateRecord;
import me.garsavio.GarsavioDoctor.Modules.EHRCenter.EHRBloodPressureStatusDialog;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.i.EHRDatabaseHelper;
import me.garsavio.GarsavioDoctor.f.EHRManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 血压数据编辑页Fragment
 *
 */
@SuppressLint("ValidFragment")
@ContentView(id = R.layout.fragment_bloodpressure_edit)
public class BloodPressureEditFragment extends EHRRecordEditFragment {
    @ViewBinding(id = R.id.fragment_bloodpressure_edit_high)
    private EditText mHighEdit;
    @ViewBinding(id = R.id.fragment_bloodpressure_edit_low)
    private EditText mLowEdit;
    @ViewBinding(id = R.id.fragment_bloodpressure_edit_heart_rate)
    private EditText mRateEdit;
    
	public BloodPressureEditFragment(BloodPressureRecord record) {
        super(record);
	}

    /**
     * 保存心率数据
     */
    private void saveHeartRateRecord() {
        // The heart rate entry is taken from the pressure record being edited, so changes to it
        // stay linked to that record.
        BloodPressureRecord record = (BloodPressureRecord)mEditingRecord;
        HeartRateRecord heartRateRecord = record.getHeartRateRecord();
        try {
            // An unparsable rate such as "72.5" is only logged. The entry keeps its previous
            // beatsPerMinute and the save still goes on.
            heartRateRecord.beatsPerMinute = Integer.parseInt(mRateEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        EHRDatabaseHelper helper = EHRManager.getInstance(getAppContext()).getDatabaseHelper();
        // A databaseUID of -1 marks a heart rate entry that is not yet stored, so it is inserted.
        // If addRecord returns a non-null record, that returned object replaces the one the
        // pressure record holds. An entry that is already stored is passed to updateOrAddRecord
        // instead.
        if(heartRateRecord.databaseUID == -1L){
             heartRateRecord = (HeartRateRecord) helper.addRecord(record.getHeartRateRecord());
             if (heartRateRecord != null) {
                record.setHeartRateRecord(heartRateRecord);
             }
        } else {
            helper.updateOrAddRecord(heartRateRecord);
        }
    }
    
    @Override
    public Class<? extends EHRDatabaseRecord> getEHRClass() {
        return BloodPressureRecord.class;
    }

    @Override
    public void onContinueInitView() {
        super.onContinueInitView();
        bindEditTextClickListener(mHighEdit, mLowEdit, mRateEdit);
    }

    @Override
    public boolean onSaveRecord() {
        boolean result = false;
        // All three fields must be non-empty. Otherwise a toast is shown and false is returned, so
        // nothing is written.
        if (TextUtils.isEmpty(mHighEdit.getText()) || TextUtils.isEmpty(mLowEdit.getText()) || TextUtils.isEmpty(mRateEdit.getText())) {
            showToast(R.string.ehr_incompletion);
        } else {
            String high = mHighEdit.getText().toString();
            String low = mLowEdit.getText().toString();
            BloodPressureRecord record = (BloodPressureRecord) mEditingRecord;
            // Parsing as Float and then casting to int accepts decimal input and truncates it, so
            // "120.7" becomes 120.
            record.highPressure = (int) Float.valueOf(high).floatValue();
            record.lowPressure = (int) Float.valueOf(low).floatValue();
            // Only the heart rate entry is written to the database here. The pressure values are
            // only set on the in-memory record, and returning true leaves further handling to the
            // caller.
            saveHeartRateRecord();
            result = true;
        }
        return result;
    }

    @Override
	protected void onSaveSuccess() {
        EHRBloodPressureStatusDialog dialog = new EHRBloodPressureStatusDialog();
        dialog.setRecord((BloodPressureRecord)mEditingRecord);
        // The listener is given this fragment so that closing the dialog can reach
        // superOnSaveSuccess.
        dialog.setOnDismissListener(new DismissListener(this));
        showDialog(dialog, EHRBloodPressureStatusDialog.class.getName());
	}

	@Override
	public void onUpdateViewByRecord(EHRDatabaseRecord record) {
        BloodPressureRecord bpRecord = (BloodPressureRecord)record;
        mHighEdit.setText(Integer.toString(bpRecord.highPressure));
        mLowEdit.setText(Integer.toString(bpRecord.lowPressure));
        HeartRateRecord heartRateRecord = bpRecord.getHeartRateRecord();
        mRateEdit.setText(Integer.toString(heartRateRecord.beatsPerMinute));
	}

    /**
     * 对话框关闭后执行父类的保存成功处理
     */
    void superOnSaveSuccess() {
        // This override replaces onSaveSuccess with the dialog, so this is the only route by which
        // the base success handling still runs.
        super.onSaveSuccess();
    }
}
