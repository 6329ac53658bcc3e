/*
 * Base activity for paying an order: subclasses supply the order's type, title and ID, which
 * payment methods to show, and the network operations, and onContinueCreate pushes these into the
 * PaymentFragment44 they return and attaches a PaymentListenerAdapter bound to this activity.
 * fetchWeixinPrepayInfo sends a prepay request, createOrderFailed reports an error,
 * paymentReturned defers result handling to PaymentReturnTask, and paymentSuccess ends the
 * activity with RESULT_OK.
 */
package me.garsavio.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import me.garsavio.G7Annotation.Utils.LogUtils;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.payment.data.OrderTypes;
import me.garsavio.payment.operations.PrepayOperation;

/**
 * 子类实现：
 * {@link #getOrderType()}: 返回订单类型
 * {@link #getOrderTitle()}: 返回订单标题
 * {@link #getOrderId()}: 返回订单ID
 * {@link #canShowAliPay()}: 返回支付宝支付是否显示给用户
 * {@link #canShowWeixinPay()}: 返回微信支付是否显示给用户
 * {@link #getBalancePayOperation(NetworkOperation.OperationListener)}: 返回余额支付的operation
 * {@link #getPaymentFragment()}: 返回<code>PaymentFragment44</code>
 */
abstract public class PaymentBaseActivity extends CYSupportNetworkActivity {

	/** 需要显示支付宝 */
	protected boolean canShowAliPay() { return true; }

	/** 需要显示微信支付 */
	protected boolean canShowWeixinPay() { return true; }

	/** 需要显示银联支付 @see PaymentFragment44#setCanShowUnionPay(boolean) */
	protected boolean canShowUnionPay() { return true; }

	/** 是否需要播发成功的广播 */
	protected boolean getNeedSuccBroadcast() { return true; }

	/** 订单类型 */
	protected abstract int getOrderType();

	/** 订单标题 */
	protected abstract String getOrderTitle();

	/** 订单ID */
	protected abstract String getOrderId();

	/** 创建订单的请求 */
	protected abstract NetworkOperation getCreateOrderOperation(
            String orderTitle,
            NetworkOperation.OperationCallback listener);

	/** 余额支付的请求 */
	protected abstract NetworkOperation getBalancePayOperation(final NetworkOperation.OperationCallback listener);

	/** 支付是否需要先请求创建订单 */
	protected abstract boolean needCreateNewOrder(int type);

	protected abstract boolean preCheckPayment();

	protected abstract boolean shouldPayByBalance(Object result);

	protected abstract boolean didPaidByBalance(Object result);

	protected abstract boolean shouldGotoPay(Object result);

	protected abstract PaymentFragment44 getPaymentFragment();

	protected abstract float getNeedPay();

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		// Each setter fetches the fragment again through getPaymentFragment, so it must return the
		// same non-null instance here; the listener is attached last, after every setting.
		getPaymentFragment().setOrderType(getOrderType());
		getPaymentFragment().setOrderTitle(getOrderTitle());
		getPaymentFragment().setCanShowAliPay(canShowAliPay());
		getPaymentFragment().setCanShowWeixinPay(canShowWeixinPay());
		getPaymentFragment().setCanShowUnionPay(canShowUnionPay());
        getPaymentFragment().setNeedSuccBroadcast(getNeedSuccBroadcast());
		getPaymentFragment().setOnPaymentListener(new PaymentListenerAdapter(this));
	}

	/**
	 * Dialog tag; createOrderFailed dismisses whichever tag it is given, such as this one.
	 */
	protected static final String DIALOG_SUBMITING = "submitting";

	
	
    /**
     * The subclass's numeric order type is mapped through OrderTypes, WeixinPrepayCallback
     * receives this activity and the given method, and the operation runs on the activity's
     * scheduler.
     */
    final void fetchWeixinPrepayInfo(String method) {
        final PrepayOperation prepayOperation = new PrepayOperation(
                        getOrderId(),
                        OrderTypes.getOrderType(getOrderType()),
                new WeixinPrepayCallback(this, method));
        prepayOperation.sendOperation(getScheduler());
    }

    /**
     * 创建订单失败
     * @param tag
     * @param e
     */
    final void createOrderFailed(String tag, Exception e) {
        LogUtils.debug(e);
        dismissDialog(tag);
        // A null exception shows the generic network error. Otherwise the exception message is shown
        // to the user as it is (an OperationException gives it only through toString).
        if (e == null)
            showToast(PaymentResources.StringRes.default_network_error);
        else {
            showToast(e instanceof NetworkOperation.OperationException ? e.toString() : e.getMessage());
        }
    }
    
    

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 支付成功回调在这里
	 */
	protected void paymentSuccess() {
		// Hands RESULT_OK to the activity that started this one and closes it; subclasses can
		// override to do more.
		setResult(RESULT_OK);
		finish();
	}
	
	public void paymentReturned(boolean isWeixin, String resultState) {
		
		// Posted through a handler on the main looper with a 20 ms delay, so this can be called
		// from any thread and the task runs on the UI thread after the call returns.
		new Handler(getMainLooper()).postDelayed(new PaymentReturnTask(this, resultState, isWeixin), 20);
	}
}
