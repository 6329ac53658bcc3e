/*
 * Runs the user center: onCreate binds views and click listeners, and onResume redraws everything
 * from AccountManager and BadgeManager. It switches between the logged-in and logged-out areas,
 * fills the username and badge counts, and chooses the pin-code label. logout applies the
 * logged-out layout at once, zeroes both badge counts, and for account type 1 also starts a
 * LogoutTask on a new thread. Request code 98 returning OK refreshes the pin-code state and label.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.Managers.AccountManager;
import me.garsavio.GarsavioDoctor.Managers.BadgeManager;
import me.garsavio.GarsavioDoctor.R;

public class UserCenterActivity extends CYDoctorActivity {
	View unloginArea;
	View loginArea;
	View historyCell;
	private View historyArea;
	View singleAlertArea;
	View pinCodeArea;

	private TextView usernameText;

	void logout() {
		// Only account type 1 gets the background LogoutTask; the local logout below proceeds for
		// every account type without waiting for that thread.
		if (AccountManager.getInstance(this).getAccountType() == 1) {
			new Thread(new LogoutTask(this)).start();
		}
		AccountManager.getInstance(this).setLoggedIn(false);
		loginArea.setVisibility(View.GONE);
		unloginArea.setVisibility(View.VISIBLE);
		singleAlertArea.setVisibility(View.VISIBLE);
		historyCell.setVisibility(View.GONE);
		pinCodeArea.setVisibility(View.GONE);
		// Zeroed counts keep onResume from showing the badges again after logout.
		AccountManager.getInstance(this).setHistoryBadgeCount(0);
		AccountManager.getInstance(this).setClinicOrderBadgeCount(0);
		((Button) findViewById(R.id.my_history_badge)).setVisibility(View.GONE);
		((Button) findViewById(R.id.clinic_order_badge)).setVisibility(View.GONE);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_view);

		mTitleBar.setTitle(getString(R.string.user_center));
		findViewById(R.id.login).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.register).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));

		unloginArea = findViewById(R.id.unlogin_account_area);
		loginArea = findViewById(R.id.login_account_area);
		usernameText = (TextView) findViewById(R.id.username);

		historyArea = findViewById(R.id.history_area);
		historyCell = findViewById(R.id.history_cell);
		singleAlertArea = findViewById(R.id.single_alert_area);
		// Held in fields because logout and onResume toggle these areas between the two login
		// states.
		pinCodeArea = findViewById(R.id.pin_code_area);

		historyArea.setOnClickListener(new HistoryClickListener(this));

		findViewById(R.id.quick_pass_area).setOnClickListener(new QuickPassClickListener(this));

		findViewById(R.id.alert_area).setOnClickListener(new AlertClickListener(this));

		findViewById(R.id.single_alert_cell).setOnClickListener(new SingleAlertClickListener(this));

		findViewById(R.id.clinic_order_area).setOnClickListener(new ClinicOrderClickListener(this));

		findViewById(R.id.my_balance_area).setOnClickListener(new MyBalanceClickListener(this));

		findViewById(R.id.my_collect_area).setOnClickListener(new MyCollectClickListener(this));
		findViewById(R.id.my_local_collect_area).setOnClickListener(new MyLocalCollectClickListener(this));

		findViewById(R.id.pin_code_area).setOnClickListener(new PinCodeClickListener(this));
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode)
        {
        // Listed first, but Java still matches case 98 before falling back to default, so only
        // other codes reach super.
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        case 98:
        	if (resultCode == RESULT_OK) {
				// Only a successful result updates the pin state, passing null, and resets the
				// label to the set text; other results for 98 change nothing.
				BadgeManager.updatePinCodeState(this, null);
				((TextView) findViewById(R.id.pin_code_text)).setText(R.string.set_my_pin_code);
			}
        	break;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

		((Button) findViewById(R.id.my_history_badge)).setVisibility(View.GONE);
		((Button) findViewById(R.id.clinic_order_badge)).setVisibility(View.GONE);

		// Both badges were just hidden; each reappears only when logged in with a nonzero count,
		// e.g. a history count of 3 shows "3" while 0 keeps it hidden.
		AccountManager accountManager = AccountManager.getInstance(this);

		if (accountManager.isLoggedIn()) {
			unloginArea.setVisibility(View.GONE);
			loginArea.setVisibility(View.VISIBLE);
			historyCell.setVisibility(View.VISIBLE);
			singleAlertArea.setVisibility(View.GONE);
			usernameText.setText(AccountManager.getInstance(this).getUsername());
			pinCodeArea.setVisibility(View.VISIBLE);

			// 更新badge
			if (accountManager.getHistoryBadgeCount() != 0) {
				Button btn = (Button) findViewById(R.id.my_history_badge);
				btn.setVisibility(View.VISIBLE);
				btn.setText(String.valueOf(accountManager.getHistoryBadgeCount()));
			}

			if (accountManager.getClinicOrderBadgeCount() != 0) {
				Button btn = (Button) findViewById(R.id.clinic_order_badge);
				btn.setVisibility(View.VISIBLE);
				btn.setText(String.valueOf(accountManager.getClinicOrderBadgeCount()));
			}
		} else {
			loginArea.setVisibility(View.GONE);
			unloginArea.setVisibility(View.VISIBLE);
			historyCell.setVisibility(View.GONE);
			singleAlertArea.setVisibility(View.VISIBLE);
			pinCodeArea.setVisibility(View.GONE);
		}

		// The pin-code label follows BadgeManager regardless of login state, though the area
		// itself is hidden when logged out.
		if (BadgeManager.hasPinCode(this)) {
			((TextView) findViewById(R.id.pin_code_text)).setText(R.string.del_my_pin_code);
		} else {
			((TextView) findViewById(R.id.pin_code_text)).setText(R.string.set_my_pin_code);
		}
	}
}
