/*
 * Specializes the service intro screen for asking a clinic doctor, in text ("graph") or phone
 * ("inquiry") mode chosen by mIsTextAsk. parseExtras reads the launching Intent: a data URI can
 * switch the mode and override the doctor id, and both are written back into the extras. It also
 * loads a serialized doctor detail from "z13". The mode then drives the title, the service type
 * string and the open check. getPayFragment hands these, plus the re-checkup, coupon and
 * special-service state, to ClinicDoctorPayFragment.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.askdoc.DoctorService.ServicePay.ClinicDoctorPayFragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class ClinicDoctorAskActivity extends ServiceIntroActivity {

    @IntentArgs(key = "z4")
    protected boolean mIsTextAsk = true;
    @IntentArgs(key = "fc")
    protected String mPreProblemID;
    @IntentArgs(key = "arg_coupon")
    protected CouponContent mCouponContent;
    @IntentArgs(key = "is_re_checkup")
    protected boolean mIsReCheckupFlag;
    @IntentArgs(key = "is_special_service")
    protected boolean mIsSpecialService = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // The title comes from the launch-time doctor name. When that is empty, refreshViews falls
        // back to the name in mDoctorDetail.
        if (!TextUtils.isEmpty(mDoctorName)) {
            String title = mDoctorName + (isTextAsk() ? "大夫图文咨询" : "大夫电话咨询");
            setTitle(title);
        }
    }

    @Override
    protected String getServiceType() {
        // This same string is passed to the pay fragment as arg_service_type.
        return isTextAsk() ? "graph" : "inquiry";
    }

    @Override
    protected boolean isServiceOpen() {
        // Open when the mode's service (graph for text, telephone for phone) exists with a price (per
        // minute for the phone) of zero or more, so a free (0.0) service still counts as open.
        return isTextAsk() ? mDoctorDetail.mGraphService != null && mDoctorDetail.mGraphService.mPrice >= 0.0
                : mDoctorDetail.mTelephoneService != null && mDoctorDetail.mTelephoneService.mPricePerMin >= 0;
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();

        // Sets the title only when onContinueCreate could not, meaning there is no mDoctorName but
        // a loaded detail does carry a name.
        if (TextUtils.isEmpty(mDoctorName) && null != mDoctorDetail && !TextUtils.isEmpty(mDoctorDetail.mDoctorName)) {

            String title = mDoctorDetail.mDoctorName + (isTextAsk() ? "大夫图文咨询" : "大夫电话咨询");
            setTitle(title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Redraws the views once the running activity receives a new Intent.
        refreshViews();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Uri uri = getIntent().getData();
        if (uri != null) {
            // Any URI whose text contains "inquiry" anywhere switches to phone mode; otherwise the
            // mode keeps its extra or its default of true. Example: a URI ending in
            // inquiry?doctor_id=12 gives mIsTextAsk false and mDoctorId "12".
            if (uri.toString().contains("inquiry")) {
                mIsTextAsk = false;
            }
            // The resolved values are written back into the Intent extras under the keys the
            // argument parsing reads, "z4" here and "f4" below.
            getIntent().putExtra("z4", mIsTextAsk);

            String doctor_id = uri.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(doctor_id)) {
                mDoctorId = doctor_id;
                getIntent().putExtra("f4", mDoctorId);
            }
        }

        // A failed cast or deserialization is caught and printed, which leaves mDoctorDetail
        // unchanged.
        if (getIntent().getExtras().containsKey("z13")) {
            try {
                mDoctorDetail = (ClinicDoctorDetail) getIntent().getExtras().getSerializable("z13");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean isTextAsk() {
        return mIsTextAsk;
    }

    @Override
    protected boolean isFromReCheckup() {
        // Any one of three signals marks a re-checkup: the explicit flag, a non-empty previous
        // problem id, or a coupon whose serviceType contains "re_checkup".
        if (mIsReCheckupFlag) {
            return true;
        } else if (!TextUtils.isEmpty(mPreProblemID)) {
            return true;
        } else if (mCouponContent != null && !TextUtils.isEmpty(mCouponContent.serviceType)
                && mCouponContent.serviceType.contains("re_checkup")) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isFromSpecialService() {
        return mIsSpecialService;
    }

    @Override
    protected ClinicDoctorPayFragment getPayFragment() {
        // Builds fresh arguments from the current fields on each call. isServiceOpen runs here and
        // reads mDoctorDetail directly, so the detail must already be set.
        ClinicDoctorPayFragment fragment = new ClinicDoctorPayFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("clinic_doc_detail", mDoctorDetail);
        arguments.putString("arg_service_type", getServiceType());
        arguments.putBoolean("arg_is_service_open", isServiceOpen());
        arguments.putString("fc", mPreProblemID);
        arguments.putSerializable("arg_coupon", mCouponContent);
        arguments.putBoolean("is_re_checkup", mIsReCheckupFlag);
        arguments.putBoolean("is_special_service", mIsSpecialService);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected String onPageTitle() {
        return "graph_single_buy_page";
    }
}
