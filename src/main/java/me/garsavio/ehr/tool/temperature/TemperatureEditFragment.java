/*
 * Edit screen for a body-temperature record. updateViewByRecord fills the single text field from
 * the shared mRecordMain, and onSaveRecord parses the field back into it.
 */
package me.garsavio.ehr.tool.temperature;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.EHRToolEditFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_bodytemperature_edit")
public class TemperatureEditFragment extends EHRToolEditFragment {

    @ViewBinding(idStr = "fragment_bodytemperature_edit_edt_bodytemperature")
    protected EditText mEdtBodyTemperature;

    @Override
    public boolean onSaveRecord() {

        // Empty input shows the incompletion toast and returns false with the record unchanged.
        // Non-numeric text makes Float.valueOf throw.
        if (TextUtils.isEmpty(mEdtBodyTemperature.getText())) {
            showToast(AppResources.StringRes2.ehr_incompletion);
            return false;

        }

        String strValue = mEdtBodyTemperature.getText().toString();
        ((TemperatureRecord)mRecordMain).temperature = Float.valueOf(strValue);
        return true;

    }

    @Override
    protected void updateViewByRecord() {
        super.updateViewByRecord();
        TemperatureRecord record = (TemperatureRecord) mRecordMain;
        // A zero temperature, as in a record never set, leaves the field blank rather than showing
        // 0.0.
        if(record.temperature!= 0.0) {
            mEdtBodyTemperature.setText(String.valueOf(record.temperature));
        }
    }


}
