/*
 * Login screen. onContinueCreate prefills the username from the k2 extra, or failing that from the
 * last saved login, and logs a page event. onClickLogin validates both fields, copies them into
 * the shared User and, if the network is available, starts CYAuth.login. On success the callback
 * records the login, returns RESULT_OK and finishes, then schedules the daily-login check one
 * second later on the main thread; on failure it shows the server's error. The register and
 * protocol links open other screens, and finish also hides the soft keyboard.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Activities.UserCenter.SettingHelpActivity;
import me.garsavio.GarsavioDoctor.Modules.CoinModule.FirstLoginHelper;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.data.LoginCheckListener;
import me.garsavio.GarsavioDoctor.data.LoginPrefs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.activity_login_40)
public class LoginActivity extends CYSupportActivity {

	/**
	 * Tag that links the progress dialog shown in onClickLogin with the dismissDialog calls made
	 * before the request and in its callback.
	 */
	protected static final String LOGIN_DIALOG = "login";
	/**
	 * Filled from the k2 key by the processor. If it is empty at creation, it may be replaced by
	 * the last saved login value.
	 */
	@IntentArgs(key = "k2")
	protected String mUsername;

	@ViewBinding(id = R.id.login_edittext_username)
	EditText mUsernameEdit;

	@ViewBinding(id = R.id.login_edittext_password)
	EditText mPasswordEdit;

	@ClickResponder(idStr = "login_textview_register")
	protected void onRegisterClick(View v) {
		// This screen finishes when moving to registration, so it is not left underneath
		// RegisterActivity.
		NV.o(this, RegisterActivity.class);
		finish();
	}

	@ClickResponder(id = R.id.login_textview_findpass)
	protected void onClickFindPassword(View v) {
		// Opened by an action string rather than by class. Unlike registration, this screen stays
		// open underneath.
		NV.o(this, "me.garsavio.GarsavioIntent.ACTION_FIND_PASS");
	}

	@ClickResponder(id = R.id.login_button_login)
	protected void onClickLogin(View v) {

		final String username = mUsernameEdit.getText().toString();
		String password = mPasswordEdit.getText().toString();

		if (TextUtils.isEmpty(username)) {
			showToast(R.string.login_username_hint);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast(R.string.login_password_hint);
			return;
		}


		// Any dialog left over from an earlier attempt is closed before a new login starts.
		dismissDialog(LOGIN_DIALOG);

		// The typed credentials are stored on the shared User before the request, even when the
		// network turns out to be unavailable.
		User u = User.getUser(this.getApplicationContext());
		u.setUsername(username);
		u.setPassword(password);

		if (!NetworkUtils.getNetworkState(this)) {
			showToast(R.string.network_not_available);
		} else {
			// The returned state decides whether a progress dialog is shown. The callback runs
			// later with the HTTP result.
			int state = CYAuth.login(this.getApplicationContext(), u, DeviceInfo
					.getInstance(this.getApplicationContext()).getDeviceId(), true, new AuthTaskCallback() {

						public void onAuthTaskReturn(HttpResult result) {
							dismissDialog(LOGIN_DIALOG);

							if (result.isStatusOK()) {
								EventTracker.getInstance(LoginActivity.this).addEvent("LoginAndRegisterLoginOk");
								SettingHelpActivity.cleanProfile();
								// The username saved here is what checkAndSetLastLogin can offer
								// to prefill on the next visit.
								LoginPrefs.saveLastLoginInfo(LoginActivity.this.getApplicationContext(), "phone", mUsernameEdit.getText().toString());
								LoginActivity.this.setResult(RESULT_OK, getIntent());
								LoginActivity.this.finish();

								// The daily-login check runs on GarsavioApp.topMostActivity rather
								// than on this activity, which has just been finished.
								Runnable mRunnable = new Runnable() {
									@Override
									public void run() {
										FirstLoginHelper help = new FirstLoginHelper();
										help.ensureDailyLogin(GarsavioApp.topMostActivity);
									}
								};

								Handler mHandler = new Handler(Looper.getMainLooper());
								// Posted to the main looper with a 1000 ms delay, so it runs about
								// one second after this screen finishes.
								mHandler.postDelayed(mRunnable, 1000);
							} else {
								showToast(result.getErrorMsg());
							}
						}
					});
			// The progress dialog is shown only when the login request was started
			if( state == 0){
				showDialog(R.string.loggingin_hint, LOGIN_DIALOG);
			}
		}

	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle("登录");

		if (TextUtils.isEmpty(mUsername)) {
			// Consulted only when no username came in the extras. A non-empty stored value
			// replaces mUsername.
			LoginPrefs.checkAndSetLastLogin(getApplicationContext(), new LoginCheckListener() {
				public void onCheckFinished(String loginType, String value) {
					if (!TextUtils.isEmpty(value)) {
						mUsername = value;
					}
				}
			});
		}

		// The cursor is placed after the last character. For example, an 11-character number puts
		// the selection at 11.
		if (!TextUtils.isEmpty(mUsername)) {
			mUsernameEdit.setText(mUsername);
			mUsernameEdit.setSelection(mUsername.length());
		}

		EventTracker.getInstance(this).addEvent("LoginAndRegisterLogin");
	}

	@Override
	public void finish() {
		super.finish();
		// The soft keyboard is hidden on every finish, including the ones from the login callback
		// and the register link.
		AppUtils.hideSoftInput(this);
	}

	@ClickResponder(id = R.id.login_bottom_hint_protocol)
	public void onClickProtocol(View v) {
		// Opens the statement page in the shared web view, passing the path under z5 and
		// ARG_AUTO_SET_TITLE set to true.
		NV.o(this, CommonWebViewActivity40.class,
				"z5", "/webapp/statement/",
				"ARG_AUTO_SET_TITLE", true);
	}

	@Override
	protected String onPageTitle() { return "cy_login"; }

}
