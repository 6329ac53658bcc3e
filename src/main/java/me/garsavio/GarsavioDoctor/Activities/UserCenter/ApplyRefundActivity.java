/*
 * Lets the user request a refund of their balance: the submit button's listener a_2 leads to
 * submitApplication, which sends the entered phone number in operation e with callback b_2.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Bundle;
import android.widget.EditText;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://usercenter/balance/refund/")
public class ApplyRefundActivity extends CYSupportNetworkActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_refund);
		setTitle("申请退款");
		findViewById(R.id.submit).setOnClickListener(new a_2(this));
	}

	final void submitApplication() {
		// The loading view is shown first, and the phone text is sent as entered, even if it is
		// empty.
		getLoadingFragment().showLoading();
		String phoneNumberString = ((EditText) findViewById(R.id.phone_num))
				.getText().toString();
		getScheduler().sendOperation(
				new me.garsavio.GarsavioDoctor.m.b.e(phoneNumberString, new b_2(
						this)));
	}
}
