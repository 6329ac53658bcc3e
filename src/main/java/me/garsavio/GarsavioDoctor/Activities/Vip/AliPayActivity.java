/*
 * Base for payment screens that run an Alipay order and then confirm it. Static fields hold the
 * current trade number and the paid and check-pending flags, so every instance shares them and
 * they outlive a single screen. startAlipayPayment builds the order string from the subclass's
 * subject and fee. If the client check fails, it instead offers a client download through dialog
 * 102 and downloadAlipay. startWapPayment hands the same values to a web flow. onResume then
 * settles the outcome: a recorded payment calls paySuccess, while a pending check sends the
 * subclass's pay-info request behind dialog 108.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.secure.MobileSecurePayHelper;
import com.alipay.secure.MobileSecurePayer;
import com.alipay.secure.Rsa;

import java.io.File;
import java.net.URLEncoder;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Dialogs.CancelableWaitDialog;
import me.garsavio.GarsavioDoctor.Dialogs.WaitDialog;
import me.garsavio.GarsavioDoctor.Network.AppConfig;
import me.garsavio.GarsavioDoctor.Network.NetworkRequest;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;

public abstract class AliPayActivity extends CYDoctorNetworkActivity {
	/**
	 * Set by setCheckTradeStatePending and cleared in onResume once acted on; onCreate does not
	 * reset it.
	 */
	public static boolean checkPending = false;
	private static boolean hasPaied = false;
	/**
	 * Trade number that setCheckTradeStatePending compares against and that startAlipayPayment
	 * sends as out_trade_no; onCreate clears it.
	 */
	private static String outTradeNo = "";
	Handler payHandler = new AliPayResultHandler(this);
	
	public static void setOutTradeNo(String _id)
	{
		outTradeNo = _id;
	}

	/**
	 * Downloads the Alipay client apk into the cache directory and passes its path to the pay handler.
	 */
	static void downloadAlipay(AliPayActivity activity)
	{
		// Progress dialog 103 is built in onCreateDialog; it is dismissed on both outcomes, and a
		// failure to dismiss is only logged.
		activity.showDialog(103);
		File cacheDir = activity.getCacheDir();
		String apkPath = cacheDir.getAbsolutePath() + "/temp.apk";
		MobileSecurePayHelper helper = new MobileSecurePayHelper(activity);
		String apkUrl = helper.b();
		// Goes on only when the helper gives a non-null URL and its call with that URL and the
		// cache path returns true; otherwise a failure toast is shown.
		if (apkUrl != null && helper.a(apkUrl, apkPath)) {
			try {
				activity.dismissDialog(103);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Message 11 carries the apk path to payHandler, which handles it on the handler's
			// thread.
			Message message = new Message();
			message.what = 11;
			message.obj = apkPath;
			activity.payHandler.sendMessage(message);
		} else {
			try {
				activity.dismissDialog(103);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(activity, R.string.download_alipay_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void setCheckTradeStatePending(String _id)
	{
		// Example: with outTradeNo "A", an id of "A" marks the order paid, so the next onResume
		// calls paySuccess. An id of "B" only sets the pending flag, so onResume queries the
		// server instead.
		if (outTradeNo.equals(_id))
			hasPaied = true;
		checkPending = true;
	}

	protected static void setHasPaid()
	{
		hasPaied = true;
	}

	public static String getOutTradeNo()
	{
		return outTradeNo;
	}
	
	/**
	 * Hook that onResume calls with true and state 0 once the order is paid; it does nothing here.
	 */
	protected void onPayResult(boolean success, int state)
	{

	}
	
	final void checkTradeState()
	{
		// Shows progress dialog 108, then sends the subclass's request; that request's listener
		// must handle the reply.
		showDialog(108);
		NetworkRequest r = getPayInfoRequest();
		getRequestManager().sendRequest(r);
	}
	
	protected abstract String getSubject();
	
	protected abstract String getTotalFee();
	
	protected abstract void paySuccess();
	
	protected abstract NetworkRequest getPayInfoRequest();
	
	protected void beforeShowWaitDialog()
	{

	}
	
	public final void showWaitDialog()
	{
		// The hook runs before the dialog is built. This dialog can be cancelled but has no cancel
		// listener, unlike showCanCancelWaitDialog, whose PayWaitCancelListener reacts to the
		// cancel.
		beforeShowWaitDialog();
		WaitDialog waitDialog = new WaitDialog(this);
		waitDialog.setCancelable(true);
		waitDialog.setOnCancelListener(null);
		waitDialog.show();
	}

	protected void beforeShowCanCancelWaitDialog() {
		
	}
	
	protected final void showCanCancelWaitDialog() {
		beforeShowCanCancelWaitDialog();
		CancelableWaitDialog waitDialog = new CancelableWaitDialog(this);
		waitDialog.setCancelable(true);
		waitDialog.setOnCancelListener(new PayWaitCancelListener(this));
		waitDialog.show();
	}

	public final void startAlipayPayment()
	{
		MobileSecurePayHelper localMobileSecurePayHelper = new MobileSecurePayHelper(this);
		// When this helper check is false, dialog 102 is shown instead, and its positive button
		// starts the download through AlipayDownloadListener.
		if (localMobileSecurePayHelper.a())
		{
			StringBuilder localStringBuilder = new StringBuilder();
			// Builds key="value" pairs joined by &; notify_url is the configured server URL
			// followed by /api/alipay/notify/.
			localStringBuilder.append("partner").append("=\"");
			localStringBuilder.append("YOUR_ALIPAY_PARTNER_ID");
			localStringBuilder.append("\"&seller=\"").append("YOUR_ALIPAY_PARTNER_ID");
			localStringBuilder.append("\"&out_trade_no=\"").append(outTradeNo);
			localStringBuilder.append("\"&subject=\"").append(getSubject());
			localStringBuilder.append("\"&body=\"").append("body");
			localStringBuilder.append("\"&total_fee=\"").append(getTotalFee());
			localStringBuilder.append("\"&notify_url=\"").append(AppConfig.getServerUrl());
			localStringBuilder.append("/api/alipay/notify/\"");
			String str = localStringBuilder.toString();
			// The result of Rsa.a over the whole order string is URL-encoded and appended as the
			// sign field with sign_type RSA. The order string must not change after this point.
			String signed = Rsa.a(str, "YOUR_RSA_PRIVATE_KEY");
			String sign = URLEncoder.encode(signed);
			String paymentInfo = str + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

			Log.w("PaymentActivity", paymentInfo);
			new MobileSecurePayer().a(paymentInfo, this.payHandler, this);
			return;
		}
		showDialog(102);
	}

	public final void startWapPayment()
	{
		// Passes the same subject, fee and trade number that the client flow uses.
		ActivityNavigator.alipayWapIntent(this, getSubject(), getTotalFee(), outTradeNo);
	}
	
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Resetting the statics here discards a trade number or paid flag left from an earlier
		// screen; checkPending is kept.
		outTradeNo = "";
		hasPaied = false;
	}

	protected Dialog onCreateDialog(int paramInt) {
		Dialog localObject = null;
		switch (paramInt) {
		default:
			// IDs not listed go to the superclass; 101 and 105 are handled here even though this
			// class never shows them itself.
			localObject = super.onCreateDialog(paramInt);
			break;
		case 101:
			localObject = DialogFactory.createProgressDialog(this, getString(R.string.downloading_audio_hint), null);
			break;
		case 102:
			// Unlike the other cases, this builder is shown here and the already-shown dialog is
			// returned.
			localObject = new AlertDialog.Builder(this).setMessage(getString(R.string.alipay_not_installed)).setPositiveButton("立刻下载", new AlipayDownloadListener(this)).setNegativeButton(R.string.cancel, null).show();
			break;
		case 103:
			localObject = DialogFactory.createProgressDialog(this, getString(R.string.downloading_alipay_hint), null);
			break;
		case 105:
			localObject = DialogFactory.createProgressDialog(this, getString(R.string.submiting_phone), null);
			break;
		case 108:
			localObject = DialogFactory.createProgressDialog(this, getString(R.string.checking_order_status), null);
		}
		return localObject;
	}

	protected void onResume() {
		super.onResume();
		// Paid wins over pending, and the pending flag is cleared without a server check. Both
		// paths clear checkPending, so each request triggers at most one check. hasPaied stays set
		// here; only onCreate clears it.
		if (hasPaied) {
			checkPending = false;
			onPayResult(true, 0);
			paySuccess();
		}
		else if (checkPending) {
			checkTradeState();
			checkPending = false;
		}
	}
}
