/*
 * Profile-creation screen reached from the self-check flow. Saving logs a tracking event and
 * submits the form through PatientProfileManager. On success the new profile is returned to the
 * calling screen in the result intent. On failure a toast is shown and the screen stays open.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.datamanager.PatientProfileManager.PatientOperationListener;
import me.garsavio.model.utils.EventTracker;

public class PatientProfileSelfCheckAddActivity extends PatientProfileAddActivityBase {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
    }

    @Override
    protected void onFinishButtonClicked() {
        // The event is logged on every save tap, before the submission and whatever its outcome.
        EventTracker.getInstance(getApplicationContext()).addEvent("QuickAskAddFilesDoneClick",
                "from_type", "SymptomSelf");
        submitPatientProfileInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        mfinishButton.setText("保存");
    }

    private void submitPatientProfileInfo() {
        String relation = mRelationView.getText().toString().trim();
        String name = mNameView.getText().toString().trim();
        // If the male button is not checked, the female button's tag is used, even when neither
        // button is checked.
        String gender =
                (String) (mMaleButton.isChecked() ? mMaleButton.getTag() : mFemaleButton.getTag());
        String birthday = mBirthdayTextView.getText().toString();
        showCommonLoading();
        PatientOperationListener listener = new PatientOperationListener() {

            @Override
            public void onPatientOperationFinish(PatientProfileInfo info, Exception error) {
                // A null profile with no error is treated as a failure.
                if (error == null && info != null) {
                    dismissCommonLoading();
                    addSuccess(info);
                } else {
                    showToast("网络请求错误，请重试");
                    dismissCommonLoading();
                }
            }
        };
        PatientProfileManager.getInstance().addPatientInfo(getApplicationContext(), relation, name,
                null, birthday, gender, 1, listener);
    }

    private void addSuccess(PatientProfileInfo info) {
        mCurrentProfileInfo = info;
        showToast("资料已保存");
        Intent i = new Intent();
        // The caller reads the created profile from the result intent under key "m8"; unlike the
        // first-add screen, no local record or default id is written.
        i.putExtra("m8", info);
        setResult(Activity.RESULT_OK, i);
        finish();
    }
}
