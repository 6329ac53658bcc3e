/*
 * Payment screen for a paid consultation with a chosen doctor, built on AliPayActivity. onCreate
 * reads the doctor, price and clinic number from the intent extras, shows them and requests the
 * account balance behind a progress dialog. showPaymentOptions then shows either a
 * pay-with-balance button or a choice of Alipay client, Alipay web or UnionPay. startPayment or
 * payWithBalance sends the chosen payment. The base class's hooks supply the order subject, the
 * fee, the pay-info request and the screen opened on success, and analytics events record each
 * method picked and each result.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.Date;
import java.util.HashMap;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.WebImageView;
import me.garsavio.GarsavioDoctor.Image.ImageLoader;
import me.garsavio.GarsavioDoctor.Network.NetworkRequest;
import me.garsavio.GarsavioDoctor.Network.PullHelper;
import me.garsavio.GarsavioDoctor.Network.RequestListener;
import me.garsavio.GarsavioDoctor.Network.Requests.AccountBalanceRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.BalancePaymentRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.PayInfoRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.PaymentOrderRequest;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.Utility.DateFormatter;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;

/**
 * 问医生的支付界面。
 */
public class AskChoosedDocPayActivity extends AliPayActivity {
	/**
	 * Dialog IDs for this screen, kept apart from the base class's IDs 101 to 108, which the
	 * superclass onCreateDialog handles.
	 */
	private static final int LOADING_ACCOUNT_BALANCE = 35122;

	private static final int SUBMITING_BALANCE_PAYMENT = 30755;

	/**
	 * Method flags read by startPayment: UnionPay is checked first, then the Alipay client, and
	 * the Alipay web flow is used when both are false.
	 */
	boolean payViaWs = true;

	int balance;
	
	boolean payViaUnion = false;
	
	/**
	 * Amount still due, which getTotalFee uses as the Alipay fee; price is the doctor's listed
	 * price.
	 */
	int payAmount;
	String orderId;

	int price;

	private Bundle extras;
	private int clinicNo;

	String channel;
	String orderNote;
	String remark;
	String paymentTip;
	
	private String docId;
	private String docName;
	private String docImageUrl;
	private String paidSource;

	/**
	 * Requests the payment order again with the current payment choice.
	 */
	static void requestPaymentOrder(AskChoosedDocPayActivity activity) {
		// Sends orderId, price and the UnionPay flag; PaymentOrderListener handles the reply.
		activity.getRequestManager().sendRequest(new PaymentOrderRequest(activity.orderId, activity.price, activity.payViaUnion, new PaymentOrderListener(activity)));
	}

	/**
	 * Shows the payment part depending on the remaining amount to pay and the account balance.
	 */
	static void showPaymentOptions(AskChoosedDocPayActivity activity) {
		activity.findViewById(R.id.ask_choosed_doc_pay_part).setVisibility(View.VISIBLE);
		// Reads payAmount and balance, so both must already hold the loaded values. A positive
		// amount means the balance does not cover the order.
		if (activity.payAmount > 0) {
			// Example: balance 20 and payAmount 30 show the insufficient-balance part with 20 and
			// 30, while balance 0 shows only the amount due.
			if (activity.balance == 0) {
				View view = activity.findViewById(R.id.ask_choosed_doc_no_balance_part);
				view.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.ask_choosed_doc_pay_amount)).setText("" + activity.payAmount);
			} else {
				View view = activity.findViewById(R.id.ask_choosed_doc_insuffcient_balance_part);
				view.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.ask_choosed_doc_balance)).setText("" + activity.balance);
				((TextView) view.findViewById(R.id.ask_choosed_doc_pay_amount)).setText("" + activity.payAmount);
			}
			activity.findViewById(R.id.ask_choosed_doc_alipay_part_ws).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.ask_choosed_doc_alipay_part_wap).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.ask_choosed_doc_goto_pay).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.ask_choosed_doc_pay_with_balance).setVisibility(View.GONE);
			activity.findViewById(R.id.ask_choosed_doc_goto_pay).setOnClickListener(new GotoPayClickListener(activity));
			// Resets the selection boxes to the Alipay client, matching the defaults payViaWs true
			// and payViaUnion false.
			activity.findViewById(R.id.ask_choosed_doc_pay_via_ws_box).setSelected(true);
			activity.findViewById(R.id.ask_choosed_doc_pay_via_wap_box).setSelected(false);
			activity.findViewById(R.id.ask_choosed_doc_pay_via_union_box).setSelected(false);
			activity.findViewById(R.id.ask_choosed_doc_pay_via_ws).setOnClickListener(new PayViaWsClickListener(activity));
			activity.findViewById(R.id.ask_choosed_doc_pay_via_wap).setOnClickListener(new PayViaWapClickListener(activity));
			activity.findViewById(R.id.ask_choosed_doc_pay_via_union_box).setOnClickListener(new PayViaUnionClickListener(activity));
		} else {
			// When payAmount is 0 or below, the balance covers the order, so only the balance
			// button is shown and the external methods are hidden.
			View view = activity.findViewById(R.id.ask_choosed_doc_suffcient_balance_part);
			view.setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.ask_choosed_doc_balance)).setText("" + activity.balance);
			activity.findViewById(R.id.ask_choosed_doc_pay_with_balance).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.ask_choosed_doc_alipay_part_ws).setVisibility(View.GONE);
			activity.findViewById(R.id.ask_choosed_doc_alipay_part_wap).setVisibility(View.GONE);
			activity.findViewById(R.id.ask_choosed_doc_goto_pay).setVisibility(View.GONE);
			activity.findViewById(R.id.ask_choosed_doc_pay_with_balance).setOnClickListener(new PayWithBalanceClickListener(activity));
		}
	}

	/**
	 * Starts the payment with the selected method: UnionPay, Alipay client or Alipay wap.
	 */
	static void startPayment(AskChoosedDocPayActivity activity) {
		// The UnionPay path shows the balance-loading dialog while it requests the order with its
		// own listener; the Alipay paths start directly.
		if (activity.payViaUnion) {
			HashMap<String, String> map = new HashMap<>();
			map.put("PaymentMethod", "UnionPay");
			FlurryAgent.logEvent("PaymentMethod", map);
			activity.showDialog(LOADING_ACCOUNT_BALANCE);
			activity.getRequestManager().sendRequest(new PaymentOrderRequest(activity.orderId, activity.price, activity.payViaUnion, new UnionPayOrderListener(activity)));
		} else if (activity.payViaWs) {
			HashMap<String, String> map = new HashMap<>();
			map.put("PaymentMethod", "AliPayWS");
			FlurryAgent.logEvent("PaymentMethod", map);
			activity.startAlipayPayment();
		} else {
			HashMap<String, String> map = new HashMap<>();
			map.put("PaymentMethod", "AliPayWap");
			FlurryAgent.logEvent("PaymentMethod", map);
			activity.startWapPayment();
		}
	}

	static void payWithBalance(AskChoosedDocPayActivity activity) {
		activity.showDialog(SUBMITING_BALANCE_PAYMENT);
		HashMap<String, String> map = new HashMap<>();
		map.put("PaymentMethod", "UserBalance");
		FlurryAgent.logEvent("PaymentMethod", map);
		// Charges orderId at price to the balance behind dialog SUBMITING_BALANCE_PAYMENT;
		// BalancePaymentListener handles the reply.
		activity.getRequestManager().sendRequest(new BalancePaymentRequest(activity.orderId, activity.price, new BalancePaymentListener(activity)));
	}

	@Override
	protected final void onPayResult(boolean paramBoolean, int paramInt) {
		HashMap<String, String> localHashMap = new HashMap<>();
		String method;
		// The flag picks the method label, with true giving AlipayWap; the base onResume passes
		// true with state 0 once the order is paid.
		if (paramBoolean) {
			method = "AlipayWap";
		} else {
			method = "AliPayWS";
		}
		localHashMap.put("PaymentMethod", method);
		// State 0 is logged as success, 1 as failure and any other value as cancel.
		if (paramInt == 0)
		{
			localHashMap.put("Result", "true");
		} else if (paramInt == 1)
		{
			localHashMap.put("Result", "false");
		} else
		{
			localHashMap.put("Result", "cancel");
		}

		FlurryAgent.logEvent("AlipayResult", localHashMap);
		super.onPayResult(paramBoolean, paramInt);
	}

	@Override
	protected final String getSubject()
	{
		// Subject sent in the Alipay order string and to the web flow: the doctor's name followed
		// by a fixed suffix.
		return this.docName + "医生图文咨询";
	}

	@Override
	protected final String getTotalFee() {
		// Fee as a decimal string of payAmount, not price; for example, payAmount 30 gives "30".
		return payAmount+ "";
	}

	@Override
	protected final void paySuccess() {
		// The base onResume calls this once paid; it opens the problem detail for this order and
		// clinic, then closes this screen.
		ActivityNavigator.startProblemDetail(this, orderId, clinicNo, 0, false, true, false);
		finish();
	}

	@Override
	protected final NetworkRequest getPayInfoRequest() {
		// Uses the base class's static trade number, not orderId, so the check refers to the trade
		// most recently set there.
		PayInfoRequest request = new PayInfoRequest(getOutTradeNo(), new PayInfoListener(this));
		return request;
	}

	@Override
	public void onBackPressed() {
		HashMap<String, String> localHashMap = new HashMap<>();
		localHashMap.put("PaymentMethod", "PaymentCancelled");
		FlurryAgent.logEvent("PaymentMethod", localHashMap);

		// Math.random() is in [0,1), so i runs from 0 to 9 and the values 0, 1 and 2 take the
		// feedback path, about three back presses in ten; for example, 0.25 gives 2.
		int i = (int)(10.0D * Math.random());
		if (i < 3)
		{
			try
			{
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				SharedPreferences localSharedPreferences = getSharedPreferences("GarsaVio", 0);
				// The flag is keyed by version name, so each app version asks for feedback at most
				// once; if the flag is already set, the screen just closes.
				if (localSharedPreferences.getBoolean("GarsaVio_PayFeedback_" + versionName, false))
				{
					finish();
					return;
				}

				SharedPreferences.Editor localEditor = localSharedPreferences.edit();
				localEditor.putBoolean("GarsaVio_PayFeedback_" + versionName, true);
				// The flag is written before the dialog is shown, so the question is not asked
				// again in this version even if it goes unanswered.
				localEditor.commit();
			}
			catch (PackageManager.NameNotFoundException localNameNotFoundException)
			{
				finish();
				return;
			}
			// The dialog cannot be cancelled, so it stays until a choice goes to
			// PayFeedbackListener; super.onBackPressed is not called on this path.
			new AlertDialog.Builder(this)
				.setTitle("您未完成支付的原因?")
				.setItems(getResources().getStringArray(R.array.pay_feedback_choice), new PayFeedbackListener(this))
				.setCancelable(false).create().show();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		final WebImageView remoteImageView1;
		// The base onCreate clears the shared trade number and paid flag before this screen's
		// order starts.
		super.onCreate(paramBundle);
		setContentView(R.layout.ask_choosed_doc_pay_view);
		this.extras = getIntent().getExtras();
		this.docId = this.extras.getString("doc_id");
		this.docName = this.extras.getString("doc_name");
		this.docImageUrl = this.extras.getString("doc_imageUrl");
		this.price = this.extras.getInt("pay");
		this.paidSource = this.extras.getString("paidSource");
		this.clinicNo = this.extras.getInt("clinic_no");

		titleBar.setTitle("支付订单");
		// A negative price closes the screen, and a clinic number of -1 closes it with a failure
		// toast, both before any view or request is set up.
		if (this.price < 0) {
			finish();
			return;
		}
		if (clinicNo == -1) {
			Toast.makeText(this, "对不起，操作失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		remoteImageView1 = (WebImageView)findViewById(R.id.ask_choosed_doc_portrait);
		remoteImageView1.clearImage();
		remoteImageView1.setImageUrl(this.docImageUrl);
		ImageLoader.getInstance().loadImage(remoteImageView1);

		TextView locTextView = (TextView)findViewById(R.id.ask_choosed_doc_name);
		locTextView.setText(this.docName);
		
		locTextView = (TextView)findViewById(R.id.ask_choosed_doc_price);
		locTextView.setText(this.price+ "");

		// 35122 is LOADING_ACCOUNT_BALANCE, whose dialog carries a cancel listener for the balance
		// request sent below.
		showDialog(35122);
		HashMap<String, String> localHashMap2 = new HashMap<>();
		long l = System.currentTimeMillis();
		String str2 = DateFormatter.format(new Date(l));
		localHashMap2.put("SystemTime", str2);
		localHashMap2.put("PayPrice", price+ "");
		localHashMap2.put("PaidSource", paidSource);
		FlurryAgent.logEvent("AskDoctorPay", localHashMap2);
		PullHelper localRequestManager = getRequestManager();
		// The reply goes to paymentListener, a BalanceLoadedListener for this activity.
		AccountBalanceRequest request = new AccountBalanceRequest(this.docId, this.clinicNo, this.paymentListener);
		localRequestManager.sendRequest(request);
	}

	/**
	 * Field initializers run when the object is constructed, so this listener already exists when
	 * onCreate uses it, even though it is declared below.
	 */
	private RequestListener paymentListener = new BalanceLoadedListener(this);

	@Override
	protected Dialog onCreateDialog(int paramInt)
	{
		Dialog localObject;
		switch (paramInt) {
		default:
			localObject = super.onCreateDialog(paramInt);
			break;
		case LOADING_ACCOUNT_BALANCE:
			localObject = DialogFactory.createProgressDialog(this, getString(R.string.loading_account_balance), new BalanceLoadingCancelListener(this));
			break;
		case SUBMITING_BALANCE_PAYMENT:
			localObject = DialogFactory.createProgressDialog(this, getString(R.string.submiting_balance_payment), null);
		}
		return localObject;
	}

}
