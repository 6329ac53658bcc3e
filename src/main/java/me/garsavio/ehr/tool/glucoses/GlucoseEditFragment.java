/*
 * Edits a glucose record. The base edit fragment drives loading and saving, and this class moves
 * the value between the input field and the record. After a save it shows a status dialog, and
 * closing that dialog runs the base success handling.
 */
package me.garsavio.ehr.tool.glucoses;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.EHRToolEditFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.dialog.CYDialogFragment;

@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_glucose_edit")
public class GlucoseEditFragment extends EHRToolEditFragment {
    @ViewBinding(idStr = "fragment_glucose_edit_edt_glucose")
    protected EditText mEdtGlucose;

    @Override
    public boolean onSaveRecord() {
        // Blank input stops the save with a toast and returns false, while text that is not a
        // number makes Float.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(mEdtGlucose.getText())) {
            showToast(AppResources.StringRes2.ehr_incompletion);
            return false;
        }
        String glucoseText = mEdtGlucose.getText().toString();
        ((GlucoseRecord) mRecordMain).glucose = Float.valueOf(glucoseText);
        return true;
    }

    @Override
    protected void updateViewByRecord() {
        super.updateViewByRecord();
        GlucoseRecord rec = (GlucoseRecord) mRecordMain;
        // Zero counts as no reading, so a fresh record leaves the field empty instead of showing
        // 0.0.
        if (rec.glucose != 0)
            mEdtGlucose.setText(String.valueOf(rec.glucose));
    }

    @Override
    protected void onSaveSuccess() {
        GlucoseStatusDialog dlg = new GlucoseStatusDialog();
        dlg.setRecord((GlucoseRecord) mRecordMain);

        // The base success step waits until the dialog closes by any route, so it runs only after
        // the user has seen the status.
        dlg.setOnDismissListener(new CYDialogFragment.SelectListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }

            @Override
            public void onConfirm(DialogInterface dialog) {
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                GlucoseEditFragment.super.onSaveSuccess();
            }
        });

        showDialog(dlg);
    }
}
