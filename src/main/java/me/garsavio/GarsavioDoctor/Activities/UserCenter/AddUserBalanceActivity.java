/*
 * Lets the user top up the account balance and hands payment to the AliPayActivity base by
 * overriding its hooks: the subject and fee strings, the order-status request, and the success
 * action. payBalance stores the amount, shows progress dialog 1 and queues an AddBalanceRequest
 * whose callback receives this activity. mPrice must be set there before the base reads
 * getTotalFee or calls onPaymentSuccess.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Activities.Vip.AliPayActivity;
import me.garsavio.GarsavioDoctor.Network.NetworkRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.AddBalanceRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.BalanceOrderStatusRequest;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;

public class AddUserBalanceActivity extends AliPayActivity {

	// 余额
	private int mBalance;
	// 充值金额
	int mPrice;
	/**
	 * Sent as the pay type of every AddBalanceRequest; starts at 1.
	 */
	int mPayType = 1;

	String mPayMethod;
	String mPayChannel;
	String mPayURL;

	EditText mEditPrice;

	// 提交充值订单
	void payBalance(int price) {
		mPrice = price;
		// Dialog id 1 is built in onCreateDialog as the submit progress dialog with its own cancel
		// listener.
		showDialog(1);
		getRequestManager().add(new AddBalanceRequest(price, mPayType, new AddBalanceCallback(this)));
	}

	@Override
	protected final String getSubject() {
		return "示例健康余额充值";
	}

	@Override
	protected final String getTotalFee() {
		// Decimal string of the whole-number amount, e.g. mPrice 50 gives "50".
		return "" + mPrice;
	}

	@Override
	protected final void onPaymentSuccess() {
		finish();
		// Passes the balance read at start and the amount paid; the success screen adds them for
		// the new total.
		ActivityNavigator.openBalanceSuccess(this, mBalance, mPrice);
	}

	@Override
	protected final NetworkRequest createOrderStatusRequest() {
		return new BalanceOrderStatusRequest(getOutTradeNo(), new BalanceOrderStatusCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_user_balance_view);
		mTitleBar.setTitle("账户充值");
		// Falls back to 0 when the caller sets no BALANCE extra.
		mBalance = getIntent().getIntExtra("BALANCE", 0);
		mEditPrice = (EditText) findViewById(R.id.edit_price_text);
		findViewById(R.id.pay_via_ws_box).setSelected(true);
		findViewById(R.id.pay_via_wap_box).setSelected(false);
		findViewById(R.id.pay_via_union_box).setSelected(false);
		findViewById(R.id.pay_via_ws).setOnClickListener(new PayViaWsClickListener(this));
		findViewById(R.id.pay_via_wap).setOnClickListener(new PayViaWapClickListener(this));
		findViewById(R.id.pay_via_union).setOnClickListener(new PayViaUnionClickListener(this));
		findViewById(R.id.goto_pay).setOnClickListener(new AddBalanceGotoPayListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			return DialogFactory.createProgressDialog(this, getString(R.string.submiting_balance_payment), new PayBalanceDialogCancelListener(this));
		default:
			break;
		}
		return super.onCreateDialog(id);
	}
}
