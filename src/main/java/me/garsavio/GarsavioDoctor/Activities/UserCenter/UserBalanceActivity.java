/*
 * Shows the account balance screen: onCreate opens progress dialog 35122, queues a
 * UserBalanceRequest whose callback receives this activity, and wires the top-up button.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.Network.NetworkRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.UserBalanceRequest;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;

public class UserBalanceActivity extends CYDoctorNetworkActivity {

	/**
	 * Package-visible rather than private, so helper classes built with this activity in the same
	 * package can reach it.
	 */
	int mBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_balance_view);
		// Shown before the request is queued so the progress dialog covers the whole load; the id
		// must match onCreateDialog.
		showDialog(35122);
		NetworkRequest req = new UserBalanceRequest(new BalanceLoadCallback(this));
		getRequestManager().add(req);
		mTitleBar.setTitle(getString(R.string.my_balance));
		findViewById(R.id.goto_pay).setOnClickListener(new BalanceGotoPayListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 35122) {
			return DialogFactory.createProgressDialog(this, getString(R.string.loading_account_balance), new BalanceDialogCancelListener(this));
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Results for request code 26949 are consumed here without reaching super; every other
		// code is forwarded.
		case 26949:
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
