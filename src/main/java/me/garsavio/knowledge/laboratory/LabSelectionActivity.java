/*
 * Shows a menu of lab report types. Three headers each expand or collapse a detail section and
 * swap their trailing arrow. Six entries open LaboratoryActivity with a type number from 0 to 5
 * under "z4", which LaboratoryActivity reads into mType and passes to
 * LaboratoryFragment.newInstance. Views and click methods are connected through the annotations
 * and the matching processor.
 */
package me.garsavio.knowledge.laboratory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;

@ContentView(idStr = "activity_lab_selection")
public class LabSelectionActivity extends CYSupportActivity {

    @ViewBinding(idStr = "lab_selection_tv_tgrt")
    protected TextView mTVTgrt;
    @ViewBinding(idStr = "lab_selection_ll_tgrt")
    protected LinearLayout mLLTgrt;
    @ViewBinding(idStr = "lab_selection_tv_liver")
    protected TextView mTVLiver;
    @ViewBinding(idStr = "lab_selection_ll_liver")
    protected LinearLayout mLLLiver;
    @ViewBinding(idStr = "lab_selection_tv_kidney")
    protected TextView mTVKidney;
    @ViewBinding(idStr = "lab_selection_ll_kidney")
    protected LinearLayout mLLKidney;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("化验单解读");
    }

    /**
     * Returns a fixed page name, separate from the title set in onContinueCreate.
     */
    @Override
    protected String onPageTitle() {
        return "report_analyzer";
    }

    /**
     * Each header pairs its TextView with its LinearLayout; the header is both the click target
     * and the view whose arrow changes.
     */
    @ClickResponder(idStr = "lab_selection_tv_tgrt")
    public void showTgrt(View view) {
        reverseDetail(mTVTgrt, mLLTgrt);
    }

    @ClickResponder(idStr = "lab_selection_tv_liver")
    public void showLiver(View view) {
        reverseDetail(mTVLiver, mLLLiver);
    }

    @ClickResponder(idStr = "lab_selection_tv_kidney")
    protected void showKidney(View view) {
        reverseDetail(mTVKidney, mLLKidney);
    }

    /**
     * The type numbers follow method order: gotoBloodRt 0, gotoUrineRt 1, gotoStoolRt 2,
     * gotoHepatitisRt 3, gotoLiverRt 4, gotoKidneyRt 5. LaboratoryActivity hands the number to
     * LaboratoryFragment.newInstance.
     */
    @ClickResponder(idStr = "lab_selection_tv_blood_rt")
    protected void gotoBloodRt(View view) {
        NV.o(this, LaboratoryActivity.class, "z4", Integer.valueOf(0));
    }

    @ClickResponder(idStr = "lab_selection_tv_urine_rt")
    protected void gotoUrineRt(View view) {
        NV.o(this, LaboratoryActivity.class, "z4", Integer.valueOf(1));
    }

    @ClickResponder(idStr = "lab_selection_tv_stool_rt")
    protected void gotoStoolRt(View view) {
        NV.o(this, LaboratoryActivity.class, "z4", Integer.valueOf(2));
    }

    @ClickResponder(idStr = "lab_selection_tv_hepatitis_rt")
    protected void gotoHepatitisRt(View view) {
        NV.o(this, LaboratoryActivity.class, "z4", Integer.valueOf(3));
    }

    @ClickResponder(idStr = "lab_selection_tv_liver_rt")
    protected void gotoLiverRt(View view) {
        NV.o(this, LaboratoryActivity.class, "z4", Integer.valueOf(4));
    }

    @ClickResponder(idStr = "lab_selection_tv_kidney_rt")
    protected void gotoKidneyRt(View view) {
        NV.o(this, LaboratoryActivity.class, "z4", Integer.valueOf(5));
    }

    /**
     * Flips the section between VISIBLE and GONE and sets the header arrow to match the new state.
     * An open section is hidden and gets icon_arrow_down; a section in any other state, including
     * INVISIBLE, is shown and gets icon_arrow_up.
     */
    private void reverseDetail(TextView view, LinearLayout linearLayout) {
        boolean isVisible = linearLayout.getVisibility() == View.VISIBLE;
        Drawable drawable;
        if (isVisible) {
            drawable = this.getResources().getDrawable(
                    ResourceIds.Drawable2.icon_arrow_down);
        } else {
            drawable = this.getResources().getDrawable(
                    ResourceIds.Drawable2.icon_arrow_up);
        }
        // The arrow goes in the right-hand compound slot; passing null for the other slots clears
        // any left, top or bottom drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        linearLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);

    }
}
