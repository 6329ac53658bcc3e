/*
 * Confirmation screen shown after a VIP card is bound. It starts location tracking on creation.
 * Its one button routes the user by the service state stored on User: to the doctor list, to
 * health-condition entry, to building a patient profile, or to the my-service tab.
 */
package me.garsavio.family.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.AppResources;
import me.garsavio.family.startup.doctors.OnlineDoctorListActivity;
import me.garsavio.family.startup.location.LocationManager;
import me.garsavio.family.startup.profile.HealthConditionActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_vip_bound")
public class VipBoundActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "vertical_type")
    protected String mVerticalType;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.vip_bind_success);
        startLocate();
    }

    @ClickResponder(idStr = "vip_bound_tv_bind")
    protected void onBindClick(View view) {
        User user = User.getUser(getApplicationContext());
        if (user.isFamilyDocSelectorDoc()) {
            NV.o(this, OnlineDoctorListActivity.class);
        } else if (!user.isFamilyDocPersonalRecordToCreate()) {
            if (!user.isFamilyDocPersonalArchiveToCreate()) {
                if (user.isFamilyDocVip()) {
                    gotoMyserviceTab();
                }
            } else {
                // Opened for a result with request code 1024, so onActivityResult can close this
                // screen once the health condition has been saved.
                NV.or(this, 1024, HealthConditionActivity.class, "activity_from", true);
            }
        } else {
            // This branch means a personal record still has to be created. The doctor id and
            // vertical type from the intent extras go to the profile lookup, and the progress
            // dialog is dismissed when that lookup reports it has finished.
            PatientProfileManager.getProfileDataToJump(this, mDoctorId, mVerticalType, new PatientProfileManager.ProfileDataJumpListener() {
                @Override
                public void OnGetProfileDataFinishStart() {
                    dismissProgressDialog();
                }

                @Override
                public void OnGetProfileDataFinishEnd() {

                }
            });

        }
    }

    private void gotoMyserviceTab() {
        // The my-service screen is opened through an intent action, with tab index 0 passed as an
        // extra.
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", (Object) 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the health-condition screen closes this one; cancelling
        // leaves the user here.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void startLocate() {
        LocationManager.getInstance(this).activate(null);
    }
}
