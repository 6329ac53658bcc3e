/*
 * Shows a top-up receipt from the BALANCE and PRICE intent extras, each 0 when absent, and binds
 * the ask button.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;

public class AddUserBalanceSuccessActivity extends CYDoctorNetworkActivity {

	// 余额
	private int mBalance;
	// 刚充的余额
	private int mPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_user_balance_success_view);
		mTitleBar.setTitle("充值成功");
		mBalance = getIntent().getIntExtra("BALANCE", 0);
		// The total is computed here as mPrice + mBalance, e.g. balance 20 and price 50 show 50
		// added and 70 total.
		mPrice = getIntent().getIntExtra("PRICE", 0);
		((TextView) findViewById(R.id.price_added)).setText(String.valueOf(mPrice));
		((TextView) findViewById(R.id.price_total)).setText(String.valueOf(mPrice + mBalance));

		findViewById(R.id.goto_ask).setOnClickListener(new GotoAskClickListener(this));
	}
}
