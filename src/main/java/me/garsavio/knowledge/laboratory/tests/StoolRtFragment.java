/*
 * Collects a stool routine report in which each of four findings is a two-choice radio group. Each
 * group becomes a LabItem that carries only a Chinese name and the getPanss label, and the result
 * is interpreted by UrineRoutineInterpreter.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.lab.LabInterpreter;
import me.garsavio.knowledge.data.lab.LabItem;
import me.garsavio.knowledge.data.lab.LabReport;
import me.garsavio.knowledge.data.lab.UrineRoutineInterpreter;

/**
 * Stool Fragment
 */
@ContentView(idStr = "fragment_stool_rt")
public class StoolRtFragment extends LaboratoryFragment {

    @ViewBinding(idStr = "laboratory_rg_leu")
    protected RadioGroup mRGLeu;

    @ViewBinding(idStr = "laboratory_rg_rbc")
    protected RadioGroup mRGRbc;

    @ViewBinding(idStr = "laboratory_rg_bld")
    protected RadioGroup mRGBld;

    @ViewBinding(idStr = "laboratory_rg_bil")
    protected RadioGroup mRGBil;

    @Override
    public void clear() {
        // Unchecks every group, so afterwards each finding reads as 阴性.
        this.mRGLeu.clearCheck();
        this.mRGRbc.clearCheck();
        this.mRGBld.clearCheck();
        this.mRGBil.clearCheck();
    }

    /*
     * (non-Javadoc)
     * @see me.garsavio.knowledge.laboratory.tests.LaboratoryFragment#getModel()
     */
    @Override
    public LabInterpreter getModel() {
        // Each call creates a new UrineRoutineInterpreter.
        return new UrineRoutineInterpreter();
    }

    @Override
    public LabReport collectReportData(LabReport report) {
        ArrayList<LabItem> resultItems = report.items;
        HashMap<String, String> result = new HashMap<String, String>();
        LabItem item;
        // Items are appended in a fixed order of four, and none gets a value, unit or englishName.
        item = new LabItem();
        item.chineseName = "粪便白细胞";
        // Only a checked second button gives 阳性; an untouched group reads 阴性.
        item.healthy = getPanss(this.mRGLeu);
        resultItems.add(item);
        item = new LabItem();
        item.chineseName = "粪便红细胞";
        item.healthy = getPanss(this.mRGRbc);
        resultItems.add(item);
        item = new LabItem();
        item.chineseName = "粪便潜血";
        item.healthy = getPanss(this.mRGBld);
        resultItems.add(item);
        item = new LabItem();
        item.chineseName = "粪便胆红素";
        item.healthy = getPanss(this.mRGBil);
        resultItems.add(item);
        return report;
    }
    
    @Override
    public String getName() {
        return "便常规";
    }
    
    @Override
    public int getType() {
        // Matches case 2 in LaboratoryFragment.newInstance.
        return 2;
    }
}
