/*
 * Password login screen built on LoginActivity. onCreate wires the login, forgot-password and two
 * third-party login buttons, and keeps the username and password fields for the listeners. It adds
 * a register button to the title bar unless the launching intent sets forgetPin to true. A
 * RESULT_OK for either of two request codes closes this screen with RESULT_OK. If the result
 * extras mark a new registration, it also opens the after-register screen.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.util.ActivityNavigator;

public class GarsavioLoginActivity extends LoginActivity {
	@Override
	protected final boolean isLoggedIn() {
		return false;
	}

	void loginWithPassword(String username, String password) {
		startLogin(0, username, password);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2003195204
				|| requestCode == 1146447479) {
			if (resultCode == RESULT_OK) {
			      setResult(RESULT_OK);
			      finish();
			      // The extras can still be read after finish(), because finish only marks the
			      // activity to close and this method runs to its end.
			      Bundle bundle = data.getExtras();
			      if (bundle.getBoolean("isNewRegister")) {
			        ActivityNavigator.startAfterRegister(this);
			      }

			}
		}

		// The base class still receives every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.garsavio_login_view);

		loginButton = (TextView) this.findViewById(R.id.login);
		loginButton.setOnClickListener(new GarsavioLoginButtonListener(this));

		this.findViewById(R.id.forget_pass).setOnClickListener(new GarsavioLoginForgetPassListener(this));
		this.findViewById(R.id.sina_login).setOnClickListener(new GarsavioLoginSinaListener(this));
		this.findViewById(R.id.tencent_login).setOnClickListener(new GarsavioLoginTencentListener(this));

		usernameField = ((EditText) this.findViewById(R.id.username));
		passwordField = ((EditText) this.findViewById(R.id.password));
		usernameField.requestFocus();

		titleBar.setTitle(getString(R.string.garsavio_account_login));

		Bundle b = getIntent().getExtras();
		boolean canRegister = true;

		// With no extras, or extras without forgetPin, canRegister stays true. forgetPin=true
		// gives canRegister=false and no register button, which is the reverse sense of
		// hideRegister in MainLoginActivity.
		if (b != null) {
			if (b.containsKey("forgetPin")) {
				canRegister = !b.getBoolean("forgetPin");
			}
		}

		if (canRegister) {
			// 0 is the value of View.VISIBLE.
			titleBar.setButtonVisibility(0);
			titleBar.setButton(getString(R.string.register), new GarsavioLoginRegisterListener(this));
		}
	}

	EditText usernameField;
	EditText passwordField;
	private TextView loginButton;
}
