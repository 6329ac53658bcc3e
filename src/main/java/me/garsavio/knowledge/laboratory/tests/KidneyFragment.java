/*
 * Collects a kidney function report from three numeric fields and one positive-or-negative radio
 * group. No interpreter is supplied, so getReportContent only gathers the items and adds the
 * all-normal entry when the report holds no diseases.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.lab.LabInterpreter;
import me.garsavio.knowledge.data.lab.LabItem;
import me.garsavio.knowledge.data.lab.LabReport;

/**
 * Kidney Fragment
 */
@ContentView(idStr = "fragment_kidney")
public class KidneyFragment extends LaboratoryFragment {

    @ViewBinding(idStr = "laboratory_et_bun")
    protected EditText mETBun;

    @ViewBinding(idStr = "laboratory_et_src")
    protected EditText mETSrc;

    @ViewBinding(idStr = "laboratory_et_alb")
    protected EditText mETAlb;

    @ViewBinding(idStr = "laboratory_rg_ldhl")
    protected RadioGroup mRGLdhl;

    @Override
    public void clear() {
        this.mETBun.setText("");
        this.mETSrc.setText("");
        this.mETAlb.setText("");
        this.mRGLdhl.clearCheck();
    }

    @Override
    public LabInterpreter getModel() {
        // A null model makes getReportContent skip interpretation.
        return null;
    }

    @Override
    public LabReport collectReportData(LabReport report) {
        ArrayList<LabItem> resultItems = report.items;
        LabItem item;
        item = new LabItem();
        item.englishName = "BUN";
        item.chineseName = "血尿素氮";
        // An empty field still adds the item with only its names; an input of 7.1 gives value 7.1
        // and unit mmol/L.
        if (this.mETBun.getText().length() != 0) {
            item.value = this.mETBun.getText().toString();
            item.unit = "mmol/L";
        }
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "Scr";
        item.chineseName = "血肌酐";
        if (this.mETSrc.getText().length() != 0) {
            item.value = this.mETSrc.getText().toString();
            item.unit = "umol/L";
        }
        resultItems.add(item);
        // This item and the next one set only chineseName, and this item's value is read from
        // mETAlb.
        item = new LabItem();
        item.chineseName = "血尿酸";
        if (this.mETAlb.getText().length() != 0) {
            item.value = this.mETAlb.getText().toString();
            item.unit = "umol/L";
        }
        resultItems.add(item);
        item = new LabItem();
        item.chineseName = "乳酸脱氢酶";
        // The result is 阳性 only when the second button is checked; an unchecked group reads as 阴性.
        item.healthy = getPanss(this.mRGLdhl);
        resultItems.add(item);
        return report;
    }
    
    @Override
    public String getName() {
        return "肾功能";
    }
    
    @Override
    public int getType() {
        // Matches case 5 in LaboratoryFragment.newInstance.
        return 5;
    }
}
