/*
 * Asks for a phone number to bind to the current account, with an optional skip and an optional
 * logout path. Submitting calls CYAuth.bindPhone. On success it passes ActivateActivity in
 * TYPE_FOR_BIND_PHONE mode with ACTIVATE_REQ to NV.or, and a later RESULT_OK for that request
 * finishes this screen with RESULT_OK. A number already bound to another account opens a confirm
 * dialog: confirming requests a bind code (sendCodeToBind), and declining may log out. mShowSkip
 * and mNeedLoginOut come from intent extras, or from URI query parameters when present, and
 * mIsThirdFirstLogin, taken from User.isNewUser, hides skip and makes back press log out when
 * mNeedLoginOut is set.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.BindPhoneResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.SelfCheckProfileManager;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.ChatPushHelper;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(id = R.layout.activity_bind_phone)
public class BindPhoneActivity extends CYSupportNetworkActivity {

    /**
     * Compared case-insensitively against URI query parameter values.
     */
    private static final String VALUE_TRUE = "true";
    /**
     * Request code passed to NV.or and matched in onActivityResult.
     */
    private static final int ACTIVATE_REQ = 68;

    @ViewBinding(id = R.id.bindphone_button_skip)
    protected View mSkipButton;

    @ViewBinding(id = R.id.bindphone_tip)
    protected TextView mPhoneTip;

    @IntentArgs(key = "z1")
    protected String bindTip;

    @IntentArgs(key = "hw28")
    protected boolean mShowSkip = false;

    @IntentArgs(key = "need_login_out")
    protected boolean mNeedLoginOut = true;

    @ViewBinding(id = R.id.bindphone_textedit_phone)
    protected EditText mPhoneEdit;

    private CYAlertDialogFragment mConfirmBindDialog;
    /**
     * Set only in checkIsThirdFirstLogin, from User.isNewUser. Read by point and
     * loginOutForThirdFirst.
     */
    private boolean mIsThirdFirstLogin = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initActionBar();
        setTitle(R.string.bindphone_title);
        // An empty or missing tip keeps the layout's default text.
        if (!TextUtils.isEmpty(bindTip)) {
            mPhoneTip.setText(bindTip);
        }
        EventTracker.getInstance(getApplicationContext()).addEvent("PhoneNumBindPage",
                "click_position", "展现");
        checkIsThirdFirstLogin();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // 获得parameters
        Uri data = getIntent().getData();
        if (data != null && data.getQuery() != null) {
            // Once any query string exists, both flags are taken from it, and a missing parameter
            // yields null, which compares as false. For example, "?hw28=TRUE" gives mShowSkip true
            // and mNeedLoginOut false.
            mShowSkip = VALUE_TRUE.equalsIgnoreCase(data.getQueryParameter("hw28"));
            mNeedLoginOut = VALUE_TRUE.equalsIgnoreCase(data.getQueryParameter("need_login_out"));
        }
    }

    private void initActionBar() {
        GarsavioActionBar actionBar = this.getCYSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void showSkipButton() {
        mSkipButton.setVisibility(mShowSkip ? View.VISIBLE : View.GONE);
    }

    private void checkIsThirdFirstLogin() {
        // 如果是第三方登陆首次, user会赋值NewUser
        User user = User.getUser(getApplicationContext());
        // A new user overrides mShowSkip, whether it came from extras or query, so skip is always
        // hidden for them.
        if (user.isNewUser()) {
            mIsThirdFirstLogin = true;
            mShowSkip = false;
        }
        // 在这里设置按钮，因为这个需要重新赋值
        showSkipButton();
    }

    @ClickResponder(id = R.id.bindphone_button_submit)
    protected void onSubmitPhone(View view) {
        EventTracker.getInstance(getApplicationContext()).addEvent("PhoneNumBindPage",
                "click_position", "绑定手机");

        final String phone = mPhoneEdit.getText().toString();
        // A return of -100 shows the activate_check_not_11 message and no progress dialog. Any
        // other value means a request is pending and its callback dismisses the dialog.
        int result = CYAuth.bindPhone(this, phone, new AuthTaskCallback() {
            @Override
            public void onAuthTaskReturn(HttpResult result) {
                dismissProgressDialog();
                if (result.isStatusOK()) {
                    BindPhoneResult ret = (BindPhoneResult) result.requestResult;
                    if (ret.isSuccess()) {
                        showToast(R.string.activate_text1);
                        NV.or(BindPhoneActivity.this, ACTIVATE_REQ,
                                ActivateActivity.class, "z1", phone, "z4", ActivateActivity.TYPE_FOR_BIND_PHONE);
                    } else if (!ret.isPhoneBindOther()) {
                        showErrorTip(ret.getErrorMsg());
                        // On a plain failure with mNeedLoginOut set, the session is also cleared,
                        // LoginActivity is passed to NV.o and this screen finishes.
                        if (mNeedLoginOut) {
                            loginOutAndJump(phone);
                        }
                    } else {
                        // A number bound to another account asks whether to bind it here instead.
                        showConfirmBindDialog(phone);
                    }
                } else {
                    showToast(R.string.default_network_error);
                }
            }
        });
        if (result == -100) {
            showToast(getString(R.string.activate_check_not_11));
        } else {
            showProgressDialog(getString(R.string.loading));
        }
    }

    /**
     * 显示一个问用户是否要用自己的手机号码去绑定其他用户的dialog
     */
    public synchronized void showConfirmBindDialog(final String phone) {
        // A single dialog instance is created lazily and reused for every call.
        if (mConfirmBindDialog == null) {
            mConfirmBindDialog = new CYAlertDialogFragment();
        }
        if (mConfirmBindDialog.isVisible()) {
            // 防止多次点击，重复生成dialog
            mConfirmBindDialog.dismiss();
        }
        mConfirmBindDialog
                .setMessage(getString(R.string.activate_bind_dialog_title))
                .setButtons(getString(R.string.activate_bind_dialog_confirm),
                        getString(R.string.activate_bind_dialog_cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any button value other than 1 takes the decline path, which logs out
                        // only when mNeedLoginOut is set.
                        if (which == 1) { // 确定绑定
                            point("ConfirmBindPhone");
                            sendCodeToBind(phone);
                        } else {
                            point("NotBindPhone");
                            if (mNeedLoginOut) {
                                loginOutAndJump(phone);
                            }
                        }
                    }
                });
        mConfirmBindDialog.show(getSupportFragmentManager(), "");
        EventTracker.getInstance(this).addEvent("ConfirmBindPhoneShow");
    }

    /**
     * Clears the session, passes LoginActivity with the phone under "k2" to NV.o, then finishes
     * this screen.
     */
    private void loginOutAndJump(String phone) {
        loginOut();
        NV.o(this, LoginActivity.class, "k2", phone);
        finish();
    }

    /**
     * 情况登录相关信息
     */
    private void loginOut() {
        // 清理相关数据
        User user = User.getUser(this.getApplicationContext());
        user.logout();
        ChatPushHelper.cancel();
        // 发送logout消息通知
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = new Intent("login_out");
        // 发送广播
        mLocalBroadcastManager.sendBroadcast(intent);

        SelfCheckProfileManager.getInstance().clear();
        PatientProfileManager.getInstance().setLocalData(new ArrayList<>());
    }

    /**
     * Uses the same -100 check as onSubmitPhone. On success it passes
     * TYPE_FOR_BIND_PHONE_NEED_LOGINOUT, the mode in which ActivateActivity.verifyPhoneBinding
     * logs out after verifying.
     */
    private void sendCodeToBind(final String phone) {
        int result = CYAuth.sendCode(this, phone, "bind_phone", new AuthTaskCallback() {

            @Override
            public void onAuthTaskReturn(HttpResult result) {
                dismissProgressDialog();
                if (result.isStatusOK()) {
                    BindPhoneResult ret = (BindPhoneResult) result.requestResult;
                    if (ret.isSuccess()) {
                        showToast(R.string.activate_text1);
                        NV.or(BindPhoneActivity.this, ACTIVATE_REQ,
                                ActivateActivity.class, "z1", phone, "z4", ActivateActivity.TYPE_FOR_BIND_PHONE_NEED_LOGINOUT);
                    } else {
                        showErrorTip(ret.getErrorMsg());
                    }
                } else {
                    showToast(R.string.default_network_error);
                }
            }
        });
        if (result == -100) {
            showToast(getString(R.string.activate_check_not_11));
        } else {
            showProgressDialog(getString(R.string.loading));
        }
    }

    private void showErrorTip(String errorMsg) {
        // An empty server message falls back to the generic bind_phone_error text.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        } else {
            showToast(R.string.bind_phone_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from ACTIVATE_REQ finishes here. Every other result goes to the
        // superclass.
        if (requestCode == ACTIVATE_REQ && resultCode == RESULT_OK) {
            normalFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @ClickResponder(id = R.id.bindphone_button_skip)
    public void skip(View view) {
        EventTracker.getInstance(getApplicationContext()).addEvent("PhoneNumBindPage",
                "click_position", "跳过");
        normalFinish();
    }

    /**
     * Shared by skip and successful activation, so callers see RESULT_OK in both cases.
     */
    private void normalFinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The session is cleared before the default back handling, and only for a third-party
        // first login with mNeedLoginOut set.
        loginOutForThirdFirst();
        super.onBackPressed();
    }

    private void loginOutForThirdFirst() {
        if (mIsThirdFirstLogin && mNeedLoginOut) {
            loginOut();
        }
    }

    private void point(String location) {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("click_location", location);
        // Each click event carries the button location and whether this is a third-party first
        // login.
        String isFirstLogin = mIsThirdFirstLogin ? "ThirdParty_FirstLogin" : "ThirdParty_NotFirstLogin";
        maps.put("is_third_first_login", isFirstLogin);
        EventTracker.getInstance(this).addEvent("ConfirmBindPhoneClick", maps);
    }
}
