/*
 * Lets the user pick one payment channel (balance, Alipay, UnionPay or Weixin) for an order and
 * starts the payment with it. The host calls setPayInfo and the visibility setters once the views
 * are bound. A pay click is throttled, then builds the chosen PayMethod and calls payOrder, except
 * for Weixin, where a prepay request is sent first. checkOrderStatus, builUrl and payOrder are
 * package-private for the callbacks, and UnionPay results come back through onActivityResult.
 */
package me.garsavio.payment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.payment.PaymentResources.StringRes;
import me.garsavio.payment.unionpay.UnionPayMethod;
import me.garsavio.payment.methods.AlipayPayMethod;
import me.garsavio.payment.methods.BalancePayMethod;
import me.garsavio.payment.methods.PayMethod;
import me.garsavio.payment.methods.WeixinPayMethod;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.operations.CheckOrderStatusOperation;
import me.garsavio.payment.operations.PrepayOperation;

@ContentView(idStr = "fragment_payment_common")
public class CommonPayFragment extends CYDoctorNetworkFragment {

    /**
     * Minimum gap in milliseconds between two accepted pay clicks; lastResponse is static, so this
     * throttle is shared by every instance of the fragment in the process.
     */
    private static int MIN_RESPONSE_TIME = 2000;
    private static long lastResponse=0;

    @ViewBinding(idStr = "payment_view_main")
    protected View mMainView;
    @ViewBinding(idStr = "payment_radiogroup_all")
    protected RadioGroup mPaymentGroup;
    @ViewBinding(idStr = "payment_layout_balance")
    protected View mBalancepayView;
    @ViewBinding(idStr = "payment_radiobutton_balance")
    protected RadioButton mBalanceRadioButton;
    @ViewBinding(idStr = "payment_layout_alipay")
    protected View mAlipayView;
    @ViewBinding(idStr = "payment_radiobutton_alipay")
    protected RadioButton mAlipayRadioButton;
    @ViewBinding(idStr = "payment_layout_unionpay")
    protected View mUnionPayView;
    @ViewBinding(idStr = "payment_radiobutton_unionpay")
    protected RadioButton mUnionPayRadioButton;
    @ViewBinding(idStr = "payment_layout_weixin")
    protected View mWeixinpayView;
    @ViewBinding(idStr = "payment_radiobutton_weixin")
    protected RadioButton mWeixinRadioButton;
    @ViewBinding(idStr = "payment_button_pay")
    protected Button mPayButton;

    /**
     * Set by setPayInfo; the prepay, status-check and URL code all read its orderId, so setPayInfo
     * must run before any of them.
     */
    OrderInfo mOrderInfo;
    private PayMethod mPaymentmethod;
    private String mOrderTitle;
    private String mType;
    private boolean mPayByBalance;


    /**
     * 设置订单信息
     */
    public void setPayInfo(String orderTitle, String type, OrderInfo orderInfo) {
        mOrderInfo = orderInfo;
        mType = type;
        mOrderTitle = orderTitle;

    }


    /**
     * 设置是否展示账户余额支付方式
     */
    public void setPayByBalance(boolean payByBalance) {
        mPayByBalance = payByBalance;
        // Uses bound views, so call this only after view binding has run. When balance is allowed
        // the balance option is pre-checked, otherwise Alipay is.
        mBalancepayView.setVisibility(mPayByBalance ? View.VISIBLE : View.GONE);
        mBalanceRadioButton.setChecked(payByBalance);
        mAlipayRadioButton.setChecked(!payByBalance);
        // The Weixin row is only ever hidden here, never shown again; setWeixinpayVisible can
        // change that afterwards.
        if(!WXAppUtils.isWXAppSupported(getActivity())){
            mWeixinpayView.setVisibility(View.GONE);
        }
    }

    @ClickResponder(idStr = "payment_button_pay")
    protected void onPayButtonClick(View view) {
        long lastruntime=DateTimeUtils.getCurrentTimeMillis();
        // Example: after a click accepted at 10000 ms, clicks up to 11999 are ignored; a click at
        // 12000 gives a gap of 2000, which is not below the limit, so it goes through.
        if(lastruntime-lastResponse<MIN_RESPONSE_TIME){
            return;
        }
        if (!NetworkUtils.getNetworkState(getActivity())) {
            showToast(StringRes.network_not_available);
            return;
        }
        // Recorded only after the network check, so a click made while offline does not start the
        // two-second window.
        lastResponse=lastruntime;
        if (mBalanceRadioButton.isChecked()) {
            mPaymentmethod = new BalancePayMethod();
        } else if (mWeixinRadioButton.isChecked()) {
            // Weixin sends the prepay request with WeixinPrepayCallback and skips the direct
            // payOrder call below.
            fetchWeixinPrepayInfo();
            mPaymentmethod = new WeixinPayMethod();
        } else if (mAlipayRadioButton.isChecked()) {
            mPaymentmethod = new AlipayPayMethod();
        } else if (mUnionPayRadioButton.isChecked()) {
            mPaymentmethod = new UnionPayMethod();
        }
        // Each method gets the account type, which is 1 unless setAccountType changed it.
        mPaymentmethod.setAccountType(mAccountType);
        if(!mWeixinRadioButton.isChecked()){
            payOrder();
        }
    }

    final void checkOrderStatus() {
        CheckOrderStatusOperation operation = new CheckOrderStatusOperation(mOrderInfo.orderId,
                new CheckOrderStatusCallback(this));
        getScheduler().sendBlockOperation(getActivity(), operation, getString(StringRes.redirecting_back));
    }

    final String builUrl(String backpageUrl) {
        // Example: an empty URL gives host + /weixin/pay/confirm/?pay_order_id= plus the order id;
        // /pay/done/ gives host + /pay/done/; anything starting with http, including https, is
        // returned unchanged.
        if (TextUtils.isEmpty(backpageUrl)) {
            NetworkConfig config = NetworkConfig.getInstance(GarsavioApp.getApplicationContext(getActivity()));
            return config.onlineHost()
                    + "/weixin/pay/confirm/?pay_order_id=" + mOrderInfo.orderId;
        }
        else if (!backpageUrl.startsWith("http")) {
            NetworkConfig config = NetworkConfig.getInstance(GarsavioApp.getApplicationContext(getActivity()));
            return config.onlineHost() + backpageUrl;
        }
        return backpageUrl;
    }

    private void fetchWeixinPrepayInfo() {
        PrepayOperation operation = new PrepayOperation(mOrderInfo.orderId, mType,
                new WeixinPrepayCallback(this));
        getScheduler().sendBlockOperation(getActivity(), operation, getString(StringRes.redirecting_to_weixin));
    }

    final void payOrder() {
        // Uses whichever method the last accepted click chose, together with the title, type and
        // order set by setPayInfo.
        mPaymentmethod.payOrder(getActivity(), mOrderTitle, mType, mOrderInfo,
                new PayOrderCallback(this));
    }
    public void setWeixinpayVisible(boolean visible) {
        mWeixinpayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private int mAccountType = 1;
    public void setAccountType(int accountType) {
        mAccountType = accountType;
    }
    public void setUnionPayVisible(boolean visible) {
        mUnionPayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with a UnionPay method is handled; the instanceof test also rules
        // out a null method, and the raw result Intent is passed to the UnionPay helper.
        if(requestCode == 10 && mPaymentmethod != null && mPaymentmethod instanceof UnionPayMethod){
            ((UnionPayMethod) mPaymentmethod).getUnionPayHelper().onUnionPayResult(data);
        }
    }

}
