/*
 * Edits a heart-rate record by moving the beats-per-minute count between the input field and the
 * record. Loading, saving and the rest of the flow come from the base edit fragment.
 */
package me.garsavio.ehr.tool.hr;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.EHRToolEditFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_heartrate_edit")
public class HeartRateEditFragment extends EHRToolEditFragment {

    @ViewBinding(idStr = "fragment_heartrate_edit_rl_heartrate")
    ViewGroup mHeartRateCell;

    @ViewBinding(idStr = "fragment_heartrate_edit_edt_heartrate")
    EditText mEdtHeartRate;

    @Override
    public boolean onSaveRecord() {
        if (TextUtils.isEmpty(mEdtHeartRate.getText())) {
            showToast(AppResources.StringRes2.ehr_incompletion);
            return false;
        }
        String bpmText = mEdtHeartRate.getText().toString();
        ((HeartRateRecord) mRecordMain).bpm = (int) Float.valueOf(bpmText).floatValue();

        // The field is disabled only after a successful parse, so a failed attempt leaves it
        // editable.
        mEdtHeartRate.setEnabled(false);

        return true;
    }

    @Override
    protected void updateViewByRecord() {
        super.updateViewByRecord();
        HeartRateRecord rec = (HeartRateRecord) mRecordMain;

        // Zero counts as no reading and leaves the field empty.
        if (rec.bpm != 0)
            mEdtHeartRate.setText(String.valueOf(rec.bpm));
    }
}
