/*
 * Adds a new patient profile from the inherited form fields and opens its health record on
 * success. The finish button logs an event, then submitPatientProfileInfo reads relation, name,
 * sex and birthday, shows a loading indicator and calls PatientProfileManager.addPatientInfo. Its
 * listener either shows an error toast or hands the new profile to addSuccess, which broadcasts a
 * local switch intent, opens EHRMainActivity for the new patient id and finishes with RESULT_OK.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.utils.EventTracker;

public class PatientProfileAddActivity extends PatientProfileAddActivityBase {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
    }

    @Override
    protected void onFinishButtonClicked() {
        EventTracker.getInstance(getApplicationContext()).addEvent("QuickAskAddFilesDoneClick", "from_type", "HealthRecord");
        submitPatientProfileInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        this.mfinishButton.setText("保存");
    }

    private void submitPatientProfileInfo() {
        String relation = this.mRelationView.getText().toString().trim();
        String name = this.mNameView.getText().toString().trim();
        // Sex is the checked button's tag; the female tag is used whenever the male button is not
        // checked.
        String sexStr = (String) (this.mMaleButton.isChecked() ? this.mMaleButton.getTag() : this.mFemaleButton.getTag());
        String birth = this.mBirthdayTextView.getText().toString();
        showCommonLoading();
        PatientProfileManager.PatientOperationListener patientOperationListener = new PatientProfileManager.PatientOperationListener() {
            @Override
            public void onPatientOperationFinish(PatientProfileInfo patientProfileInfo, Exception error) {
                // A null profile with no error is treated as a failure too, and both dismiss the
                // loading indicator.
                if (error != null || patientProfileInfo == null) {
                    PatientProfileAddActivity.this.showToast("网络请求错误，请重试");
                    PatientProfileAddActivity.this.dismissCommonLoading();
                    return;
                }
                PatientProfileAddActivity.this.dismissCommonLoading();
                PatientProfileAddActivity.this.addSuccess(patientProfileInfo);
            }
        };
        PatientProfileManager.getInstance().addPatientInfo(getApplicationContext(), relation, name, null, birth, sexStr, 1, patientOperationListener);
    }

    private void addSuccess(PatientProfileInfo data) {
        this.mCurrentProfileInfo = data;
        LocalBroadcastManager localMgr = LocalBroadcastManager.getInstance(getApplicationContext());
        // The broadcast goes through LocalBroadcastManager, so only receivers in this app get it.
        localMgr.sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_SWITCH_EHR"));
        NV.o(this, EHRMainActivity.class, "more_ehr_id", Integer.valueOf(data.getPatientId()));
        // The caller gets RESULT_OK even though the next screen was already started.
        setResult(RESULT_OK);
        finish();
    }
}
