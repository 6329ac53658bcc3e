package me.garsavio.ehr.tool.pressure;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.EHRToolEditFragment;
import me.garsavio.ehr.tool.hr.HeartRateRecord;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.dialog.CYDialogFragment;

/**
 * Edit screen that saves a PressureRecord as the main record and a HeartRateRecord as the minor
 * one.
 */
@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_bloodpressure_edit")
public class PressureEditFragment extends EHRToolEditFragment {

    @ViewBinding(idStr = "fragment_bloodpressure_edit_high")
    protected EditText mHighEdit;
    @ViewBinding(idStr = "fragment_bloodpressure_edit_low")
    protected EditText mLowEdit;
    @ViewBinding(idStr = "fragment_bloodpressure_edit_heart_rate")
    protected EditText mRateEdit;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // Focus starts on the systolic field.
        mHighEdit.setFocusable(true);
        mHighEdit.setFocusableInTouchMode(true);
        mHighEdit.requestFocus();
    }

    @Override
    public boolean onSaveRecord() {
        // All three fields are required. Any empty field shows a toast and blocks the save.
        if (TextUtils.isEmpty(mHighEdit.getText()) || TextUtils.isEmpty(mLowEdit.getText())
                || TextUtils.isEmpty(mRateEdit.getText())) {
            showToast(AppResources.StringRes2.ehr_incompletion);
            return false;
        }

        String highText = mHighEdit.getText().toString();
        String lowText = mLowEdit.getText().toString();

        PressureRecord record = (PressureRecord) mRecordMain;
        // Pressures are parsed as float and truncated, so "120.7" stores 120. Heart rate uses
        // Integer.valueOf; its field takes digits only.
        record.systolic = (int) Float.valueOf(highText).floatValue();
        record.diastolic = (int) Float.valueOf(lowText).floatValue();

        ((HeartRateRecord) mRecordMinor).bpm = Integer.valueOf(mRateEdit.getText().toString());

        return true;
    }

    @Override
    protected void updateViewByRecord() {
        super.updateViewByRecord();

        PressureRecord pressureRecord = (PressureRecord) mRecordMain;
        HeartRateRecord heartRateRecord = (HeartRateRecord) mRecordMinor;

        // Zero counts as unset, so that field is left empty.
        if (pressureRecord.systolic != 0) {
            mHighEdit.setText(String.valueOf(pressureRecord.systolic));
        }
        if (pressureRecord.diastolic != 0) {
            mLowEdit.setText(String.valueOf(pressureRecord.diastolic));
        }
        if (heartRateRecord.bpm != 0) {
            mRateEdit.setText(String.valueOf(heartRateRecord.bpm));
        }
    }

    /**
     * The status dialog is shown first. The parent's save-success step runs only when the dialog
     * is dismissed, however it is closed, while this form is still on its screen.
     */
    @Override
    protected void onSaveSuccess() {
        PressureStatusDialog dialog = new PressureStatusDialog();
        dialog.setRecord((PressureRecord) mRecordMain, (HeartRateRecord) mRecordMinor);
        dialog.setOnDismissListener(new CYDialogFragment.SelectListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }

            @Override
            public void onConfirm(DialogInterface dialogInterface) {

            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Calls the parent implementation, not this override, so the dialog is not opened
                // again. A dialog closed as the screen turns finds this form already gone.
                if (isAdded()) {
                    PressureEditFragment.super.onSaveSuccess();
                }
            }
        });
        showDialog(dialog, "pressure");
    }
}
