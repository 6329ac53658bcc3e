/*
 * First step of the profile form. It reads a sex choice from a radio group and an age from a
 * ValueGallery, and turns the age into a birth timestamp. It passes both, with the origin tag, to
 * FillProfilePage2Activity and then closes itself.
 */
package me.garsavio.ehr.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import java.util.Calendar;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.EHRDrawableRes;
import me.garsavio.ehr.widget.ValueGallery;

@ContentView(idStr = "activity_ehr_fillprofile_p1")
public class FillProfilePage1Activity extends CYSupportActivity {

    /**
     * Origin tag. It is not used here and is handed on under "navroot", so that the last page can
     * choose where to go.
     */
    @IntentArgs(key = "an_from")
    private String mNavFromRoot;

    @ViewBinding(idStr = "activity_ehr_fillprofile_p1_rg_sex")
    private RadioGroup mRGSex;

    @ViewBinding(idStr = "activity_ehr_fillprofile_p1_valuegallery_age")
    private ValueGallery mAgeGallery;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle("填写资料");

        this.getCYSupportActionBar().setNaviBtnWithBackground(EHRDrawableRes.button_bkg_green_40,
                "下一步", new NextStepClickListener(this));
        this.getCYSupportActionBar().showNaviBtn(true);
    }

    final void onSaveClicked(View view) {
        int gender = getSex();

        int age = mAgeGallery.getCurrentValue();
        // Birth is taken as the current moment minus the chosen number of whole years. For
        // example, age 30 gives the same date and time 30 years back, so the result only fixes the
        // year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        long birthinMs = calendar.getTimeInMillis();
        // These keys must match the @IntentArgs keys on FillProfilePage2Activity: "navroot",
        // "gender" and "z2".
        NV.o(this, FillProfilePage2Activity.class, "navroot", mNavFromRoot,
                "gender", gender,
                "z2", birthinMs);
        // Finishing removes this page, so going back from page 2 does not return here.
        finish();
    }

    // 第一个单选按钮选中时返回1，否则返回0
    private int getSex() {
        int id = mRGSex.getCheckedRadioButtonId();
        // Only the first child counts as 1. If nothing is checked, getCheckedRadioButtonId returns
        // -1, matches no child, and the result is 0.
        if (id == mRGSex.getChildAt(0).getId()) {
            return 1;
        } else {
            return 0;
        }
    }
}
