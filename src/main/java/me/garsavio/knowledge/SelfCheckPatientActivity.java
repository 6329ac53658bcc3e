/*
 * Edits the gender and age of the self-check profile. On creation the age scroller gets 11 month
 * entries followed by 119 year entries, and 200 ms later the stored gender and age are
 * preselected. Scrolling shows a tip label while it moves; when it stops, the final label and tag
 * are written to mAgeView. Submit writes the age type, value, label and gender back through
 * SelfCheckProfileManager, saves, and returns RESULT_OK.
 */
package me.garsavio.knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.SelfCheckProfileManager;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.widget.widget.AgeHorizontalScrollView;

@ContentView(idStr="activity_self_check_patient")
public class SelfCheckPatientActivity extends CYSupportNetworkActivity {
    /**
     * These counts fix the scroller's index layout: indices 0 to 10 are months 1 to 11, and
     * indices 11 to 129 are years 1 to 119.
     */
    private static final int DEFAUTL_AGE_MAX_YEAR = 119;
    private static final int DEFAUTL_AGE_MAX_MONTH = 11;

    @ViewBinding(idStr="patient_profile_scrollview_age")
    protected AgeHorizontalScrollView mAgeScrollView;
    @ViewBinding(idStr="patient_profile_tv_age_tip")
    protected TextView mAgeTipView;
    @ViewBinding(idStr="patient_profile_tv_age")
    protected TextView mAgeView;
    @ViewBinding(idStr="patient_profile_rb_male")
    protected RadioButton mMaleButton;
    @ViewBinding(idStr="patient_profile_rb_female")
    protected RadioButton mFemaleButton;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(ResourceIds.StringRes2.selfcheck_add_condition);

        getCYSupportActionBar().setNaviBtnWithBackground(
                ResourceIds.Drawable2.button_bkg_action_bar_right_800, getString(ResourceIds.StringRes2.submit),
                new View.OnClickListener() {

            @Override
                    public void onClick(View v) {
                        saveProfile();
                    }
                });
        getCYSupportActionBar().showNaviBtn(true);
        initAgeScrollView();

        // Runs 200 ms later on the activity's handler to preselect the stored values.
        getSafeHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                PatientProfileInfo profile = SelfCheckProfileManager.getInstance()
                        .get();
                // Only the exact value "女" checks the female button; any other gender checks male.
                if (profile.getGender().equals("女")) {
                    mFemaleButton.setChecked(true);
                } else {
                    mMaleButton.setChecked(true);
                }

                try {
                    int age;
                    // Maps the stored age to a scroller index. Months use value minus 1, so 3
                    // months gives index 2; years add the 11 month entries, so 30 years gives 30 -
                    // 1 + 11 = 40.
                    age = profile.getAge().mValue - 1 + (profile.getAge().mAgeType.equals("y") ? DEFAUTL_AGE_MAX_MONTH : 0);
                    mAgeScrollView.setSelectedItem(age);
                } catch (Exception e) {
                    // If reading the stored age throws, index 35 is used, which is the year entry
                    // "25".
                    mAgeScrollView.setSelectedItem(35);
                }

            }
        }, 200);

    }

    private void initAgeScrollView() {
        mAgeScrollView
                .setSelectedChagedListener(new AgeHorizontalScrollView.SelectionListener() {

                    @Override
                    public void onSelectedChanged(int selectedIndex, String tag) {
                        mAgeTipView.setText(processAge(selectedIndex, tag));
                    }

                    @Override
                    public void onStart(int selectedIndex, String tag) {
                        mAgeTipView.setVisibility(View.VISIBLE);
                        mAgeTipView.setText(processAge(selectedIndex, tag));
                    }

                    @Override
                    public void onStop(int selectedIndex, String tag) {
                        mAgeTipView.setVisibility(View.GONE);
                        mAgeView.setText(processAge(selectedIndex, tag));
                        mAgeView.setTag(tag);
                    }

                });

        // Prepare contents: months first, then years
        ArrayList<String> contents = new ArrayList<String>();
        for (int idx = 1; idx <= DEFAUTL_AGE_MAX_MONTH; idx++) {
            contents.add(Integer.toString(idx));
        }
        for (int idx = 1; idx <= DEFAUTL_AGE_MAX_YEAR; idx++) {
            contents.add(Integer.toString(idx));
        }

        // Update modified contents
        mAgeScrollView.setContents(contents);
    }

    private void saveProfile() {
        // Gender comes from the checked button's tag, not its text; female is used whenever male
        // is not checked.
        String gender = (String) ((mMaleButton.isChecked() ? mMaleButton
                .getTag() : mFemaleButton.getTag()));
        PatientProfileInfo patient = SelfCheckProfileManager.getInstance()
                .get();
        String newAge = mAgeView.getText().toString();
        // Age type is chosen by whether the label contains "岁", which processAge appends only for
        // year indices.
        patient.getAge().mAgeType = newAge.contains("岁") ? "y" : "m";
        // The numeric value comes from the tag stored on mAgeView when scrolling stopped.
        patient.getAge().mValue = Integer.valueOf((String) mAgeView.getTag());
        patient.setPatientAge(newAge);
        patient.setGender(gender);

        SelfCheckProfileManager.getInstance().save();

        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private String processAge(int selectedIndex, String tag) {
        // The threshold 10 matches the 11 month entries at indices 0 to 10. Index 40 with tag "30"
        // gives "30岁"; index 2 with tag "3" gives "3个月".
        return tag + (selectedIndex > 10 ? "岁" : "个月");
    }
}
