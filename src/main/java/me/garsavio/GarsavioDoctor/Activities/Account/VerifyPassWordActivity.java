/*
 * Asks the user to re-enter their password before changing the phone number. The password is first
 * checked locally by InputValidator, then sent in a VerifyPasswordRequest. A successful reply
 * carries a token that is passed to ModifyPhoneActivity under ARG_TOKEN. The page view, the
 * next-step click and the forgot-password click are each logged to EventTracker under
 * ChangePhoneNumPage.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.ModifyPhone.VerifyPasswordRequest;
import me.garsavio.GarsavioDoctor.ModifyPhone.VerifyPwdResult;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyauth.utils.InputValidator;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.account660.FindPasswordInputActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.activity_verify_password)
@LoginRequired
public class VerifyPassWordActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.verify_pwd_edittext)            // 密码
    EditText mPwdET;
    @ViewBinding(id = R.id.verify_pwd_btn_confirm)        // 确认
    Button mConfirm;


    @Override
    protected void onContinueCreate(Bundle savedInstanceState){
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.modify_phone_verify_user);
        // Logs the page-view event each time onContinueCreate runs.
        EventTracker.getInstance(getApplicationContext()).addEvent("ChangePhoneNumPage", "click_position", "展现");
    }

    @ClickResponder(id = R.id.verify_pwd_btn_confirm)
    public void onClickConfirmPwd(View v) {
        // The click is tracked before validation, so rejected inputs are counted too.
        EventTracker.getInstance(getApplicationContext()).addEvent("ChangePhoneNumPage", "click_position", "下一步");
        String pwd = mPwdET.getEditableText().toString();
        // A password that fails the local rule gets a toast and no request is sent.
        if (!InputValidator.isPasswordValid(pwd)) {
            showToast(R.string.register_password_err);
            return;
        }

        getScheduler().sendBlockOperation(this, new VerifyPasswordRequest(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A missing result or missing data is handled like a network failure and shows the
                // connection error toast.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }
                VerifyPwdResult commonResult = (VerifyPwdResult) result.getData();
                // On failure the server's errorMsg is shown and the user stays on this page to
                // retype.
                if (commonResult.success) {
                    // 验证密码成功
                    NV.o(VerifyPassWordActivity.this,
                            ModifyPhoneActivity.class, "ARG_TOKEN", commonResult.token);

                } else
                    showToast(commonResult.errorMsg);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                showToast(R.string.common_connect_error);
            }
        }, pwd));
    }

    @ClickResponder(id = R.id.verify_pwd_textview_findpass)
    public void onClickForgetPwd(View v) {
        EventTracker.getInstance(getApplicationContext()).addEvent("ChangePhoneNumPage", "click_position", "忘记密码");
        // 跳转到忘记密码页
        NV.o(this, FindPasswordInputActivity.class, "k1", "modify_phone");
    }

}
