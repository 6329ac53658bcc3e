/*
 * Collects a hepatitis B five-marker panel, where each marker is a two-choice radio group rather
 * than a number. collectReportData turns every group into a LabItem whose healthy field holds the
 * getPanss label, and HbvInterpreter interprets the result. clear unchecks all five groups.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.widget.RadioGroup;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.lab.HbvInterpreter;
import me.garsavio.knowledge.data.lab.LabInterpreter;
import me.garsavio.knowledge.data.lab.LabItem;
import me.garsavio.knowledge.data.lab.LabReport;

/**
 * Hepatitis Fragment
 */
@ContentView(idStr = "fragment_hepatitis")
public class HepatitisFragment extends LaboratoryFragment {

    @ViewBinding(idStr = "laboratory_rg_hbsag")
    protected RadioGroup mRGHbsag;

    @ViewBinding(idStr = "laboratory_rg_hbsab")
    protected RadioGroup mRGHbsab;

    @ViewBinding(idStr = "laboratory_rg_hbeag")
    protected RadioGroup mRGHbeag;

    @ViewBinding(idStr = "laboratory_rg_hbeab")
    protected RadioGroup mRGHbeab;

    @ViewBinding(idStr = "laboratory_rg_hbcab")
    protected RadioGroup mRGHbcab;

    @Override
    public void clear() {
        // After clearCheck a group has no selection, which getPanss reports the same way as a
        // checked first button.
        this.mRGHbsag.clearCheck();
        this.mRGHbsab.clearCheck();
        this.mRGHbeag.clearCheck();
        this.mRGHbeab.clearCheck();
        this.mRGHbcab.clearCheck();
    }

    /*
     * (non-Javadoc)
     * @see me.garsavio.knowledge.laboratory.tests.LaboratoryFragment#getModel()
     */
    @Override
    public LabInterpreter getModel() {
        // Each call builds a new HbvInterpreter.
        return new HbvInterpreter();
    }

    /**
     * Adds five items in the order HBsAg, HBsAb, HBeAg, HBeAb, HBcAb; none of them sets value or
     * unit.
     */
    @Override
    public LabReport collectReportData(LabReport report) {
        ArrayList<LabItem> resultItems = report.items;
        LabItem item;
        item = new LabItem();
        item.englishName = "HBsAg";
        item.chineseName = "乙肝表面抗原";
        // A marker left unchecked is recorded as 阴性, the same as the first button; only the second
        // button gives 阳性.
        item.healthy = getPanss(this.mRGHbsag);
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "HBsAb";
        item.chineseName = "乙肝表面抗体";
        item.healthy = getPanss(this.mRGHbsab);
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "HBeAg";
        item.chineseName = "乙肝e抗原";
        item.healthy = getPanss(this.mRGHbeag);
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "HBeAb";
        item.chineseName = "乙肝e抗体";
        item.healthy = getPanss(this.mRGHbeab);
        resultItems.add(item);
        item = new LabItem();
        item.englishName = "HBcAb";
        item.chineseName = "乙肝核心抗体";
        item.healthy = getPanss(this.mRGHbcab);
        resultItems.add(item);
        return report;
    }
    
    @Override
    public String getName() {
        return "乙肝五项";
    }
    
    @Override
    public int getType() {
        // Matches case 3 in LaboratoryFragment.newInstance.
        return 3;
    }
}
