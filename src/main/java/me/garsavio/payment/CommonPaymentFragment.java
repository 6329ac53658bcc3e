/*
 * Drives a checkout screen that shows the amount due, coupon and balance or exchange-card
 * deductions, and lets the user pay through balance, card, Weixin, UnionPay or Alipay. start()
 * either asks a PaymentFlow for payment info on goods or queries an existing order by id. The
 * PaymentFlow reports back through this fragment's callback methods, which copy amounts, show or
 * hide platform rows and preselect a method. A pay click goes through payStep1 for balance or card
 * deductions and falls to payStep2 for third-party channels, paying an existing order or creating
 * one first. initView must run before setGarsavioGoods and start, because it creates the
 * PaymentFlow they use.
 */
package me.garsavio.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.alipay.AlipayPayHelper;
import me.garsavio.payment.channel.AlipayChannel;
import me.garsavio.payment.channel.BalanceChannel;
import me.garsavio.payment.channel.ExchangeCardChannel;
import me.garsavio.payment.channel.UnionPayChannel;
import me.garsavio.payment.channel.WeixinChannel;
import me.garsavio.payment.data.BalancePayResult;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PayTipInfo;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.payment.data.PaymentManager;
import me.garsavio.payment.operations.GetPaymentInfoOperation;
import me.garsavio.payment.payadd.PayAddView;
import me.garsavio.payment.payadd.PayInstanceFactory;
import me.garsavio.payment.wechat.WeixinPayHelper;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * 520支付基类
 */
@ContentView(idStr = "fragment_payment_520")
public class CommonPaymentFragment extends CYDoctorNetworkFragment implements RadioGroup.OnCheckedChangeListener, PaymentFlow.BalancePaymentCallback {

    /**
     * Amount due, copied from an order or payment info; calcOtherPay subtracts the selected
     * deduction from it.
     */
    private double needPay;
    /**
     * Account balance, used both in calcOtherPay and in the available-balance text set by
     * loadAcountRegion.
     */
    private double balance;
    /**
     * Exchange-card balance, used the same way as balance when the card deduction is selected.
     */
    private double exchange_balance;
    /**
     * Set to zero or more by calcOtherPay; the -1 start value means nothing has been calculated
     * yet.
     */
    private double otherNeedPay = -1;//最终计算出的其他费用

    private boolean isAcountRegionShow = false;//用户抵扣区域是否第一次加载了
    /**
     * When true, loadAcountRegion runs again even after the first load, and then resets this flag
     * to false.
     */
    private boolean isAcountRegionReload = false;//用户抵扣区域是否强制重新加载

    @ViewBinding(idStr = "payment_radiogroup_all")
    protected RadioGroup mPaymentGroup;
    @ViewBinding(idStr = "payment_tv_tips")
    protected TextView mTVTips;

    @ViewBinding(idStr = "payment_layout_balance")
    protected View mBalancepayView;
    @ViewBinding(idStr = "payment_balance_money_tip")
    protected TextView mBalanceMoneyTip;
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

    @ViewBinding(idStr = "payment_view_main")
    protected View mMainView;

    @ViewBinding(idStr = "choose_coupon")
    protected View mChooseCoupon;

    @ViewBinding(idStr = "coupon_layout")
    public View mCouponLayout;

    @ViewBinding(idStr = "coupon_hint_indroduction")
    public TextView mCouponHintIndroductionView;

    @ViewBinding(idStr = "coupon_hint")
    public TextView mCouponHint;

    @ViewBinding(idStr = "max_coupons")
    protected TextView mMaxCoupons;

    @ViewBinding(idStr = "need_pay")
    protected TextView mNeedPay;

    @ViewBinding(idStr = "payment_weixin_promotion")
    protected TextView mWxPromotion;

    @ViewBinding(idStr = "payment_radio_group_balance")
    protected RadioGroup mLayoutGroupPaymentBlance;//余额抵扣总布局
    //问诊卡部分
    @ViewBinding(idStr = "payment_layout_card")
    protected View mLayoutPaymentCard;
    @ViewBinding(idStr = "payment_radiobutton_card")
    protected RadioButton mBtnPaymentCard;//问诊卡抵扣
    @ViewBinding(idStr = "payment_card_money_tip")
    protected TextView mTvPaymentCardTip;
    //其他支付部分
    @ViewBinding(idStr = "tv_other_pay_mount")
    protected TextView mTvPaymentOther;
    @ViewBinding(idStr = "v_acount_splid_line")
    protected View mAcountSplidLine;

    @ViewBinding(idStr = "splid_alipay_weixin")
    protected View v_splid_alipay_weixin;
    @ViewBinding(idStr = "splid_weixin_union")
    protected View v_splid_weixin_union;

    @ViewBinding(idStr = "c_pay_tack")
    protected ViewGroup cPayTack;


    /**
     * Set from the checked deduction button's tag in setRadioButtonState and onCheckedChanged.
     * Only the two constants below match the switches in payStep1, calcOtherPay and
     * onPaymentReturn.
     */
    public String sel_pay_balance_which;//选择哪一种支付，null-不使用，0-问诊卡兑换金，1-功能账户余额
    public final static String EXCHANGE_CARD = "0";//问诊卡兑换金
    public final static String ACOUNT_BALANCE = "1";//功能账户余额


    private PaymentGoods mGarsavioGoods;
    private PaymentFlow mGarsavioPayment;
    private String mOrderId;
    private OrderInfo mOrderInfo;
    private PayTipInfo mPayTipInfo;
    private String mPayTips;
    private PayListener mPayListener;
    private OrderInfoListener mOrderInfoListener;
    private UnionPayChannel mUnionPayMethod;
    /**
     * Minimum spacing in milliseconds between accepted pay clicks.
     */
    private static final int MIN_RESPONSE_TIME = 2000;//2s
    /**
     * Static, so the click throttle is shared by every instance of this fragment, not kept per
     * screen.
     */
    private static long lastResponse;
    private boolean mHideBalance = false;

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void setPayListener(PayListener payListener) {
        mPayListener = payListener;
    }


    /**
     * Call only after initView, since mCouponLayout and mGarsavioPayment are set there. The coupon
     * row is shown only when the goods carry coupon args.
     */
    public void setGarsavioGoods(PaymentGoods garsavioGoods) {
        mGarsavioGoods = garsavioGoods;
        if (mGarsavioGoods == null || mGarsavioGoods.getCouponArgs() == null) {
            mCouponLayout.setVisibility(View.GONE);
        } else {
            mCouponLayout.setVisibility(View.VISIBLE);
        }
        // start() passes the same goods to the flow again on the goods path.
        mGarsavioPayment.setGoods(mGarsavioGoods);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The coupon row stays hidden until setGarsavioGoods finds coupon args.
        mCouponLayout.setVisibility(View.GONE);
        mGarsavioPayment = new PaymentFlow();
        // This fragment receives every query, order and payment result from the flow.
        mGarsavioPayment.setPaymentCallback(this);
        mWeixinpayView.setVisibility(View.VISIBLE);//默认显示微信支付

        // Only the deduction group reports check changes here; the third-party radio buttons are
        // read directly in payStep2.
        mLayoutGroupPaymentBlance.setOnCheckedChangeListener(this);
    }

    public void start() {
        // The main view stays hidden until onQueryPaymentInfoReturn has info to show. The order
        // path does not show it again here.
        mMainView.setVisibility(View.GONE);
        // With no order id, payment info for the goods is queried and an order is created at pay
        // time; with an id, the existing order is loaded instead.
        if (TextUtils.isEmpty(mOrderId)) {
            mGarsavioPayment.queryPaymentInfo(this);
            mGarsavioPayment.setGoods(mGarsavioGoods);
        } else {
            mGarsavioPayment.setOrderId(mOrderId);
            mGarsavioPayment.queryOrderInfo(getActivity());
        }
    }

    public void setPayButtonAvailable(boolean isAvailable) {
        mPayButton.setEnabled(isAvailable);
    }

    @ClickResponder(idStr = "payment_button_pay")
    protected void onPayButtonClick(View v) {
        // Example: an accepted click at 1000 ms blocks a click at 2500 ms (gap 1500) but allows
        // one at 3000 ms.
        long now = DateTimeUtils.getCurrentTimeMillis();
        if (now - lastResponse < MIN_RESPONSE_TIME) {
            return;
        }
        if (!NetworkUtils.getNetworkState(getActivity())) {
            showToast(PaymentResources.StringRes2.network_not_available);
            return;
        }

        // The timestamp is stored only after the network check passes, so a click rejected for no
        // network does not start the two-second window.
        lastResponse = now;

        payFlow();

        EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("QuickAskSelectDocConfirmPay");
    }

    private void payFlow() {
        // payStep1 returns true when it handled a balance or card deduction; only otherwise are
        // the third-party channels tried.
        if (!payStep1()) {
            payStep2();
        }
    }

    private boolean payStep1() {//判断是否用户余额/问诊卡余额支付
        // An order with nothing left to pay is always sent through the account-balance channel,
        // whatever the user selected.
        if (mOrderInfo != null && mOrderInfo.needPay == 0) {
            sel_pay_balance_which = ACOUNT_BALANCE;
        }
        if (!TextUtils.isEmpty(sel_pay_balance_which)) {
            switch (sel_pay_balance_which) {
                case ACOUNT_BALANCE:
                    mGarsavioPayment.setPaymentMethod(getAppContext(), new BalanceChannel());
                    break;
                case EXCHANGE_CARD:
                    mGarsavioPayment.setPaymentMethod(getAppContext(), new ExchangeCardChannel());
                    break;
            }
            // An order that already has an id is paid directly. The name and type overload is used
            // when no goods were set, which is the case when the screen was opened for an order
            // id.
            if (mOrderInfo != null && !TextUtils.isEmpty(mOrderInfo.orderId)) {
                if (mGarsavioGoods == null) {
                    mGarsavioPayment.startPayment(getActivity(), mOrderInfo.name, mOrderInfo.mOrderType);
                } else {
                    mGarsavioPayment.startPayment(getActivity());
                }
            } else {
                // Without an order id, a new order is created first. Its result arrives in
                // onCreateOrderReturn, which stores it so later clicks take the direct-payment
                // branch.
                if (mOrderInfo != null && mOrderInfo.info_dict != null && mOrderInfo.info_dict.select_wx_vip.equals("1")) {
                    mGarsavioPayment.createGreenCardOrder(getActivity(), mOrderInfo);
                } else {
                    mGarsavioPayment.createOrder(this);
                }
            }
            return true;
        }
        return false;
    }

    private void payStep2() {//微信，银联，支付宝支付
        // The radio buttons are checked in this order: Weixin, then UnionPay, then Alipay. Weixin
        // is refused with a toast when the Weixin app cannot handle payment.
        if (mWeixinRadioButton.isChecked()) {
            if (!WeixinPayHelper.isWXAppSupported(getContext())) {
                showToast(PaymentResources.StringRes2.install_weixin);
                return;
            } else {
                mGarsavioPayment.setPaymentMethod(getActivity(), new WeixinChannel());
            }
        } else if (mUnionPayRadioButton.isChecked()) {
            // Kept in a field so onActivityResult can read the UnionPay result from this channel.
            mUnionPayMethod = new UnionPayChannel();
            mGarsavioPayment.setPaymentMethod(getActivity(), mUnionPayMethod);
        } else if (mAlipayRadioButton.isChecked()) {
            mGarsavioPayment.setPaymentMethod(getActivity(), new AlipayChannel());
        } else {
            showToast("请先选择支付方式");
            return;
        }
        if (mOrderInfo != null && !TextUtils.isEmpty(mOrderInfo.orderId)) {
            // Weixin payments on an existing order use a separate start method; the other channels
            // share startPayment.
            if (mWeixinRadioButton.isChecked()) {
                if (mOrderInfo != null) {
                    mGarsavioPayment.startWeixinPayment(getActivity(), mOrderInfo.name, mOrderInfo.mOrderType);
                }
            } else if (mOrderInfo != null) {
                mGarsavioPayment.startPayment(getActivity(), mOrderInfo.name, mOrderInfo.mOrderType);
            }
        } else {
            if (mOrderInfo != null && mOrderInfo.info_dict != null && mOrderInfo.info_dict.select_wx_vip.equals("1")) {
                mGarsavioPayment.createGreenCardOrder(getActivity(), mOrderInfo);
            } else {
                mGarsavioPayment.createOrder(this);
            }
        }
    }

    @ClickResponder(idStr = "choose_coupon")
    protected void onChooseCouponClick(View v) {
        // mGarsavioGoods is dereferenced without a check, so goods must have been set before this
        // row is clicked.
        PaymentGoods.CouponArgs args = mGarsavioGoods.getCouponArgs();
        if (args != null) {
            // Request code 1568 is matched in onActivityResult to read the chosen coupon.
            NV.or(this, 1568, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST",
                    "activity_from", args.fromRequestCode,
                    "g9", args.price,
                    "z4", args.serviceType,
                    "f4", args.doctorId
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 carries the UnionPay result; only a return of 0 from the helper leads to
        // an order-status check.
        if (requestCode == 10) {
            if (mUnionPayMethod != null && mUnionPayMethod.getUnionPayHelper() != null) {
                if (0 == mUnionPayMethod.getUnionPayHelper().onUnionPayResult(data)) {
                    mGarsavioPayment.checkOrderStatus(this);
                }
            }
        } else if (requestCode == 1568 && resultCode == Activity.RESULT_OK) {
            // A full coupon object under "z4" sets id, title and the re-checkup flag. Otherwise
            // only the integer "coupon_id" is read, defaulting to 0.
            CouponContent coupon = (CouponContent) data.getSerializableExtra("z4");
            if (coupon != null) {
                mGarsavioGoods.couponId = coupon.id;
                mGarsavioGoods.getCouponArgs().couponTitle = coupon.title;

                boolean reCheck = isReCheckup(coupon);
                mGarsavioGoods.getCouponArgs().isReCheckUp = reCheck;
            } else {
                mGarsavioGoods.couponId = data.getIntExtra("coupon_id", 0);
            }
            // The max-coupons hint hides once a coupon id above 0 is chosen. Payment info is then
            // queried again so amounts reflect the coupon.
            mMaxCoupons.setVisibility(mGarsavioGoods.couponId > 0 ? View.GONE : View.VISIBLE);
            mGarsavioPayment.queryPaymentInfo(this);
        }
    }


    protected void refreshCouponView(@NonNull PaymentInfo info) {
        mCouponHint.setTextColor(getResources().getColor(PaymentResources.ColorRes.A3));
        // Three cases: a coupon id with zero price shows the choose prompt, one with a price
        // stores the id and shows the discount, and no id shows that no coupon is available.
        if (info.couponId > 0) {
            if (info.couponPrice == 0) {
                mCouponHint.setText(getString(PaymentResources.StringRes2.choose_coupon));
            } else {
                mGarsavioGoods.couponId = info.couponId;
                mCouponHint.setTextColor(getResources().getColor(PaymentResources.ColorRes.A3));
                mCouponHint.setText(String.format(getString(PaymentResources.StringRes2.discount_level), PriceFormatter.formatDoublePrice(info.couponPrice)));
            }
        } else {
            mCouponHint.setText(getString(PaymentResources.StringRes2.not_available_coupon));
        }

        // The max-coupons hint shows only for a priced coupon when info.mHaveCouponId is false.
        boolean useCoupon = info.couponId > 0 && !info.mHaveCouponId && info.couponPrice > 0;
        mMaxCoupons.setVisibility(useCoupon ? View.VISIBLE : View.GONE);
        mNeedPay.setText(getFormatPrice(info.needPay));
    }

    private String getFormatPrice(double price) {
        // Whole-yuan prices drop decimals. Example: 12.5 gives a difference of 0.5 and "¥12.50",
        // while 12.0 and 12.005 both print "¥12". A negative such as -3.5 truncates to -3 and
        // prints "¥-3.50".
        return Math.abs(price - ((int) price)) > 0.01 ? String.format("\u00a5%.2f", price) : String.format("\u00a5%.0f", price);
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean success, PaymentInfo info) {
        // The listener is told before the null check, so it also sees failed queries with null
        // info.
        if (mPayListener != null) {
            mPayListener.onQueryPaymentInfoReturn(success, info);
        }
        if (info == null) {
            return;
        }
        mMainView.setVisibility(View.VISIBLE);
        refreshCouponView(info);

        setPayTips(info.mExtraText);
        // getTipInfoFromNet needs mGarsavioGoods to be non-null.
        getTipInfoFromNet(mGarsavioGoods);
        initPaymentPlatforms(info);
        // Preselection runs after the platform rows are shown or hidden, since it only checks
        // visible rows.
        updateCheckStatus();

        if (mPayListener != null) {
            // The second callback fires only after the screen has been filled from info.
            mPayListener.onQueryPaymentInfoReturnFinish(success, info);
        }
    }

    @Override
    public void onCreateOrderReturn(boolean success, OrderInfo order) {
        if (mOrderInfoListener != null) {
            mOrderInfoListener.onOrderInfoLoaded(success, order);
        }
        if (order != null) {
            // Storing the new order id makes the next pay click pay this order instead of creating
            // another.
            mOrderInfo = order;
            mOrderId = order.orderId;
        }
        initServiceInfo(order);
    }

    @Override
    public void onPaymentReturn(boolean success) {
        if (!success) {
            if (TextUtils.isEmpty(sel_pay_balance_which)) {
                ToastManager.getInstance(AppContextUtil.getAppContext()).showToast("订单支付失败");
            } else {
                switch (sel_pay_balance_which) {
                    case ACOUNT_BALANCE:
                        ToastManager.getInstance(AppContextUtil.getAppContext()).showToast(String.format(AppContextUtil.getAppContext().getResources().getString(PaymentResources.StringRes2.payment_pay_fail_tip), "账户余额"));
                        break;
                    case EXCHANGE_CARD:
                        ToastManager.getInstance(AppContextUtil.getAppContext()).showToast(String.format(AppContextUtil.getAppContext().getResources().getString(PaymentResources.StringRes2.payment_pay_fail_tip), "问诊卡兑换金"));
                        break;
                }
            }
        }
        // A successful payment leaves the button disabled so the same order is not paid twice;
        // failure re-enables it.
        mPayButton.setEnabled(success ? false : true);
    }

    @Override
    public void onPaymentReturn(BalancePayResult result) {
        if (result == null) {
            return;
        }
        // Only a successful balance payment with 0 fen still owed ends payment here. A failure or
        // any remainder goes on to the selected third-party channel.
        if (result.success && result.still_need_pay_fen == 0) {
            mPayButton.setEnabled(false);
        } else {
            payStep2();
        }
    }

    public void setWxPromotion(String promotion) {
        if (TextUtils.isEmpty(promotion)) {
            mWxPromotion.setVisibility(View.GONE);
        } else {
            mWxPromotion.setText(promotion);
            mWxPromotion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckOrderStatusReturn(String response, OrderStatus status) {
        if ("s".equals(response)) {
            // mPayListener is used without a null check here, so it must be set before an
            // order-status check can complete. Only the response "s" reports success.
            mPayListener.onPaymentReturn(true, status);
        } else {
            mPayListener.onPaymentReturn(false, status);
        }
        mPayButton.setEnabled(true);
    }

    @Override
    public void onQueryOrderInfo(boolean success, OrderInfo order) {
        if (mOrderInfoListener != null) {
            mOrderInfoListener.onOrderInfoLoaded(success, order);
        }
        if (order != null) {
            // The amounts are copied before judgeAcountRegionShow, because loadAcountRegion and
            // calcOtherPay format and subtract these fields.
            needPay = order.needPay;
            balance = order.balance;
            exchange_balance = order.exchange_balance;

            mOrderInfo = order;
            mOrderId = order.orderId;
            judgeAcountRegionShow(order);
            showPayOtherInfo(calcOtherPay());
        }
        if (order != null) {
            initPaymentPlatforms(order);
        }
        initServiceInfo(order);
        updateCheckStatus();
        if (!success) {
            // A failed query re-enables the button so the user can retry.
            mPayButton.setEnabled(true);
        }
        // Assigned even when order is null, so a failed query clears the previously stored order.
        mOrderInfo = order;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // PaymentManager may reorder the three platform rows inside the group once the views
        // exist.
        PaymentManager.getInstance().changePaymentOrder(mPaymentGroup, mAlipayView, mWeixinpayView, mUnionPayView);
    }

    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(mPayTips)) {
            mTVTips.setText(mPayTips);
            // Static tip text is shown without a drawable and disabled; onClickTip ignores taps
            // while this text is set.
            mTVTips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTVTips.setEnabled(false);
            mTVTips.setVisibility(View.VISIBLE);
        } else {
            mTVTips.setVisibility(View.GONE);
        }
    }

    public void setPayTips(String tips) {
        mPayTips = tips;
        if (!TextUtils.isEmpty(mPayTips)) {
            // Unlike show(), this leaves the drawable and enabled state unchanged.
            mTVTips.setText(mPayTips);
            mTVTips.setVisibility(View.VISIBLE);
        } else {
            mTVTips.setVisibility(View.GONE);
        }
    }

    @ClickResponder(idStr = "payment_tv_tips")
    public void onClickTip(View v) {
        // The dialog opens only when no static tip text is set and getTipInfoFromNet has stored
        // activity info.
        if (TextUtils.isEmpty(mPayTips)) {
            if (mPayTipInfo != null) {
                showTipInfoDialog(mPayTipInfo);
            }
        }
    }

    public void setOrderInfoListener(OrderInfoListener listener) {
        mOrderInfoListener = listener;
    }


    public void hideBalance() {
        // Clearing the selection makes payStep1 fall through to the third-party channels, unless
        // the order has nothing left to pay. Alipay becomes the checked channel.
        sel_pay_balance_which = null;
        mLayoutGroupPaymentBlance.setVisibility(View.GONE);
        mAlipayRadioButton.setChecked(true);
    }


    protected void initPaymentPlatforms(PaymentInfo info) {
        // A missing platform list shows every row; otherwise a row shows only if its entry is
        // present.
        if (info.payPlatforms == null || info.payPlatforms.alipay != null) {
            mAlipayView.setVisibility(View.VISIBLE);
        } else {
            mAlipayView.setVisibility(View.GONE);
        }

        if (info.payPlatforms == null || info.payPlatforms.unionpay != null) {
            mUnionPayView.setVisibility(View.VISIBLE);
        } else {
            mUnionPayView.setVisibility(View.GONE);
        }

        if (info.payPlatforms == null || info.payPlatforms.weixinPay != null) {
            // The promotion text is only ever set here, never hidden, so an earlier promotion
            // stays visible.
            if (info.payPlatforms != null && info.payPlatforms.weixinPay != null
                    && !TextUtils.isEmpty(info.payPlatforms.weixinPay.promotionText)) {
                setWxPromotion(info.payPlatforms.weixinPay.promotionText);
            }
            mWeixinpayView.setVisibility(View.VISIBLE);
        } else {
            mWeixinpayView.setVisibility(View.GONE);
        }
        makeSplidView();
    }

    /**
     * 装配service info
     */
    private void initServiceInfo(OrderInfo order) {
        // An extra view is added only when the order has service info with a non-empty type.
        if (order == null || order.service_info == null || TextUtils.isEmpty(order.service_info.type)) {
            return;
        }
        PayInstanceFactory factory = new PayInstanceFactory(order);
        PayAddView vip = factory.getPayInstance();
        if (vip != null) {
            Activity activity = getActivity();
            // The header is looked up in the host activity's layout, not in this fragment's view.
            vip.handleView(activity.findViewById(PaymentResources.IdRes2.ll_header));
            addFragment(PaymentResources.IdRes2.c_pay_tack, vip.getFragment());
        }
    }


    /**
     * Only the Weixin and UnionPay rows follow the order's platform list; the Alipay row keeps its
     * current visibility.
     */
    protected void initPaymentPlatforms(OrderInfo order) {
        List<String> platforms = order.validPlatformList;
        if (platforms != null) {
            mWeixinpayView.setVisibility(order.validPlatformList.contains("weixin") ? View.VISIBLE : View.GONE);
            mUnionPayView.setVisibility(order.validPlatformList.contains("unionpay") ? View.VISIBLE : View.GONE);
        } else {
            // With no list, Weixin is shown and UnionPay keeps its current visibility.
            mWeixinpayView.setVisibility(View.VISIBLE);
        }
        makeSplidView();
    }

    private void makeSplidView() {
        boolean isAlipayShow = mAlipayView.getVisibility() == View.VISIBLE ? true : false;
        boolean isWeixinShow = mWeixinpayView.getVisibility() == View.VISIBLE ? true : false;
        boolean isUnionShow = mUnionPayView.getVisibility() == View.VISIBLE ? true : false;

        v_splid_alipay_weixin.setVisibility(isAlipayShow && isWeixinShow ? View.VISIBLE : View.GONE);
        v_splid_weixin_union.setVisibility(isWeixinShow && isUnionShow ? View.VISIBLE : View.GONE);
        // With Alipay and UnionPay shown but not Weixin, the second separator is reused to divide
        // them.
        if (isAlipayShow && isUnionShow && !isWeixinShow) {
            v_splid_weixin_union.setVisibility(View.VISIBLE);
        }
    }


    protected void updateCheckStatus() {
        // The first platform in the preferred order whose row is visible gets checked; the
        // manager's default order is used when no order is set.
        ArrayList<String> platformList = PaymentManager.getInstance().getPayPlatformOrder();
        if (platformList == null || platformList.size() <= 0) {
            platformList = PaymentManager.getInstance().mDefaultOrder;
        }

        for (String platform : platformList) {
            if (mAlipayView.getVisibility() == View.VISIBLE && "alipay".equals(platform)) {
                mAlipayRadioButton.setChecked(true);
                break;
            } else if (mWeixinpayView.getVisibility() == View.VISIBLE && "weixin".equals(platform)) {
                mWeixinRadioButton.setChecked(true);
                break;
            } else if (mUnionPayView.getVisibility() == View.VISIBLE && "unionpay".equals(platform)) {
                mUnionPayRadioButton.setChecked(true);
                break;
            }
        }

        // If the Alipay app is not installed, Weixin is checked instead whenever it is supported
        // and visible, overriding the order above.
        if (!AlipayPayHelper.isAlipayInstalled(getContext()) && WeixinPayHelper.isWXAppSupported(getContext()) && mWeixinpayView.getVisibility() == View.VISIBLE) {
            mWeixinRadioButton.setChecked(true);
        }
    }

    public void enablePayButton(boolean enabled) {
        mPayButton.setEnabled(enabled);
    }

    private boolean isReCheckup(CouponContent coupon) {
        return coupon != null && !TextUtils.isEmpty(coupon.serviceType) && coupon.serviceType.contains("re_checkup");
    }

    public void getTipInfoFromNet(PaymentGoods paymentGoods) {
        // paymentGoods is dereferenced, so this fails on null goods.
        GetPaymentInfoOperation op = new GetPaymentInfoOperation(paymentGoods.getGoodsType(), paymentGoods.getQueryJSONInfo(), new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                PaymentInfo info = result != null && result.getData() != null ? (PaymentInfo) result.getData() : null;
                // The activity tip is shown only when no static tip already occupies the view;
                // enabling it makes taps open the dialog.
                if (info != null && info.activityInfo != null && View.GONE == mTVTips.getVisibility()) {
                    mPayTipInfo = info.activityInfo;
                    mTVTips.setVisibility(View.VISIBLE);
                    mTVTips.setEnabled(true);
                }
                if (info != null) {
                    // The deduction region and remaining amount are refreshed from this response
                    // as well.
                    needPay = info.needPay;
                    balance = info.balance;
                    exchange_balance = info.exchange_balance;
                    judgeAcountRegionShow(info);
                    showPayOtherInfo(calcOtherPay());
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {

            }
        });
        // Failures are ignored, so amounts keep their earlier values.
        getScheduler().sendOperation(op);
    }

    /**
     * 判断抵扣区域是否显示
     * V1 功能账户       V2 问诊卡    V3显示/隐藏
     * 0               0           隐藏
     * 1               0           功能账户抵扣区域显示
     * 0               1           问诊卡抵扣区域显示
     * 1               1           功能账户抵扣区域显示 || 问诊卡抵扣区域显示
     */
    private void judgeAcountRegionShow(PaymentInfo paymentInfo) {
        if (paymentInfo == null) {
            return;
        }
        // Each deduction counts as available when its entry exists in payPlatforms.
        boolean v1 = (paymentInfo.payPlatforms != null && paymentInfo.payPlatforms.balance != null);
        boolean v2 = (paymentInfo.payPlatforms != null && paymentInfo.payPlatforms.exchange_balance != null);
        loadAcountRegion(v1, v2);
    }

    private void judgeAcountRegionShow(OrderInfo paymentInfo) {
        if (paymentInfo == null) {
            return;
        }
        // Here availability comes from the strings "balance" and "exchange_balance" in the order's
        // platform list.
        boolean v1 = (paymentInfo.validPlatformList != null && paymentInfo.validPlatformList.contains("balance"));
        boolean v2 = (paymentInfo.validPlatformList != null && paymentInfo.validPlatformList.contains("exchange_balance"));
        loadAcountRegion(v1, v2);
    }

    private void loadAcountRegion(boolean account, boolean card) {
        if (isAcountRegionShow && !isAcountRegionReload) {//非强制重新加载，如果已经加载了，就直接返回
            return;
        }
        if (!account && !card) {
            mLayoutGroupPaymentBlance.setVisibility(View.GONE);
            setRadioButtonState(null);
        } else if (account && card) {//显示两种抵扣，默认选中问诊卡兑换金
            mLayoutGroupPaymentBlance.setVisibility(View.VISIBLE);
            setRadioButtonState(mBtnPaymentCard, mBalanceRadioButton);

            mBalanceMoneyTip.setText(String.format(getResources().getString(PaymentResources.StringRes2.payment_balance_available), balance));
            mTvPaymentCardTip.setText(String.format(getResources().getString(PaymentResources.StringRes2.payment_balance_available), exchange_balance));

        } else if (account && !card) {//显示功能账户
            mLayoutGroupPaymentBlance.setVisibility(View.VISIBLE);
            // This branch and the next only hide rows and never show them again, which matters
            // only if the region is reloaded.
            mLayoutPaymentCard.setVisibility(View.GONE);
            mAcountSplidLine.setVisibility(View.GONE);
            setRadioButtonState(mBalanceRadioButton);
            mBalanceMoneyTip.setText(String.format(getResources().getString(PaymentResources.StringRes2.payment_balance_available), balance));
        } else if (!account && card) {//显示问诊卡
            mLayoutGroupPaymentBlance.setVisibility(View.VISIBLE);
            mBalancepayView.setVisibility(View.GONE);
            mAcountSplidLine.setVisibility(View.GONE);
            setRadioButtonState(mBtnPaymentCard);
            mTvPaymentCardTip.setText(String.format(getResources().getString(PaymentResources.StringRes2.payment_balance_available), exchange_balance));
        }
        isAcountRegionShow = true;
        isAcountRegionReload = false;
    }


    /**
     * 设置单选按钮的选择状态
     */
    private void setRadioButtonState(RadioButton button, RadioButton... buttons) {
        if (button != null) {
            button.setChecked(true);
            // The selection becomes the checked button's tag, which must be set in the layout.
            sel_pay_balance_which = button.getTag().toString();
        } else {
            sel_pay_balance_which = null;
        }
        if (buttons != null && buttons.length > 0) {
            // Each remaining button is unchecked.
            for (RadioButton button1 : buttons) {
                button1.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked button with an empty tag leaves the current selection unchanged.
        String tag = group.findViewById(checkedId).getTag().toString();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        sel_pay_balance_which = tag;
        showPayOtherInfo(calcOtherPay());
    }

    private double calcOtherPay() {
        double other = 0.0;
        // Example: needPay 30 with balance 12 gives 18; with balance 50 it gives -20, clamped to
        // 0. No deduction selected gives 0.
        if (!TextUtils.isEmpty(sel_pay_balance_which)) {
            switch (sel_pay_balance_which) {
                case ACOUNT_BALANCE:
                    other = needPay - balance;
                    break;
                case EXCHANGE_CARD:
                    other = needPay - exchange_balance;
                    break;
            }
        }
        otherNeedPay = other <= 0 ? 0.0 : other;
        return otherNeedPay;
    }

    private void showPayOtherInfo(double other) {
        // The remaining amount is formatted with the payment_remain_mount format string.
        mTvPaymentOther.setText(String.format(getString(PaymentResources.StringRes2.payment_remain_mount), other));
    }

    public void updateTotalCost() {
        // Another payment-info query refreshes the coupon view, amounts and platform rows through
        // onQueryPaymentInfoReturn.
        mGarsavioPayment.queryPaymentInfo(this);
    }


    /**
     * Host callbacks: the first query method fires before info is checked, the Finish variant
     * after the screen is filled, and onPaymentReturn after an order-status check.
     */
    public interface PayListener {
        void onQueryPaymentInfoReturn(boolean success, PaymentInfo info);

        void onQueryPaymentInfoReturnFinish(boolean success, PaymentInfo info);

        void onPaymentReturn(boolean success, OrderStatus status);
    }

    public interface OrderInfoListener {
        /**
         * Called on both the order-query and the order-creation paths, with a null order on
         * failure.
         */
        void onOrderInfoLoaded(boolean success, OrderInfo info);
    }


    public void showTipInfoDialog(PayTipInfo payTipInfo) {
        CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setTitle(payTipInfo.title).setMessage(payTipInfo.content)
                .setButtons("我知道了", null)
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog is dismissed here only when the callback reports button index
                        // 1.
                        if (which == 1) {
                            dialog.dismiss();
                        }

                    }
                });
        // The dialog is shown through the host activity's fragment manager with the tag "pay_tip".
        dialog.show(getActivity().getSupportFragmentManager(), "pay_tip");
    }
}
