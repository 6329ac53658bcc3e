/*
 * Shows the payment methods for one order and starts the chosen payment. The host configures the
 * order, amount, visible methods and a PaymentListener through setters, then calls refreshView to
 * apply visibility and preselect a method. A pay click maps the checked radio button to a method
 * code, asks the listener whether to proceed, and dispatches in gotoPay to a balance operation,
 * Alipay, Weixin or UnionPay. Results come back through the Alipay callback, onActivityResult or
 * broadcasts filtered by mOrderId. Every success leads to checkOrderStatus, and every failure to
 * mPaymentListener.onPaymentReturn(false), so the listener must be set before paying.
 */
package me.garsavio.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.payment.alipay.AlipayPayHelper;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.payment.operations.BalancePayOperation;
import me.garsavio.payment.operations.OrderStatusOperation;
import me.garsavio.payment.wechat.WeixinPayHelper;
import me.garsavio.payment.data.BalancePayResult;
import me.garsavio.payment.data.OrderTypes;
import me.garsavio.payment.data.PaymentOrderConfig;
import me.garsavio.payment.operations.WeixinPrepayInfo;
import me.garsavio.unionpay_helper.UnionPayHelper;
import me.garsavio.imageviewer.AlertDialogFragment;

/**
 * 付款页面
 */
@ContentView(idStr = "fragment_payment_520")
public class PaymentFragment44 extends CYDoctorNetworkFragment implements AlipayPayHelper.AlipayCallback {

	/**
	 * Method codes kept in mCurPayMethod and passed to onCheckPaymentPrerequisite; PHONE_PAY
	 * reaches a gotoPay case that starts nothing.
	 */
	public static final int ALIPAY = 1;
	public static final int UNION_PAY = 2;
	public static final int PHONE_PAY = 3;

	public static final int GARSAVIO_BALANCE_PAY = 5;
	public static final int WEIXIN_PAY = 6;

	/**
	 * Entries of the platform order list read in refreshView; only the alipay, weixin, balance and
	 * unionpay strings are matched there.
	 */
	public static final String PAY_METHOD_ALIPAY = "alipay";
	public static final String PAY_METHOD_WEIXIN = "weixin";
	public static final String PAY_METHOD_CHINA_MOBILE = "mobile";
	public static final String PAY_METHOD_UNICOM = "unicom";
	public static final String PAY_METHOD_UNICOM_WO = "unicomwo";
	public static final String PAY_METHOD_TELECOM = "telecom";
	public static final String PAY_METHOD_BALANCE = "balance";
	public static final String PAY_METHOD_UNIONPAY = "unionpay";

	/**
	 * Tag under which payByBalance shows the progress dialog and paymentReturned dismisses it.
	 */
	protected static final String DIALOG_SUBMITING = "paying";

	private static final String PHONE_PAY_FAILD_DIALOG_TAG = "phone_pay_faild";
	@ViewBinding(idStr = "payment_radiogroup_all")
	protected RadioGroup mPaymentGroup;

	@ViewBinding(idStr = "payment_layout_balance")
	protected View mBalancepayView;
	@ViewBinding(idStr = "payment_layout_alipay")
	protected View mAlipayView;
	@ViewBinding(idStr = "payment_layout_unionpay")
	protected View mUnionPayView;
	@ViewBinding(idStr = "payment_layout_weixin")
	protected View mWeixinpayView;
	@ViewBinding(idStr = "payment_weixin_promotion")
	protected TextView mWxPromotion;

	@ViewBinding(idStr = "payment_phonepay_textview_detail")
	protected TextView mPhonePayDetailView;

	@ViewBinding(idStr = "payment_button_pay")
	protected Button mPayButton;

	@ViewBinding(idStr = "payment_radiobutton_balance")
	protected RadioButton mBalanceRadioButton;
	@ViewBinding(idStr = "payment_radiobutton_alipay")
	protected RadioButton mAlipayRadioButton;
	@ViewBinding(idStr = "payment_radiobutton_unionpay")
	protected RadioButton mUnionPayRadioButton;
	@ViewBinding(idStr = "payment_radiobutton_weixin")
	protected RadioButton mWeixinRadioButton;

	/**
	 * Handed to WeixinPayHelper, so setWeixinPrepayInfo must run before a Weixin payment.
	 */
	protected WeixinPrepayInfo mPrepayInfo;
	
	protected float mPayAmount = 0;
	protected float mCost = 0;

	/**
	 * Empty means needCreateNewOrder returns true; incoming payment broadcasts are compared
	 * against this id.
	 */
	protected String mOrderId = "";
	protected String mOrderTitle = "";
	protected int mOrderType = OrderTypes.PaymentOrderTypes.ORDER_TYPE_PROBLEM;
	protected boolean mPayByBalance = false;
	/**
	 * Kept when no radio button is checked at click time, so a value from setCurPayMethod or this
	 * default can still be used.
	 */
	protected int mCurPayMethod = ALIPAY;

	protected boolean mCanShowAliPay = true;
	protected boolean mCanShowUnionPay = true;

	protected boolean mCanShowWeixinPay = true;

	protected boolean mNeedSuccBroadcast = true;
	protected String mPromotionString = "";

	PaymentListener mPaymentListener = null;
	private CompoundButton.OnCheckedChangeListener mPhoneBalanceCheckedChangeLisiener;

	private AlertDialogFragment mPhonePayFailedDialog;
	
	private UnionPayHelper mUnionPayHelper;

	/**
	 * The host supplies this: it decides whether a payment may start, receives failure results,
	 * and builds the balance payment operation. In this fragment onPaymentReturn is only ever
	 * called with false, because success is first confirmed through checkOrderStatus.
	 */
	public interface PaymentListener {
		/**
		 * 检查支付前置条件，如果条件通过，返回true，否则返回false
		 */
		boolean onCheckPaymentPrerequisite(int payMethod);

		void onPaymentReturn(boolean paymentSuccess);

		NetworkOperation getBalancePayOperation(NetworkOperation.OperationCallback callback);
	}

	@ClickResponder(idStr = "payment_button_pay")
	protected void onPayButtonClick(View view) {
		// Checked in a fixed order; if several buttons were somehow checked, balance wins, then
		// UnionPay, Alipay and Weixin.
		if (mBalanceRadioButton.isChecked())
			mCurPayMethod = GARSAVIO_BALANCE_PAY;
		else if (mUnionPayRadioButton.isChecked())
			mCurPayMethod = UNION_PAY;
		else if (mAlipayRadioButton.isChecked())
			mCurPayMethod = ALIPAY;
		else if (mWeixinRadioButton.isChecked())
			mCurPayMethod = WEIXIN_PAY;
		startPayment();
	}

	public void setPayAmount(float payAmount) {
		mPayAmount = payAmount;
	}
	
	public void setPayCost(float cost) {
		mCost = cost;
	}

	/**
	 * Writes to the bound view at once, so it must be called after the views are bound.
	 */
	public void setWxPromotion(String promotion) {
		mPromotionString = promotion;
		mWxPromotion.setText(promotion);
		mWxPromotion.setVisibility(View.VISIBLE);
	}

	public void setOrderId(String orderId) {
		mOrderId = orderId;
	}

	public void setOrderTitle(String orderTitle) {
		mOrderTitle = orderTitle;
	}

	public void setOrderType(int orderType) {
		mOrderType = orderType;
	}

	public void setWeixinPrepayInfo(WeixinPrepayInfo info) {
		mPrepayInfo = info;
	}

	public void setCanShowAliPay(boolean canBeChecked) {
		// The method is shown only if both the caller and the show_alipay resource allow it. If
		// views are not bound yet, only the flag is stored and refreshView applies it later.
		mCanShowAliPay = canBeChecked
				&& getResources().getBoolean(
						PaymentResources.BoolRes.show_alipay);
		if (mAlipayView != null)
			mAlipayView.setVisibility(mCanShowAliPay ? View.VISIBLE : View.GONE);
	}

	public void setCanShowWeixinPay(boolean canBeChecked) {
		// Also requires WeixinPayHelper to report the WeChat app as supported, so a caller's true
		// can still give false.
		mCanShowWeixinPay = canBeChecked
				&& getResources().getBoolean(
						PaymentResources.BoolRes.show_weixinpay)
				&& WeixinPayHelper.isWXAppSupported(getActivity());
		if (mWeixinpayView != null)
			mWeixinpayView.setVisibility(mCanShowWeixinPay ? View.VISIBLE : View.GONE);
	}

	public void setCanShowUnionPay(boolean canBeChecked) {
		mCanShowUnionPay = canBeChecked
				&& getResources().getBoolean(
						PaymentResources.BoolRes.show_unionpay);
		if (mUnionPayView != null)
			mUnionPayView
					.setVisibility(mCanShowUnionPay ? View.VISIBLE : View.GONE);
	}

	public void setNeedSuccBroadcast(boolean needSucc) {
		mNeedSuccBroadcast = needSucc;
	}

	public void setPayByBalance(boolean payByBalance) {
		mPayByBalance = payByBalance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void setOnPhoneBalanceCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener lisitener) {
		mPhoneBalanceCheckedChangeLisiener = lisitener;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reorders the method rows inside the radio group according to the shared
		// PaymentOrderConfig.
		PaymentOrderConfig factory = PaymentOrderConfig.getInstance();
		factory.changePaymentOrder(this.mPaymentGroup, this.mBalancepayView,
				this.mAlipayView, this.mWeixinpayView, this.mUnionPayView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checks on every resume whether any method is available.
		mPayButton.setEnabled(isShowPayButton());
	}
	
	/**
	 * Applies the stored flags to the views, then checks the first available method in the
	 * configured order. If the configured list is null or empty, mDefaultOrder is used. Example:
	 * with the order [unionpay, alipay], UnionPay hidden and Alipay shown, the unionpay entry
	 * matches nothing and the loop checks Alipay at i = 1.
	 */
	public void refreshView() {
		mUnionPayView.setVisibility(mCanShowUnionPay ? View.VISIBLE : View.GONE);
		mAlipayView.setVisibility(mCanShowAliPay ? View.VISIBLE : View.GONE);
		mWeixinpayView.setVisibility(mCanShowWeixinPay ? View.VISIBLE : View.GONE);

		if (mPayByBalance) {
			mBalancepayView.setVisibility(View.VISIBLE);
		} else {
			mBalancepayView.setVisibility(View.GONE);
		}
		// 根据配置项排序，默认选中第一个显示的支付方式
		PaymentOrderConfig orderConfig = PaymentOrderConfig.getInstance();
		ArrayList<String> platFormList = orderConfig
				.getPayPlatformOrder();
		if (platFormList == null || platFormList.size() <= 0) {
			platFormList = PaymentOrderConfig.getInstance().mDefaultOrder;
		}
		for (int i = 0; i < platFormList.size(); i++) {
			String payTypeString = platFormList.get(i);
			if (mPayByBalance && PAY_METHOD_BALANCE.equals(payTypeString)) {
				mBalanceRadioButton.setChecked(true);
				break;
			}
			if (mCanShowAliPay && PAY_METHOD_ALIPAY.equals(payTypeString)) {
				mAlipayRadioButton.setChecked(true);
				break;
			}
			if (mCanShowWeixinPay && PAY_METHOD_WEIXIN.equals(payTypeString)) {
				mWeixinRadioButton.setChecked(true);
				break;
			}
			if (mCanShowUnionPay
					&& PAY_METHOD_UNIONPAY.equals(payTypeString)) {
				mUnionPayRadioButton.setChecked(true);
				break;
			}
		}
		
		// When nothing is available, the user gets a toast and the button stays disabled.
		if (!isShowPayButton()) {
			showToast("没有可以使用的支付方式");
			mPayButton.setEnabled(false);
		} else {
			mPayButton.setEnabled(true);
		}
	
	}

	public void setOnPaymentListener(PaymentListener listener) {
		mPaymentListener = listener;
	}

	/**
	 * Accepts both result types; any other object, including null, is reported as a failure.
	 */
	protected void balancePaymentReturned(Object result) {
		boolean succeed = false;

		if (result instanceof BalancePayOperation.Result) {
			BalancePayOperation.Result balanceResult = (BalancePayOperation.Result) result;
			succeed = balanceResult != null ? balanceResult.succeed : false;
			paymentReturned(succeed, "");
		} else if (result instanceof BalancePayResult) {
			BalancePayResult balanceResult = (BalancePayResult) result;
			succeed = balanceResult.success;
			paymentReturned(succeed, "");
		} else {
			paymentReturned(false, "支付失败");
		}

	}

	/**
	 * The balance operation comes from the listener and is sent on this fragment's scheduler; its
	 * progress dialog is dismissed in paymentReturned.
	 */
	public void payByBalance() {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		fragment.setTitle(getString(PaymentResources.StringRes.submitting));
		showDialog(fragment, DIALOG_SUBMITING);
		mPaymentListener.getBalancePayOperation(new BalancePayCallback(this))
				.sendOperation(getScheduler());
	}

	public void startPayment() {
		// Nothing happens unless the listener approves the selected method.
		if (mPaymentListener.onCheckPaymentPrerequisite(mCurPayMethod)) {
			gotoPay();
		}
	}
	
	/**
	 * Confirms the final state of mOrderId with the server, using OrderTypes to map mOrderType;
	 * the response goes to OrderStatusCallback.
	 */
	public void checkOrderStatus() {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		fragment.setTitle(getString(PaymentResources.StringRes.redirecting_back));
		showDialogAllowingStateLoss(fragment, "checking");
		new OrderStatusOperation(mOrderId, OrderTypes.getOrderType(mOrderType),
				new OrderStatusCallback(this)).sendOperation(getScheduler());

	}
	
	private void gotoPay() {
		String ALIPAY_NOTIFY_URL = "";
		switch (mCurPayMethod) {
		case GARSAVIO_BALANCE_PAY:
			payByBalance();
			break;
		case ALIPAY:
			// In debug builds the amount sent to Alipay is replaced with 0.01.
			if (GarsavioApp.DEBUG) {
				mPayAmount = 0.01f;
			}
			// The notify URL is the online host followed by the url_alipay_notify string.
			ALIPAY_NOTIFY_URL = NetworkConfig.getInstance(getAppContext())
					.onlineHost()
					+ getString(PaymentResources.StringRes.url_alipay_notify);
			(new AlipayPayHelper(getActivity(), mOrderId, mOrderTitle, mPayAmount,
					ALIPAY_NOTIFY_URL, this)).pay();
			break;
		case WEIXIN_PAY:
			// WeChat support is checked again at pay time; if it is missing, only a toast appears
			// and nothing is reported to the listener.
			if (WeixinPayHelper.isWXAppSupported(getActivity())) {
				WeixinPayHelper wxPay = new WeixinPayHelper(getActivity(), mPrepayInfo);
				wxPay.pay();
			} else {
				showToast("不支持微信支付");
			}
			break;
		case PHONE_PAY:
			break;
		case UNION_PAY:
			// Stored in a field so that onActivityResult can pass the returned intent to the same
			// helper.
			mUnionPayHelper = new UnionPayHelper(getActivity(), mOrderId);
			mUnionPayHelper.pay();
		}
	}
	
	@Override
	public void onAliPayReturn(boolean succeed) {
		// Success is verified with the server rather than reported directly.
		if (succeed)
			checkOrderStatus();
		else
			mPaymentListener.onPaymentReturn(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 10, the result is read only if gotoPay created a UnionPay helper; a
		// helper result of 0 leads to checkOrderStatus. The superclass always receives the result
		// afterwards.
		if (requestCode == 67) {
			if (resultCode == Activity.RESULT_OK) {
				checkOrderStatus();
			} else {
				mPaymentListener.onPaymentReturn(false);
			}
		} else if (requestCode == 10 && mUnionPayHelper != null) {
			int result = mUnionPayHelper.onUnionPayResult(data);
			if (result == 0)
				checkOrderStatus();
			else if (mPaymentListener != null)
				mPaymentListener.onPaymentReturn(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void paymentReturned(boolean succeed, String errmsg) {
		// The balance progress dialog is dismissed whatever the outcome.
		dismissDialog(DIALOG_SUBMITING);
		if (succeed) {
			checkOrderStatus();
		} else {
			mPaymentListener.onPaymentReturn(succeed);
		}
	}

	@BroadcastResponder(action = "payment_succeed")
	public void paymentReturned(Context context, Intent intent) {

		// A missing success extra counts as failure; broadcasts for any other order id are
		// ignored.
		String orderId = intent.getStringExtra("h14");
		boolean paySuccess = intent.getBooleanExtra("hw22", false);

		if (orderId.equals(mOrderId)) {
			if (paySuccess) {
				checkOrderStatus();
			} else {
				mPaymentListener.onPaymentReturn(false);
			}
		}

	}
	
	@Override
	public void hide() {
		getView().setVisibility(View.GONE);
	}
	
	@Override
	public void show() {
		getView().setVisibility(View.VISIBLE);
	}

	@BroadcastResponder(action = "me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT")
	protected void onWeixinPayReturn(Context context, Intent intent) {
		// Same handling as the other broadcast, but it reads different extra keys for the success
		// flag and order id.
		Boolean paySuccess = intent.getBooleanExtra(
				"me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_PAYMENT_RESULT", false);
		String orderId = intent.getStringExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_ORDER_ID");
		if (orderId.equals(mOrderId)) {
			if (paySuccess) {
				checkOrderStatus();
			} else {
				mPaymentListener.onPaymentReturn(false);
			}
		}

	}

	public boolean needCreateNewOrder() {
		return TextUtils.isEmpty(mOrderId);
	}
	
	public void setCurPayMethod(int payMethod) {
		mCurPayMethod = payMethod;
	}
	
	/**
	 * Example: if Alipay, UnionPay and Weixin are all hidden and balance is off, this returns
	 * false and the pay button is disabled.
	 */
	private boolean isShowPayButton() {
		// Enables the pay button based on the Alipay, UnionPay, Weixin and balance flags.
		return mCanShowAliPay || mCanShowUnionPay
				 || mCanShowWeixinPay || mPayByBalance;
	}
}
