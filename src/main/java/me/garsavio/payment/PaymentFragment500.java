/*
 * Shows a payment-method chooser and drives a PaymentManager through querying payment info,
 * creating an order and checking its status. The host calls setGarsavioGoods and any listener
 * setters, then start(), which hides the main view, registers this fragment as the manager's
 * callback and asks for payment info. onQueryPaymentInfoReturn then shows the rows for the offered
 * methods and picks a default. A pay click builds the pay method that matches the checked radio
 * button and asks the manager to create an order. Results come back through the PaymentCallback
 * methods, which forward them to the CreateOrderListener and PayListener, while UnionPay results
 * arrive through onActivityResult.
 */
package me.garsavio.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.utils.CountlyHelper;
import me.garsavio.payment.activity.WXAppUtils;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.payment.data.PaymentOrderConfig;
import me.garsavio.payment.paymethod.AlipayPayMethod;
import me.garsavio.payment.paymethod.BalancePayMethod;
import me.garsavio.payment.paymethod.RemainTimesPayMethod;
import me.garsavio.payment.paymethod.WeixinPayMethod;
import me.garsavio.payment.unionpay.UnionPayMethod;

/**
 * 付款界面
 */
@ContentView(idStr = "fragment_payment_520")
public class PaymentFragment500 extends CYDoctorNetworkFragment implements PaymentManager.PaymentCallback {
    @ViewBinding(idStr = "payment_layout_alipay")
    protected View mAlipayView;

    @ViewBinding(idStr = "payment_radiobutton_alipay")
    protected RadioButton mAlipayRadioButton;

    @ViewBinding(idStr = "payment_layout_unionpay")
    protected View mUnionPayView;

    @ViewBinding(idStr = "payment_radiobutton_unionpay")
    protected RadioButton mUnionPayRadioButton;

    @ViewBinding(idStr = "payment_radiobutton_balance")
    protected RadioButton mBalanceRadioButton;

    @ViewBinding(idStr = "payment_layout_balance")
    protected View mBalancepayView;

    @ViewBinding(idStr = "payment_view_main")
    protected View mMainView;

    @ViewBinding(idStr = "payment_radiobutton_weixin")
    protected RadioButton mWeixinRadioButton;

    @ViewBinding(idStr = "payment_layout_weixin")
    protected View mWeixinpayView;

    @ViewBinding(idStr = "payment_layout_remain_times")
    protected View mRemainTimesPayView;

    @ViewBinding(idStr = "payment_remain_times_imageview_icon")
    protected WebImageView mRemainTimesPayImageView;

    @ViewBinding(idStr = "payment_radiobutton_remain_times")
    protected RadioButton mRemainTimesPayRadioButton;

    @ViewBinding(idStr = "payment_remain_times_textview_detail")
    protected TextView mRemainTimesPayDetailView;

    @ViewBinding(idStr = "payment_button_pay")
    protected Button mPayButton;

    @ViewBinding(idStr = "payment_radiogroup_all")
    protected RadioGroup mPaymentGroup;

    @ViewBinding(idStr = "payment_tv_tips")
    protected TextView mTVTips;

    @ViewBinding(idStr = "payment_weixin_promotion")
    protected TextView mWxPromotion;

    /**
     * Holds the last text given to setWxPromotion and stays empty until that call.
     */
    protected String mPromotionString = "";

    /**
     * 创建订单时返回订单信息的回调
     */
    public static interface CreateOrderListener {
        /**
         * Receives the manager's create-order result unchanged, by way of onCreateOrderReturn.
         */
        public void onCreateOrder(boolean hasError, OrderInfo order);
    }

    public static interface PayListener {
        /**
         * flag is true only when the order status check returned the message "s"; status is passed
         * through as received.
         */
        public void onPaymentReturn(boolean flag, OrderStatus status);

        /**
         * 返回付款信息时
         */
        public void onQueryPaymentInfoReturn(boolean success, PaymentInfo paymentInfo);
    }

    /**
     * May stay null; each place that uses it checks for null first.
     */
    private PayListener mPayListener;

    public void setPayListener(PayListener listener) {
        mPayListener = listener;
    }

    /**
     * Returns null until a UnionPay pay click, and afterwards the instance built by the latest
     * such click.
     */
    public UnionPayMethod getUnionPayMethod() {
        return mUnionPayMethod;
    }

    private PaymentManager mGarsavioPayment;
    private PaymentGoods mGarsavioGoods;

    public void setGarsavioGoods(PaymentGoods goods) {
        this.mGarsavioGoods = goods;
    }

    /**
     * 初始化界面
     */
    public void start() {
        // The main view stays hidden until payment info arrives; views must already be bound
        // before start() is called, or this line fails.
        this.mMainView.setVisibility(View.GONE);
        this.mGarsavioPayment = new PaymentManager();
        this.mGarsavioPayment.setPaymentCallback(this);
        // Goods are handed over only here, so setGarsavioGoods must be called before start(); later
        // calls do not reach this manager.
        this.mGarsavioPayment.setGoods(mGarsavioGoods);
        this.mGarsavioPayment.queryPaymentInfo(this);
    }

    /**
     * 设置点击“去支付”发送的CountlyEvent事件
     */
    public void setSubmitCountlyEvent(String countlyEvent) {
        this.mSubmitCountlyEvent = countlyEvent;
    }

    private String mSubmitCountlyEvent;

    private CreateOrderListener mCreateOrderListener;

    public void setCreateOrderListener(CreateOrderListener listener) {
        this.mCreateOrderListener = listener;
    }

    /**
     * Minimum gap, in milliseconds, between two handled pay clicks.
     */
    private static int MIN_RESPONSE_TIME = 2000; // 每次点击提交按钮的响应间隔
    /**
     * Static, so the time of the last handled click is shared by every instance of this fragment
     * in the process.
     */
    private static long lastResponse = 0;

    @ClickResponder(idStr = "payment_button_pay")
    protected void onPayButtonClick(View button) {
        long currentTime = DateTimeUtils.getCurrentTimeMillis();
        // Example: with lastResponse at 10000, a click at 11500 (gap 1500) is ignored, and a click
        // at 12000 (gap 2000) is handled.
        if (currentTime - lastResponse >= MIN_RESPONSE_TIME) {
            if (!NetworkUtils.getNetworkState(getActivity())) {
                this.showToast(R.string.network_not_available);
                return;
            }

            // The timestamp is recorded only after the network check passes, so a click rejected
            // for lack of network does not block a retry within two seconds.
            lastResponse = currentTime;

            if (!TextUtils.isEmpty(mSubmitCountlyEvent)) {
                CountlyHelper.getInstance(this.getAppContext()).addEvent(
                        this.mSubmitCountlyEvent);
            }

            // Buttons are tested in this fixed order and only the first checked one acts; if none
            // is checked, the click does nothing beyond adding the event above.
            if (mBalanceRadioButton.isChecked()) { // 余额支付
                this.mGarsavioPayment
                        .setPaymentMethod(this.getActivity(), new BalancePayMethod());
                this.mGarsavioPayment.createOrder(this);
            } else if (mWeixinRadioButton.isChecked()) {
                this.mGarsavioPayment
                        .setPaymentMethod(this.getActivity(), new WeixinPayMethod());
                this.mGarsavioPayment.createOrder(this);
            } else if (mUnionPayRadioButton.isChecked()) { // 银联
                // Kept in a field because onActivityResult later reads its helper to interpret the
                // UnionPay result.
                mUnionPayMethod = new UnionPayMethod();

                this.mGarsavioPayment
                        .setPaymentMethod(this.getActivity(), mUnionPayMethod);
                this.mGarsavioPayment.createOrder(this);
            } else if (mAlipayRadioButton.isChecked()) { // 支付宝
                this.mGarsavioPayment
                        .setPaymentMethod(this.getActivity(), new AlipayPayMethod());
                this.mGarsavioPayment.createOrder(this);
            } else if (mRemainTimesPayRadioButton.isChecked()) {
                this.mGarsavioPayment.setPaymentMethod(this.getActivity(),
                        new RemainTimesPayMethod());
                this.mGarsavioPayment.createOrder(this);
            }
        }
    }

    private UnionPayMethod mUnionPayMethod;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 10 is handled here; every other code reaches only the superclass.
        if (requestCode == 10) {
            // Nothing happens if this instance has had no UnionPay click or the method has no
            // helper.
            if (mUnionPayMethod != null && mUnionPayMethod.getUnionPayHelper() != null)  {
                int unionpayState = mUnionPayMethod.getUnionPayHelper()
                        .onUnionPayResult(intent);
                // State 0 passes this fragment to checkOrderStatus; state 2 and every other state
                // each show their own fixed toast.
                if (unionpayState == 0)
                    this.mGarsavioPayment.checkOrderStatus(PaymentFragment500.this);
                else if (unionpayState == 2)
                    showToast("\u652f\u4ed8\u5df2\u53d6\u6d88");
                else
                    this.showToast("\u652f\u4ed8\u5931\u8d25");
            }
        }
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean hasError, PaymentInfo payinfo) {
        // The listener is told first, even when payinfo is null, in which case the screen stays
        // hidden.
        if (mPayListener != null)
            mPayListener.onQueryPaymentInfoReturn(hasError, payinfo);
        if (payinfo != null) {
            this.mMainView.setVisibility(View.VISIBLE);
            // Example: with a gift price of 80 and a balance of 50, the balance row is hidden and
            // Alipay is checked; with a balance of 80 or more, balance is checked whatever
            // paidByBalance says.
            boolean balanceVisibility = payinfo.paidByBalance;
            if (payinfo.gift_info != null) {
                if (payinfo.balance >= payinfo.gift_info.price)
                    balanceVisibility = true;
                else
                    balanceVisibility = false;
                //if we can't pay by balance, set alipay default checked
                if (balanceVisibility)
                    mBalanceRadioButton.setChecked(true);
                else
                    mAlipayRadioButton.setChecked(true);
            }
            mBalancepayView.setVisibility(balanceVisibility ? View.VISIBLE
                    : View.GONE);

            // When payPlatforms is absent, only Weixin app support is checked and no default is
            // picked from the sort order.
            if (payinfo.payPlatforms != null) {
                if (payinfo.payPlatforms.alipay == null)
                    mAlipayView.setVisibility(View.GONE);

                if (payinfo.payPlatforms.unionpay == null)
                    mUnionPayView.setVisibility(View.GONE);

                if (payinfo.payPlatforms.weixinPay == null || !WXAppUtils.isWXAppSupported(getActivity()))
                    mWeixinpayView.setVisibility(View.GONE);

                ArrayList<String> sortableOrders = PaymentOrderConfig.getInstance().getPayPlatformOrder();
                // A null or empty configured order falls back to mDefaultOrder.
                if (sortableOrders == null || sortableOrders.size() <= 0) {
                    sortableOrders = PaymentOrderConfig.getInstance().mDefaultOrder;
                }
                // 按排序选中第一个可用的支付方式
                for (String order : sortableOrders) {

                    // The loop stops at the first entry whose method is offered, and unknown
                    // entries are skipped; the balance entry here depends only on
                    // payinfo.paidByBalance, not on the gift check above.
                    if (payinfo.paidByBalance && "balance".equals(order)) {
                        mBalanceRadioButton.setChecked(true);
                        break;
                    } else if (payinfo.payPlatforms.alipay != null && "alipay".equals(order)) {
                        mAlipayRadioButton.setChecked(true);
                        break;
                    } else if (payinfo.payPlatforms.weixinPay != null && "weixin".equals(order)) {
                        mWeixinRadioButton.setChecked(true);
                        break;
                    } else if (payinfo.payPlatforms.unionpay != null && "unionpay".equals(order)) {
                        mUnionPayRadioButton.setChecked(true);
                        break;
                    }
                }
            } else {
                if (!WXAppUtils.isWXAppSupported(getActivity()))
                    mWeixinpayView.setVisibility(View.GONE);
            }

            // A positive remain-times count shows that row and checks its button after the
            // sort-order choice, so it is the last selection made.
            if (payinfo.comboPrivilege != null && payinfo.comboPrivilege.count > 0) {
                mRemainTimesPayView.setVisibility(View.VISIBLE);
                mRemainTimesPayImageView.setImageURL(payinfo.comboPrivilege.image, getActivity());
                mRemainTimesPayDetailView.setText(payinfo.comboPrivilege.text);
                mRemainTimesPayRadioButton.setChecked(true);
            } else {
                mRemainTimesPayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateOrderReturn(boolean hasError, OrderInfo order) {
        // Forwarded unchanged; with no listener, the result is dropped.
        if (this.mCreateOrderListener != null)
            this.mCreateOrderListener.onCreateOrder(hasError, order);
    }

    @Override
    public void onPaymentReturn(boolean paymentInfo) {
        // do nothing now
    }

    public void setWxPromotion(String text) {
        mPromotionString = text;
        // mWxPromotion must already be bound, and the view is made visible even when the text is
        // empty.
        this.mWxPromotion.setText(mPromotionString);
        this.mWxPromotion.setVisibility(View.VISIBLE);
    }

    // 检单返回结果
    @Override
    public void onCheckOrderStatusReturn(String msg, OrderStatus status) {
        if (this.mPayListener == null)
            return;
        // Any other message, including null, is reported as a failure.
        if ("s".equals(msg))
            this.mPayListener.onPaymentReturn(true, status);
        else
            this.mPayListener.onPaymentReturn(false, status);
    }

    @Override
    public void onViewCreated(View self, Bundle params) {
        super.onViewCreated(self, params);
        // Hands the radio group and the balance, Alipay, Weixin and UnionPay rows to
        // PaymentOrderConfig once the views exist; the remain-times row is not passed.
        PaymentOrderConfig.getInstance().changePaymentOrder(mPaymentGroup, mBalancepayView, mAlipayView, mWeixinpayView, mUnionPayView);
    }

    public String getOrderId() {
        // Requires start() first, since mGarsavioPayment is null until then.
        return this.mGarsavioPayment.getOrderId();
    }


    @Override
    public void show() {
        super.show();

        // Applies tips that setPayTips stored before the view was bound.
        if (!TextUtils.isEmpty(mPayTips)) {
            mTVTips.setText(mPayTips);
            mTVTips.setVisibility(View.VISIBLE);
        } else {
            mTVTips.setVisibility(View.GONE);
        }
    }

    private String mPayTips;

    public void setPayTips(String tips) {
        mPayTips = tips;

        // mTVTips is null until views are bound; in that case the stored tips are applied later by
        // show().
        if (mTVTips != null) {
            if (!TextUtils.isEmpty(mPayTips)) {
                mTVTips.setText(mPayTips);
                mTVTips.setVisibility(View.VISIBLE);
            } else {
                mTVTips.setVisibility(View.GONE);
            }
        }
    }
}
