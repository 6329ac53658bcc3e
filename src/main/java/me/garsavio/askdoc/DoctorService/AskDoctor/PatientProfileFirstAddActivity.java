/*
 * Screen for creating a patient profile and then linking it to the health-record side. Saving does
 * two things: it sends a reward-task completion request, and it submits the form through
 * PatientProfileManager. When the submission succeeds, the returned profile is copied into a local
 * ProfileRecord and saved, and its id becomes the user's default record id. The screen then either
 * opens EHRMainActivity or sends a local broadcast, and finishes with RESULT_OK. On failure a
 * toast is shown and the screen stays open.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.datamanager.PatientProfileManager.PatientOperationListener;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

public class PatientProfileFirstAddActivity extends PatientProfileAddActivityBase {

    /**
     * Chooses what happens after a successful save: false opens EHRMainActivity, and true only
     * sends the local create broadcast.
     */
    @IntentArgs(key = "k1")
    boolean isFromVertical = false;
    /**
     * This record is created in initView and filled in syncEhrArchives, so initView must run
     * before any save can succeed.
     */
    protected ProfileRecord mProfileRecord;
    /**
     * When true, the relation field is fixed to the self relation and cannot be edited.
     */
    @IntentArgs(key = "limit_self")
    boolean shouldLimitSelf;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mfinishButton.setText("保存");
        mProfileRecord = new ProfileRecord();
        // The lock is applied after super.initView so it overrides whatever the base class put in
        // the relation view.
        if (shouldLimitSelf) {
            mRelationView.setText("自己");
            mRelationView.setEnabled(false);
        }
    }

    @Override
    protected void onFinishButtonClicked() {
        // The completion request is sent before the profile submission and does not wait for it,
        // so it goes out whether or not the save later succeeds.
        sendFinishOperation();
        submitPatientProfileInfo();
    }

    private void sendFinishOperation() {
        ObjectRequestOperation operation =
                new ObjectRequestOperation("/api/gold/task/local/finish?name=COMPLETED_EHR",CoinTask.class);
        new OperationScheduler(this).sendOperation(operation);
    }

    private void submitPatientProfileInfo() {
        String relation = mRelationView.getText().toString().trim();
        String name = mNameView.getText().toString().trim();
        // The gender value is the tag of the male button when it is checked; otherwise the female
        // button's tag is used, even if neither button is checked.
        String gender =
                (String) (mMaleButton.isChecked() ? mMaleButton.getTag() : mFemaleButton.getTag());
        // Unlike relation and name, the birthday text is passed without trimming.
        String birthday = mBirthdayTextView.getText().toString();
        showCommonLoading();
        PatientOperationListener listener = new PatientOperationListener() {

            @Override
            public void onPatientOperationFinish(PatientProfileInfo info,
                    Exception error) {
               // The result counts as a success only when there is no error and a profile was
               // returned; a null profile with no error still takes the failure branch.
               if(error == null && info != null){
                   showToast("档案创建成功");
                   dismissCommonLoading();
                   // syncEhrArchives reads mCurrentProfileInfo, so it must be assigned first.
                   mCurrentProfileInfo = info;
                   syncEhrArchives();
                   if (!isFromVertical) {
                       NV.o(PatientProfileFirstAddActivity.this,EHRMainActivity.class);
                   } else {
                       LocalBroadcastManager.getInstance(PatientProfileFirstAddActivity.this)
                               .sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_CREATE_EHR"));
                   }
                   // Both branches end here, so the caller receives RESULT_OK whether this screen
                   // opened EHRMainActivity or only sent the broadcast.
                   setResult(Activity.RESULT_OK);
                   finish();
               }else{
                   showToast("网络请求错误，请重试");
                   dismissCommonLoading();
               }
            }
        };
        // The same argument values, including null and 1, are used by the self-check screen.
        PatientProfileManager.getInstance().addPatientInfo(getApplicationContext(), relation,
                name, null, birthday, gender, 1, listener);
    }

    private void syncEhrArchives() {
        mProfileRecord.member = mCurrentProfileInfo.getPatientId();
        // The record's name field receives the relation text, and realname receives the person's
        // name.
        mProfileRecord.name = mCurrentProfileInfo.getRelation();
        mProfileRecord.realname = mCurrentProfileInfo.getName();
        // The gender string maps to a number: "m" becomes 1, and any other value, including null,
        // becomes 0.
        mProfileRecord.gender = "m".equals(mCurrentProfileInfo.getGender()) ? 1 : 0;
        mProfileRecord.setBirth(mCurrentProfileInfo.getBirthday());
        mProfileRecord.saveBasic();
        // Sets the newly created patient id as the user's default record id, which is saved after
        // the basic record.
        User.getUser(getApplicationContext()).setDefaultEHRID(mCurrentProfileInfo.getPatientId());
    }
}
