/*
 * Shows the account balance and sets up the payment-method panel for topping it up. loadBalance
 * shows the loading view and sends a BalanceOperation whose BalanceLoader callback holds this
 * activity. It runs on every resume, on a retry tap and when a started activity returns RESULT_OK.
 * onContinueCreate hides every pay method in the PaymentFragment520 first, then shows each one
 * whose resource flag allows it, and gives each click listener a reference to this activity.
 */
package me.garsavio.GarsavioDoctor.Modules.Recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment.RetryCallback;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.BalanceOperation;
import me.garsavio.payment.PaymentCallback;
import me.garsavio.payment.PaymentFragment520;
import me.garsavio.payment.activity.WeixinPayer;

@ContentView(idStr = "activity_recharge")
public class RechargeActivity extends CYSupportNetworkActivity implements RetryCallback, PaymentCallback {

	/**
	 * Filled by the ViewBinding annotation; package-private, so classes in this package can reach
	 * it.
	 */
	@ViewBinding(idStr = "recharge_tv_balance")
	TextView mBalanceView;

	private void loadBalance() {
		// The loading view is shown before the request, so a slow or failed request leaves it on
		// screen until the callback reacts.
		getLoadingFragment().showLoading();
		BalanceLoader callback = new BalanceLoader(this,this.getApplication());
		BalanceOperation operation = new BalanceOperation(callback);
		operation.sendOperation(this.getScheduler());
	}

	@Override
	public NetworkOperation getBalancePayOperation(NetworkOperation.OperationCallback callback) {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload; a cancelled or failed child screen leaves the shown
		// balance as it is.
		if (resultCode == Activity.RESULT_OK) {
			loadBalance();
		}
	}

	@Override
	public boolean onCheckPaymentPrerequisite(int paymentType) {
		return false;
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.recharge_title);

		// Lets the loading fragment's retry button call onRetryClicked, which reloads the balance.
		this.getLoadingFragment().setCallback(this);

		// The cast and the calls that follow assume the layout holds a PaymentFragment520 with
		// this id; any other fragment type throws ClassCastException.
		PaymentFragment520 paymentFragment = (PaymentFragment520) getSupportFragmentManager().findFragmentById(R.id.recharge_fragment_payment);
		// Everything is hidden first, so a method shows only when its own flag below turns it on.
		paymentFragment.hideAllPayMethod();
		paymentFragment.showAlipay(getResources().getBoolean(R.bool.show_alipay), true);
		paymentFragment.showUnionPay(getResources().getBoolean(R.bool.show_unionpay));
		paymentFragment.showPhoneeChargeCardPay(getResources().getBoolean(R.bool.show_phone_card_pay));
		// WeChat Pay needs both the resource flag and a supported WeChat app on the device.
		paymentFragment.showWeinxinPay(getResources().getBoolean(R.bool.show_weixinpay) && WeixinPayer.isWXAppSupported(this));

		paymentFragment.setOnAlipayClickListener(new AlipayClickListener(this));
		paymentFragment.setOnUnionClickListener(new UnionPayClickListener(this));
		paymentFragment.setOnPhoneChargeCardPayClickListener(new PhoneCardPayClickListener(this));
		paymentFragment.setOnWeinxinPayClickListener(new WeixinPayClickListener(this));
	}

	@Override
	public void onPaymentReturn(boolean result) {}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first launch too, because onResume follows onCreate.
		loadBalance();
	}

	@Override
	public void onRetryClicked() {
		loadBalance();
	}
}
