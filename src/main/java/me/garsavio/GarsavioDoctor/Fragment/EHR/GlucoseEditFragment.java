/*
 * Edits the glucose value of a GlucoseRecord through one EditText, on top of the shared date and
 * time handling. After a successful save it shows an EHRGlucoseStatusDialog for the saved record
 * instead of closing the activity.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.GlucoseRecord;
import me.garsavio.GarsavioDoctor.Modules.EHRCenter.EHRGlucoseStatusDialog;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(id = R.layout.fragment_glucose_edit)
public class GlucoseEditFragment extends EHRRecordEditFragment {

    @ViewBinding(id = R.id.fragment_glucose_edit_edt_glucose)
    EditText mEdtGlucose;

    public GlucoseEditFragment(EHRDatabaseRecord editRecord){
        super(editRecord);
    }

    public Class<? extends EHRDatabaseRecord> getEHRClass(){
        return GlucoseRecord.class;
    }

    /**
     * Runs before any values are shown. It disables input on a read-only screen, then attaches an
     * editor-action listener and the parent-cell click binding.
     */
    public void onContinueInitView(){
        mEdtGlucose.setEnabled(mIsEditable);
        l listener = new l(this);
        mEdtGlucose.setOnEditorActionListener(listener);
        this.bindEditTextClickListener(mEdtGlucose);
    }

    public boolean onSaveRecord() {
        boolean result = true;
        // Empty input blocks the save and shows a toast. Text that is not a number is
        // rejected the same way.
        if (TextUtils.isEmpty(mEdtGlucose.getText())){
            this.showToast(R.string.ehr_incompletion);
            result = false;
        }else{
            // Float.valueOf accepts input such as "5.6" or " 7 " with surrounding spaces. If
            // parsing fails, the record keeps its previous glucose value.
            String glu = this.mEdtGlucose.getText().toString();
            try {
                ((GlucoseRecord)this.mEditingRecord).glucose = Float.valueOf(glu);
            } catch (NumberFormatException e) {
                this.showToast(R.string.ehr_incompletion);
                result = false;
            }
        }
        return result;
    }

    protected void onSaveSuccess(){
        // The dialog gets the record after save has run, so for a new record it gets the instance
        // returned by addRecord when there is one. The dismiss listener is built with this
        // fragment.
        EHRGlucoseStatusDialog sgs = new EHRGlucoseStatusDialog();
        sgs.setRecord((GlucoseRecord)mEditingRecord);
        sgs.setOnDismissListener(new k(this));
        showDialog(sgs);
    }

    public void onUpdateViewByRecord(EHRDatabaseRecord oRecord) {
        GlucoseRecord record = (GlucoseRecord) oRecord;
        // Float.toString always prints a decimal point, so 6 shows as "6.0".
        mEdtGlucose.setText(Float.toString(record.glucose));
    }
}
