/*
 * Takes a recharge amount and runs the payment flow for one pay method chosen through the intent
 * extra "hp17". The submit button parses a positive whole amount and sends a blocking
 * CreateOrderOperation whose CreateOrderCallback keeps this activity and the amount. pay and
 * getWeixinPrepayInfoAndPay are package-visible, so callbacks in this package can start the
 * payment step. Success arrives in one of three ways: onActivityResult for request codes 67 and
 * 68, onAliPayReturn, or the payment-result broadcast. In each case the activity sets RESULT_OK
 * and finishes, so a caller that checks RESULT_OK can act on it.
 */
package me.garsavio.GarsavioDoctor.Modules.Recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.model.network.weboperations.CreateOrderOperation;
import me.garsavio.payment.AlipayPayment;
import me.garsavio.payment.PaymentResultListener;
import me.garsavio.payment.PhoneCard.RechargePhonePayActivity;
import me.garsavio.payment.UnionPay.UnionPayActivity;
import me.garsavio.payment.activity.PayViaWapActivity;
import me.garsavio.payment.activity.WeixinPayer;
import me.garsavio.payment.data.OrderType;
import me.garsavio.payment.weixin.WeixinPayInfo;
import me.garsavio.payment.weixin.WeixinPrepayOperation;
import me.garsavio.widget.widget.OnResizeScrollView;

@ContentView(idStr = "activity_recharge_input_amount")
public class RechargeInputAmountActivity extends CYSupportNetworkActivity implements PaymentResultListener {

	/**
	 * Values of mPayMedhod; pay handles ALIPAY, UNIONPAY and PHONEPAY, and WeChat goes through
	 * payForWeixin.
	 */
	public static final int WEIXINPAY = 4;
	public static final int ALIPAY = 1;
	public static final int UNIONPAY = 2;
	public static final int PHONEPAY = 3;

	/**
	 * Injected from the intent extra "hp17"; onNewIntent can overwrite it later.
	 */
	@IntentArgs(key = "hp17")
	int mPayMedhod;

	@ViewBinding(idStr = "recharge_sv")
	OnResizeScrollView mScrollView;

	@ViewBinding(idStr = "recharge_et_amount")
	private EditText mAmountView;

	@ViewBinding(idStr = "recharge_btn_submit")
	View mSubmitBtn;
	
	@ViewBinding(idStr = "recharge_linearlayout_phonepay_tips")
	private View mPhonePayTipsLayout;

	/**
	 * Compared with the order id of payment-result broadcasts; while it is null, every broadcast
	 * is accepted.
	 */
	protected String mOrderId;

	private void createOrderAndPay(int amount) {
		CreateOrderCallback callback = new CreateOrderCallback(this, amount);
		CreateOrderOperation op = new CreateOrderOperation(amount, callback);
		// Blocks the screen with the creating-order message until the operation finishes.
		getScheduler().sendBlockOperation(this, op, getString(R.string.creating_order));
	}

	final void getWeixinPrepayInfoAndPay(String orderId) {
		WeixinPrepayCallback callback = new WeixinPrepayCallback(this, orderId);
		WeixinPrepayOperation op = new WeixinPrepayOperation(orderId, "recharge", callback);
		getScheduler().sendBlockOperation(this, op, getString(R.string.creating_order));
	}

	@ClickResponder(idStr = "recharge_btn_submit")
	private void onPayBtnClicked(View v) {
		try {
			// Empty, non-numeric or too-large input such as "abc" throws NumberFormatException and
			// is only logged, with no toast. "0" or "-5" parse but get the amount-error toast.
			int amount = Integer.parseInt(mAmountView.getText().toString());

			if (amount > 0) {
				createOrderAndPay(amount);
			} else {
				showToast(R.string.recharge_amount_error);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	final void pay(String orderId, int amount) {
		String paySubject = getString(R.string.addbalance_order_title);

		// A pay method matching none of the three branches does nothing here, including WEIXINPAY.
		if (mPayMedhod == ALIPAY) {
			// With the Alipay app installed, the SDK reports back through onAliPayReturn; without
			// it, a WAP page opens under request code 67.
			if (AlipayPayment.isAlipayInstalled(this)) {
				AlipayPayment alipay = new AlipayPayment(this, orderId, paySubject, amount, this);
				alipay.pay();
			} else {
				NV.or(this, 67, PayViaWapActivity.class, "g9", String.valueOf(amount),
						"z0", orderId, "z4", 0, "d5", paySubject);
			}
		} else if (mPayMedhod == UNIONPAY) {
			// Started without a request code, so its result never reaches the 67/68 branch in
			// onActivityResult.
			NV.o(this, UnionPayActivity.class, "h14", orderId, "hw19", OrderType.ORDER_TYPE_BALANCE);
		} else if (mPayMedhod == PHONEPAY) {
			// The phone-card screen gets only the amount, not the order id; its result comes back
			// under request code 68.
			NV.or(this, 68, RechargePhonePayActivity.class, "hp18", amount);
		}
	}

	final void payForWeixin(String orderId, WeixinPayInfo payInfo) {
		// The order id is written into payInfo before paying. If WeChat isn't supported, the
		// method returns silently.
		payInfo.orderId = orderId;
		if (WeixinPayer.isWXAppSupported(this)) {
			WeixinPayer wxpayer = new WeixinPayer(this, payInfo);
			wxpayer.pay();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful WAP Alipay (67) or phone-card (68) payment is passed up to the caller and
		// closes this screen; super still runs in every case.
		if ((requestCode == 67 || requestCode == 68) && resultCode == Activity.RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAliPayReturn(boolean success) {
		if (success) {
			setResult(Activity.RESULT_OK);
			finish();
			showToast(R.string.recharge_success);
		} else {
			showToast(R.string.recharge_failed);
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.recharge_title);
		// The phone-pay tips are shown only for PHONEPAY.
		if(mPayMedhod == PHONEPAY){
			mPhonePayTipsLayout.setVisibility(View.VISIBLE);
		} else{
			mPhonePayTipsLayout.setVisibility(View.GONE);
		}
		mScrollView.setOnSizeChangedListener(new InputSizeChangeListener(this));

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// -1 marks a missing extra. If the extra is present, the method switches and submits at
		// once with whatever is in the amount field. Passing null for v works because
		// onPayBtnClicked never reads it.
		int payType = intent.getIntExtra("hp17", -1);
		if (payType != -1) {
			mPayMedhod = payType;
			onPayBtnClicked(null);
		}
	}

	@BroadcastResponder(action = "me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT")
	public void onWeixinPayReturn(Context context, Intent intent) {
		Boolean result = intent.getBooleanExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_PAYMENT_RESULT", false);
		String orderId = intent.getStringExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_ORDER_ID");
		// Drops a result that belongs to another order, but only once mOrderId is known.
		if (!orderId.equals(mOrderId) && mOrderId != null) return;

		if (result) {
			setResult(Activity.RESULT_OK);
			finish();
			showToast(R.string.recharge_success);
		} else {
			showToast(R.string.recharge_failed);
		}
	}
}
