/*
 * Collects a user name and password in a dialog and logs in with them while the host
 * LoginActivity40 shows a progress dialog. initView wires the cancel image and the login button to
 * CancelClickListener and LoginClickListener, each built with this fragment. onLogin sends a
 * LoginOperation that carries a LoginCallback built with this fragment, and onLoginSucceeded and
 * onLoginFailed handle the outcome. On success the host either opens phone binding or finishes
 * with RESULT_OK. Each of these steps uses mActivity, which onAttach sets only when the host is a
 * LoginActivity40.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctor.Activities.Account.BindPhoneActivity;
import me.garsavio.GarsavioDoctor.Activities.Account.LoginActivity40;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.DeviceInfo;
import me.garsavio.GarsavioDoctor.f.QuickPassSettings;
import me.garsavio.GarsavioDoctor.m.HttpStatusException;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.GarsavioDoctor.m.b.LoginOperation;
import me.garsavio.GarsavioDoctor.m.b.LoginResult;
import me.garsavio.GarsavioDoctor.r.User;
import me.garsavio.G7Annotation.Navigator.NV;

public class LeyuLoginDialogFragment extends DialogFragment {


    public final static String LEYU_DIALOG = "leyu";
    /**
     * Tag under which the host shows and dismisses its progress dialog during login.
     */
    public final static String LOGIN_DIALOG = "login";

    protected TextView mLoginButton;

    protected EditText mUserNameText;
    protected EditText mPassWordText;

    protected ImageView mCancelImageView;

    /**
     * Only the latest toast is kept, so showToast can cancel it before showing the next one.
     */
    private Toast mToast;

    protected LoginActivity40 mActivity;

    private void initView(View fView){
        mUserNameText=(EditText) fView.findViewById(R.id.leyu_login_edittext_username);
        mPassWordText=(EditText) fView.findViewById(R.id.leyu_login_edittext_password);

        mCancelImageView=(ImageView ) fView.findViewById(R.id.leyu_login_cancel);
        mLoginButton=(TextView ) fView.findViewById(R.id.leyu_login_button_login);

        mCancelImageView.setOnClickListener(new CancelClickListener(this));
        mLoginButton.setOnClickListener(new LoginClickListener(this));

    }
    final void onCancel() {
       dismiss();

    }

    protected void gotoBindingActivity() {
        // Phone binding is opened (request code 39) only when VIP is enabled and the stored user
        // has no bound phone. Otherwise login is complete and the host returns RESULT_OK.
        if (GarsavioApp.getInstance().isVipEnabled() && !User.getUser(mActivity).isHasBindPhone()) {
            NV.or(mActivity, 39, BindPhoneActivity.class, "hw28", Boolean.valueOf(true));
        } else {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        // Hosts of any other type leave mActivity null.
        if (activity instanceof LoginActivity40){
            mActivity = (LoginActivity40)activity;
        }
        super.onAttach(activity);
    }


    @Override
    public void	onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
        setCancelable(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View fView=inflater.inflate(R.layout.dialog_leyu_login, container);
        initView(fView);
        return fView;
    }

    protected void onLogin(){
        // Both fields are trimmed, so input made only of spaces counts as empty and shows a toast
        // instead of logging in.
        String username = mUserNameText.getText().toString().trim();
        String password = mPassWordText.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast(mActivity, "\u8bf7\u8f93\u5165\u7528\u6237\u540d", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(password)) {
            showToast(mActivity, "\u8bf7\u8f93\u5165\u5bc6\u7801", Toast.LENGTH_SHORT);
        } else {
            // Any earlier progress dialog under the same tag is dismissed first, so only one is
            // shown.
            mActivity .dismissDialog(LOGIN_DIALOG);
            mActivity.showDialog(R.string.loggingin_hint, LOGIN_DIALOG);
            // The stored User gets account type 3 and the raw name and password. The request sends
            // the name with the @leyu@ prefix, so doc01 becomes @leyu@doc01.
            User user = User.getUser(mActivity);
            user.setAccountType(3);
            user.setUsername(username);
            user.setPassword(password);
            String accountUsername="@leyu@"+username;
            LoginOperation op = new LoginOperation(accountUsername, password, DeviceInfo.getInstance(mActivity).getDeviceId(),
                    true, new LoginCallback(this));
            // The operation is sent on the host's scheduler, and this dialog stays open while it
            // is pending.
            op.sendOperation(mActivity.getScheduler());
        }
    }


    protected void onLoginFailed(Exception error) {
        mActivity .dismissDialog(LOGIN_DIALOG);
        // A 401 status shows the user-name error, a null error shows the default network message,
        // and any other error shows its toString.
        if (error instanceof HttpStatusException && ((HttpStatusException) error).getHttpCode() == 401) {
            showToast(mActivity, getString(R.string.username_error), Toast.LENGTH_SHORT);
        } else if (error == null) {
            showToast(mActivity, getString(R.string.default_network_error), Toast.LENGTH_SHORT);
        } else {
            showToast(mActivity, error.toString(), Toast.LENGTH_SHORT);
        }
    }
    protected void onLoginSucceeded(OperationResult result) {
        LoginResult loginResult = (LoginResult) result.getData();
        User user = User.getUser(mActivity);
        // The login result is stored on the User and its quickPass in QuickPassSettings before the
        // progress dialog closes and binding is checked.
        user.setLoginResult(loginResult, true);
        QuickPassSettings.setQuickPass(loginResult.quickPass);
        mActivity .dismissDialog(LOGIN_DIALOG);
        //处理未绑定手机的情况
        gotoBindingActivity();
    }



    protected void showToast(Context c, String msg, int len) {
        // Cancelling the previous toast first means a new message replaces the shown one instead
        // of queuing behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(c, msg, len);
        mToast.show();
    }


}
