/*
 * Hosts the lab-test entry form for the type given under "z4". onContinueCreate builds a
 * LaboratoryFragment for that type and places it in the container, and the clear and submit
 * buttons delegate to that fragment. Submit moves on to LabReportActivity only when the fragment
 * reports no complication message.
 */
package me.garsavio.GarsavioDoctor.Modules.Ehr.Laboratory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Modules.Ehr.Laboratory.Tests.LaboratoryFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 化验单解读选项界面
 */
@ContentView(id = R.layout.activity_laboratory)
public class LaboratoryActivity extends CYSupportActivity {

    private LaboratoryFragment mFragmentContent;
    @IntentArgs(key = "z4")
    private int mType = 0;

    @ClickResponder(idStr = "laboratory_tv_clear")
    public void clear(View v) {
        mFragmentContent.clear();
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        mFragmentContent = LaboratoryFragment.newInstance(mType);
        // A null fragment means the type was not accepted. Only a toast is shown, and no fragment
        // is attached and no title set.
        if (mFragmentContent == null) {
            showToast(R.string.error_msg);
        } else {
            setTitle(mFragmentContent.getName());
            // commitAllowingStateLoss commits even after the activity's state has been saved, at
            // the cost of the transaction being lost if that state is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.laboratory_fl_container, mFragmentContent).commitAllowingStateLoss();
        }
    }

    @ClickResponder(idStr = "laboratory_tv_submit")
    public void submit(View v) {
        String complication =   mFragmentContent.getComplication();
        // TextUtils.isEmpty treats null and "" alike, so either lets the report through. Any other
        // text is shown as a toast and blocks it.
        if (!TextUtils.isEmpty(complication)) {
            showToast(complication);
        } else {
            // LabReportActivity reads this value under the same "z13" key into its mReport field.
            NV.o(this, LabReportActivity.class, "z13", mFragmentContent.getReportContent());
        }
    }
}
