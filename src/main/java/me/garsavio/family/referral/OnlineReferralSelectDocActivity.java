/*
 * Shows one doctor's profile and lets the user send the pending referral to that doctor. On
 * creation it loads the doctor's home detail by id and fills the bound views. The select button
 * posts a request built from the referral id and the doctor id. On success it opens the service
 * intent action with tab index 0, then the problem detail for the new problem. Both ids come from
 * launch extras.
 */
package me.garsavio.family.referral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.GetClinicDoctorHomeOperation;

@ContentView(idStr = "activity_referral_select_doc")
public class OnlineReferralSelectDocActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "doctor_detail_webimageview_avatar")
    protected WebImageView mAvatarView;
    @ViewBinding(idStr = "doctor_detail_textview_name")
    protected TextView mNameView;
    @ViewBinding(idStr = "doctor_detail_textview_title")
    protected TextView mTitleView;
    @ViewBinding(idStr = "doctor_detail_textview_hospital")
    protected TextView mHospitalView;
    @ViewBinding(idStr = "doctor_detail_layout_extra_info")
    protected ViewGroup mExtraInfoLayout;

    @ViewBinding(idStr = "referral_select_button")
    Button mSelectButton;

    @IntentArgs(key = "z0")
    String mReferralId;

    /**
     * Null when not passed; loadDoctorDetail then skips the request and the views stay empty.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId = null;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(AppResources.StringRes2.doctordetail_title));

        loadDoctorDetail();
    }

    //region ---------------------医生---------------
    private void loadDoctorDetail() {
        if (TextUtils.isEmpty(mDoctorId)) {
            return;
        }

        NetworkOperation operation = new GetClinicDoctorHomeOperation(mDoctorId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail homeDetail =
                        (GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail) result.getData();
                // A reply without data goes to the failure path with a null error.
                if (homeDetail == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }
                setDoctorInfo(homeDetail);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                // An exception is shown as its text and the screen stays open. A null error, as
                // from an empty reply, shows the default network message and closes the screen,
                // since there is nothing to display.
                if (error != null) {
                    showToast(error.toString());
                } else {
                    showToast(AppResources.StringRes2.default_network_error);
                    finish();
                }
            }
        });
        getScheduler().sendBlockOperation(this, operation);
    }

    protected void setDoctorInfo(GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail detail) {
        mAvatarView.setImageURL(detail.getDoctorImage(), getApplicationContext());
        mNameView.setText(detail.getDoctorName());
        mTitleView.setText(detail.getLevelTitle());
        // Hospital and clinic share one line separated by a space; a null part appears as the text
        // null.
        mHospitalView.setText(detail.getHospital() + " "
                + detail.getClinic());

        // Cleared first so a repeated call does not stack extra-info rows on top of earlier ones.
        mExtraInfoLayout.removeAllViews();
        if (detail.getExtraInfos() != null) {
            // The first item plus the loop from index 1 add every entry in list order, and a null
            // or empty list adds none.
            if (detail.getExtraInfos().size() > 0) {
                View itemView = inflateExtraInfoView(detail.getExtraInfos().get(0));
                mExtraInfoLayout.addView(itemView);
                for (int i = 1; i < detail.getExtraInfos().size(); ++i) {
                    itemView = inflateExtraInfoView(detail.getExtraInfos().get(i));
                    mExtraInfoLayout.addView(itemView);
                }
            }
        }
    }

    private View inflateExtraInfoView(GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail.ExtraInfo extraInfo) {
        // Inflated with no parent; the caller adds it to the extra-info container.
        View itemView = getLayoutInflater().inflate(AppResources.Layout2.layout_doc_detail_extra_info_item, null);
        TextView titleTextView = (TextView) itemView.findViewById(AppResources.IdRes2.doctordetail_textview_extra_info_name);
        TextView valueTextView = (TextView) itemView.findViewById(AppResources.IdRes2.doctordetail_textview_extra_info_value);
        titleTextView.setText(extraInfo.name);
        valueTextView.setText(extraInfo.value.trim());

        return itemView;
    }

    @ClickResponder(idStr = "referral_select_button")
    void selectDoctor(View view) {
        // Only success is handled here; an empty reply is passed to the inherited failure handler
        // with a null error.
        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);

                    return;
                }

                final OnlineReferralSelectResult referralResult = (OnlineReferralSelectResult) result.getData();

                // A refusal by the server still arrives as success, so isSuccess decides. On true
                // two screens open in order: the service action with tab index 0, then the new
                // problem's detail under key f1. On false the server's errMsg is shown.
                if (referralResult.isSuccess) {
                    NV.o(OnlineReferralSelectDocActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);

                    NV.o(OnlineReferralSelectDocActivity.this, MineProblemDetailActivity.class, "f1", referralResult.problemId);
                } else {
                    showToast(referralResult.errMsg);
                }
            }
        };

        // Sends the referral id and the chosen doctor id, both taken straight from launch extras.
        getScheduler().sendBlockOperation(this, new CreateToDocProblemRequest(
                callback, mReferralId, mDoctorId));
    }

}
