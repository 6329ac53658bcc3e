/*
 * Shows a doctor's home page, with a detail fragment in one container and a payment fragment in
 * another. Intent extras fill the fields, and a URI, when present, can override them through its
 * doctor_id query and its path. loadDoctorDetail hands these fields to a new
 * ClinicDoctorHomeFragmentV8, and that fragment's service-type callback drives refreshPayView,
 * which swaps in a matching DocHomePayFragmentV8. A purchase-success broadcast, or a 1568 result
 * with RESULT_OK, makes the stored detail fragment reload, so loadDoctorDetail must have run
 * before either arrives.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.doctors.ClinicDoctorHomeFragmentV8;
import me.garsavio.askdoc.DoctorService.ServicePay.DocHomePayFragmentV8;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

@ContentView(idStr = "activity_doc_home_v8")
public class ClinicDoctorHomeActivity extends CYSupportActivity {

    // 顾问首页
    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    /**
     * Stays "none" when neither the "arg_service_type" extra nor the URI sets it; refreshPayView
     * compares the fragment's chosen type against this value.
     */
    @IntentArgs(key = "arg_service_type")
    protected String mServiceType = "none";

    @IntentArgs(key = "g19")
    protected String mQueryId;

    @IntentArgs(key = "arg_coupon")
    protected CouponContent mCouponContent;

    @IntentArgs(key = "z4")
    protected boolean mIsTextAsk = true;

    @IntentArgs(key = "fc")
    protected String mPreProblemID;

    @IntentArgs(key = "is_re_checkup")
    protected boolean mIsReCheckupFlag = true;

    @IntentArgs(key = "is_special_service")
    protected boolean mIsSpecialService = false;

    @IntentArgs(key = "k1")
    protected String mFromType;

    @IntentArgs(key = "g20")
    protected String mQueryWord;

    /**
     * Compared with FROM_EMERGENCY in onContinueCreate; the empty default keeps isFromEmergency
     * false when the "fromH5" extra is absent.
     */
    @IntentArgs(key = "fromH5")
    protected String mFrom = "";

    private static final String FROM_EMERGENCY = "emergency";

    /**
     * Replaced on every loadDoctorDetail call; the broadcast and result handlers reload whichever
     * instance was stored last.
     */
    private ClinicDoctorHomeFragmentV8 mDoctorHomeFragment;
    private DocHomePayFragmentV8 mPayFragment;

    public boolean isFromEmergency = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initActionBar();
        getWindow().setBackgroundDrawable(null);

        // isFromEmergency is assigned only after this call, so it is still false while the detail
        // fragment is being added.
        loadDoctorDetail();
        isFromEmergency = TextUtils.equals(mFrom, ClinicDoctorHomeActivity.FROM_EMERGENCY);
    }

    private void initActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setCustomView(AppResourceIds.LayoutRes2.view_action_bar_green);
            // Expects the green action bar layout to contain doc_home_iv_ab_back; tapping it just
            // forwards to onBackPressed.
            ImageView backImag = (ImageView) ab.getCustomView().findViewById(AppResourceIds.IdRes2.doc_home_iv_ab_back);

            backImag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void parseExtras() {
        // super.parseExtras runs first, so the URI values below override extras with the same
        // meaning.
        super.parseExtras();
        Uri data = getIntent().getData();
        if (data != null) {

            String doctorID = data.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(doctorID)) {
                mDoctorId = doctorID;
            }

            String requestUrl = data.toString();
            // Any "inquiry" in the full URI string, query included, selects the inquiry type, but
            // the path switch can still override it: "/webapp/doctor/video?tab=inquiry" ends as
            // "video".
            if (requestUrl.contains("inquiry")) {
                mServiceType = "inquiry";
            }

            switch (data.getPath()) {
                case "/webapp/doctor/family_doctor":
                    this.mServiceType = "personal_doc";
                    break;
                case "/webapp/doctor/inquiry":
                    this.mServiceType = "inquiry";
                    break;
                case "/webapp/doctor/video":
                    this.mServiceType = "video";
                    break;
                case "/webapp/doctor/graph":
                    this.mServiceType = "graph";
                    break;
                case "/webapp/doctor/register_apply":
                    this.mServiceType = "register_apply";
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the detail fragment from the fields as they currently stand; this method itself
        // does not read the new intent's extras or data.
        loadDoctorDetail();
    }

    /**
     * Called from the processor's onReceiveBroadcastInternal when the purchase-success action
     * arrives; it needs mDoctorHomeFragment already set by loadDoctorDetail.
     */
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_DOCTOR_BUY_SERVICE_SUCCESS")
    protected void onDoctorServiceBuySuccess(Context content, Intent intent) {
        mDoctorHomeFragment.clearCurrentServiceType();
        mDoctorHomeFragment.loadDocDetail();
    }

    protected void loadDoctorDetail() {

        // The keys match the IntentArgs keys above; mDoctorName, mIsTextAsk, mPreProblemID and
        // mFrom are not passed to the detail fragment.
        Bundle params = new Bundle();
        params.putString("f4", mDoctorId);
        params.putString("arg_service_type", mServiceType);
        params.putString("g19", mQueryId);
        params.putSerializable("arg_coupon", mCouponContent);
        params.putBoolean("is_re_checkup", mIsReCheckupFlag);
        params.putBoolean("is_special_service", mIsSpecialService);
        params.putString("k1", mFromType);
        params.putString("g20", mQueryWord);
        mDoctorHomeFragment = addFragment(AppResourceIds.IdRes2.doc_home_rl_fragment_container, ClinicDoctorHomeFragmentV8.class, params);
        // Each time the fragment reports a chosen service type, the payment area is rebuilt for
        // it, using this activity's doctor id rather than one from the callback.
        mDoctorHomeFragment.setChooseServiceTypeCallback(new ChooseServiceTypeCallback() {
            @Override
            public void onSuccess(String serviceType, ClinicDoctorDetail servicePriceWrapperList, boolean isServiceOpen, boolean hasAnimation) {
                refreshPayView(servicePriceWrapperList, serviceType, mDoctorId, isServiceOpen, hasAnimation);
            }

            @Override
            public void onServiceClick() {

            }
        });
    }

    /**
     * Lets the detail fragment report the chosen service type and its doctor detail back to the
     * activity; the implementation in loadDoctorDetail leaves onServiceClick empty.
     */
    public interface ChooseServiceTypeCallback {
        void onSuccess(String serviceType, ClinicDoctorDetail servicePriceWrapperList, boolean isServiceOpen, boolean hasAnimation);

        void onServiceClick();
    }

    protected void refreshPayView(ClinicDoctorDetail detail, String serviceType, String doctorId,
                                  boolean isServiceOpen, boolean hasAnimation) {

        // A type other than the one the page opened with goes through newInstance, while the
        // opening type gets getOtherPayFragment, which also carries the coupon, the previous
        // problem and the checkup flags. For example, if the page opened with "inquiry", choosing
        // "video" uses newInstance and choosing "inquiry" uses the fuller bundle.
        if (!serviceType.equals(mServiceType)) {
            mPayFragment = getPayFragment(detail, serviceType, doctorId, isServiceOpen, hasAnimation);
        } else {
            mPayFragment = getOtherPayFragment(detail, serviceType, doctorId, isServiceOpen, hasAnimation);
        }

        // The callback can arrive after the activity state is saved, when commit() would throw
        // IllegalStateException; commitAllowingStateLoss avoids that, but this change can be lost
        // if the state is later restored.
        getSupportFragmentManager().
                beginTransaction().replace(AppResourceIds.IdRes2.doc_home_fl_purchase, mPayFragment)
                .commitAllowingStateLoss();
    }

    private DocHomePayFragmentV8 getPayFragment(ClinicDoctorDetail detail, String serviceType, String doctorId,
                                                boolean isServiceOpen, boolean hasAnimation) {
        return DocHomePayFragmentV8.newInstance(detail, serviceType, isServiceOpen, doctorId, mFromType, hasAnimation);
    }

    protected DocHomePayFragmentV8 getOtherPayFragment(ClinicDoctorDetail detail, String serviceType, String doctorId,
                                                       boolean isServiceOpen, boolean hasAnimation) {

        // The arguments are built by hand so the coupon, mPreProblemID under "fc" and both checkup
        // flags reach the payment fragment along with the detail.
        DocHomePayFragmentV8 fragment = new DocHomePayFragmentV8();

        Bundle argument = new Bundle();
        argument.putString("f4", doctorId);
        argument.putSerializable("clinic_doc_detail", detail);
        argument.putString("arg_service_type", serviceType);
        argument.putBoolean("arg_is_service_open", isServiceOpen);
        argument.putString("fc", mPreProblemID);
        argument.putSerializable("arg_coupon", mCouponContent);
        argument.putBoolean("is_re_checkup", mIsReCheckupFlag);
        argument.putBoolean("is_special_service", mIsSpecialService);
        argument.putString("k1", mFromType);
        argument.putBoolean("ARG_HAS_ANIMATION", hasAnimation);

        fragment.setArguments(argument);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request 1568 reloads the doctor detail and is not passed to super; every
        // other result is passed on.
        if (requestCode == 1568 && resultCode == RESULT_OK) {
            mDoctorHomeFragment.loadDocDetail();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void jumpToFamous(@NonNull String doctorId) {
        // Hands NV.o this activity, CommonWebViewActivity40, the doctor id under "z5" and the
        // title flag, then turns off the transition animation and finishes this activity.
        NV.o(this, CommonWebViewActivity40.class,
                "z5", doctorId,
                "ARG_AUTO_SET_TITLE", true);
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    protected String onPageTitle() {
        return "doctor_home_page";
    }
}
