/*
 * Drives phone code verification. On start it either requests a code or only starts the 60-second
 * countdown, then posts the typed code to one of two endpoints chosen by mType. mType 1 uses the
 * VIP phone-binding endpoints with "phone"/"verify_code" params; any other value uses account
 * activation with "username"/"activation_num". Each request goes through the activity's scheduler,
 * and callback objects built on this activity handle the replies.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.activity_activate)
@URLRegister(url = "garsavio://account/activate/")
public class ActivateActivity40 extends CYSupportNetworkActivity {
    /**
     * Tag of the please-wait dialog shown while a code is being submitted.
     */
    private static final String DIALOG_SUBMIT = "s";
    private static final int MAX_COUNTDOWN = 60;
    public static final int RESULT_SMS_REG = 2;
    @ViewBinding(id = R.id.activate_textedit_code)
    protected EditText mCodeEdit;
    @ViewBinding(id = R.id.activate_button_countdown)
    protected TextView mCountDownView;
    /**
     * Seconds left on the resend countdown; showCountDown sets it to 60 each time it runs.
     */
    int mCountSecs;
    @IntentArgs(key = "z1")
    protected String mPhone;
    @ViewBinding(id = R.id.activate_button_resend)
    protected View mResendButton;
    @ViewBinding(click = "onSubmitCode", id = R.id.activate_button_submit)
    protected View mSubmit;
    /**
     * 0 requests a code on create, -1 skips that request and then acts as 0, and 1 selects the VIP
     * endpoints.
     */
    @IntentArgs(key = "z4")
    protected int mType = 0;
    private me.garsavio.GarsavioDoctor.n.a_2 mHandler = null;

    /**
     * Schedules a single tick one second ahead; what the tick does with mCountSecs is up to the
     * posted runnable.
     */
    final void countDown() {
        getSafeHandler().postDelayed(new c_2(this), 1000);
    }

    protected void aquireVip() {
        new me.garsavio.GarsavioDoctor.n.a_2(this).postDelayed(new e(this), 200);
    }

    /**
     * Flat key/value pairs for the POST body, with mPhone sent as the username in the activation
     * case; the code text is read at call time.
     */
    protected String[] getActivateCodeRequestParams() {
        return this.mType == 1 ? new String[]{"phone", this.mPhone, "verify_code", this.mCodeEdit.getText().toString()} : new String[]{"username", this.mPhone, "activation_num", this.mCodeEdit.getText().toString()};
    }

    protected String getActivateCodeRequestURL() {
        return this.mType == 1 ? "/api/vip/confirm_verify_code/" : "/api/accounts/activate/";
    }

    /**
     * Whichever URL is chosen, sendCode sends only the "phone" parameter.
     */
    protected String getRequireActivateCodeRequestURL() {
        return this.mType == 1 ? "/api/vip/bind_phone/" : "/api/accounts/send_activate_code/";
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.activate_title);
        // For type 0, onResendCode(null) takes its direct path, so sendCode and showCountDown both
        // run; other types assume a code was already sent and only start the countdown.
        if (this.mType == 0) {
            onResendCode(null);
        } else {
            showCountDown();
        }
        // -1 only skips the initial code request; afterwards behave like a normal activation
        if (this.mType == -1) {
            this.mType = 0;
        }
    }

    @ClickResponder(idStr = {"activate_button_resend"})
    protected void onResendCode(View v) {
        // A null view marks a call from code, and type 1 also resends directly; a real tap in
        // other types instead asks whether to switch to SMS quick registration or resend.
        if (v == null || this.mType == 1) {
            sendCode();
            showCountDown();
            me.garsavio.GarsavioDoctor.Utility.v.logFlurry("ResendVerifyCode");
            return;
        }
        showDialog(new AlertDialogFragment().setTitle("未收到验证码").setMessage("如果您还没有收到验证码，是否尝试短信快捷注册").setButtons("短信注册", "重发验证码").setOnButtonClickListener(new b_2(this)), "");
    }

    protected void onSubmitCode(View v) {
        if (this.mCodeEdit.getText().toString().length() == 0) {
            showToast(R.string.activate_empty_code);
            return;
        }
        // Submit stays disabled until a callback turns it back on, so repeated taps don't send
        // duplicate requests.
        showDialog(R.string.please_wait, DIALOG_SUBMIT);
        this.mSubmit.setEnabled(false);
        new et(getActivateCodeRequestURL(), ActivateActivity40$ActivateRequestResult.class, getActivateCodeRequestParams(), G7HttpMethod.POST, new a_2(this)).sendOperation(getScheduler());
    }

    protected void sendCode() {
        new et(getRequireActivateCodeRequestURL(), ActivateActivity40$ActivateRequestResult.class, new String[]{"phone", this.mPhone}, G7HttpMethod.POST, new d(this)).sendOperation(getScheduler());
    }

    protected void showCountDown() {
        // 8 is View.GONE and 0 is View.VISIBLE, so the countdown label takes the resend button's
        // place; the label first reads "60秒".
        this.mResendButton.setVisibility(8);
        this.mCountDownView.setVisibility(0);
        this.mCountSecs = 60;
        this.mCountDownView.setText(String.format("%d秒", new Object[]{Integer.valueOf(this.mCountSecs)}));
        countDown();
    }
}
