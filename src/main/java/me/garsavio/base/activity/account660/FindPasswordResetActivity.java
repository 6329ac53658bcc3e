/*
 * Last screen of password recovery: the user types a new password twice. Once both entries pass
 * AccountUtils.isPasswordValid and match, a ResetPasswordOperation sends the phone, the verified
 * code and the password. On success the screen sets RESULT_OK and finishes, which lets the verify
 * and input screens close in turn. When mFrom equals MODIFY_PHONE it also updates the locally
 * stored user password and shows a different toast.
 */
package me.garsavio.base.activity.account660;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.base.AppResources;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.AccountUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ResetPasswordOperation;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_find_password_reset")
public class FindPasswordResetActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "k1")
    String mFrom;
    @IntentArgs(key = "g12")
    protected String mPhone;
    @IntentArgs(key = "activation_num")
    protected String mActivationNum;
    @ViewBinding(idStr = "find_password_et_first_password")
    protected EditText mFirstPasswordView;
    @ViewBinding(idStr = "find_password_et_second_password")
    protected EditText mSecondPasswordView;

    /**
     * The "k1" value that selects the local password update. Any other value, including null,
     * takes the else branch with the update_pass_success_login message.
     */
    public static final String MODIFY_PHONE = "modify_phone";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("");
    }

    @ClickResponder(idStr = "find_password_btn_start")
    protected void onStartClick(View v) {
        String password = mFirstPasswordView.getText().toString();
        if (!AccountUtils.isPasswordValid(password)) {
            showToast(AppResources.StringRes2.register_password_err);
            return;
        }

        // Each entry is validated on its own before they are compared, so an invalid password is
        // reported even when both entries match.
        String secondPass = mSecondPasswordView.getText().toString();
        if (!AccountUtils.isPasswordValid(secondPass)) {
            showToast(AppResources.StringRes2.register_password_err);
            return;
        }

        if (!password.equals(secondPass)) {
            showToast("两次密码不一致");
            return;
        }

        resetPassword();
    }

    private void resetPassword() {
        ToastFailureCallback cb = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation op,
                                                 NetworkOperation.OperationResult result) {
                FindPasswordResetActivity.this.dismissProgressDialog();
                // RESULT_OK is set before finish, so the verify screen sees it under request code
                // 39 and closes as well.
                setResult(RESULT_OK);
                if (TextUtils.equals(mFrom, MODIFY_PHONE)) {
                    FindPasswordResetActivity.this.showToast(AppResources.StringRes2.update_pass_success);
                    reSetUserPassWord();
                } else {
                    FindPasswordResetActivity.this.showToast(AppResources.StringRes2.update_pass_success_login);
                }
                finish();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op,
                                                Exception error) {
                // The base class's failure handling still runs; the progress dialog is then
                // dismissed, as on success.
                super.operationExecutedFailed(op, error);
                FindPasswordResetActivity.this.dismissProgressDialog();

            }

        };
        // mPhone and mActivationNum come from the extras, so both are null if the screen was
        // opened without them.
        ResetPasswordOperation op = new ResetPasswordOperation(mPhone, mActivationNum, mFirstPasswordView.getText().toString(), cb);
        getScheduler().sendBlockOperation(this, op,
                getString(AppResources.StringRes2.submitting));
    }

    private void reSetUserPassWord() {
        User user = User.getUser(getApplicationContext());
        int accountType = user.getAccountType();
        // Only account type 0 has its stored password replaced; other types are left alone.
        if (accountType == 0) {
            user.setPassword(mFirstPasswordView.getText().toString());
        }
    }

}
