/*
 * Lets the user pick a lab test type to interpret. Each of six test entries logs a usage event and
 * opens LaboratoryActivity with an integer under "z4", which that activity hands to
 * LaboratoryFragment.newInstance. Blood is 0, urine 1, stool 2, hepatitis 3, liver 4 and kidney 5.
 * Three headers (kidney, liver, tgrt) fold their detail layouts open and shut through
 * reverseDetail, which keeps each header's arrow icon in step with the layout's visibility.
 */
package me.garsavio.GarsavioDoctor.Modules.Ehr.Laboratory;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 化验单解读内容选择
 */

@ContentView(id = R.layout.activity_lab_selection)
public class LabSelectionActivity extends CYSupportActivity {
    @ViewBinding(id = R.id.lab_selection_ll_kidney)
    private LinearLayout mLLKidney;
    @ViewBinding(id = R.id.lab_selection_ll_liver)
    private LinearLayout mLLLiver;
    @ViewBinding(id = R.id.lab_selection_ll_tgrt)
    private LinearLayout mLLTgrt;
    @ViewBinding(id = R.id.lab_selection_tv_kidney)
    private TextView mTVKidney;
    @ViewBinding(id = R.id.lab_selection_tv_liver)
    private TextView mTVLiver;
    @ViewBinding(id = R.id.lab_selection_tv_tgrt)
    private TextView mTVTgrt;

    /**
     * Each goto method pairs a usage tag with a type number. If newInstance returns null for a
     * type, LaboratoryActivity shows an error toast instead of a form.
     */
    @ClickResponder(id = R.id.lab_selection_layout_blood_rt)
    private void gotoBloodRt(View v) {
        UsageInfoUploadService.recordUsageInfo("inspectionlist", "xuechanggui", "click");
        NV.o(this, LaboratoryActivity.class, "z4", Integer.valueOf(0));
    }

    @ClickResponder(id = R.id.lab_selection_layout_hepatitis_rt)
    private void gotoHepatitisRt(View v) {
        UsageInfoUploadService.recordUsageInfo("inspectionlist", "yiganwuxiang", "click");
        NV.o(this, LaboratoryActivity.class, "z4", Integer.valueOf(3));
    }

    @ClickResponder(id = R.id.lab_selection_layout_kidney_rt)
    private void gotoKidneyRt(View v) {
        UsageInfoUploadService.recordUsageInfo("inspectionlist", "shengongneng", "click");
        // The int literal autoboxes to Integer, the same as the Integer.valueOf calls in the
        // methods above.
        NV.o(this, LaboratoryActivity.class, "z4", 5);
    }

    @ClickResponder(id = R.id.lab_selection_layout_liver_rt)
    private void gotoLiverRt(View v) {
        UsageInfoUploadService.recordUsageInfo("inspectionlist", "gangongneng", "click");
        NV.o(this, LaboratoryActivity.class, "z4", 4);
    }

    @ClickResponder(id = R.id.lab_selection_layout_stool_rt)
    private void gotoStoolRt(View v) {
        UsageInfoUploadService.recordUsageInfo("inspectionlist", "bianchanggui", "click");
        NV.o(this, LaboratoryActivity.class, "z4", 2);
    }

    @ClickResponder(id = R.id.lab_selection_layout_urine_rt)
    private void gotoUrineRt(View v) {
        UsageInfoUploadService.recordUsageInfo("inspectionlist", "niaochanggui", "click");
        NV.o(this, LaboratoryActivity.class, "z4", 1);
    }

    private void reverseDetail(TextView masterView, LinearLayout detailView) {
        // Only VISIBLE counts as shown. GONE or INVISIBLE is treated as hidden, so the next tap
        // opens it.
        boolean shown = detailView.getVisibility() == View.VISIBLE;
        if (shown) {
            // Open to closed: the arrow points down and GONE removes the layout from the layout
            // pass, so its space collapses.
            masterView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getResources().getDrawable(R.drawable.icon_arrow_down), null);
            detailView.setVisibility(View.GONE);
        } else {
            // Closed to open: the arrow points up and the layout is shown. A first tap on a GONE
            // kidney section opens it, and a second tap folds it again.
            masterView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getResources().getDrawable(R.drawable.icon_arrow_up), null);
            detailView.setVisibility(View.VISIBLE);
        }
    }

    @ClickResponder(id = R.id.lab_selection_tv_kidney)
    private void showKidney(View v) {
        reverseDetail(mTVKidney, mLLKidney);
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("化验单解读");
    }

    @ClickResponder(id = R.id.lab_selection_tv_liver)
    public void showLiver(View v) {
        // Works like showKidney and showTgrt; only the header and layout pair differ.
        reverseDetail(mTVLiver, mLLLiver);
    }

    @ClickResponder(id = R.id.lab_selection_tv_tgrt)
    public void showTgrt(View v) {
        reverseDetail(mTVTgrt, mLLTgrt);
    }
}
