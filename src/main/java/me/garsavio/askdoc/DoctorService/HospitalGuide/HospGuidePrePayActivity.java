/*
 * Shows the pre-payment form for a hospital guide service. It fetches the doctor's minimum and
 * maximum day limits from the network, fills the form from a draft kept in SharedPreferences, and
 * lets the user step the day count between those limits while the total cost updates. It then
 * hands the filled-in HospGuidePayInfo and the total to HospGuidePayActivity. mHospitalInfo is the
 * shared draft: loadLocalDta creates it, refreshView and changeDays change its day count, and
 * saveLocalData copies the form into it and writes it back on payment or back press. refreshView
 * and changeDays also read mPaymentInfo, which is set only once the request succeeds.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.UploadImageGridViewFragment;
import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuidePayInfo;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.dialog.ChoiceDialogFragment;
import me.garsavio.widget.touch.RepeatTouchListener;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(idStr = "activity_hospital_guide_prepay")
@LoginRequired
public class HospGuidePrePayActivity extends CYSupportNetworkActivity {

    /**
     * Preference file holding the draft; KEY_PAY_INFO stores the serialized HospGuidePayInfo and
     * KEY_PAY_DAY the day count.
     */
    public static final String PREFERENCE_NAME = "hospital_guide_prepay_info";
    public static final String KEY_PAY_INFO = "pay_info";
    public static final String KEY_PAY_DAY = "pay_days";

    @IntentArgs(key = "clinic_doc_detail")
    protected ClinicDoctorDetail mDoctorDetail;

    @ViewBinding(idStr = "hosp_guide_prepay_riv_portrait")
    protected RoundedImageView mRIVPortrait;
    @ViewBinding(idStr = "hosp_guide_prepay_doctor_name")
    protected TextView mTVDocName;
    @ViewBinding(idStr = "hosp_guide_prepay_price")
    protected TextView mTVPrice;
    @ViewBinding(idStr = "hosp_guide_prepay_pay_min_tip")
    protected TextView mTVTips;
    @ViewBinding(idStr = "hosp_guide_prepay_intro")
    protected TextView mTVIntro;

    @ViewBinding(idStr = "hosp_guide_prepay_et_name")
    protected EditText mETName;
    @ViewBinding(idStr = "hosp_guide_prepay_tv_gender")
    protected TextView mTVGender;
    @ViewBinding(idStr = "hosp_guide_prepay_et_phone")
    protected EditText mETPhone;

    @ViewBinding(idStr = "hosp_guide_prepay_et_hospital_name")
    protected EditText mETHospitalName;
    @ViewBinding(idStr = "hosp_guide_prepay_et_clinic_name")
    protected EditText mETClinicName;
    @ViewBinding(idStr = "hosp_guide_prepay_et_bedno")
    protected EditText mETBedNo;
    @ViewBinding(idStr = "hosp_guide_prepay_et_diagnosis_result")
    protected EditText mETDiagnosis;
    @ViewBinding(idStr = "hosp_guide_prepay_et_content")
    protected EditText mETContent;

    @ViewBinding(idStr = "hosp_guide_prepay_fragment_upload_image")
    protected UploadImageGridViewFragment mUploadFragment;

    @ViewBinding(idStr = "hosp_guide_prepay_tv_service_max")
    protected TextView mTVMaxPayTitle;
    @ViewBinding(idStr = "hosp_guide_prepay_tv_pay_days")
    protected TextView mTVPayDays;
    @ViewBinding(idStr = "hosp_guide_prepay_tv_total_cost")
    protected TextView mTVPayCost;

    /**
     * Price per day, read from the same "g9" key that gotoPay uses for the total it passes on.
     */
    @IntentArgs(key = "g9")
    protected double mServicePirce = 0;

    /**
     * Day limits and intro text from the server; null until the request succeeds.
     */
    protected GetHospGuidePaymentInfoOperation.HospGuidePaymentInfo mPaymentInfo;
    protected SharedPreferences mPreferences;
    /**
     * Draft form data, created by loadLocalDta during creation.
     */
    protected HospGuidePayInfo mHospitalInfo;
    private SimpleDateFormat mDateFormat;
    private DatePickerDialog mDatePickerDialog;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(AppResourceIds.StringRes2.hospital_guide_service_name);

        // Retry on the error view repeats the whole request, and a later success resets the day
        // count in refreshView.
        getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
            @Override
            public void onRetryClicked() {
                getPaymentInfo();
            }
        });
        // The success handler calls refreshView, which reads mHospitalInfo, so it relies on
        // loadLocalDta below having run before the response is handled.
        getPaymentInfo();
        // MODE_PRIVATE keeps the draft file readable only by this app.
        mPreferences = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        loadLocalDta();
        initView();
    }

    private void initView() {

        mUploadFragment.setShowTips(true);
        // Both step buttons share one listener; changeDays tells them apart by view id.
        View substract = findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_iv_substract);
        View plus = findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_iv_plus);
        // a long press keeps changing the day count
        RepeatTouchListener touchListener = new RepeatTouchListener() {
            @Override
            public void onClick(View v) {
                changeDays(v.getId());
            }

            @Override
            public void onLongTouch(View v) {
                changeDays(v.getId());
            }
        };
        substract.setOnTouchListener(touchListener);
        plus.setOnTouchListener(touchListener);
    }

    protected void getPaymentInfo() {
        // The loading view covers the form until the request ends and switches to the error view
        // on failure.
        getLoadingFragment().showLoading();
        new GetHospGuidePaymentInfoOperation(getQueryPaymentJsonInfo(), new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A success without data goes down the failure path, so the user gets the retry
                // view instead of a refresh with null payment info.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }
                getLoadingFragment().hide();
                mPaymentInfo = (GetHospGuidePaymentInfoOperation.HospGuidePaymentInfo) result.getData();
                refreshView();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                getLoadingFragment().showError(getString(AppResourceIds.StringRes2.listview_load_data_failed_and_retry),
                        AppResourceIds.DrawableRes2.icon_load_error);
            }
        }).sendOperation(getScheduler());
    }

    /**
     * Builds the request body as {"doctor_id": ...}. mDoctorDetail must have come from the launch
     * extras, or this throws a NullPointerException. A JSONException is only printed, and the body
     * is then sent without the id.
     */
    private String getQueryPaymentJsonInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctor_id", mDoctorDetail.mDoctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    protected void refreshView() {
        AppUtils.hideSoftInput(this);
        // The day count always restarts at the server minimum, replacing any count loaded from
        // preferences.
        mHospitalInfo.mPayDays = mPaymentInfo.mMinDays;
        mTVIntro.setText(mPaymentInfo.mPayIntro);
        mRIVPortrait.setImageURL(mDoctorDetail.mAvatar, this);
        mTVDocName.setText(mDoctorDetail.mDoctorName);
        // Concatenating the double prints a decimal part, e.g. a price of 60 shows "60.0元/天".
        mTVPrice.setText(mServicePirce + "元/天");
        mTVTips.setText(getString(AppResourceIds.StringRes2.hosp_guide_pay_min_tip, mPaymentInfo.mMinDays));
        mTVGender.setText(mHospitalInfo.mPatientProfile.mGender);
        mETPhone.setText(mHospitalInfo.mPatientProfile.mPhone);
        mETContent.setText(mHospitalInfo.mPatientProfile.mDesc);
        mETHospitalName.setText(mHospitalInfo.mPatientProfile.mHospitalName);
        mETClinicName.setText(mHospitalInfo.mPatientProfile.mClinicName);

        mETBedNo.setText(mHospitalInfo.mPatientProfile.mBedNo);
        mETDiagnosis.setText(mHospitalInfo.mPatientProfile.mDiagnosis);
        mTVMaxPayTitle.setText(getString(AppResourceIds.StringRes2.hosp_guide_pay_max_title,
                mPaymentInfo.mMaxDays));
        mTVPayDays.setText(mHospitalInfo.mPayDays + "天");
        // Total is days times price, e.g. 2 days at 60 shows "120.0元"; changeDays repeats this
        // formula.
        mTVPayCost.setText(mHospitalInfo.mPayDays * mServicePirce + "元");
        mETName.setText(mHospitalInfo.mPatientProfile.mName);
        // Moves the cursor to the end of the restored name; skipped when the name is empty or
        // null.
        if (!TextUtils.isEmpty(mHospitalInfo.mPatientProfile.mName))
            mETName.setSelection(mHospitalInfo.mPatientProfile.mName.length());
        // Giving focus to the portrait keeps every text field from taking focus and reopening the
        // keyboard after hideSoftInput above.
        mRIVPortrait.setFocusable(true);
        mRIVPortrait.setFocusableInTouchMode(true);
        mRIVPortrait.requestFocus();
    }

    /**
     * Steps the day count by one within [mMinDays, mMaxDays]. A button is disabled only after a
     * press is refused at its limit, and each accepted press re-enables the opposite button. For
     * example, with limits 1 and 5, pressing plus at 5 shows the maximum toast and disables plus;
     * pressing subtract then drops the count to 4 and enables plus again.
     */
    private void changeDays(int viewId) {
        int currentDay = 0;
        if (viewId == AppResourceIds.IdRes2.hosp_guide_prepay_iv_substract) {
            if (mHospitalInfo.mPayDays <= mPaymentInfo.mMinDays) {
                // The toast shows the limit, e.g. a minimum of 2 reads "最少选择服务2天".
                showToast(String.format("最少选择服务%d天",mPaymentInfo.mMinDays));
                findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_iv_substract).setEnabled(false);
                return;
            } else {
                findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_iv_plus).setEnabled(true);
            }
            currentDay = -1;
        } else if (viewId == AppResourceIds.IdRes2.hosp_guide_prepay_iv_plus) {
            if (mHospitalInfo.mPayDays >= mPaymentInfo.mMaxDays) {
                showToast(String.format("最多选择服务%d天",mPaymentInfo.mMaxDays));
                findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_iv_plus).setEnabled(false);
                return;
            } else {
                findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_iv_substract).setEnabled(true);
            }
            currentDay = 1;
        } else {
            return;
        }

        mHospitalInfo.mPayDays = mHospitalInfo.mPayDays + currentDay;
        mTVPayDays.setText(mHospitalInfo.mPayDays + "天");
        mTVPayCost.setText(mHospitalInfo.mPayDays * mServicePirce + "元");
    }

    @ClickResponder(idStr = "hosp_guide_prepay_bt_goto_pay")
    protected void onClickgotoPay(View view) {
        // Guards against a missing draft; loadLocalDta normally creates it.
        if (mHospitalInfo == null)
            mHospitalInfo = new HospGuidePayInfo();

        // Every text field must be non-empty after trimming, so input made only of spaces counts
        // as empty. Uploaded images are not checked.
        boolean hasNULLInput = TextUtils.isEmpty(mETName.getText().toString().trim())
                || TextUtils.isEmpty(mTVGender.getText().toString().trim())
                || TextUtils.isEmpty(mETPhone.getText().toString().trim())
                || TextUtils.isEmpty(mETHospitalName.getText().toString().trim())
                || TextUtils.isEmpty(mETClinicName.getText().toString().trim())
                || TextUtils.isEmpty(mETBedNo.getText().toString().trim())
                || TextUtils.isEmpty(mETDiagnosis.getText().toString().trim())
                || TextUtils.isEmpty(mETContent.getText().toString().trim());

        if (hasNULLInput) {
            showDialog(new CYAlertDialogFragment().
                            setCanCancel(true).setTitle("确认支付？").
                    setMessage("还有未填写的个人信息项，是否确认去支付?").setButtons("是", "否")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only button index 1 continues to payment; any other choice just
                            // closes the dialog.
                            if (i == 1) {
                                gotoPay();
                            }
                        }
                    }), "");
        } else {
            gotoPay();
        }
    }

    protected void gotoPay() {
        // Copies the current form into mHospitalInfo and persists it, so the object passed on
        // below carries what was typed.
        saveLocalData();
        // The total is sent as a double, matching the shown cost. For example, 3 days at 49.5 sends 148.5.
        // Saving first means the details survive even if payment is abandoned.
        NV.o(this, HospGuidePayActivity.class, "hospital_guide_pay_info", mHospitalInfo,
                "g9", mHospitalInfo.mPayDays * mServicePirce,
                "f5",mDoctorDetail.mDoctorName);
    }

    @ClickResponder(idStr = "hosp_guide_prepay_tv_gender")
    protected void onClickGender(View view) {
        showDialog(new ChoiceDialogFragment().setTitle("请选择性别").addButton(AppResourceIds.DrawableRes2.icon_boy, "男")
                .addButton(AppResourceIds.DrawableRes2.icon_girl, "女")
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first button added ("男"); any other index maps to "女".
                        mTVGender.setText(which == 0 ? "男" : "女");
                    }
                }), "");
    }

    /**
     * Starts from an empty draft and replaces it with the parsed one only when saved JSON exists.
     */
    private void loadLocalDta() {
        mHospitalInfo = new HospGuidePayInfo();
        String sInfoJson = mPreferences.getString(KEY_PAY_INFO, "");
        if (!TextUtils.isEmpty(sInfoJson))
            mHospitalInfo = (HospGuidePayInfo) new HospGuidePayInfo().fromJSONString(sInfoJson);
        // The day count defaults to 1 when none is saved; refreshView later overwrites it with the
        // server minimum.
        mHospitalInfo.mPayDays = mPreferences.getInt(KEY_PAY_DAY, 1);
        // The image list always starts empty, so earlier uploads are not restored with the rest of
        // the draft.
        mHospitalInfo.mPatientProfile.mImgList = new ArrayList<String>();
    }

    /**
     * Text is trimmed before storing, so the draft and the object passed to payment hold no
     * leading or trailing spaces.
     */
    private void saveLocalData() {
        mHospitalInfo.mDocId = mDoctorDetail.mDoctorId;
        mHospitalInfo.mPatientProfile.mName = mETName.getText().toString().trim();
        mHospitalInfo.mPatientProfile.mGender = mTVGender.getText().toString().trim();
        mHospitalInfo.mPatientProfile.mPhone = mETPhone.getText().toString().trim();
        mHospitalInfo.mPatientProfile.mHospitalName = mETHospitalName.getText().toString().trim();
        mHospitalInfo.mPatientProfile.mClinicName = mETClinicName.getText().toString().trim();
        mHospitalInfo.mPatientProfile.mBedNo = mETBedNo.getText().toString().trim();
        mHospitalInfo.mPatientProfile.mDiagnosis = mETDiagnosis.getText().toString().trim();
        mHospitalInfo.mPatientProfile.mDesc = mETContent.getText().toString().trim();
        // Images come from the upload fragment's remote URL list.
        mHospitalInfo.mPatientProfile.mImgList = mUploadFragment.getRemoteUrlList();

        // The toString output stored here is read back by fromJSONString in loadLocalDta, so the
        // two formats must stay in step; commit writes synchronously before returning.
        mPreferences.edit().putString(KEY_PAY_INFO, mHospitalInfo.toString()).putInt(KEY_PAY_DAY,
                mHospitalInfo.mPayDays).commit();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //for persistent the data inputed;
        saveLocalData();
    }
}
