/*
 * Payment screen for one emergency call. It shows the price from the intent and sets up the
 * payment fragment in the layout for that call's goods. A PayResultListener that holds this
 * activity receives the payment result.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.goods.EmergencyCallGoods;

@ContentView(idStr = "activity_emergency_pay")
public class EmergencyCallPayActivity extends CYSupportNetworkActivity {
	@IntentArgs(key="z0")
	String mCallId;

	@IntentArgs(key="g12")
	String mPhone;

	/**
	 * Starts as "15" and is what the price text shows unless the intent injection replaces it.
	 */
	@IntentArgs(key="g9")
	private String mPrice = "15";

	@ViewBinding(idStr="emergency_fragment_payment")
	private Fragment mPaymentFragment;

	@ViewBinding(idStr = "emergency_tv_price")
	TextView mPriceView;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(StringRes.emergency_call_title);

		// The price is passed as a string argument to the price_format resource.
		this.mPriceView.setText(this.getString(StringRes.price_format, this.mPrice));

		// Assumes the layout holds a CommonPaymentFragment at this id. Goods and listener must be set
		// before start().
		CommonPaymentFragment fragment = (CommonPaymentFragment) this.mPaymentFragment;
		fragment.setGarsavioGoods(new EmergencyCallGoods(mCallId));

		// listen paid
		PayResultListener l = new PayResultListener(this);
		fragment.setPayListener(l);
		// Called last, after the goods and the listener are in place.
		fragment.start();
	}
}
