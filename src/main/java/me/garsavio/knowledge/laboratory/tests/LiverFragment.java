/*
 * Collects a liver function report from four numeric fields and interprets it with
 * LiverFunctionInterpreter. collectReportData appends ALT, TBILI, ALB and LDH-L items in that
 * order, giving an item a value and unit only when the user entered one, and clear empties all
 * four fields.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.widget.EditText;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.lab.LabInterpreter;
import me.garsavio.knowledge.data.lab.LabItem;
import me.garsavio.knowledge.data.lab.LabReport;
import me.garsavio.knowledge.data.lab.LiverFunctionInterpreter;

/**
 * Liver Fragment
 */
@ContentView(idStr = "fragment_liver")
public class LiverFragment extends LaboratoryFragment {

    @ViewBinding(idStr = "laboratory_et_alt")
    protected EditText mETAlt;

    @ViewBinding(idStr = "hemodiagnosis_et_tbili")
    protected EditText mETTbili;

    @ViewBinding(idStr = "laboratory_et_alb")
    protected EditText mETAlb;

    @ViewBinding(idStr = "laboratory_et_ldhl")
    protected EditText mETLdhl;

    @Override
    public void clear() {
        this.mETAlt.setText("");
        this.mETTbili.setText("");
        this.mETAlb.setText("");
        this.mETLdhl.setText("");
    }

    /*
     * (non-Javadoc)
     * @see me.garsavio.knowledge.laboratory.tests.LaboratoryFragment#getModel()
     */
    @Override
    public LabInterpreter getModel() {
        // Each call builds a new interpreter.
        return new LiverFunctionInterpreter();
    }

    @Override
    public LabReport collectReportData(LabReport report) {
        // Items are appended to report.items in place, and the same report is returned.
        LabItem item;
        item = new LabItem();
        item.englishName = "ALT";
        item.chineseName = "谷丙转氨酶";
        // An empty field still adds the item with only its names; an input of 40 gives value 40
        // and unit U/L.
        if (this.mETAlt.getText().length() != 0) {
            item.value = this.mETAlt.getText().toString();
            item.unit = "U/L";
        }
        report.items.add(item);
        item = new LabItem();
        item.englishName = "TBILI";
        item.chineseName = "总胆红素";
        if (this.mETTbili.getText().length() != 0) {
            item.value = this.mETTbili.getText().toString();
            item.unit = "μmol/L";
        }
        report.items.add(item);
        item = new LabItem();
        item.englishName = "ALB";
        item.chineseName = "白蛋白";
        if (this.mETAlb.getText().length() != 0) {
            item.value = this.mETAlb.getText().toString();
            item.unit = "g/L";
        }
        report.items.add(item);
        item = new LabItem();
        item.englishName = "LDH-L";
        item.chineseName = "乳酸脱氢酶";
        // Here LDH-L is a free-text number, whereas KidneyFragment records the item of the same
        // Chinese name only as 阳性 or 阴性.
        if (this.mETLdhl.getText().length() != 0) {
            item.value = this.mETLdhl.getText().toString();
            item.unit = "U/L";
        }
        report.items.add(item);
        return report;
    }
    
    @Override
    public String getName() {
        return "肝功能";
    }
    
    @Override
    public int getType() {
        // Matches case 4 in LaboratoryFragment.newInstance.
        return 4;
    }
}
