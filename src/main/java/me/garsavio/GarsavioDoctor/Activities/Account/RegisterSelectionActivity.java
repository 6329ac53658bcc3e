package me.garsavio.GarsavioDoctor.Activities.Account;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Dialog.SmsRegDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@URLRegister(url = "garsavio://register/select/")
@ContentView(id = R.layout.activity_register_selection)
public class RegisterSelectionActivity
        extends LoginActivity40_V2
{

	/**
	 * Extra key that carries the receiver number on both the sent and the delivered broadcast
	 * intents built in sendSms.
	 */
	public static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
	/**
	 * onNewIntent compares this with the "c4" extra; a match sends the registration SMS again.
	 */
	public static final String ACTION_SMS_REG = "me.garsavio.Common.Activities.Account.RegisterSelectionActivity.ACTION_SMS_REG";

    /**
     * Preference key for a locally saved receiver number; it is read only when the server-supplied
     * number is empty.
     */
    public static final String KEY_SMS_REGISTER_RECEIVER_NUMBER = "smsnumber";
    private static final String DIALOG_TAG_SMSREG = "sms";
    private static final int MAX_TRY = 3;

    /**
     * Source screen name; onContinueCreate uses it to pick the heading text only when mTitle is
     * empty.
     */
    @IntentArgs(key = "an_from")
    private String mFromSrc;

    @IntentArgs(key = "c000")
    private String mTitle;

    @IntentArgs(key = "c001")
    private boolean mHideSubtitle = false;

    @ViewBinding(id = R.id.register_selection_textview_subtitle)
    private TextView mSubTitileView;

    private ax mSMSReceiver = new ax(this);
    private IntentFilter mSMSResultFilter = new IntentFilter();
    /**
     * Gates fetchCheckRegResult: while false each call queues a query, and once true further calls
     * do nothing.
     */
    private boolean mIsRegFinished;
    /**
     * Created lazily by getHandler, so repeated waits post their delayed checks through one shared
     * instance.
     */
    private me.garsavio.GarsavioDoctor.n.a_2 mHandler = null;
    /**
     * Set by sendSms only when a network is present, and reused by every later result query; it
     * stays null if no SMS was attempted.
     */
    private String mRegToken;

    /**
     * Example: if the local data number is "" and nothing was saved under the preference key, the
     * string resource sms_register_receiver is returned.
     */
    public static String getSMSRegisterReceiverNumber(Context context){
        String remoteNumber = me.garsavio.GarsavioDoctor.f.g.getInstance().getLocalData().getSMSRegisterNumber();
        if (TextUtils.isEmpty(remoteNumber)) {
            return PreferenceUtils.get(context, KEY_SMS_REGISTER_RECEIVER_NUMBER, context.getString(R.string.sms_register_receiver));
        }else{
            return remoteNumber;
        }
    }
    public static void updateSMSRegisterReceiverNumber(String number, Context context){
        PreferenceUtils.set(context, KEY_SMS_REGISTER_RECEIVER_NUMBER, number);
    }

    /**
     * Uses a fresh handler with a 200 ms delay rather than the shared one from getHandler.
     */
    protected void aquireVip(final me.garsavio.GarsavioDoctor.Data40.l forUser) {
        new me.garsavio.GarsavioDoctor.n.a_2(this).postDelayed(new am(this, forUser), 200);
    }

    /**
     * Waiting resumes by showing the SMS dialog again and scheduling another check 5 s later.
     */
    protected void continueWaiting() {
        startCheckRegResult();
    }

    /**
     * The receiver number is resolved again on each call, so a number saved through
     * updateSMSRegisterReceiverNumber after sending changes what the query carries; tryTimes goes
     * only to the callback.
     */
    protected void fetchCheckRegResult(final int tryTimes) {
        if (!mIsRegFinished) {
            getScheduler().sendOperation(new me.garsavio.GarsavioDoctor.m.c.l(mRegToken, getSMSRegisterReceiverNumber(RegisterSelectionActivity.this), new at(this, tryTimes)));
        }
    }

    protected me.garsavio.GarsavioDoctor.n.a_2 getHandler() {
        if (mHandler == null) {
            mHandler = new me.garsavio.GarsavioDoctor.n.a_2(this);
        }
        return mHandler;
    }

    protected String getRegSmsContent(String token) {
        return "reg://" + token;
    }

    // The registration token is the MD5 of the device id
    protected String getRegToken() {
        String uniqueIdentifier = me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getApplicationContext()).getDeviceId();
        return me.garsavio.GarsavioDoctor.Utility.ak.convertToMD5Format(uniqueIdentifier);
    }

    protected void gotoForgetPass() {
        NV.o(this, FindPasswordActivity.class);
    }

    protected void gotoLogin(String userName, String password, boolean saveAccount) {
        finish();
        // The value under "k4" is always true, whatever saveAccount holds.
        NV.o(this, GarsavioLoginActivity40.class, new Object[]{"k2", userName, "k3", password, "k4", Boolean.valueOf(true)});
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 21 with RESULT_OK passes success up to the caller and closes; every other
        // result goes to the superclass.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @ClickResponder(idStr = { "register_selection_button_login" })
    protected void onClickLogin(View view) {
        finish();
        NV.o(this, GarsavioLoginActivity40.class);
        UsageInfoUploadService.recordUsageInfo("RegisterSelection", "LoginDirectly", "");
    }

    @ClickResponder(idStr = { "register_selection_button_normal" })
    protected void onClickNormalRegister(View view) {
        finish();
        NV.o(this, RegisterActivity40.class);
        UsageInfoUploadService.recordUsageInfo("RegisterSelection", "CellphoneReg", "");
    }

    @ClickResponder(idStr = { "register_selection_button_sms" })
    protected void onClickSmsRegister(View view) {
        // For builds flagged as preinstalled, the user must confirm first because the message
        // warns that SMS registration costs a carrier fee. The dialog cannot be cancelled, so one
        // of the two buttons must be pressed.
        boolean isPreinstalled = getResources().getBoolean(R.bool.is_preinstalled);
        if(isPreinstalled){
            new AlertDialog.Builder(this).setTitle("注册提示").setMessage("欢迎通过短信注册春雨医生账户，短信注册会产生短信费用，短信费请咨询当地运营商，是否继续注册？").setPositiveButton(
                    "确定", new ar(this)).setNegativeButton("取消",
                    new aq(this)).setCancelable(false).show();
        }else{
            sendSms();
        }
    }

    protected void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);
        // These actions must match the ones on the intents built in sendSms, or the receiver never
        // hears the send and delivery results.
        mSMSResultFilter.addAction("sent_sms");
        mSMSResultFilter.addAction("sms_delievered");
        registerReceiver(mSMSReceiver, mSMSResultFilter);
        setTitle(R.string.register_selection_activity_title);
        TextView textView = (TextView) (super.findViewById(R.id.register_selection_textview_main));
        // Heading priority is an explicit mTitle, then the source screen, then the default.
        // Example: mFromSrc "StartAskActivity" with no mTitle shows
        // register_selection_problem_saved.
        if (!TextUtils.isEmpty(mTitle)) {
            textView.setText(mTitle);
        }else if (!TextUtils.isEmpty(mFromSrc)) {
        	if (mFromSrc.equals("SearchResultActivity") || mFromSrc.equals("DiseaseSearchResultActivity")) {
        		textView.setText(R.string.register_selection_problem_saved);
        	} else if (mFromSrc.equals("MediaCenterNewsDetailActivity") || mFromSrc.equals("MediaCenterNewsCommentActivity")) {
        		textView.setText(R.string.register_selection_modify_nick);
        	} else if (mFromSrc.equals("StartAskActivity")) {
        		textView.setText(R.string.register_selection_problem_saved);
        	} else if (mFromSrc.equals("ClinicDoctorHomeActivity") || mFromSrc.equals("DoctorPhoneAskPayActivity")) {
        		textView.setText(R.string.register_selection_login_before_ask);
        	} else {
        		textView.setText(R.string.register_selection_reg_before_ask);
        	}
        } else {
            textView.setText(R.string.register_selection_reg_before_ask);
        }

        if(mHideSubtitle){
            mSubTitileView.setVisibility(View.GONE);
        }

        // Devices without telephony cannot send the SMS, so the SMS button and its subtitle are
        // hidden.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            findViewById(R.id.register_selection_button_sms).setVisibility(View.GONE);
            findViewById(R.id.register_selection_textview_subtitle).setVisibility(View.GONE);
        }

        // These third-party buttons may be absent from the layout, hence the null checks.
        View sinaButton = findViewById(R.id.login_button_sina_login);
        if (sinaButton != null) {
            sinaButton.setOnClickListener(new ak(this));
        }
        View wechatButton = findViewById(R.id.login_button_wechat_login);
        if (wechatButton != null) {
            wechatButton.setOnClickListener(new ao(this));
        }
        View qqButton = findViewById(R.id.login_button_qq_login);
        if (qqButton != null) {
            qqButton.setOnClickListener(new ap(this));
        }

        UsageInfoUploadService.recordUsageInfo("RegisterSelection", "arrival", "");
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onContinueCreate.
        unregisterReceiver(mSMSReceiver);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent or a different "c4" value is ignored.
        if (intent != null && ACTION_SMS_REG.equals(intent.getStringExtra("c4"))) {
            sendSms();
        }
    }

    protected void onSmsRegisterDuplicated() {
        UsageInfoUploadService.recordUsageInfo("SMSReg", "exists", "");
        // The dialog is made non-cancellable, so the user leaves it only through its buttons.
        RegisterAlertDialogFragment dialog = new RegisterAlertDialogFragment(this)
                .setTitle(getString(R.string.register_selection_sms_duplicated)).setMessage(getString(R.string.register_selection_sms_duplicated_hint)).setButtonCaption(getString(R.string.register_selection_goto_login))
                .setThirdPartyPanelVisibility(false).setBtnForgetPWDVisibility(true).setOnClickListener(new al(this));
        dialog.setCancelable(false);
        showDialog(dialog, "");
    }

    protected void onSmsRegisterFail() {
        UsageInfoUploadService.recordUsageInfo("SMSReg", "failed", "");
        // Its button caption offers to keep waiting instead of giving up.
        RegisterAlertDialogFragment dialog = new RegisterAlertDialogFragment(this)
                .setTitle(getString(R.string.register_selection_sms_failed)).setMessage(getString(R.string.register_selection_sms_failed_hint_thirdparty))
                .setButtonCaption(getString(R.string.register_selection_continue_waiting)).setOnClickListener(new aw(this));
        dialog.setCancelable(false);
        showDialog(dialog, "");

    }

    protected void onSmsRegisterOk(final me.garsavio.GarsavioDoctor.Data40.l forUser) {
        UsageInfoUploadService.recordUsageInfo("SMSReg", "success", "");
        RegisterAlertDialogFragment dialog = new RegisterAlertDialogFragment(this)
                .setTitle(getString(R.string.register_selection_sms_ok)).setButtonCaption(getString(R.string.go_on)).setThirdPartyPanelVisibility(false).setOnClickListener(new av(this, forUser));
        dialog.setCancelable(false);
        showDialog(dialog, "");
    }

    protected void sendSms() {
        me.garsavio.GarsavioDoctor.Utility.v.logFlurry("SMSRegister");
        UsageInfoUploadService.recordUsageInfo("RegisterSelection", "SMSReg", "");

        // Without a network only a toast is shown: no SMS is sent and mRegToken keeps its previous
        // value.
        if (!me.garsavio.GarsavioDoctor.m.aa.getNetworkState(this)) {
            showToast(getString(R.string.no_network_connection));
        } else {
            String receiverNumber = getSMSRegisterReceiverNumber(RegisterSelectionActivity.this);
            mRegToken = getRegToken();

            Intent iSend = new Intent("sent_sms");
            iSend.putExtra(KEY_PHONE_NUMBER, receiverNumber);
            // Both PendingIntents share request code 873 but stay distinct because their actions
            // differ; FLAG_ONE_SHOT lets each fire at most once.
            PendingIntent piSend = PendingIntent.getBroadcast(getApplicationContext(), 873, iSend, PendingIntent.FLAG_ONE_SHOT);

            Intent oDelivered = new Intent("sms_delievered");
            oDelivered.putExtra(KEY_PHONE_NUMBER, receiverNumber);
            PendingIntent piDelivered = PendingIntent.getBroadcast(getApplicationContext(), 873, oDelivered, PendingIntent.FLAG_ONE_SHOT);

            // A null service-center address makes SmsManager use the device default.
            SmsManager.getDefault().sendTextMessage(receiverNumber, null, getRegSmsContent(mRegToken), piSend, piDelivered);
        }
    }

    protected void startCheckRegResult() {
        showDialog(new SmsRegDialogFragment(), DIALOG_TAG_SMSREG);
        me.garsavio.GarsavioDoctor.n.a_2 handler = getHandler();
        // The first result check runs 5000 ms after the waiting dialog appears.
        handler.postDelayed(new as(this), 5000);
    }
}
