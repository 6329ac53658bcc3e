/*
 * Verifies a new phone number. It shows the number passed in, runs a resend countdown, and submits
 * the typed code for that number. When the server reports success it logs the user in again and
 * opens the user center. mCountSecs is the shared countdown state: showCountDown resets it and the
 * delayed runnables in countDown lower it. The countdown and send-again layouts are shown one at a
 * time by the countdown code and by the resend callback.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.result.AuthResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.GarsavioDoctor.ModifyPhone.SubmitVerificationCodeRequest;
import me.garsavio.GarsavioDoctor.ModifyPhone.ModifyPhoneResult;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;

@ContentView(id = R.layout.activity_verify_new_phone)
@LoginRequired
/**
 * 发送验证码给用户的新手机，并引导用户验证
 */
public class VerifyNewPhoneActivity extends CYSupportNetworkActivity{

    /**
     * Starting value of the countdown; one tick runs every 1000 ms, so send-again reappears after
     * about 60 seconds.
     */
    private static final int MAX_COUNTDOWN = 60;
    /**
     * Tag of the waiting dialog that reLogin shows and that the login callback dismisses by the
     * same tag.
     */
    private static final String RE_LOGIN = "reLogin";

    /**
     * Number under verification, used in the title tip, in the submit and resend requests, and as
     * the new username for account type 0.
     */
    @IntentArgs(key="g12")
    protected String mPhone;

    @ViewBinding(id=R.id.verify_tip_title_tv)
    protected TextView mTitleTip;
    @ViewBinding(id=R.id.verify_code_et)
    protected EditText mVerifyCodeET;  // 验证码输入框

    @ViewBinding(id=R.id.verify_count_down_layout)
    View mCountDownLayout;
    @ViewBinding(id = R.id.verify_count_down)
    TextView mCountDownView;
    @ViewBinding(id=R.id.verify_send_again_layout)
    View mSendAgainLayout;
    private int mCountSecs;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.modify_phone_verify_new_phone);

        // Without a number the tip view keeps its layout text.
        if (mPhone != null) {
            String tipStr = getString(R.string.bind_phone_verify_title, mPhone);
            mTitleTip.setText(tipStr);
        }
        // The countdown starts on entry, so the send-again option stays hidden for the first
        // minute.
        showCountDown();
    }

    protected void showCountDown() {
        mSendAgainLayout.setVisibility(View.GONE);
        mCountDownLayout.setVisibility(View.VISIBLE);
        // Resetting to 60 here is what lets a later resend restart the full countdown.
        mCountSecs = MAX_COUNTDOWN;
        mCountDownView.setText(String.format(getResources().getString(R.string.activate_code_send_again), mCountSecs));
        countDown();

    }

    /**
     * Each call posts one tick a second later, and the tick reschedules itself until the count
     * reaches zero. Starting from 60, the label shows 59, 58 … down to 0 after 60 ticks. On that
     * last tick the label is written before the zero check, so it shows 0 just as the countdown
     * layout hides and send-again appears.
     */
    private void countDown() {
        getSafeHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCountSecs--;
                mCountDownView.setText(String.format(getResources().getString(R.string.activate_code_send_again), mCountSecs));
                if (mCountSecs == 0) {
                    mCountDownLayout.setVisibility(View.GONE);
                    mSendAgainLayout.setVisibility(View.VISIBLE);
                } else
                    countDown();
            }
        }, 1000 );
    }

    @ClickResponder(id=R.id.verify_confirm_btn)
    public void onSubmitVerifyCode(View view){
        String verifyCode = this.mVerifyCodeET.getText().toString();
        // An empty input gets a toast and no request.
        if( TextUtils.isEmpty(verifyCode)){
            showToast(R.string.activate_empty_code);
            return;
        }
        submitCode(verifyCode);
    }

    private void submitCode(String code) {
        getScheduler().sendBlockOperation(this, new SubmitVerificationCodeRequest(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A missing result or missing data goes to the failure handler, so the user sees
                // the generic connection error.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                ModifyPhoneResult commonResult = (ModifyPhoneResult) result.getData();
                // Only a success flag leads to re-login; otherwise the server's errorMsg is shown
                // and the user can enter another code.
                if (commonResult.success) {
                    showToast(R.string.bindphone_bind_succ);
                    reLogin();
                } else
                    showToast(commonResult.errorMsg);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                showToast(R.string.common_connect_error);
            }
        }, this.mPhone, code), R.string.please_wait);
    }

    /**
     * Logs the user out and back in with the same stored credentials. Username, password and
     * account type are read before logout() and set back on the same User afterwards, so the login
     * call receives them.
     */
    private void reLogin() {
        User user = User.getUser(getApplicationContext());
        int accountType = user.getAccountType();
        String userName = user.getUsername();
        // For account type 0 the new phone number becomes the login name; other types keep their
        // existing username.
        if (accountType == 0)
            userName = mPhone;

        String pwd = user.getPassword();
        user.logout();
        user.setUsername(userName);
        user.setPassword(pwd);
        user.setAccountType(accountType);

        // The callback dismisses the RE_LOGIN dialog and shows the error message when the status
        // is not OK. It opens the user center whether or not login succeeded.
        int ret = CYAuth.login(getApplicationContext(), user, DeviceInfo.getInstance(getApplicationContext()).getDeviceId(), true, accountType, new AuthTaskCallback() {
            @Override
            public void onAuthTaskReturn(HttpResult result) {
                dismissDialog(RE_LOGIN);
                if (!result.isStatusOK())
                    showToast(result.getErrorMsg());
                NV.o(VerifyNewPhoneActivity.this, "me.garsavio.GarsavioIntent.ACTION_USERCENTER");
            }

        });
        // The waiting dialog appears only when login returns 0.
        if (ret == 0) {
            showDialog("正在为您重新登陆，请稍后", RE_LOGIN);
        }
    }

    @ClickResponder(id=R.id.verify_send_again_layout)
    // 再次发验证码到手机
    public void onClickReSendCode(View view) {
        reSendCode();
    }

    private void reSendCode() {
        showProgressDialog();

        AuthTaskCallback callback = new AuthTaskCallback() {
            @Override
            public void onAuthTaskReturn(HttpResult result) {
                dismissProgressDialog();
                // Whether the server accepts or rejects the resend, the countdown restarts. Only a
                // non-OK HTTP status skips it, leaving send-again visible so the user can retry at
                // once.
                if (result.isStatusOK()) {
                    AuthResult authResult = (AuthResult) result.requestResult;
                    if (authResult.isSuccess()) {
                        showToast(R.string.activate_text1);
                        showCountDown();
                    } else {
                        showToast(authResult.getErrorMsg());
                        showCountDown();
                    }

                } else {
                    showToast(R.string.default_network_error);
                    mCountDownLayout.setVisibility(View.GONE);
                    mSendAgainLayout.setVisibility(View.VISIBLE);
                }
            }
        };

        CYAuth.sendVerifyCode(this, mPhone, callback);
    }
}
