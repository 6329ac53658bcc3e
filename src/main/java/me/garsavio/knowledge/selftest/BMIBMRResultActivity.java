/*
 * Displays a BMI and BMR passed in as intent extras, picks a description for the BMI band, and
 * warns when the BMR looks implausible. getTypeDescriptionRes returns the description string and
 * also stores the band index in type. clickSeeOtherPeople later forwards that index, with the
 * other extras, to BMIBMROtherPeopleActivity, so the description must be set during
 * onContinueCreate before any click.
 */
package me.garsavio.knowledge.selftest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_bmi_bmr_result")
public class BMIBMRResultActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "bmi")
    String mBMIResult;

    @IntentArgs(key = "bmr")
    int mBMRResult;

    @IntentArgs(key = "sex")
    String mSex;

    @IntentArgs(key = "age")
    int mAge;

    @IntentArgs(key = "height")
    int mHeight;

    @IntentArgs(key = "weight")
    float mWeight;

    @ViewBinding(idStr = "bmibmr_result_tv_description")
    TextView mResultDescription;
    @ViewBinding(idStr = "bmibmr_result_tv_bmi")
    TextView mBMI;
    @ViewBinding(idStr = "bmibmr_result_tv_bmr")
    TextView mBMR;

    CYAlertDialogFragment mAlertDialogFragment;

    /**
     * Band index 0 to 3, set by getTypeDescriptionRes; it stays 0 if that method never runs.
     */
    int type = 0;
    String  DIALOG_TAG = "dialog";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(ResourceIds.StringRes2.back);

        // The BMI is shown exactly as passed, while the integer BMR is converted with
        // String.valueOf.
        mBMI.setText(mBMIResult);
        mBMR.setText(String.valueOf(mBMRResult));
        mResultDescription.setText(getTypeDescriptionRes(mBMIResult));

        // BMR above 4000 or below 250 triggers the warning; both bounds are exclusive, so exactly
        // 250 or 4000 shows nothing.
        if (mBMRResult > 4000 || mBMRResult < 250 ) {
            // The dialog is created once and reused, and isVisible keeps it from being shown
            // twice.
            if (null == mAlertDialogFragment) {
                mAlertDialogFragment = new CYAlertDialogFragment();
                mAlertDialogFragment.setTitle("淘气包，你是不是乱填了？");
                mAlertDialogFragment.setButtons("现在去改", "待会去改");
                mAlertDialogFragment.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialogFragment.dismiss();
                        // Button index 1 also closes this activity; any other button only
                        // dismisses the dialog.
                        if (which == 1) {
                            finish();
                        }
                    }
                });
            }
            if (!mAlertDialogFragment.isVisible()) {
                mAlertDialogFragment.show(getSupportFragmentManager(), DIALOG_TAG);
            }
        }
    }

    @ClickResponder(idStr = "bmibmr_result_tv_see_other_people")
    protected void clickSeeOtherPeople(View view){
        // Keys match the IntentArgs keys on BMIBMROtherPeopleActivity; type is the band computed
        // here, not an incoming extra.
        NV.o(this, BMIBMROtherPeopleActivity.class,
                "bmi", mBMIResult,
                "bmr", mBMRResult,
                "age", mAge,
                "sex", mSex,
                "height", mHeight,
                "weight", mWeight,
                "type", type);
    }

    private int getTypeDescriptionRes(String bmi) {
        // mBMIResult must parse as a float; a null or non-numeric value throws from parseFloat,
        // and nothing here catches it.
        float bmiNumber = Float.parseFloat(bmi);
        // Bands: up to and including 18.5 gives 0, below 24 gives 1, below 28 gives 2, otherwise
        // 3. For example "18.5" gives 0, "23.9" gives 1 and "24" gives 2.
        if (bmiNumber <= 18.5) {
            type = 0;
            return ResourceIds.StringRes2.bmi_result_type_a;
        } else if (bmiNumber < 24) {
            type = 1;
            return ResourceIds.StringRes2.bmi_result_type_b;
        } else if (bmiNumber < 28) {
            type = 2;
            return ResourceIds.StringRes2.bmi_result_type_c;
        } else {
            type = 3;
            return ResourceIds.StringRes2.bmi_result_type_d;
        }
    }
}
