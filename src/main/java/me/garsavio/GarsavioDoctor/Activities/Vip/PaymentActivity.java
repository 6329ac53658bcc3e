/*
 * Collects a phone number and a payment choice for a paid phone consultation, then creates the
 * order and starts payment. onCreate reads the price, date, time and doctor plus optional order,
 * problem and phone extras, fills the summary views and sends logged-out users to login. gotoPay
 * checks agreement and the phone. It then creates an order, updates the order's phone, or starts
 * one of three payment paths picked by useQuickPass and payViaWs. Overridden hooks supply the
 * subject and fee, toggle paying on dialog preparation, and open the problem detail on success.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.GarsavioDoctor.Managers.AccountManager;
import me.garsavio.GarsavioDoctor.Managers.QuickPassManager;
import me.garsavio.GarsavioDoctor.Network.NetworkRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.CreateOrderRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.OrderStatusRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.UpdateOrderPhoneRequest;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.Utility.DateFormatter;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;

public class PaymentActivity extends AliPayActivity {
	private String price;
	private String date;
	private String time;
	private String doctorId;
	private String doctorName;
	/**
	 * Set by markPaying and onPrepareCancelableDialog, and cleared by onPrepareWaitDialog.
	 */
	boolean paying;
	String problemId;
	String phone;
	String unionOrderNo;
	String unionMerchantId;
	String payOrderId;
	String payNote;
	private String paidSource;
	/**
	 * Payment path flags: gotoPay checks useQuickPass first, then payViaWs, and falls back to the
	 * wap path.
	 */
	boolean payViaWs = true;
	boolean useQuickPass = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.payment_view);
		titleBar.setTitle(getString(R.string.pay_order));

		Bundle localBundle = getIntent().getExtras();
		this.price = localBundle.getString("price");
		this.date = localBundle.getString("date");
		this.time = localBundle.getString("time");
		this.doctorId = localBundle.getString("doctorId");
		this.doctorName = localBundle.getString("doctorName");		
		this.paidSource = localBundle.getString("PaidSource");
		// A missing source becomes an empty string, so the event map never holds null.
		if (this.paidSource == null)
			this.paidSource = "";
		
		HashMap<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("SystemTime",DateFormatter.formatDateTime(new Date(System.currentTimeMillis())));
		localHashMap.put("PayPrice", "" + this.price);
		localHashMap.put("PaidSource",this.paidSource);
		com.flurry.android.f.a("AskDoctorPay", localHashMap);
		String str = localBundle.getString("duration");
		// An existing order id is reused as the out trade number, so gotoPay skips creating a new
		// order.
		if (localBundle.containsKey("orderId"))
			setOutTradeNo(localBundle.getString("orderId"));
		if (localBundle.containsKey("problemId"))
			this.problemId = localBundle.getString("problemId");
		if (localBundle.containsKey("phone"))
			this.phone = localBundle.getString("phone");
		((TextView) findViewById(R.id.time)).setText(new StringBuilder(
				String.valueOf(this.date)).append(" ").append(this.time).toString());
		((TextView) findViewById(R.id.doctor)).setText(new StringBuilder(
				String.valueOf(this.doctorName)).append("医生").toString());
		((TextView) findViewById(R.id.price)).setText(String.format("%s元/%s分钟", new Object[] {
				this.price, str }));
		// The quick pass option is shown only when the card count is above zero.
		if (QuickPassManager.getCardCount() > 0)
			findViewById(R.id.use_quickpass).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.use_quickpass).setVisibility(View.GONE);

		findViewById(R.id.pay_via_ws).setOnClickListener(new PayViaWsClickListener(this));
		findViewById(R.id.pay_via_wap).setOnClickListener(new PayViaWapClickListener(this));
		findViewById(R.id.pay_via_union).setOnClickListener(new PayViaUnionClickListener(this));
		findViewById(R.id.goto_pay).setOnClickListener(new GotoPayClickListener(this));
		findViewById(R.id.use_quickpass).setOnClickListener(new QuickPassClickListener(this));
		findViewById(R.id.pay_via_ws_box).setSelected(true);
		findViewById(R.id.agree).setOnClickListener(new AgreeClickListener(this));
		findViewById(R.id.agreement).setOnClickListener(new AgreementClickListener(this));

		// A logged-out user goes to login with request code 1 and the phone is not prefilled.
		// Otherwise the phone comes from the extras, or from the username when the account type is
		// 0.
		if (!AccountManager.getInstance(this).isLoggedIn()) {
			ActivityNavigator.openLogin(this, 1);
		} else {
			EditText phone_edittext = (EditText) findViewById(R.id.phone);
			if (!TextUtils.isEmpty(this.phone))
				phone_edittext.setText(this.phone);
			else if (AccountManager.getInstance(this).getAccountType() == 0)
				phone_edittext.setText(AccountManager.getInstance(this).getUsername());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog localDialog;
		switch (id) {
		case 104:
			localDialog = DialogFactory.createProgressDialog(this, getString(R.string.generating_order),
					new GeneratingOrderCancelListener(this));
			break;
		default:
			localDialog = super.onCreateDialog(id);
		}

		return localDialog;
	}

	/**
	 * Shows dialog 104, copies the current field text into phone, and sends CreateOrderRequest.
	 * force_refresh goes to both the request and the callback; recreateOrder passes true.
	 */
	final void createOrder(boolean force_refresh) {
		showDialog(104);
		this.phone = ((EditText) findViewById(R.id.phone)).getText().toString();
		getRequestManager().sendRequest(
				new CreateOrderRequest(this.doctorId, this.date, this.time, this.phone,
						force_refresh, this.useQuickPass, new CreateOrderCallback(this,
								force_refresh)));
	}

	static void refreshOrderStatus(PaymentActivity activity) {
		activity.showDialog(108);
		activity.getRequestManager().sendRequest(
				new OrderStatusRequest(getOutTradeNo(), new CheckOrderStatusCallback(activity)));
	}

	static void gotoPay(PaymentActivity activity) {
		// Payment goes on only while agree_box is enabled.
		if (!activity.findViewById(R.id.agree_box).isEnabled()) {
			Toast.makeText(activity, R.string.check_agree, Toast.LENGTH_SHORT).show();
		} else {
			String input = ((EditText) activity.findViewById(R.id.phone)).getText().toString();
			// a phone number has at least 6 characters, digits only
			boolean valid;
			// Example: "123456" passes, "12345" is too short, and "+123456" fails on the plus
			// sign.
			if (input.length() >= 6) {
				valid = true;
				for (int pos = 0; pos < input.length(); pos++) {
					if (input.charAt(pos) < '0' || input.charAt(pos) > '9') {
						valid = false;
						break;
					}
				}
			} else {
				valid = false;
			}
			if (!valid) {
				Toast.makeText(activity, R.string.invalid_phone, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(getOutTradeNo())) {
				activity.createOrder(false);
			} else if (!TextUtils.isEmpty(activity.phone) && !activity.phone.equals(input)) {
				activity.showDialog(104);
				String newPhone = ((EditText) activity.findViewById(R.id.phone)).getText().toString();
				activity.getRequestManager().sendRequest(new UpdateOrderPhoneRequest(newPhone,
						getOutTradeNo(), new UpdatePhoneCallback(activity, newPhone)));
			} else if (activity.useQuickPass) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PaymentMethod", "UnionPay");
				com.flurry.android.f.a("PaymentMethod", params);
				unionPayInProgress = true;
				ActivityNavigator.openUnionPay(activity, activity.unionOrderNo, getOutTradeNo(),
						activity.payOrderId, activity.unionMerchantId);
			} else if (activity.payViaWs) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PaymentMethod", "AliPayWS");
				com.flurry.android.f.a("PaymentMethod", params);
				activity.startSecurePay();
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PaymentMethod", "AliPayWap");
				com.flurry.android.f.a("PaymentMethod", params);
				activity.startWapPay();
			}
		}
	}

	static void recreateOrder(PaymentActivity activity) {
		activity.createOrder(true);
	}

	static void markPaying(PaymentActivity activity) {
		activity.paying = true;
	}

	/**
	 * The order subject is the doctor name plus a fixed suffix.
	 */
	@Override
	protected final String getSubject() {
		return new StringBuilder(String.valueOf(this.doctorName)).append("医生电话咨询").toString();
	}

	@Override
	protected final String getTotalFee() {
		return this.price;
	}

	@Override
	protected final void onPrepareWaitDialog() {
		paying = false;
	}

	@Override
	protected final void onPrepareCancelableDialog() {
		paying = true;
	}

	@Override
	protected final void onPaymentSuccess() {
		// Closes this screen, then opens the detail of the problem id passed at launch.
		finish();
		ActivityNavigator.openProblemDetail(this, this.problemId);
	}

	@Override
	protected final NetworkRequest createOrderStatusRequest() {
		return new OrderStatusRequest(getOutTradeNo(), new RefreshOrderStatusCallback(this));
	}

	@Override
	public void onBackPressed() {
		// statistics
		Map<String, String> params = new HashMap<String, String>();
		params.put("PaymentMethod", "PaymentCancelled");
		com.flurry.android.f.a("PaymentMethod", params);

		// (int)(Math.random() * 10) gives 0 to 9, and only 0, 1 and 2 pass, so about 3 in 10 back
		// presses take the feedback path. The rest fall through to the normal back handling.
		boolean need_feedback = (int) (Math.random() * 10) < 3;
		if (need_feedback) {
			try {
				// The feedback dialog is shown at most once per app version, because the flag key
				// includes versionName. The flag is saved before the dialog appears, so dismissing
				// it still counts as shown.
				String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				SharedPreferences pref = getSharedPreferences("GarsaVio", Context.MODE_PRIVATE);
				boolean shown = pref.getBoolean("GarsaVio_PayFeedback_" + version, false);
				if (shown)
					finish();
				else {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("GarsaVio_PayFeedback_" + version, true);
					editor.commit();
					new AlertDialog.Builder(this).setTitle("您未完成支付的原因?").setItems(
							getResources().getStringArray(R.array.pay_feedback_choice),
							new FeedbackChoiceListener(this)).create().show();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// If the package info cannot be read, the screen simply closes.
				finish();
			}
		} else {
			super.onBackPressed();
		}

	}
}
