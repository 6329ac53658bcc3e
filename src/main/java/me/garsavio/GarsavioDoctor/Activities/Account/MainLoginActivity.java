/*
 * Login entry screen offering own-account, two third-party and register options, each wired to a
 * listener that holds this activity. The register area is hidden when the launching intent's
 * forgetPin extra is true. A RESULT_OK for any handled request code closes the screen with
 * RESULT_OK, and every result is still forwarded to the base class.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;

public class MainLoginActivity extends CYDoctorNetworkActivity {
	@Override
	protected final boolean isLoggedIn() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All four request codes end this screen with RESULT_OK on success. Unlike
		// GarsavioLoginActivity, no result extras are read.
		if (requestCode == 1
				|| requestCode == 2) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		} else if (requestCode == 2003195204 || requestCode == 1146447479) {
			if (resultCode == RESULT_OK) {
			      setResult(RESULT_OK);
			      finish();
			    }

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		this.setContentView(R.layout.login_main_view);
		titleBar.setTitle(getString(R.string.login_title));

		this.findViewById(R.id.garsavio_login)
				.setOnClickListener(new MainLoginGarsavioClickListener(this));
		this.findViewById(R.id.sina_login)
				.setOnClickListener(new MainLoginSinaClickListener(this));
		this.findViewById(R.id.tencent_login).setOnClickListener(
				new MainLoginTencentClickListener(this));
		this.findViewById(R.id.register_area).setOnClickListener(
				new MainLoginRegisterAreaClickListener(this));

		// Missing extras or a missing forgetPin key leave hideRegister false, so the register area
		// stays visible. Example: forgetPin=true gives View.GONE, which also frees the area's
		// layout space.
		Bundle b = getIntent().getExtras();
		boolean hideRegister = false;

		if (b != null) {
			if (b.containsKey("forgetPin")) {
				hideRegister = b.getBoolean("forgetPin");
			}
		}

		if (hideRegister) {
			this.findViewById(R.id.register_area).setVisibility(View.GONE);
		}
	}
}
