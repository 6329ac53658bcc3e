/*
 * Personal-doctor version of the service intro screen. It sets its title, can take the doctor id
 * from a link's "doctor_id" query parameter, and fetches the doctor's service-type list. That list
 * is handed to the pay fragment. After a successful purchase result, it reloads data, shows a
 * toast, and makes Back open the my-service screen and finish.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ServiceIntroActivity;
import me.garsavio.askdoc.DoctorService.ServicePay.ClinicDoctorPayFragment;
import me.garsavio.docservice.model.doctor.personal.PersonalDocTypeInfo;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * 医生详情页
 */
public class FamilyDocHomeActivity extends ServiceIntroActivity {

    /**
     * Null until the service-list request succeeds. getPayFragment passes whatever value is here
     * at that moment.
     */
    private PersonalDocTypeInfo mPDTypeInfo;
    /**
     * Set after a successful purchase and checked in onBackPressed.
     */
    private boolean buySuccessFlag = false;

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(AppResourceIds.StringRes2.personal_doctor);
        // The request path is built from mDoctorId as it stands when this runs.
        loadPersonalDocServeTypes();
    }

    @Override
    protected boolean isServiceOpen() {
        // Counts as open only when the detail and its personalDoctor are loaded and the price is
        // at least 0. A price of 0 is open, while -1 or a null detail is closed.
        return this.mDoctorDetail != null && this.mDoctorDetail.personalDoctor != null&& this.mDoctorDetail.personalDoctor.mPrice >= 0.0f;
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // A link's doctor_id overrides the id and is also written back as the "f4" extra, so later
        // reads of the intent see the same id.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            String firstDocId = uri.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(firstDocId)) {
                this.mDoctorId = firstDocId;
                this.getIntent().putExtra("f4", this.mDoctorId);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1568 with RESULT_OK is handled as a completed purchase. Every other result
        // goes to the superclass.
        if ((requestCode == 1568) && (resultCode == RESULT_OK)) {
            this.loadData();
            this.showToast("购买成功", Toast.LENGTH_SHORT, Gravity.CENTER,
                    AppResourceIds.DrawableRes2.toast_status_succeded);
            this.buySuccessFlag = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @BroadcastResponder(action = "login_changed")
    protected void onLogin(final Context context, final Intent i) {
        this.refreshViews();
    }

    @Override
    public void onBackPressed() {
        // Normal back behavior until a purchase succeeds.
        if (!buySuccessFlag) {
            super.onBackPressed();
        } else {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE");
            this.finish();
        }
    }

    private void loadPersonalDocServeTypes() {
        // For example, doctor id "123" gives "/personal_doctor/primary_doctor/123/service_list/".
        final String path = String.format("/personal_doctor/primary_doctor/%s/service_list/", mDoctorId);
        this.getScheduler().sendOperation(new ObjectRequestOperation(path, PersonalDocTypeInfo.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(final NetworkOperation op, final NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null) {
                    mPDTypeInfo = (PersonalDocTypeInfo) result.getData();
                    // Views are refreshed only once the doctor detail exists. Otherwise the result
                    // is just stored for later use.
                    if (mDoctorDetail != null) {
                        FamilyDocHomeActivity.this.refreshViews();
                    }
                    return;
                }
                // A null result or null data is routed to the failure callback with no exception.
                this.operationExecutedFailed(op, null);
            }

            @Override
            public void operationExecutedFailed(final NetworkOperation op, final Exception ex) {
            }
        }));
    }

    @Override
    protected ClinicDoctorPayFragment getPayFragment() {
        ClinicDoctorPayFragment fragment = super.getPayFragment();
        // Attaches the loaded service types to the fragment built by the superclass.
        fragment.setPDTypeInfo(mPDTypeInfo);
        return fragment;
    }

    @Override
    protected String getServiceType() {
        return "personal_doc";
    }
}
