/*
 * Collects a patient's name, identity number and phone for a clinic visit, lets them pick a date
 * and time, and passes everything to the payment screen. Launch extras supply the doctor, the
 * clinic, the price and an optional preset time, and the form is prefilled from saved preferences.
 * Picking a time opens the date screen with REQUEST_DATE, and its result sets mAppointDate and
 * mAppointTime. submitProfile validates the form, saves the entries back to preferences, and
 * either shows a confirm dialog or goes straight on. Both paths end in toNext, which builds a
 * PayParam.
 */
package me.garsavio.family.offlineclinic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;
import me.garsavio.family.appoint.AppointConfirmDialogFragment;
import me.garsavio.family.startup.profile.AccountUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

@LoginRequired
@ContentView(idStr = "activity_ehr_offline_clinic")
public class OfflineClinicInfoCreateActivity extends CYSupportNetworkActivity implements AppointConfirmDialogFragment.ConfirmListener {

    @IntentArgs(key = "recommend_doctor_id")
    protected String mRecommendDoctorId;

    @IntentArgs(key = "clinic_doctor_id")
    protected String mClinicDoctorId;

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "clinic_address")
    protected String mClinicAddress;

    @IntentArgs(key = "clinic_appoint_info_id")
    protected String mClinicInfoId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @IntentArgs(key = "f3")
    protected String mClinicName;

    @IntentArgs(key = "clinic_price")
    protected String mPrice;

    @IntentArgs(key = "clinic_appoint_time")
    protected String mClinicAppointTime = "";

    @IntentArgs(key = "k1")
    protected int mFrom;

    /**
     * These two fields are filled only from the date screen's result. While they are empty, toNext
     * falls back to mClinicAppointTime.
     */
    private String mAppointTime = "";
    private String mAppointDate = "";

    @ViewBinding(idStr = "offline_clinic_appoint_name")
    EditText mClinicAppointName;

    @ViewBinding(idStr = "offline_clinic_appoint_id")
    EditText mClinicAppointID;

    @ViewBinding(idStr = "offline_clinic_appoint_phone")
    EditText mClinicAppointPhone;

    @ViewBinding(idStr = "appoint_clinic_choose_time")
    TextView mClinicAppointTimeTV;

    @ViewBinding(idStr = "clinic_appoint_address")
    TextView mClinicAddressTV;

    @ViewBinding(idStr = "ehr_profile_btn_submit")
    Button mConfirmButton;

    /**
     * This is the request code for the date screen; onActivityResult matches on it.
     */
    public static final int REQUEST_DATE = 1000;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("填写就诊信息");
        mConfirmButton.setText("下一步");

        initView();
    }

    private void initView() {
        mClinicAddressTV.setText(mClinicAddress);
        mClinicAppointName.setText(GarsavioPrefs.getClinicUserName(this.getApplicationContext()));
        mClinicAppointID.setText(GarsavioPrefs.getClinicUserId(this.getApplicationContext()));
        mClinicAppointPhone.setText(GarsavioPrefs.getClinicUserPhone(this.getApplicationContext()));
        // Moves the cursor to the end of the prefilled name, so typing adds to it.
        mClinicAppointName.setSelection(mClinicAppointName.getEditableText().toString().length());

        // Shows the preset time from the extras, or nothing if none came. submitProfile requires
        // this label to be non-empty.
        mClinicAppointTimeTV.setText(mClinicAppointTime);
    }

    @ClickResponder(idStr = "ehr_profile_btn_submit")
    protected void submitProfile(View item) {
        // The checks run in order, and the first failure shows its message and stops. The time is
        // checked first, so an empty form reports only the missing time.
        if (TextUtils.isEmpty(mClinicAppointTimeTV.getText().toString())) {
            showToast("请选择您的就诊时间");
            return;
        }

        if (TextUtils.isEmpty(mClinicAppointName.getText().toString())) {
            showToast("请填写您的真实姓名");
            return;
        }

        if (TextUtils.isEmpty(mClinicAppointID.getText().toString())) {
            showToast("请输入您的身份证号");
            return;
        }

        // The format checks come after the emptiness checks, so an empty field gets its own
        // message before any validity check runs.
        if (!AccountUtils.isIdentityCardValid(mClinicAppointID.getText().toString())) {
            showToast("请输入有效的身份证号");
            return;
        }

        if (TextUtils.isEmpty(mClinicAppointPhone.getText().toString())) {
            showToast("请输入您的手机号码");
            return;
        }

        if (!AccountUtils.isCellphoneValid(mClinicAppointPhone.getText().toString())) {
            showToast("请输入有效的手机号码");
            return;
        }

        // save person profile info.
        GarsavioPrefs.saveClinicUserName(this.getApplicationContext(), mClinicAppointName.getText().toString());
        GarsavioPrefs.saveClinicUserId(this.getApplicationContext(), mClinicAppointID.getText().toString());
        GarsavioPrefs.saveClinicUserPhone(this.getApplicationContext(), mClinicAppointPhone.getText().toString());

        // A price of exactly "0" goes through a non-cancelable confirm dialog whose listener is
        // onConfirm. Any other value, including null, skips the dialog and goes on directly.
        if ("0".equals(mPrice)) {
            AppointConfirmDialogFragment fragment = AppointConfirmDialogFragment.newInstance(
                    mDoctorId,
                    mDoctorName,
                    mAppointDate,
                    mAppointTime,
                    mClinicAddress, "clinic");
            fragment.setCancelable(false);
            fragment.setConfirmListener(this);
            fragment.show(getSupportFragmentManager(), "confirm");
        } else {
            onConfirm();
        }
    }

    @Override
    public void onConfirm() {
        toNext();
    }

    private void toNext() {
        PayParam param = new PayParam();
        param.clinicInfoId = mClinicInfoId;
        param.clinicDoctorId = mClinicDoctorId;
        param.doctorName = mDoctorName;
        param.clinicName = mClinicName;
        param.address = mClinicAddress;
        param.userName = mClinicAppointName.getText().toString();
        // The picked date and time are used, joined by a space, only when both are non-empty;
        // otherwise the preset time from the extras is sent. For example, "YYYY-MM-DD" and "HH:MM"
        // give "YYYY-MM-DD HH:MM".
        if (!TextUtils.isEmpty(mAppointDate) && !TextUtils.isEmpty(mAppointTime)) {
            param.date = mAppointDate + " " + mAppointTime;
        } else {
            param.date = mClinicAppointTime;
        }
        param.needPay = mPrice;
        param.identity = mClinicAppointID.getText().toString();
        param.cellphone = mClinicAppointPhone.getText().toString();

        // The recommending doctor id and the fixed platform and source values are set only when
        // the "k1" extra is 1. Otherwise those three fields stay null.
        if (mFrom == 1) {
            param.channel = mRecommendDoctorId;
            param.platform = "app_cy";
            param.source = "qa";
        }

        NV.o(this, ClinicServicePayActivity.class, "z13", param);
    }

    @ClickResponder(idStr = "appoint_clinic_choose_time")
    protected void gotoChooseAppointTime(View view) {
        // The "j7" value combines the doctor and clinic names into one label, which the date
        // screen passes unchanged to the time screen.
        NV.or(this, REQUEST_DATE
                                        , OfflineClinicDateActivity.class
                                        , "f4", mDoctorId
                                        , "clinic_appoint_info_id", mClinicInfoId
                                        , "j7", mDoctorName + "医生(" + mClinicName + ")"
                                        , "f5", mDoctorName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and among them only REQUEST_DATE. The data is the
        // time screen's result, passed back through the date screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DATE:
                    showAppointTime(data);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void showAppointTime(Intent data) {
        if (null == data || null == data.getExtras()) {
            return;
        }

        Bundle bundle = data.getExtras();
        // "h12" holds the yyyy-MM-dd day that the date screen composed, and "h13" holds the time.
        mAppointDate = bundle.getString("h12");
        mAppointTime = bundle.getString("h13");
        mClinicAppointTimeTV.setText(mAppointDate + " " + mAppointTime);
    }

    /**
     * Holds the payment parameters passed to the next screen under "z13". toNext fills every field
     * except orderId, and fills the channel fields only when mFrom is 1.
     */
    public static class PayParam extends JSONableObject {
        @JSONDict(key = "clinicInfoId")
        public String clinicInfoId;

        @JSONDict(key = "clinicDoctorId")
        public String clinicDoctorId;

        @JSONDict(key = "doctorName")
        public String doctorName;

        @JSONDict(key = "clinicName")
        public String clinicName;

        @JSONDict(key = "address")
        public String address;

        public String userName;

        @JSONDict(key = "date")
        public String date;

        @JSONDict(key = "needPay")
        public String needPay;

        public String identity;

        public String cellphone;

        // 订单号
        @JSONDict(key = "orderId")
        public String orderId;

        @JSONDict(key = "oc_channel")
        public String channel;

        @JSONDict(key = "oc_platform")
        public String platform;

        @JSONDict(key = "oc_source")
        public String source;
    }
}
