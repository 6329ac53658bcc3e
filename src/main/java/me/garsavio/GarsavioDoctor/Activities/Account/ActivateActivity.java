/*
 * Checks a verification code for the phone in mPhone, in one of three modes chosen by mType:
 * account activation, phone binding, or phone binding followed by logout. In register mode a code
 * is requested as soon as the screen is created. In the bind modes no request is made on creation:
 * the 60-second countdown starts straight away and the submit button and terms row are adjusted.
 * Submit sends the typed code to activateAccount or verifyPhoneBinding, depending on mType, and
 * each callback dismisses the progress dialog shown on submit. mCountSecs is shared by
 * showCountDown and the countDown runnable, which swap the countdown row for the resend row when
 * it reaches zero.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.AuthResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.SelfCheckProfileManager;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.ChatPushHelper;

@ContentView(id = R.layout.activity_register_verify)
public class ActivateActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.register_et_captcha)
	EditText mCodeEdit;

    @ViewBinding(idStr = "register_btn_register")
	protected View mSubmit;

    @ViewBinding(idStr = "register_term")
	protected View mRegisterTermLayout;

    @ViewBinding(id = R.id.register_count_down_layout)
	View mCountDownLayout;

    @ViewBinding(id = R.id.register_count_down)
	TextView mCountDownView;

    @ViewBinding(id = R.id.register_send_again_layout)
	View mSendAgainLayout;

    @ViewBinding(id = R.id.login_verify_tip_title)
    TextView mTitle;

    /**
     * Mode values read from extra "z4". They select the code endpoint in sendCode, the verify call
     * in onClickRegister and what happens after a successful bind in verifyPhoneBinding.
     */
    public static final int TYPE_FOR_REGISTER = 0;
    public static final int TYPE_FOR_BIND_PHONE = 1; // 绑定手机号码
    public static final int TYPE_FOR_BIND_PHONE_NEED_LOGINOUT  = 2; // 绑定手机号码

	private final static int MAX_COUNTDOWN = 60;
	private boolean isDebug = false;
	/**
	 * Seconds left before resend is offered. showCountDown resets it to MAX_COUNTDOWN and each
	 * countDown tick subtracts one.
	 */
	private int mCountSecs;

    @IntentArgs(key = "z4")
    int mType = TYPE_FOR_REGISTER;

	@IntentArgs(key = "z1")
	String mPhone;

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.activate_title);
        // Without a phone extra the title keeps its layout text.
        if (mPhone != null) {
            mTitle.setText(getString(R.string.bind_phone_verify_title, mPhone));
        }
        // Register mode goes through the resend path with a null view to request the first code.
        // Other modes show the countdown as if a code had just been sent.
        if (mType == TYPE_FOR_REGISTER) {
            onResendCode(null);
        } else {
            showCountDown();
            hideRegistText();
        }
    }

    /**
     * Requires the register button to be a TextView (or a subclass such as Button), because of the
     * cast.
     */
    protected void hideRegistText() {
        ((TextView)mSubmit).setText(getResources().getString(R.string.activate_submit_code));
        mRegisterTermLayout.setVisibility(View.GONE);
    }

    @ClickResponder(id = R.id.register_btn_register)
    protected void onClickRegister(View view) {
        String code = mCodeEdit.getText().toString();
        // An empty code only shows a toast and sends nothing. Otherwise the progress dialog stays
        // up until the auth callback dismisses it.
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.activate_empty_code);
        } else {
            showProgressDialog(getString(R.string.please_wait));
            if(mType == TYPE_FOR_REGISTER) {
                activateAccount(code);
            } else {
                verifyPhoneBinding(code);
            }

        }
    }

    /**
     * Succeeds only when both the HTTP status and the AuthResult report success. It then passes
     * RegisterConfirmActivity, the phone under "k2" and the code under "ARG_ACTIVATE_CODE" to NV.o
     * and finishes. Each failure level shows its own error message.
     */
    private void activateAccount(final String code) {
        CYAuth.newActivate(this, mPhone, code,  new AuthTaskCallback() {
            @Override
            public void onAuthTaskReturn(HttpResult result) {
                dismissProgressDialog();
                if (result.isStatusOK()) {
                    AuthResult ret = (AuthResult)result.requestResult;
                    if (ret.isSuccess()) {
                        NV.o(ActivateActivity.this, RegisterConfirmActivity.class, "k2", mPhone,
                                "ARG_ACTIVATE_CODE", code);
                        finish();
                    } else {
                        showToast(ret.getErrorMsg());
                    }
                } else {
                    showToast(result.getErrorMsg());
                }
            }
        });
    }

    private void verifyPhoneBinding(String code) {
        AuthTaskCallback callback = new AuthTaskCallback(){
            @Override
            public void onAuthTaskReturn(HttpResult result) {
                dismissProgressDialog();
                if (result.isStatusOK()) {
                    AuthResult ret = (AuthResult)result.requestResult;
                    if (ret.isSuccess()) {
                        // The finish-task report goes out before the mode-specific steps and its
                        // response is not handled here.
                        sendFinishOperation("BIND_PHONE");

                        // In plain bind mode the cached User is marked as bound to mPhone. In
                        // need-logout mode the session is cleared and LoginActivity is passed to
                        // NV.o with the phone under "k2".
                        if (mType == TYPE_FOR_BIND_PHONE) {
                            showToast(R.string.bindphone_bind_succ);
                            User user = User.getUser(getApplicationContext());
                            user.setHasBindPhone(true);
                            user.setBindPhone(mPhone);
                        } else if (mType == TYPE_FOR_BIND_PHONE_NEED_LOGINOUT) {
                            showToast(R.string.bindphone_bind_succ_need_login);
                            loginOut();
                            NV.o(ActivateActivity.this, LoginActivity.class, "k2", mPhone);
                        }
                        // RESULT_OK is set in both bind modes. BindPhoneActivity.onActivityResult
                        // finishes itself when ACTIVATE_REQ returns this result.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(ret.getErrorMsg());
                    }
                } else {
                    showToast(result.getErrorMsg());
                }
            }
        };
        CYAuth.verifyPhone(this, mPhone, code, callback);
    }

    /**
     * Clears the session in a fixed order: user logout, cancel chat push, broadcast "login_out"
     * locally, then empty the self-check and patient profile caches. This matches
     * BindPhoneActivity.loginOut.
     */
    private void loginOut() {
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

    private void sendFinishOperation(String reason) {
        // The reason is appended without escaping. For example, "BIND_PHONE" gives
        // "/api/gold/task/local/finish?name=BIND_PHONE", whose response is parsed as CoinTask.
        String url = "/api/gold/task/local/finish?name=" + reason;
        ObjectRequestOperation operation = new ObjectRequestOperation(url, CoinTask.class);
        new OperationScheduler(this).sendOperation(operation);
    }

    @ClickResponder(id = R.id.register_textView_terms)
    protected void onClickTerms(View view) {
        // Arguments are key/value pairs: "z5" holds the online host plus "/webapp/statement/", and
        // "z6" holds the declaration title.
        NV.o(this, CommonWebViewActivity40.class, new Object[]{
                "z5", NetworkConfig.getInstance().onlineHost() + "/webapp/statement/",
                "z6", getString(R.string.declaration)
        });
    }

	/**
	 * Shows 60 right away. The first decrement comes one second later through countDown.
	 */
	protected void showCountDown() {
		mSendAgainLayout.setVisibility(View.GONE);
		mCountDownLayout.setVisibility(View.VISIBLE);
		mCountSecs = MAX_COUNTDOWN;
		mCountDownView.setText(
				String.format(getResources().getString(R.string.activate_code_send_again), mCountSecs));

        countDown();
	}

    private void countDown() {
        getSafeHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
				// Each tick subtracts one, redraws the text, and either swaps in the resend row at
				// zero or schedules the next tick. Starting from 60, the value reaches 0 on the
				// sixtieth tick, about 60 seconds in, and rescheduling stops there.
				--mCountSecs;
                mCountDownView.setText(
                        String.format(getResources().getString(R.string.activate_code_send_again), mCountSecs));
                if (mCountSecs == 0) {
                    mCountDownLayout.setVisibility(View.GONE);
                    mSendAgainLayout.setVisibility(View.VISIBLE);
                } else {
                    countDown();
                }
            }
        }, 1000);
    }

    @ClickResponder(id = R.id.register_password_send_again)
	protected void onResendCode(View view) {
        sendCode();
	}

	protected void sendCode() {
		showProgressDialog();
        AuthTaskCallback authCallback = new AuthTaskCallback() {
			@Override
			public void onAuthTaskReturn(HttpResult result) {
				dismissProgressDialog();

				// A server-side rejection still shows its message and starts the countdown. An
				// HTTP failure shows the generic network error and offers resend at once, with no
				// countdown.
				if (result.isStatusOK()) {
					AuthResult authResult = (AuthResult)result.requestResult;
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

        // Register mode uses sendVerifyCode. Both bind modes use sendCode with the purpose
        // "bind_phone".
        if (mType == TYPE_FOR_REGISTER) {
            CYAuth.sendVerifyCode(this, mPhone, authCallback);
        } else {
            CYAuth.sendCode(this, mPhone, "bind_phone", authCallback);
        }
	}

    @Override
    protected String onPageTitle() {
        return "cy_active_account";
    }
}
