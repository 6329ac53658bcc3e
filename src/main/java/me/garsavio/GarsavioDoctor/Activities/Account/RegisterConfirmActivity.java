/*
 * Completes registration by taking a password for a phone number and an activation code passed in
 * as extras. Submit validates the password, calls CYAuth.newRegister, and on success stores the
 * password on the shared User and logs in through CYAuth.login. A successful login records an
 * event, clears the profile and sets RESULT_OK. It then either runs the VIP operation, which
 * closes the page when it ends, or closes the page at once, and a delayed task later runs the
 * daily-login check.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Activities.UserCenter.SettingHelpActivity;
import me.garsavio.GarsavioDoctor.Modules.CoinModule.FirstLoginHelper;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.cyauth.utils.InputValidator;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.temp.vip.AquireVipOperation472;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.cyutil.os.VendorReader;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.EditTextDrawableRight;

@ContentView(id = R.layout.activity_register)
public class RegisterConfirmActivity extends CYSupportNetworkActivity {

    public static final String ARG_ACTIVATE_CODE = "ARG_ACTIVATE_CODE";

    /**
     * Filled from the "k2" extra and sent as the username to CYAuth.newRegister.
     */
    @IntentArgs(key = "k2")
    protected String mUsername;

    /**
     * Sent to CYAuth.newRegister in its captcha argument.
     */
    @IntentArgs(key = ARG_ACTIVATE_CODE)
    protected String mActivateCode;

    @ViewBinding(id = R.id.register_et_pwd)
    protected EditTextDrawableRight mETPwd;

    @ClickResponder(id = R.id.register_btn_submit)
    protected void onClickSubmit(View view) {
        // Untrimmed; leading or trailing spaces count toward validation and are sent as typed.
        final String password = mETPwd.getText().toString();

        if (InputValidator.isPasswordValid(password) == false) {
            // Invalid passwords stop here, so CYAuth.newRegister is never called with them.
            showToast(R.string.register_password_err);
            return;
        }

        realRegister(mUsername, password, mActivateCode);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("完善账户");

        mETPwd.setDrawableRightClickListner(new EditTextDrawableRight.DrawableRightClickListener() {

            @Override
            public void onClick(EditText view) {
                // The visible password type is the visible state. Any other input type, including the
                // initial one, switches to it on the first tap.
                if (view.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    // Icon shown while masked; the other branch shows register_show_pwd while the
                    // text is visible.
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.register_hide_pwd, 0);
                    view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    view.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.register_show_pwd, 0);
                    view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    view.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                // Changing the input type and transformation can move the cursor, so it is put
                // back after the last character.
                view.setSelection(view.getText().length());
            }
        });
    }

    protected void realRegister(String username, String password, String captcha) {
        // A final copy lets the anonymous callback read the password, since the parameter itself
        // is not final.
        final String realPassword = password;

        // The return value is checked after the call: -100 and -101 each get a fixed message about
        // phone or password format, 0 shows the progress dialog, and any other value shows
        // nothing.
        final int ret = CYAuth.newRegister(this, username, password, captcha, new AuthTaskCallback() {

            @Override
            public void onAuthTaskReturn(HttpResult result) {

                dismissProgressDialog();

                if (result.isStatusOK()) {
                    User user = User.getUser(getApplicationContext());
                    // The password typed here is set on the shared User before that same object is
                    // handed to CYAuth.login.
                    user.setPassword(realPassword);
                    login(user);

                } else if (result.statusCode == -1) {
                    showToast("暂时无法连接到服务器");

                } else {
                    showToast(result.getErrorMsg());
                }
            }
        });

        if (ret == -100) {
            showToast("手机号应为11位数字");
        } else if (ret == -101) {
            showToast("密码应为6~15位字母或数字");
        } else if (ret == 0) {
            showProgressDialog(getString(R.string.registering_hint));
        }
    }

    protected void aquireVip() {
        // Waits 200 ms on the activity's safe handler before sending the operation.
        getSafeHandler().postDelayed(new Runnable() {

            @Override
            public void run() {

                NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        // Success and failure both close the page, so the VIP result never changes
                        // where the user ends up.
                        finish();
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                        finish();
                    }
                };

                // Sent as a block operation with the please_wait text.
                getScheduler().sendBlockOperation(RegisterConfirmActivity.this, new AquireVipOperation472(callback),
                        getString(R.string.please_wait));
            }

        }, 200);
    }

    private void login(User user) {
        // The device id from DeviceInfo goes with the user to CYAuth.login.
        CYAuth.login(getApplicationContext(), user, DeviceInfo.getInstance(getApplicationContext()).getDeviceId(),
                true, new AuthTaskCallback() {

                    @Override
                    public void onAuthTaskReturn(HttpResult result) {

                        if (result.isStatusOK()) {
                            EventTracker.getInstance(getApplicationContext()).addEvent("LoginAndRegisterPageSuccess");
                            SettingHelpActivity.cleanProfile();
                            // Set before either branch finishes the page, so the caller receives
                            // RESULT_OK whether or not the VIP step runs.
                            setResult(RESULT_OK);
                            // The VIP step runs when VendorReader lists the vendor from
                            // NetworkConfig or the has_vip_event resource flag is true; otherwise
                            // the page closes at once.
                            if (VendorReader.isHasVipEventVendor(getApplicationContext(), NetworkConfig.Vendor)
                                    || getResources().getBoolean(R.bool.has_vip_event)) {

                                aquireVip();

                            } else {
                                finish();
                            }

                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    (new FirstLoginHelper()).ensureDailyLogin(GarsavioApp.topMostActivity);
                                }
                            };
                            // Runs 1000 ms later on the main looper against
                            // GarsavioApp.topMostActivity, because this page may already have
                            // finished.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(runnable, 1000L);

                        } else {
                            // On login failure only a toast appears; the page stays open and
                            // RESULT_OK is not set.
                            showToast(result.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    protected String onPageTitle() {
        return "cy_register_password";
    }

}
