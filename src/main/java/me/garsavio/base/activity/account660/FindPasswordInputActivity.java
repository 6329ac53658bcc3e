/*
 * First screen of password recovery: the user enters a phone number, which is checked locally and
 * then sent in an ActivateCodeOperation of type "forget" to request an SMS code. On success the
 * screen opens FindPasswordVerifyActivity with request code 39, passing the phone under "g12" and
 * mFrom under "k1". A second button shows a dialog offering a call to the customer service number.
 * When the verify screen returns RESULT_OK under 39, this screen sets RESULT_OK for its own caller
 * and closes, so the chain unwinds in one go.
 */
package me.garsavio.base.activity.account660;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.AccountUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ActivateCodeOperation;
import me.garsavio.model.network.weboperations.RequestActivateCodeResultDetail;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_find_password_input")
public class FindPasswordInputActivity extends CYSupportNetworkActivity {

    /**
     * Passed on unchanged through the next two screens. FindPasswordResetActivity compares it with
     * MODIFY_PHONE to pick its success message and decide whether to update the local password.
     */
    @IntentArgs(key = "k1")
    String mFrom;
    @ViewBinding(idStr = "find_password_et_phone")
    protected EditText phoneView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.forget_pass_title);

        EventTracker.getInstance(this).addEvent("LoginAndRegisterForget");
    }

    @ClickResponder(idStr = "find_password_btn_get_captcha")
    protected void onGetCaptchaClick(View v) {
        // Validation runs before any request, so an invalid number only shows a toast and nothing
        // is sent.
        String phone = phoneView.getText().toString();
        if (!AccountUtils.isCellphoneValid(phone)) {
            showToast(AppResources.StringRes2.cellphone_err);
            return;
        }

        getCaptcha();
    }

    @ClickResponder(idStr = "find_password_phone_unused")
    protected void phoneNoMoreUsed(View v) {
        EventTracker.getInstance(getApplicationContext())
                .addEvent("PhoneNumNotInUse");
        CYAlertDialogFragment dialog = new CYAlertDialogFragment()
                .setTitle("拨打客服电话")
                .setMessage("工作时间 9:00~19:00")
                .setButtons("呼叫", "取消")
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only which == 1 places the call; every other value is ignored here.
                        if (which == 1) {
                            ForegroundChecker.makeCall(FindPasswordInputActivity.this,
                                    getString(AppResources.StringRes2.customer_tel_number));
                        }
                    }
                });
        showDialog(dialog, "");
    }

    private void getCaptcha() {
        ToastFailureCallback cb = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation op,
                                                 NetworkOperation.OperationResult result) {
                RequestActivateCodeResultDetail data = (RequestActivateCodeResultDetail)result.getData();
                // A completed operation can still report mSuccess as false. Its mMsg is then
                // shown, and the user stays on this screen to correct the number.
                if (!data.mSuccess) {
                    FindPasswordInputActivity.this.showToast(data.mMsg.toString());
                } else {
                    String msg = "我们已向您的手机号码发送找回密码短信，请注意查收";
                    FindPasswordInputActivity.this.showToast(msg);
                    // The phone is read from the field again at response time and passed under
                    // "g12"; mFrom goes under "k1", the keys the verify screen's processor reads.
                    NV.or(FindPasswordInputActivity.this, 39, FindPasswordVerifyActivity.class,
                            "g12", phoneView.getText().toString(), "k1", mFrom);

                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op,
                                                Exception error) {
                // The exception text is shown and the user stays here, so the button can be
                // pressed again.
                FindPasswordInputActivity.this.showToast(error.toString());
            }

        };
        ActivateCodeOperation op = new ActivateCodeOperation(phoneView.getText().toString(), "forget", cb);
        getScheduler().sendBlockOperation(this, op,
                getString(AppResources.StringRes2.submitting));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 39 is the code used when opening the verify screen. A non-OK result leaves this screen
        // open, and any other request code goes to the superclass.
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
