/*
 * Middle screen of password recovery: it shows the phone the code was sent to, runs a 61-second
 * countdown, and lets the user enter the SMS code. A four-character code is checked with
 * CheckActivateCodeOperation. On success FindPasswordResetActivity opens under request code 39
 * with the phone, the code and mFrom. When the countdown ends the resend link appears, and
 * resending calls ActivateCodeOperation again and restarts the countdown. A RESULT_OK returned
 * under 39 is passed up, and this screen closes.
 */
package me.garsavio.base.activity.account660;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ActivateCodeOperation;
import me.garsavio.model.network.weboperations.CheckActivateCodeOperation;
import me.garsavio.model.network.weboperations.RequestActivateCodeResultDetail;

@ContentView(idStr = "activity_find_password_verify")
public class FindPasswordVerifyActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "find_password_verify_tip_title")
    protected TextView mTitleTip;
    @IntentArgs(key = "g12")
    protected String mPhoneNum;
    @ViewBinding(idStr = "find_password_et_captcha")
    protected EditText mCaptchaView;
    @ViewBinding(idStr = "find_password_send_again")
    protected TextView mSendAgain;
    @ViewBinding(idStr = "find_password_send_again_layout")
    protected LinearLayout mSendAgainLayout;
    @ViewBinding(idStr = "find_password_count_down")
    protected TextView mCountDown;
    @ViewBinding(idStr = "find_password_count_down_layout")
    protected LinearLayout mCountDownLayout;

    @IntentArgs(key = "k1")
    String mFrom;

    /**
     * One timer is shared by the first start in onContinueCreate and every successful resend.
     * onTick shows whole seconds left by integer division, so 60999 ms shows 60. onFinish hides
     * the countdown and shows the resend layout.
     */
    private CountDownTimer mTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCountDown.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            mCountDownLayout.setVisibility(View.GONE);
            mSendAgainLayout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initView();
        mTimer.start();
    }

    private void initView() {
        setTitle("");
        // Without a "g12" extra, the tip keeps whatever text the layout gives it.
        if (mPhoneNum != null) {
            mTitleTip.setText(getString(
                    AppResources.StringRes2.bind_phone_verify_title,
                    mPhoneNum));
        }
        // The resend listener is set here rather than through an annotation. The resend layout
        // around it is made visible by the timer's onFinish.
        mSendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCaptcha();
            }
        });
    }

    private void getCaptcha() {
        ToastFailureCallback cb = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op,
                                                 NetworkOperation.OperationResult result) {
                RequestActivateCodeResultDetail data = (RequestActivateCodeResultDetail) result
                        .getData();
                // A refused request leaves the resend link visible so the user can try again. Only
                // success hides it and brings the countdown back.
                if (!data.mSuccess) {
                    FindPasswordVerifyActivity.this.showToast(data.mMsg.toString());
                } else {
                    String msg = "我们已向您的手机号码发送找回密码短信，请注意查收";
                    FindPasswordVerifyActivity.this.showToast(msg);
                    mSendAgainLayout.setVisibility(View.GONE);
                    mCountDownLayout.setVisibility(View.VISIBLE);
                    // Calling start again restarts the countdown from the full 61 seconds.
                    mTimer.start();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op,
                                                Exception error) {
                FindPasswordVerifyActivity.this.showToast(error.toString());
            }

        };
        ActivateCodeOperation op = new ActivateCodeOperation(
                mPhoneNum, "forget", cb);
        getScheduler().sendBlockOperation(this, op,
                getString(AppResources.StringRes2.submitting));
    }

    @ClickResponder(idStr = "find_password_btn_reset")
    protected void onResetBtnClick(View v) {
        if (checkCaptcha()) {
            verifyCaptcha();
        } else {
            showToast(AppResources.StringRes2.bindphone_fetch_activate_code_error);
        }

    }

    private boolean checkCaptcha() {
        // Only the trimmed length is checked: " 1234 " passes, "123" and "12345" fail, and letters
        // are not rejected here.
        if (mCaptchaView.getText().toString().trim().length() == 4) {
            return true;
        }
        return false;
    }

    private void verifyCaptcha() {
        // The trimmed code is taken here for the request. The success handler reads the field
        // again when building the reset screen's extras.
        String code = mCaptchaView.getText().toString().trim();
        ToastFailureCallback cb = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op,
                                                 NetworkOperation.OperationResult result) {
                // Only success is overridden, so failures fall back to ToastFailureCallback's
                // handling. 39 is the code onActivityResult below waits for.
                NV.or(FindPasswordVerifyActivity.this, 39, FindPasswordResetActivity.class,
                        "g12", mPhoneNum, "activation_num",
                        mCaptchaView.getText().toString().trim(), "k1", mFrom);
            }
        };
        CheckActivateCodeOperation op = new CheckActivateCodeOperation(
                mPhoneNum, code, cb);
        getScheduler().sendBlockOperation(this, op,
                getString(AppResources.StringRes2.submitting));
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK under 39 closes this screen; any other result leaves the user here to
        // retry, and other codes go to the superclass.
        if (requestCode == 39) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
