/*
 * Starts a family-doctor question by first loading the user's patient profiles. It then sends the
 * user to patient selection or to patient creation through mUploadImageFragment, always passing
 * mDoctorId and the "ask_activity_type_family" tag. Without a network it only shows a toast. A
 * loading dialog tagged "patient_profile_info_dlg" is shown before the request, and the callback
 * dismisses it before doing anything else, so every outcome clears it.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.os.Bundle;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartDoctorAskActivity;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.NetworkUtils;

public class FamilyDoctorStartAskActivity extends StartDoctorAskActivity {

    /**
     * Filled from the intent's "f4" key by FamilyDoctorStartAskActivity$$Processor; null if the
     * key was never supplied.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
    }

    /**
     * haveTempImages decides whether imagePaths are uploaded before moving on, or only handed
     * along to the next screen.
     */
    @Override
    protected void fetchPatientInfo(final boolean haveTempImages, final String... imagePaths) {
        if (!NetworkUtils.getNetworkState(this)) {
            showToast(AppResourceIds.StringRes2.network_not_available);
        } else {
            showDialog(AppResourceIds.StringRes2.loading, "patient_profile_info_dlg");
            PatientProfileManager.getInstance().getRemoteData(this, new CachedDataManager.RemoteDataCallback() {
                @Override
                public void onGetRemoteDataFinish(Object obj, Exception exc) {
                    dismissDialog("patient_profile_info_dlg");
                    // Only a null result that comes with an exception counts as a failed load. A
                    // non-null result is used even when an exception is also present.
                    if (obj == null && exc != null) {
                        showToast(AppResourceIds.StringRes2.patient_manage_load_data_error);
                        return;
                    }
                    if (obj != null) {
                        // The remote result is read as a list of patient profiles.
                        ArrayList<PatientProfileInfo> patientInfoList = (ArrayList<PatientProfileInfo>) obj;
                        if (patientInfoList.size() > 0) {
                            // If the first profile's id is -1, the load-error toast is shown and
                            // nothing else happens. For any other non-empty list, the list is kept
                            // in mPatientProfileInfoList and passed on so the user can pick a
                            // patient.
                            if (patientInfoList.get(0).getPatientId() != -1) {
                                mPatientProfileInfoList = patientInfoList;
                                // With pending images, they are uploaded before the selection
                                // screen opens. Without them, the selection screen opens directly
                                // with the paths.
                                if (haveTempImages) {
                                    mUploadImageFragment.uploadImageAndToSelectPatientActivity(
                                            imagePaths, mPatientProfileInfoList, mAskViaPhone, mDoctorId, "ask_activity_type_family", false, "");
                                } else {
                                    mUploadImageFragment.toSelectPatientActivity(
                                            null, imagePaths, mPatientProfileInfoList, mAskViaPhone, mDoctorId, "ask_activity_type_family", false, "");
                                }
                                return;
                            } else {
                                showToast(AppResourceIds.StringRes2.patient_manage_load_data_error);
                                return;
                            }
                        }
                    }
                    // A null result without an error, or an empty list, ends up here. A failed
                    // fetch toasts and returns above.
                    if (haveTempImages) {
                        // No profile list exists here, so null is passed in its place while the
                        // images are still uploaded.
                        mUploadImageFragment.uploadImageAndToSelectPatientActivity(
                                imagePaths, null, mAskViaPhone, mDoctorId, "ask_activity_type_family", false, "");
                    } else {
                        // With no profiles and no pending images, the user is sent to add a
                        // patient instead of selecting one.
                        mUploadImageFragment.toAddPatientActivity(
                                null, imagePaths, mAskViaPhone, mDoctorId, "ask_activity_type_family", false, "");
                    }
                }
            });
        }
    }
}
