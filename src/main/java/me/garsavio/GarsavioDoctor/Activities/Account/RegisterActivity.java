/*
 * Runs the first registration step, where the user enters a phone number. On submit the number is
 * checked locally, saved on the shared User and sent to CYAuth.verifyIsRegistered. The callback
 * then either offers login for an existing account or hands the number to NV.or with
 * ActivateActivity and closes this page. Two links lead elsewhere: the protocol text, and the
 * login view, which also closes this page.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.RegistrationStatusResult;
import me.garsavio.cyauth.utils.InputValidator;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.activity_register_input)
public class RegisterActivity extends CYSupportActivity {

    @ViewBinding(id = R.id.register_et_phone)
    EditText mUsernameEdit;

    @ClickResponder(id = R.id.register_bottom_hint_protocol)
    protected void onClickProtocol(View view) {

        NV.o(this, CommonWebViewActivity40.class, "z5", "/webapp/statement/",
                "ARG_AUTO_SET_TITLE", true);
    }

    @ClickResponder(id = R.id.register_btn_get_captcha)
    protected void onClickRegister(View view) {

        // The raw text, not trimmed, is what gets validated and stored; the login paths below trim
        // it.
        final String username = mUsernameEdit.getText().toString();

        if (InputValidator.isCellphoneValid(username) == false) {
            showToast(R.string.register_username_err);
            return;
        }

        // Saved before the server answers, so the username stays on User even when the check fails
        // or the number is already registered.
        User.getUser(getApplicationContext()).setUsername(username);
        int ret = CYAuth.verifyIsRegistered(getApplicationContext(), username, new AuthTaskCallback() {

            @Override
            public void onAuthTaskReturn(HttpResult result) {

                // Dismissed first on every outcome; it was shown only when the call returned 0.
                dismissProgressDialog();

                if (result.isStatusOK()) {

                    RegistrationStatusResult requestResult = (RegistrationStatusResult) result.requestResult;
                    if (requestResult.isRegistered()) {
                        showAlreadyRegisteredDialog();
                    } else {
                        NV.or(RegisterActivity.this, 53, ActivateActivity.class,
                                "z1", username);
                        finish();
                    }
                } else {
                    showToast(result.getErrorMsg());
                }
            }
        });

        // Any non-zero return skips the progress dialog and shows no message.
        if (ret == 0) {
            showProgressDialog();
        }
    }

    @Override
    protected String onPageTitle() {
        return "cy_register";
    }

    @ClickResponder(idStr = "login")
    protected void onLoginClick(View view) {
        // The trimmed phone number goes along under key "k2", so login starts with it.
        NV.o(this, LoginActivity.class,
                "k2", mUsernameEdit.getText().toString().trim());

        finish();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("注册");
        EventTracker.getInstance(this).addEvent("LoginAndRegisterPage");
    }

    private void showAlreadyRegisteredDialog() {
        // The trimmed phone number is embedded in the dialog text.
        String msg = "是否使用" + mUsernameEdit.getText().toString().trim() + "登录？";
        showAlertDialog("该手机号已注册", msg, 0, "立即登录", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which == 1 takes the login branch; any other value clears the phone field
                // so the user can type another number.
                if (which == 1) {
                    //点击立即登陆
                    NV.o(RegisterActivity.this, "me.garsavio.GarsavioIntent.ACTION_LOGIN",
                            "k2", mUsernameEdit.getText().toString().trim());
                    finish();
                } else {
                    //点击取消
                    mUsernameEdit.setText("");
                }
            }
        });
    }
}
