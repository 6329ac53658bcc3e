/*
 * Drives registration by phone number and password, plus an SMS route, on top of the login screen
 * it extends. The register button validates the inputs and then reuses the inherited login call,
 * and onLoginFailed turns an HTTP 401 into a password check rather than an error toast. The SMS
 * route sends a token derived from the device id to a configurable receiver number, shows a
 * waiting dialog and queues a delayed result check. mRegToken, set in sendSms, is what
 * fetchCheckRegResult sends to the server, so a check only carries a token after an SMS was sent.
 * The three onSmsRegister handlers each show a non-cancelable RegisterAlertDialogFragment set up
 * for one outcome.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.OS.SafeHandler;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Account.LoginActivity40_V2;
import me.garsavio.GarsavioDoctor.Activities.Account.RegisterSelectionActivity;
import me.garsavio.base.dialog.SmsRegDialogFragment;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.base.tracking.UsageInfoUploader;
import me.garsavio.utils.device.DeviceInfo;
import me.garsavio.utils.security.MD5Util;
import me.garsavio.utils.validation.UsernameValidator;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.data.RegisterResult;
import me.garsavio.model.manager.ClinicManager;
import me.garsavio.model.network.HttpResponseException;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.operations.CheckPasswordOperation;
import me.garsavio.model.network.operations.CheckRegResultOperation;
import me.garsavio.model.user.User;

/*-
 * 注册界面。
 */
@ContentView(id = R.layout.activity_register_40_v2)
@URLRegister(url = "garsavio://account/register/")
public class RegisterActivity40 extends LoginActivity40_V2 {

    /**
     * Extra key that carries the receiver number on the sent and delivered broadcast intents built
     * in sendSms.
     */
    public static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";

    @ViewBinding(id = R.id.register_edittext_username)
    private EditText mUsernameEdit;
    @ViewBinding(id = R.id.register_edittext_password)
    private EditText mPasswordEdit;

    @ViewBinding(id = R.id.register_checkbox_terms)
    private CheckBox mCheckbox;

    /**
     * Null until sendSms stores the device-derived token here; CheckRegResultOperation sends
     * whatever value it holds.
     */
    private String mRegToken;
    private static final String TAG = "RegisterActivity40";

    /**
     * Preference key for the fallback receiver number, used only when the clinic config gives
     * none.
     */
    public static final String KEY_SMS_REGISTER_RECEIVER_NUMBER = "smsnumber";
    /**
     * Tag of the progress dialog opened by gotoRegister and closed again in onLoginFailed.
     */
    private static final String REGISTER_DIALOG = "register";
    private static final int MAX_TRY = 3;
    private static final String DIALOG_TAG_SMSREG = "sms";

    /**
     * Picks the receiver number by priority: the clinic config value, else the saved preference,
     * else the string resource, so an empty config string still yields a number.
     */
    public static String getSMSRegisterReceiverNumber(Context context) {
        String numFromConfig = ClinicManager.getInstance().getLocalData().getSMSRegisterNumber();
        if(TextUtils.isEmpty(numFromConfig)) {
            return PreferenceUtils.get(context, RegisterActivity40.KEY_SMS_REGISTER_RECEIVER_NUMBER, context.getString(R.string.sms_register_receiver));
        }
        return numFromConfig;
    }

    /**
     * The stored value only matters while the clinic config number is empty, because
     * getSMSRegisterReceiverNumber checks the config first.
     */
    public static void updateSMSRegisterReceiverNumber(String string, Context context) {
        PreferenceUtils.set(context, KEY_SMS_REGISTER_RECEIVER_NUMBER, string);
    }

    /**
     * Guard for fetchCheckRegResult: once the first call sets it, further calls send nothing while
     * it stays true.
     */
    boolean mIsRegFinished;

    /**
     * tryTime is handed to CheckRegResultCallback unchanged. The flag is set before sending, so a
     * second timer firing while a check is pending is ignored.
     */
    protected void fetchCheckRegResult(final int tryTime) {
        if (!mIsRegFinished) {
            mIsRegFinished = true;
            getScheduler().sendOperation(
                    new CheckRegResultOperation(mRegToken, RegisterActivity40.getSMSRegisterReceiverNumber(this), new CheckRegResultCallback(this,
                            tryTime)));
        }
    }

    /**
     * Shows the waiting dialog right away but delays the server check by 5000 ms, giving the SMS
     * time to arrive. continueWaiting calls this again to restart the wait.
     */
    protected void startCheckRegResult() {
        showDialog(new SmsRegDialogFragment(), DIALOG_TAG_SMSREG);
        // start check register status timeout
        getSafeHandler().postDelayed(new CheckRegResultTask(this), 5000);
    }

    @ClickResponder(idStr = "register_button_register")
    protected void gotoRegister(View v) {
        // Checks run in order and stop at the first failure, so a bad phone number hides any
        // password or terms error until it is fixed.
        if (!UsernameValidator.isCellphoneValid(mUsernameEdit.getText().toString())) {
            showToast(R.string.register_username_err);
        } else if (!UsernameValidator.isPasswordValid(mPasswordEdit.getText().toString())) {
            showToast(R.string.register_password_err);
        } else if (!mCheckbox.isChecked()) {
            showToast(R.string.register_terms_err);
        } else {
            // Registration goes through the inherited login call. Its failures arrive in
            // onLoginFailed, which closes this dialog.
            showDialog(R.string.registering_hint, REGISTER_DIALOG);
            final String password = mPasswordEdit.getText().toString();
            this.login(0, mUsernameEdit.getText().toString(), password, 1, false);
            UsageInfoUploader.uploadUsageInfo(this, "RegisterActivity_register");
        }
    }

    @ClickResponder(idStr = "register_textView_terms")
    protected void onClickTerms(View v) {
        // Opens the statement page, built from the configured online host plus
        // "/webapp/statement/", with the declaration string as the title.
        NV.o(this, CommonWebViewActivity40.class,
                "z5", NetworkConfig.getInstance(this.getApplicationContext()).onlineHost() + "/webapp/statement/",
                "z6", this.getString(R.string.declaration));
    }

    @ClickResponder(idStr = "register_button_messageRegister")
    protected void onClickSmsRegister(View v) {
        // Preinstalled builds first ask the user to accept SMS charges, and only the dialog
        // listeners go on from there. Other builds send right away and record the usage event.
        if (this.getResources().getBoolean(R.bool.is_preinstalled)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog = builder.setTitle("注册提示")
                    .setMessage("欢迎通过短信注册健康助手账户，短信注册会产生短信费用，短信费请咨询当地运营商，是否继续注册？")
                    .setPositiveButton("确定", new ConfirmSmsRegisterListener(this))
                    .setNegativeButton("取消", new CancelSmsRegisterListener(this))
                    .setCancelable(false)
                    .show();
        } else {
            sendSms();
            UsageInfoUploadService.recordUsageInfo(RegisterActivity40.this, "", "SMSReg");
        }
    }

    protected String getRegSmsContent(String token) {
        return "reg://" + token;
    }

    protected void continueWaiting() {
        startCheckRegResult();
    }

    /**
     * MD5 of the device id, so every call on the same device yields the same token.
     */
    protected String getRegToken() {
        return MD5Util.convertToMD5Format(DeviceInfo.getInstance(this.getApplicationContext()).getDeviceId());
    }

    protected void sendSms() {
        // Without a network only a toast appears: no SMS is sent and no result check is scheduled.
        if (!NetworkUtils.getNetworkState(this)) {
            showToast(this.getString(R.string.network_error));
        } else {
            // The receiver comes from RegisterSelectionActivity's helper, not this class's
            // getSMSRegisterReceiverNumber.
            String phone = RegisterSelectionActivity.getSMSRegisterReceiverNumber(this);
            mRegToken = getRegToken();

            int requestCode = 873;
            Intent it = new Intent("sent_sms");
            it.putExtra(KEY_PHONE_NUMBER, phone);
            // registers an intent to fire when SMS is sent and set a tag
            PendingIntent sentPI = PendingIntent.getBroadcast(this.getApplicationContext(), requestCode, it,
                    PendingIntent.FLAG_ONE_SHOT);

            // when sms is delivered your broadcast receiver will be notified
            Intent it2 = new Intent("sms_delievered");
            it2.putExtra(KEY_PHONE_NUMBER, phone);
            PendingIntent deliverPI = PendingIntent.getBroadcast(this.getApplicationContext(), requestCode, it2,
                    PendingIntent.FLAG_ONE_SHOT);

            SmsManager sm = SmsManager.getDefault();
            // The result check starts as soon as the message is handed to SmsManager, without
            // waiting for the sent or delivered broadcasts.
            sm.sendTextMessage(phone, null, getRegSmsContent(mRegToken), sentPI, deliverPI);

            // send sms ok, then check register result
            startCheckRegResult();
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedState) {
        super.onContinueCreate(savedState);

        this.setTitle(this.getString(R.string.register_title));

        // Gives the phone-number field focus when the screen opens, so typing starts there.
        mUsernameEdit.setFocusable(true);
        mUsernameEdit.setFocusableInTouchMode(true);
        mUsernameEdit.requestFocus();

        // The sina, wechat and qq buttons each get their own listener object bound to this
        // activity.
        this.findViewById(R.id.register_button_sina_login).setOnClickListener(new SinaLoginClickListener(this));
        this.findViewById(R.id.register_button_wechat_login).setOnClickListener(new WeChatLoginClickListener(this));
        this.findViewById(R.id.register_button_qq_login).setOnClickListener(new QQLoginClickListener(this));
    }

    @Override
    protected void parseExtras() {
        // Pre-fills the fields from the k2 and k3 extras; missing or empty values leave the fields
        // as they are.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String username = extras.getString("k2");
            if (!TextUtils.isEmpty(username)) {
                mUsernameEdit.setText(username);
            }

            String password = extras.getString("k3");
            if (!TextUtils.isEmpty(password)) {
                mPasswordEdit.setText(password);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 53 is handled entirely here, so super never sees it, even when the result
        // is not RESULT_OK.
        if (requestCode == 53) {
            if (resultCode == Activity.RESULT_OK) {
                User.getUser(getApplicationContext()).setIsLoggedIn(true);
                User.getUser(this).setHasFree(true);
                setResult(Activity.RESULT_OK);
                // The credentials are read before finish so they can be passed on to the login
                // screen under k2 and k3.
                final String password = mPasswordEdit.getText().toString();
                final String username = mUsernameEdit.getText().toString();

                this.finish();
                NV.o(this, GarsavioLoginActivity40.class, "k2", username, "k3", password, "k4", true);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Failure dialog whose button restarts the wait; the third-party login panel keeps its default
     * visible state.
     */
    protected void onSmsRegisterFail() {
        UsageInfoUploadService.recordUsageInfo(this, "SMSRegisger", "failed");
        final RegisterAlertDialogFragment dialog = new RegisterAlertDialogFragment(RegisterActivity40.this)
                .setTitle(this.getString(R.string.register_selection_sms_failed))
                .setMessage(this.getString(R.string.register_selection_sms_failed_hint_thirdparty))
                .setButtonCaption(this.getString(R.string.register_selection_continue_waiting))
                .setOnClickListener(new ContinueWaitingListener(this));
        dialog.setCancelable(false);
        this.showDialog(dialog, "");
    }

    /**
     * No message is set here, so the dialog's message view is given null text. The third-party
     * panel is hidden and the button runs RegisterOkListener with the result.
     */
    protected void onSmsRegisterOk(RegisterResult result) {
        UsageInfoUploadService.recordUsageInfo(this, "register", "success");
        final RegisterAlertDialogFragment dialog = new RegisterAlertDialogFragment(RegisterActivity40.this)
                .setTitle(this.getString(R.string.register_selection_sms_ok))
                .setButtonCaption(this.getString(R.string.go_on))
                .setThirdPartyPanelVisibility(false)
                .setOnClickListener(new RegisterOkListener(this, result));
        dialog.setCancelable(false);
        this.showDialog(dialog, "");
    }

    /**
     * Duplicate-account dialog: hides third-party login, shows the forget-password button and
     * offers a way to login.
     */
    protected void onSmsRegisterDuplicated() {
        UsageInfoUploadService.recordUsageInfo(this, "SMSRegisger", "exists");
        final RegisterAlertDialogFragment dialog = new RegisterAlertDialogFragment(RegisterActivity40.this)
                .setTitle(this.getString(R.string.register_selection_sms_duplicated))
                .setMessage(this.getString(R.string.register_selection_sms_duplicated_hint))
                .setButtonCaption(this.getString(R.string.register_selection_goto_login))
                .setThirdPartyPanelVisibility(false)
                .setBtnForgetPWDVisibility(true)
                .setOnClickListener(new GotoLoginListener(this));
        dialog.setCancelable(false);
        this.showDialog(dialog, "");
    }

    protected void gotoForgetPass() {
        NV.o(this, FindPasswordActivity.class);
    }

    /**
     * Runs AcquireVipRunnable after 200 ms on a new SafeHandler instead of the activity's shared
     * one.
     */
    protected void aquireVip(RegisterResult result) {
        new SafeHandler(this).postDelayed(new AcquireVipRunnable(this, result), 200);
    }

    // 带上用户名和密码，跳转到登录页面
    protected void gotoLogin(String username, String password, boolean isBackToClinic) {
        // Finishes this screen first, then opens the login screen with the credentials and k4 set
        // to true.
        this.finish();
        NV.o(this, GarsavioLoginActivity40.class, "k2", username, "k3", password, "k4", true);
    }

    @Override
    protected void onLoginFailed(Exception ex) {
        // Both dialogs are closed, because a registration attempt runs through the login path and
        // may have opened either one.
        this.dismissDialog("login");
        this.dismissDialog(REGISTER_DIALOG);

        // Only HTTP 401 (Unauthorized) leads to CheckPasswordOperation, with RegisterCallback
        // given the typed username. Every other exception ends in a generic network error toast.
        if (ex instanceof HttpResponseException && ((HttpResponseException) ex).getHttpCode() == 401) {
            final String password = mPasswordEdit.getText().toString();
            final String username = mUsernameEdit.getText().toString();
            new CheckPasswordOperation(username, password, new RegisterCallback(this, username)).sendOperation(this.getScheduler());
        } else {
            this.showToast(R.string.default_network_error);
        }
    }
}
