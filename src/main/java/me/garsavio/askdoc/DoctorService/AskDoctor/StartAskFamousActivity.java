/*
 * Ask-question screen for a famous-doctor service, built on StartAskActivity. When a service id
 * exists but no problem id does, it first fetches the problem id from the inquiry endpoint. This
 * happens once from initView, and again inside fetchPatientInfo, which resumes itself from the
 * success callback when needFormComplete is true. With an id in hand, it loads the patient
 * profiles and routes through mUploadImageFragment to upload, select or add a patient. Leaving the
 * screen opens the my-service tab 0 when mNeedGoCurrent is true.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.ProblemId;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class StartAskFamousActivity extends StartAskActivity
{
    private static final String tag = "StartAskFamousActivity";

    /**
     * Defaults to true and is overwritten from the extras by the processor.
     */
    @IntentArgs(key = "famous_need_go_current")
    public boolean mNeedGoCurrent = true;

    @Override
    protected void onContinueCreate(Bundle bundle)
    {
        super.onContinueCreate(bundle);
    }

    @Override
    protected void initView()
    {
        super.initView();
        // The early fetch passes needFormComplete false, so it only stores the id and goes no
        // further.
        if (checkNeedGetProblemId())
            getProblemId(false, false, "");
    }

    private boolean checkNeedGetProblemId()
    {
        // Needs an id only when a service id exists and no problem id is stored yet. Once
        // mPreProblemId is set, later calls skip the request.
        return (!TextUtils.isEmpty(this.mServiceId)) && (TextUtils.isEmpty(this.mPreProblemId));
    }

    /**
     * needFormComplete decides whether a successful fetch continues into fetchPatientInfo.
     * uploadImage and filePath are carried through unchanged.
     */
    private void getProblemId(final boolean needFormComplete, final boolean uploadImage, final String... filePath) {
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null) {
                    ProblemId data = (ProblemId) result.getData();
                    if (!TextUtils.isEmpty(data.problemId)) {
                        // The id is stored before fetchPatientInfo runs, so checkNeedGetProblemId
                        // returns false there and the request is not repeated.
                        mPreProblemId = data.problemId;
                        if (needFormComplete) {
                            fetchPatientInfo(uploadImage, filePath);
                        }
                    } else {
                        // A missing id or missing data is routed to the failure handler with
                        // nulls, which only shows a toast.
                        operationExecutedFailed(null, null);
                    }
                } else {
                    operationExecutedFailed(null, null);
                }


            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                ToastManager.getInstance(getApplicationContext()).showToast("未获取到问题id，请稍后重试");
            }
        };

        // mServiceId is appended to the query string as is.
        ObjectRequestOperation operation = new ObjectRequestOperation(

                "/telephone/get_inquiry_problem_id/?inquiry_id=" + this.mServiceId,
                ProblemId.class, callback);
        getScheduler().sendBlockOperation(this, operation);
    }

    @Override
    protected int getDefaultTitleId()
    {
        return AppResourceIds.StringRes2.famous_ask_title;
    }

    @Override
    protected void ensureToLeave() {
        // When the flag is set, leaving opens my-service at tab index 0 and finishes. Otherwise
        // the base leave flow runs. leaveDirectly below follows the same rule.
        if (this.mNeedGoCurrent) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", new Object[] { "myservice_tab_index", Integer.valueOf(0) });
            finish();
        } else {
            super.ensureToLeave();
        }
    }

    @Override
    protected void leaveDirectly() {
        if (this.mNeedGoCurrent) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", new Object[] { "myservice_tab_index", Integer.valueOf(0) });
            finish();
        } else {
            super.leaveDirectly();
        }
    }

    @Override
    protected void fetchPatientInfo(final boolean uploadImage, final String... filePath)
    {
        // Without a network connection only a toast is shown and nothing is requested.
        if (!NetworkUtils.getNetworkState(this)) {
            showToast(AppResourceIds.StringRes2.network_not_available);
            return;
        }

        // The problem id comes first. Its success callback calls this method again with
        // needFormComplete true.
        if (checkNeedGetProblemId()) {
            getProblemId(true, uploadImage, filePath);
        } else {
            // The dialog tag must match the one used by dismissDialog in the callback.
            showDialog(AppResourceIds.StringRes2.loading, "patient_profile_info_dlg");
            PatientProfileManager.getInstance().getRemoteData(this, new CachedDataManager.RemoteDataCallback() {
                @Override
                public void onGetRemoteDataFinish(Object cacheData, Exception e) {
                    // The dialog is dismissed before any branch, so every outcome closes it.
                    StartAskFamousActivity.this.dismissDialog("patient_profile_info_dlg");
                    // An error counts only when there is no cached data. Data returned together
                    // with an error is still used.
                    if (cacheData == null && e != null) {
                        StartAskFamousActivity.this.showToast(AppResourceIds.StringRes2.patient_manage_load_data_error);
                        return;
                    }
                    if (cacheData != null) {
                        ArrayList list = (ArrayList)cacheData;
                        if (list.size() > 0) {
                            // A first entry whose patient id is -1 is treated as a load error.
                            if (((PatientProfileInfo)list.get(0)).getPatientId() == -1) {
                                StartAskFamousActivity.this.showToast(AppResourceIds.StringRes2.patient_manage_load_data_error);
                                return;
                            }
                            // uploadImage chooses between uploading and then selecting a patient,
                            // or going straight to selection with the given paths.
                            mPatientProfileInfoList = list;
                            if (uploadImage) {
                                mUploadImageFragment.uploadImageAndToSelectPatientActivity(filePath, mPatientProfileInfoList, false, null, "ask_activity_type_common", false, "");
                            } else {
                                mUploadImageFragment.toSelectPatientActivity(null, filePath, mPatientProfileInfoList, false, null, "ask_activity_type_common", false, "");
                            }
                            return;
                        }
                    }


                    // Reached when the list is null without an error, or empty. With an image, the
                    // upload path runs with a null list; without one, the user goes to add a patient.
                    if (uploadImage) {
                        mUploadImageFragment.uploadImageAndToSelectPatientActivity(filePath, null, false, null, "ask_activity_type_common", false, "");
                    }else {
                        mUploadImageFragment.toAddPatientActivity(null, filePath, false, null, "ask_activity_type_common", false, "");
                    }

                }
            });
        }
    }
}
