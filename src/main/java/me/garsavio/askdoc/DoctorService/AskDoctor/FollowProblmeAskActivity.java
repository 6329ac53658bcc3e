/*
 * Follow-up ask screen that reuses StartAskActivity's flow for a notice. On creation it checks the
 * notice with the server and closes itself with an error toast when the server reports no success.
 * fetchPatientInfo loads the patient profile list, then goes on to select a patient, or to add one
 * when no usable list arrives. It can upload images first, and it always passes the doctor id, the
 * notice id and the "ask_activity_type_follow_problem" type.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.askdoc.R;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

@LoginRequired
public class FollowProblmeAskActivity extends StartAskActivity {
    /**
     * Notice id taken from the intent. It is used in the check URL and passed on with every
     * patient-selection call.
     */
    @IntentArgs(key = "follow_problem_notice_id")
    protected String mNoticId;

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    /**
     * Built in the constructor, so it is bound to the thread that creates the activity. check uses
     * it to post the toast and finish.
     */
    private Handler mHandler;

    public FollowProblmeAskActivity() {
        this.mHandler = new Handler();
    }

    @Override
    protected void onContinueCreate(Bundle arguments) {
        super.onContinueCreate(arguments);
        // The notice check is sent once per creation, after the base class has finished its setup.
        this.check();
    }

    /**
     * parseResponseString returns null on every path, so the check yields no result object. Its
     * only effect is the close path when "success" is false or missing. A JSON parse error is only
     * printed and leaves the screen open.
     */
    private void check() {
        GetOperation op = new GetOperation(null) {
            @Override
            public String buildUrlQuery() {
                return "/personal_doctor/follow_consult_problem/check/?notice_id=" + mNoticId;
            }

            @Override
            protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    final JSONObject jsJson = jsonObj;
                    if(!jsJson.optBoolean("success")) {
                        // The toast with "error_msg" and the finish() call are posted through
                        // mHandler 400 ms later, not run directly inside the parser.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showToast(jsJson.optString("error_msg"));
                                finish();
                            }
                        }, 400L);
                        return null;
                    }
                    return null;
                }catch(JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
        getScheduler().sendBlockOperation(this, op);
    }

    @Override
    protected void fetchPatientInfo(final boolean uploadImage, final String... imagePaths) {
        // With no network, only a toast is shown, and no dialog or request follows.
        if(!NetworkUtils.getNetworkState(this)) {
            this.showToast(R.string.network_not_available);
        } else {
            // The dialog tag must match the one dismissed in the callback, or the loading dialog
            // stays on screen.
            this.showDialog(R.string.loading, "patient_profile_info_dlg");
            PatientProfileManager.getInstance().getRemoteData(this, new CachedDataManager.RemoteDataCallback() {
                @Override
                public void onGetRemoteDataFinish(Object data, Exception error) {
                    dismissDialog("patient_profile_info_dlg");
                    // This is an error only when no data came back. Data that arrives alongside an
                    // error is still used.
                    if(data == null && error != null) {
                        showToast(R.string.patient_manage_load_data_error);
                        return;
                    }
                    if(data != null) {
                        ArrayList profileList = (ArrayList)data;
                        if(profileList.size() > 0) {
                            // A first profile with patient id -1 is treated as a load failure, and
                            // the flow stops with a toast.
                            if(((PatientProfileInfo)profileList.get(0)).getPatientId() == -1) {
                                showToast(R.string.patient_manage_load_data_error);
                                return;
                            }

                            // For example, two profiles with the first id 5 are stored, then lead
                            // to upload-and-select or plain select. Null data without an error, or
                            // an empty list, falls through to the steps below.
                            mPatientProfileInfoList = profileList;
                            if(uploadImage) {
                                mUploadImageFragment.uploadImageAndToSelectPatientActivity(imagePaths, mPatientProfileInfoList, false, mDoctorId, "ask_activity_type_follow_problem", false, mNoticId);
                                return;
                            }

                            mUploadImageFragment.toSelectPatientActivity(null, imagePaths, mPatientProfileInfoList, false, mDoctorId, "ask_activity_type_follow_problem", false, mNoticId);
                            return;
                        }
                    }

                    // No usable list: with images, they are uploaded with a null list. Without
                    // images, the user goes straight to adding a patient.
                    if(uploadImage) {
                        mUploadImageFragment.uploadImageAndToSelectPatientActivity(imagePaths, null, false, mDoctorId, "ask_activity_type_follow_problem", false, mNoticId);
                        return;
                    }

                    mUploadImageFragment.toAddPatientActivity(null, imagePaths, false, mDoctorId, "ask_activity_type_follow_problem", false, mNoticId);
                }
            });
        }
    }
}
