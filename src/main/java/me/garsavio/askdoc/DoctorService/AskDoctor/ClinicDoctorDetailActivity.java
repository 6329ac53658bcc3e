/*
 * Shows a clinic doctor's profile: avatar, name, level title, hospital and clinic, and a list of
 * extra name/value rows. onContinueCreate sets the title and sends one
 * GetClinicDoctorHomeOperation for mDoctorId through the scheduler. On success the returned detail
 * fills the bound views. On failure a toast is shown, and the screen closes when there is no
 * exception. The views come from @ViewBinding and the id from @IntentArgs.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetClinicDoctorHomeOperation;

@ContentView(idStr = "activity_doctor_detail")
public class ClinicDoctorDetailActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "f4")
    protected String mDoctorId = null;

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

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(AppResourceIds.StringRes2.doctordetail_title));

        loadDoctorDetail();
    }

    private void loadDoctorDetail() {
        // A null or empty id sends no request, so the views keep whatever the layout defines.
        if (TextUtils.isEmpty(mDoctorId)) {
            return;
        }

        getScheduler().sendOperation(new GetClinicDoctorHomeOperation(mDoctorId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {

                GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail details = (GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail) result.getData();

                // A null payload goes through the failure path with no exception, which shows the
                // default network error and closes the screen.
                if (details == null) {
                    operationExecutedFailed(op, null);
                    return;
                }

                setDoctorInfo(details);

            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exp) {

                // When there is an exception, the toast shows its text and the screen stays open.
                // Only the null-exception case also finishes the activity.
                if (exp != null) {
                    showToast(exp.toString());
                } else {
                    showToast(AppResourceIds.StringRes2.default_network_error);
                    finish();
                }
            }
        }));
    }

    protected void setDoctorInfo(GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail details) {
        mAvatarView.setImageURL(details.getDoctorImage(), getApplicationContext());
        mNameView.setText(details.getDoctorName());
        mTitleView.setText(details.getLevelTitle());

        // Hospital and clinic are joined by a single space; for example, "City Hospital" and
        // "Cardiology" give "City Hospital Cardiology".
        mHospitalView.setText(details.getHospital() + " " + details.getClinic());

        // Clearing first keeps rows from an earlier load from piling up if this runs again.
        mExtraInfoLayout.removeAllViews();
        // Rows are added in list order. A null or empty extra-info list leaves the layout empty.
        if (details.getExtraInfos() != null && details.getExtraInfos().size() > 0) {
            View infoView = inflateExtraInfoView(details.getExtraInfos().get(0));
            mExtraInfoLayout.addView(infoView);

            for (int i = 1; i < details.getExtraInfos().size(); ++i) {
                infoView = inflateExtraInfoView(details.getExtraInfos().get(i));
                mExtraInfoLayout.addView(infoView);
            }
        }
    }

    private View inflateExtraInfoView(GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail.ExtraInfo extraInfo) {
        // Inflated without a parent; the caller adds the returned row to mExtraInfoLayout.
        View view = getLayoutInflater().inflate(AppResourceIds.LayoutRes2.layout_doc_detail_extra_info_item, null);

        TextView nameView = (TextView) view.findViewById(AppResourceIds.IdRes2.doctordetail_textview_extra_info_name);
        TextView valueView = (TextView) view.findViewById(AppResourceIds.IdRes2.doctordetail_textview_extra_info_value);

        nameView.setText(extraInfo.name);
        // Only the value is trimmed; the name is shown exactly as given.
        valueView.setText(extraInfo.value.trim());

        return view;
    }
}
