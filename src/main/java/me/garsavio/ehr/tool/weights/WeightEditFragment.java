/*
 * Edit screen for a weight record. updateViewByRecord shows the shared mRecordMain's weight, and
 * onSaveRecord parses the text field back into it.
 */
package me.garsavio.ehr.tool.weights;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.EHRToolEditFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_weight_edit")
public class WeightEditFragment extends EHRToolEditFragment {

    @ViewBinding(idStr = "fragment_weight_edit_edt_weight")
    protected EditText mEdtWeight;

    @Override
    public boolean onSaveRecord() {

        // Empty input shows the incompletion toast and returns false. Non-numeric text makes
        // Float.valueOf throw.
        if (TextUtils.isEmpty(mEdtWeight.getText())) {
            showToast(AppResources.StringRes2.ehr_incompletion);
            return false;

        }

        String strValue = mEdtWeight.getText().toString();
        ((WeightRecord)mRecordMain).weight = Float.valueOf(strValue);
        return true;

    }

    @Override
    protected void updateViewByRecord() {
        super.updateViewByRecord();
        WeightRecord record = (WeightRecord) mRecordMain;
        // A zero weight leaves the field blank. Otherwise getValueText shows one decimal, e.g. 65
        // becomes 65.0.
        if(record.weight!= 0.0) {
            mEdtWeight.setText(record.getValueText());
        }
    }


}
