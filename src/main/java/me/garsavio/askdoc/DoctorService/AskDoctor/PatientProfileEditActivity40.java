/*
 * Completes the profile form by recording a tracking event and then submitting the form values
 * through PatientProfileManager.addPatientInfo, once the base class's checks have passed. On
 * success, the returned profile becomes mCurrentProfileInfo and createProblem is called with
 * mAskImageUrls. On failure, a toast is shown and the loading indicator is dismissed.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;

import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.datamanager.PatientProfileManager.PatientOperationListener;
import me.garsavio.model.utils.EventTracker;

public class PatientProfileEditActivity40 extends PatientProfileAddActivityBase {

    private static final String tag = "PatientProfileEditActivity40";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
    }



    @Override
    protected String onPageTitle() {
        return "profile_edit";
    }

    @Override
    protected void onFinishButtonClicked() {
        // 统计
        EventTracker.getInstance(getApplicationContext()).addEvent("QuickAskAddFilesDoneClick", "from_type", "graph");

        submitPatientProfileInfo();
    }

    private void submitPatientProfileInfo() {
        String relation = mRelationView.getText().toString().trim();

        String name = mNameView.getText().toString().trim();

        // 性别
        String gender = "";
        // Gender is read from the checked button's tag, which must be a String or the cast throws.
        // The else branch takes female because checkoutGender has already required one button to
        // be checked.
        if (mMaleButton.isChecked()) {
            gender = (String) mMaleButton.getTag();
        } else {
            gender = (String) mFemaleButton.getTag();
        }

        // Sent exactly as displayed; the base class's date dialog writes it in yyyy-MM-dd form.
        String birthday = mBirthdayTextView.getText().toString();


        showCommonLoading();
        PatientOperationListener listener = new PatientOperationListener() {

            @Override
            public void onPatientOperationFinish(PatientProfileInfo patient, Exception exception) {
                // A null profile without an exception also counts as a failure. The success path
                // does not dismiss the loading indicator here.
                if (exception != null || patient == null) {
                    showToast("网络请求错误，请重试");
                    dismissCommonLoading();
                    return;
                }

                mCurrentProfileInfo = patient;
                createProblem(mAskImageUrls);
            }
        };

        PatientProfileManager.getInstance().addPatientInfo(getApplicationContext(),
                    relation,
                    name,
                    null,
                    birthday,
                    gender,
                    1,
                    listener);
    }
}
