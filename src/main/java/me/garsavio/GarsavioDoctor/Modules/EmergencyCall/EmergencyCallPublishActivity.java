/*
 * Screen where a logged-in user asks for an emergency call: enter a phone number, pick a clinic,
 * and submit if that clinic has doctors online. onContinueCreate shows the one-time guide, fills
 * the steps bar, and starts queryOnlineDoctors and asyncUpdatePrice. It also pre-fills the phone
 * and the cached price. mClinicId and mOnlineDoctors are the shared state that onSubmit and
 * updateDoctors read. onSubmit checks login, phone, clinic and online doctors, in that order,
 * before createEmergencyCall sends a blocking operation.
 */
package me.garsavio.GarsavioDoctor.Modules.EmergencyCall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.ClinicListDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.StepsFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

/**
 * 发送紧急电话界面。
 *
 */
@ContentView(id = R.layout.activity_emergency_publish)
public class EmergencyCallPublishActivity extends CYSupportNetworkActivity {

    /**
     * -1 means no clinic has been chosen yet. onSubmit rejects any negative id, and updateDoctors
     * then shows the total across all clinics instead of one clinic's count.
     */
    int mClinicId = -1;

    /**
     * Null until something assigns it. onSubmit and updateDoctors both treat null as no doctors
     * online.
     */
    me.garsavio.GarsavioDoctor.Modules.EmergencyCall.a.b_2 mOnlineDoctors;

    @ViewBinding(id = R.id.emergency_fragment_steps)
    private StepsFragment mStepsFragment;

    @ViewBinding(id = R.id.emergency_edit_phone)
    EditText mPhoneEdit;

    @ViewBinding(id = R.id.emergency_tv_clinic)
    TextView mClinicView;

    @ViewBinding(id = R.id.emergency_textview_doctors)
    private TextView mDoctorsView;

    @ViewBinding(id = R.id.emergency_button_submit)
    private View mSubmitBtn;

    @ViewBinding(id = R.id.emergency_tv_price)
    TextView mPriceView;

    /**
     * 检查一下，如果没有展示过引导页面，那么首次展示这个引导。
     */
    private void checkToShowGuide() {
        // The flag is written right after the dialog is shown, so the guide appears only on the
        // first visit, even if the user closes it at once.
        final boolean guideShowed = PreferenceUtils.get(this, "emergency_call_guide_showed", false);
        if (!guideShowed) {
            showDialog(new EmergencyCallGuideFragment(), "");
            PreferenceUtils.set(this, "emergency_call_guide_showed", true);
        }
    }

    public void asyncUpdatePrice() {
        // An empty id is enough here, because only this b_2's goods type and JSON info are passed
        // on, to a j operation with callback k. It goes through sendOperation rather than the
        // sendBlockOperation used in createEmergencyCall.
        me.garsavio.GarsavioDoctor.Modules.Payment.b.b_2 payInfo = new me.garsavio.GarsavioDoctor.Modules.Payment.b.b_2("");
        me.garsavio.GarsavioDoctor.Modules.Payment.j operation = new me.garsavio.GarsavioDoctor.Modules.Payment.j(
                payInfo.getGoodsType(),
                payInfo.getGoodsJSONInfo(),
                new k(this));
        getScheduler().sendOperation(operation);
    }

    protected void createEmergencyCall() {
        // 提交咨询
        i callback = new i(this);
        // Sends the phone as typed now and the chosen mClinicId, with callback i. onSubmit calls
        // this only after all of its checks pass.
        me.garsavio.GarsavioDoctor.Modules.EmergencyCall.b.b_2 operation = new me.garsavio.GarsavioDoctor.Modules.EmergencyCall.b.b_2(mPhoneEdit.getText().toString(),
                mClinicId,
                callback);
        getScheduler().sendBlockOperation(this, operation, "正在提交问题");
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.emergency_call_title);

        // 根据需要启动新手引导。
        checkToShowGuide();

        mStepsFragment.setTexts(getResources().getStringArray(R.array.emergency_call_steps));
        mStepsFragment.setCurrentStep(0);

        queryOnlineDoctors();

        getCYSupportActionBar().showNaviBtn(true);
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.help), new g(this));

        // For account type 0, the username fills the phone box. The saved phone below is applied
        // afterwards, so it wins when both exist.
        if (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).getAccountType() == 0) {
            String phone = me.garsavio.GarsavioDoctor.r.a_2.getUser(this).getUsername();
            mPhoneEdit.setText(phone);
        }

        String savedPhone = PreferenceUtils.get(this, "emergency_call_phone", "");
        if (!TextUtils.isEmpty(savedPhone)) {
            mPhoneEdit.setText(savedPhone);
        }

        // The cached price, or 15 when none is cached, is shown at once while asyncUpdatePrice
        // asks for the current one.
        int savedPrice = PreferenceUtils.get(this, "emergency_call_price", 15);
        mPriceView.setText(getString(R.string.emergency_call_price, savedPrice));

        asyncUpdatePrice();
    }

    /**
     * 点击提交。
     */
    @ClickResponder(id = R.id.emergency_button_submit)
    protected void onSubmit(View v) {
        // 如果没有登录，提示去登录
        if (!me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isLoggedIn()) {
            NV.o(this, GarsavioLoginActivity40.class);
            return;
        }

        if (!me.garsavio.GarsavioDoctor.Utility.a_2.isUsernameValid(mPhoneEdit.getText().toString())) {
            showToast(R.string.register_username_err);
            return;
        }
        // The phone is saved only after it passes validation, so the next visit pre-fills a valid
        // number even if submission stops at the clinic or doctor checks.
        PreferenceUtils.set(this, "emergency_call_phone", mPhoneEdit.getText().toString());

        if (mClinicId < 0) {
            showToast(R.string.start_ask_clinic_hint);
            return;
        }

        // 判断当前科室是否有在线医生，如果有在线医生，那么直接发出问题
        // 否则弹出提示框。
        if (mOnlineDoctors == null || mOnlineDoctors.getOnlineDoctor(mClinicId) <= 0) {
            AlertDialogFragment dialog = new AlertDialogFragment()
                    .setMessage(mClinicView.getText() + "的医生都在休息呢，过会儿再来找他们吧!")
                    .setButtons("我知道了");
            showDialog(dialog, "");
        } else {
            createEmergencyCall();
        }
    }

    /**
     * 点击选择科室。
     */
    @ClickResponder(idStr = "emergency_button_clinic")
    protected void onClickChooseClinic(View v) {
        ClinicListDialogFragment clinicDlg = new ClinicListDialogFragment();
        clinicDlg.setChooseClinicListener(new h(this));
        showDialog(clinicDlg, "");
    }

    // 查询在线医生以及科室。

    protected void queryOnlineDoctors() {
        me.garsavio.GarsavioDoctor.Modules.EmergencyCall.b.e ask2CallOperation = new me.garsavio.GarsavioDoctor.Modules.EmergencyCall.b.e(
                new j(this));
        getScheduler().sendOperation(ask2CallOperation);
    }

    // Update view.

    protected void updateDoctors() {
        // The background is reset to green first, so a button disabled earlier turns green again
        // once doctors appear. Only the background changes; clicks still reach onSubmit, which
        // repeats the doctor check. Example: mClinicId -1 with a total of 7 shows "7位医生在线".
        mSubmitBtn.setBackgroundResource(R.drawable.button_bkg_green_40);
        mDoctorsView.setVisibility(View.VISIBLE);
        if (mOnlineDoctors == null) {
            mDoctorsView.setText("暂无医生在线");
            mSubmitBtn.setBackgroundResource(R.drawable.button_bkg_disabled);
        } else {
            int numbers = 0;
            if (mClinicId == -1) {
                numbers = mOnlineDoctors.getTotalNumbers();
            } else {
                numbers = mOnlineDoctors.getOnlineDoctor(mClinicId);
            }
            if (numbers > 0) {
                mDoctorsView.setText(numbers + "位医生在线");
            } else {
                mDoctorsView.setText("暂无医生在线");
                mSubmitBtn.setBackgroundResource(R.drawable.button_bkg_disabled);
            }
        }

    }
}
