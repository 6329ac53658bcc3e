/*
 * Collects a blood routine report from five numeric fields and a unit spinner for the LY value,
 * turns them into LabItems in a fixed order and interprets them with BloodTestInterpreter.
 * onViewCreated fills the spinner with LaboratoryFragment.LABORATORY_UNIT, and collectReportData
 * reads the LY unit back from it, so the view must exist before a report is collected. clear
 * resets the numeric fields between entries.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.lab.BloodTestInterpreter;
import me.garsavio.knowledge.data.lab.LabInterpreter;
import me.garsavio.knowledge.data.lab.LabItem;
import me.garsavio.knowledge.data.lab.LabReport;

/**
 * Blood Fragment
 */
@ContentView(idStr = "fragment_blood_rt")
public class BloodRtFragment extends LaboratoryFragment {

    /**
     * Each annotated field is filled by the processor from the id named in idStr, and stays null
     * until binding runs.
     */
    @ViewBinding(idStr = "laboratory_et_wbc")
    protected EditText mETWbc;

    @ViewBinding(idStr = "laboratory_et_rbc")
    protected EditText mETRbc;

    @ViewBinding(idStr = "laboratory_et_plt")
    protected EditText mETPlt;

    @ViewBinding(idStr = "laboratory_et_pct")
    protected EditText mETPct;

    @ViewBinding(idStr = "laboratory_et_ly")
    protected EditText mETLy;

    @ViewBinding(idStr = "laboratory_s_ly")
    protected Spinner mSLy;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner gets the shared two-entry unit list, so it starts on its first entry, 10^9L,
        // until the user picks %.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_spinner_item,
                LABORATORY_UNIT);
        mSLy.setAdapter(adapter);
    }

    @Override
    public void clear() {
        // Only the text fields are emptied; the unit spinner and the base age and sex views keep
        // their state.
        this.mETWbc.setText("");
        this.mETRbc.setText("");
        this.mETPlt.setText("");
        this.mETPct.setText("");
        this.mETLy.setText("");
    }

    /*
     * (non-Javadoc)
     * @see me.garsavio.knowledge.laboratory.tests.LaboratoryFragment#getModel()
     */
    @Override
    public LabInterpreter getModel() {
        // Each call builds a new interpreter.
        return new BloodTestInterpreter();
    }

    @Override
    public LabReport collectReportData(LabReport report) {
        // Items go into the list the caller's report already holds, and the same report object is
        // returned.
        ArrayList<LabItem> resultItems = report.items;
        LabItem item;
        item = new LabItem();
        item.englishName = "WBC";
        item.chineseName = "白细胞计数";
        // An empty field still adds the item with only its names set, leaving value and unit as
        // LabItem leaves them; an input of 6.5 gives value 6.5 and unit 10^9L.
        if (this.mETWbc.getText().length() != 0) {
            item.value = this.mETWbc.getText().toString();
            item.unit = "10^9L";
        }
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "RBC";
        item.chineseName = "红细胞计数";
        if (this.mETRbc.getText().length() != 0) {
            item.value = this.mETRbc.getText().toString();
            item.unit = "10^12L";
        }
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "PLT";
        item.chineseName = "血小板计数";
        if (this.mETPlt.getText().length() != 0) {
            item.value = this.mETPlt.getText().toString();
            item.unit = "10^9L";
        }
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "PCT";
        item.chineseName = "血小板压积";
        if (this.mETPct.getText().length() != 0) {
            item.value = this.mETPct.getText().toString();
            item.unit = "%";
        }
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "LY";
        item.chineseName = "淋巴细胞计数";
        if (this.mETLy.getText().length() != 0) {
            item.value = this.mETLy.getText().toString();
            // The unit is whatever the spinner shows, so 2.1 with % selected gives value 2.1 and
            // unit %.
            item.unit = this.mSLy.getSelectedItem().toString();
        }
        resultItems.add(item);
        return report;
    }
    
    @Override
    public String getName() {
        return "血常规";
    }
    
    @Override
    public int getType() {
        // Matches case 0 in LaboratoryFragment.newInstance.
        return 0;
    }
}
