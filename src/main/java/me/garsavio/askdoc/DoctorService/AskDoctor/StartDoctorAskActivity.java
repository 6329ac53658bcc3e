/*
 * Doctor-ask screen built on StartAskActivity. The @IntentArgs fields set the phone mode, the ask
 * type and an optional hint, and onContinueCreate shows the hint. Leaving the screen by either
 * path runs the parent's handling first and then opens the ACTION_MY_SERVICE intent. Patient info
 * is fetched only when the network is available. The returned profile list decides whether the
 * upload fragment goes to patient selection or to adding a patient, with or without uploading the
 * images first.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.askdoc.R;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.CachedDataManager.RemoteDataCallback;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.NetworkUtils;

@LoginRequired
public class StartDoctorAskActivity extends StartAskActivity {
	@IntentArgs(key = "f6")
	protected boolean mAskViaPhone = false;
	@IntentArgs(key = "ask_activity_type")
	protected String mAskActivityType = "ask_activity_type_common";
	@IntentArgs(key = "arg_ask_hint_content")
	protected String hint;
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle(mTitle);
		// isEmpty also covers a null hint, which is the default when the extra is absent, so the
		// layout's own hint stays.
		if(!TextUtils.isEmpty(hint)) {
			mContentEdit.setHint(hint);
		}
	}
	
	@Override
	protected void leaveDirectly() {
		super.leaveDirectly();
		startActivity(new Intent("me.garsavio.GarsavioIntent.ACTION_MY_SERVICE"));
	}
	
	@Override
	protected void ensureToLeave() {
		super.ensureToLeave();
		startActivity(new Intent("me.garsavio.GarsavioIntent.ACTION_MY_SERVICE"));
	}
	
	@Override
	protected void fetchPatientInfo(final boolean uploadImages, final String... imagePaths) {
		// Returns before any dialog is shown, so there is nothing to dismiss on this path.
		if (!NetworkUtils.getNetworkState(this)) {
			showToast(R.string.network_not_available);
			return;
		}
		
		showDialog(R.string.loading, "patient_profile_info_dlg");
		PatientProfileManager.getInstance().getRemoteData(this, new RemoteDataCallback() {
			@Override
			public void onGetRemoteDataFinish(Object data, Exception exception) {
				// The dialog is dismissed with the same tag used in showDialog, before any result
				// is examined.
				dismissDialog("patient_profile_info_dlg");

				// Only an error with no data stops here. Data that arrives alongside an error is
				// still used.
				if (data == null && exception != null) {
					showToast(R.string.patient_manage_load_data_error);
					return;
				}
				if (data != null) {
					ArrayList<PatientProfileInfo> list = (ArrayList<PatientProfileInfo>)data;
					if (list.size() > 0) {
						PatientProfileInfo patientProfileInfo = list.get(0);
						// Only the first profile is checked. For example, a list of ids [-1, 5] is
						// still treated as a load failure.
						if (patientProfileInfo.getPatientId() == -1) {
							showToast(R.string.patient_manage_load_data_error);
							return;
						}
						// The list is stored in the inherited field, and that field is what gets
						// passed to the fragment below.
						mPatientProfileInfoList = list;

						if (uploadImages) {
							mUploadImageFragment.uploadImageAndToSelectPatientActivity(
									imagePaths, mPatientProfileInfoList, 
									mAskViaPhone, null, mAskActivityType, false, "");
						} else {
							mUploadImageFragment.toSelectPatientActivity(
									null, imagePaths, mPatientProfileInfoList, 
									mAskViaPhone, null, mAskActivityType, false, "");
						}
						// Returning here keeps the fallback below from running after a successful
						// hand-off.
						return;
					}
				}

				// This runs on null data without an error, or an empty list. With images, the upload
				// path runs without a patient list; otherwise the add-patient screen opens.
				if (uploadImages) {
					mUploadImageFragment.uploadImageAndToSelectPatientActivity(
							imagePaths, null, 
							mAskViaPhone, null, mAskActivityType, false, "");
				} else {
					mUploadImageFragment.toAddPatientActivity(
							null, imagePaths,
							mAskViaPhone, null, mAskActivityType, false, "");
				}
			}
		});
	}
}
