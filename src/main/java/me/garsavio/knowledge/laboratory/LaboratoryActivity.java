/*
 * Hosts one LaboratoryFragment, chosen by mType (the "z4" number from the launching screen), in
 * laboratory_fl_container and titles the page with the fragment's name. Clear and submit both
 * delegate to that fragment. submit opens LabReportActivity with the fragment's report content
 * under "z13".
 */
package me.garsavio.knowledge.laboratory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.laboratory.tests.LaboratoryFragment;

@ContentView(idStr = "activity_laboratory")
public class LaboratoryActivity extends CYSupportActivity {

    @IntentArgs(key = "z4")
    protected int mType = 0;

    private LaboratoryFragment mFragmentContent;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        mFragmentContent = LaboratoryFragment.newInstance(mType);
        // When newInstance gives null, only a toast is shown: no fragment is added and setTitle is
        // not called.
        if (mFragmentContent == null) {
            showToast(ResourceIds.StringRes2.error_msg);
        } else {
            setTitle(mFragmentContent.getName());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ResourceIds.Id.laboratory_fl_container, mFragmentContent)
                    .commitAllowingStateLoss();
        }
    }

    @ClickResponder(idStr = "laboratory_tv_clear")
    public void clear(View view) {
        mFragmentContent.clear();
    }

    @ClickResponder(idStr = "laboratory_tv_submit")
    public void submit(View view) {

        // A non-empty string from getComplication blocks the submit and is shown as a toast; null
        // or empty lets the report through.
        String errorMsg = mFragmentContent.getComplication();
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        } else {
            NV.o(this, LabReportActivity.class,
                    "z13", mFragmentContent.getReportContent()
            );
        }
    }

}
