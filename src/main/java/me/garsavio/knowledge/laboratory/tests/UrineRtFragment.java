/*
 * Provides a lab-test form of five radio groups, each turned into one LabItem on a LabReport. That
 * report is read by a UrineDiseaseInterpreter, and the form is shown under the name "尿常规" with
 * type 1. The group fields are filled by the matching processor, using the ids named in each
 * ViewBinding annotation. The clear and collectReportData methods both depend on that binding
 * having already run.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.widget.RadioGroup;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.lab.LabInterpreter;
import me.garsavio.knowledge.data.lab.LabItem;
import me.garsavio.knowledge.data.lab.LabReport;
import me.garsavio.knowledge.data.lab.UrineDiseaseInterpreter;

/**
 * The id string names the same layout the processor returns, fragment_urine_rt.
 */
@ContentView(idStr = "fragment_urine_rt")
public class UrineRtFragment extends LaboratoryFragment {

    @ViewBinding(idStr = "laboratory_rg_bld")
    protected RadioGroup mRGBld;

    @ViewBinding(idStr = "laboratory_rg_leu")
    protected RadioGroup mRGLeu;

    @ViewBinding(idStr = "laboratory_rg_pro")
    protected RadioGroup mRGPro;

    @ViewBinding(idStr = "laboratory_rg_glu")
    protected RadioGroup mRGGlu;

    @ViewBinding(idStr = "laboratory_rg_bil")
    protected RadioGroup mRGBil;

    /**
     * Each call builds a new interpreter instead of sharing one instance.
     */
    @Override
    public LabInterpreter getModel() {
        return new UrineDiseaseInterpreter();
    }

    @Override
    public String getName() {
        return "尿常规";
    }

    /**
     * A fixed type code for this form; callers branch on it outside this class.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Unchecks every group so no answer is selected, but it leaves any items already added to a
     * report untouched.
     */
    @Override
    public void clear() {
        mRGBld.clearCheck();
        mRGLeu.clearCheck();
        mRGPro.clearCheck();
        mRGGlu.clearCheck();
        mRGBil.clearCheck();
    }

    @Override
    public LabReport collectReportData(LabReport labReport) {
        ArrayList<LabItem> items = labReport.items;
        LabItem item = new LabItem();
        item.chineseName = "隐血";
        item.healthy = getPanss(mRGBld);
        items.add(item);
        // A new LabItem is created for every entry, because re-adding the previous object would
        // make several list slots point to the same item.
        item = new LabItem();
        item.chineseName = "白细胞";
        item.healthy = getPanss(mRGLeu);
        items.add(item);
        item = new LabItem();
        item.chineseName = "尿蛋白";
        item.healthy = getPanss(mRGPro);
        items.add(item);
        item = new LabItem();
        item.chineseName = "尿糖";
        item.healthy = getPanss(mRGGlu);
        items.add(item);
        item = new LabItem();
        item.chineseName = "胆红素";
        item.healthy = getPanss(mRGBil);
        items.add(item);
        return labReport;
    }
}
