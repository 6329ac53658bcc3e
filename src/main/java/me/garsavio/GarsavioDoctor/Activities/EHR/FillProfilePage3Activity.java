/*
 * Last page of the profile wizard. Its OK handler opens the health survey only when the wizard
 * began from DietDetailActivity, and it always finishes.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 健康档案--个人资料设置 的第三页。
 *
 * @see FillProfilePage2Activity
 */
@ContentView(id = R.layout.activity_ehr_fillprofile_p3)
public class FillProfilePage3Activity extends CYSupportActivity {
    @IntentArgs(key = "navroot")
    private String mNavFromRoot;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("填写资料");
    }

    @ClickResponder(id = R.id.fragment_healthsurvey_divider_tv_todoctors)
    public void onOkClicked(View view) {
        // The comparison uses the simple class name "DietDetailActivity". A null or different
        // navroot skips the survey and only finishes.
        if (DietDetailActivity.class.getSimpleName().equals(mNavFromRoot)) {
            // go to health survey
            NV.o(this, HealthSurveyActivity.class);
        }

        finish();
    }
}
