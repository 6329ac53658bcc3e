/*
 * Lets the user pick a payment channel for one order and starts it: the Alipay app or its WAP
 * page, Weixin, UnionPay, carrier phone-balance billing, or the account balance. The host
 * configures the fragment through the setters (order id, cost, amount, title, type, which channels
 * may show, listeners) and then calls refreshView to apply visibility and a default selection. A
 * pay click maps the checked radio button to mCurPayMethod, asks the f listener's
 * onCheckPaymentPrerequisite, and then gotoPay launches that channel. Results come back through
 * callbacks, broadcasts or onActivityResult: success leads to checkOrderStatus, and failure goes
 * to mPaymentListener.onPaymentReturn(false).
 */
package me.garsavio.GarsavioDoctor.Fragment.Payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Payment.AliAppPay;
import me.garsavio.GarsavioDoctor.Activities.Payment.PayViaWapActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.UnionPay.UnionPayActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.WeixinAppPay;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.Modules.Payment.s;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.dy;
import me.garsavio.GarsavioDoctor.m.b.k;
import me.garsavio.GarsavioDoctor.o.a.i;
import me.garsavio.GarsavioDoctor.o.a.u;
import me.garsavio.GarsavioDoctor.o.a.z;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.fragment_payment_520)
public class PaymentFragment44 extends CYDoctorNetworkFragment implements AliAppPay.OnAlipayReturnListener, u {

    /**
     * Row containers toggled by refreshView and the setCanShow setters; the radio buttons below
     * are what the pay click reads.
     */
    @ViewBinding(id = R.id.payment_layout_weixin)
    private View mWeixinpayView;

    @ViewBinding(id = R.id.payment_layout_alipay)
    private View mAlipayView;

    @ViewBinding(id = R.id.payment_layout_balance)
    private View mBalancepayView;

    @ViewBinding(id = R.id.payment_layout_unionpay)
    private View mUnionPayView;

    @ViewBinding(id = R.id.payment_layout_phonepay)
    private View mPhonePayView;

    @ViewBinding(id = R.id.payment_radiogroup_all)
    private RadioGroup mPaymentGroup;

    @ViewBinding(id = R.id.payment_radiobutton_unionpay)
    private RadioButton mUnionPayRadioButton;

    @ViewBinding(id = R.id.payment_radiobutton_weixin)
    private RadioButton mWeixinRadioButton;

    @ViewBinding(id = R.id.payment_radiobutton_alipay)
    private RadioButton mAlipayRadioButton;

    @ViewBinding(id = R.id.payment_radiobutton_balance)
    private RadioButton mBalanceRadioButton;

    @ViewBinding(id = R.id.payment_radiobutton_phonepay)
    RadioButton mPhonePayRadioButton;

    @ViewBinding(id = R.id.payment_phonepay_icon)
    private ImageView mPhonepayImageView;

    @ViewBinding(id = R.id.payment_phonepay_textview_detail)
    private TextView mPhonePayDetailView;

    @ViewBinding(id = R.id.payment_button_pay)
    Button mPayButton;

    /**
     * Prepay data handed unchanged to WeixinAppPay, so it must be set through setWeixinPrepayInfo
     * before a Weixin payment.
     */
    protected s mPrepayInfo;

    /**
     * Amount passed to Alipay and to the WAP page as a string; the carrier calls use mCost
     * instead, so both need setting.
     */
    protected int mPayAmount = 0;

    protected int mCost = 0;

    /**
     * An empty id makes needCreateNewOrder return true; the id is also what result broadcasts and
     * activity results are matched against.
     */
    protected String mOrderId = "";

    protected String mOrderTitle = "";

    protected me.garsavio.GarsavioDoctor.Data40.d.b_2 mOrderType = me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM;

    /**
     * Shows the balance row, makes isShowPayButton true on its own and gives balance first place
     * in refreshView's default selection.
     */
    protected boolean mPayByBalance = false;

    public static final String PAY_METHOD_WEIXIN = "weixin";

    public static final String PAY_METHOD_ALIPAY = "alipay";

    public static final String PAY_METHOD_UNIONPAY = "unionpay";

    public static final String PAY_METHOD_CHINA_MOBILE = "mobile";

    public static final String PAY_METHOD_UNICOM = "unicom";

    public static final String PAY_METHOD_TELECOM = "telecom";

    public static final String PAY_METHOD_UNICOM_WO = "unicomwo";

    public static final String PAY_METHOD_BALANCE = "balance";

    /**
     * Method codes held in mCurPayMethod, passed to onCheckPaymentPrerequisite and switched on in
     * gotoPay.
     */
    public static final int ALIPAY = 1;

    public static final int UNION_PAY = 2;

    public static final int PHONE_PAY = 3;

    public static final int PHONE_BALANCE_PAY = 4;

    public static final int GARSAVIO_BALANCE_PAY = 5;

    public static final int WEIXIN_PAY = 6;

    /**
     * Keeps its last value when the pay click finds none of the five radio buttons checked.
     */
    protected int mCurPayMethod = ALIPAY;

    protected boolean mCanShowAliPay = true;

    protected boolean mCanShowUnionPay = true;

    protected boolean mCanShowPhoneBalancePay = false;

    protected boolean mCanShowWeixinPay = true;

    protected boolean mNeedSuccBroadcast = true;
    
    /**
     * Same text as the "paying" tag used by the telecom branch of startPhoneBalacePay and
     * dismissed in paymentReturned.
     */
    protected static final String DIALOG_SUBMITING = "paying";

    /**
     * Called without a null check on the result and prerequisite paths, so setOnPaymentListener
     * must run before any payment starts.
     */
    f mPaymentListener = null;
    /**
     * When set, gotoPay hands phone-balance payment to it instead of startPhoneBalacePay.
     */
    private g mPhoneBalancePayListener = null;


    CompoundButton.OnCheckedChangeListener mPhoneBalanceCheckedChangeLisiener;

    /**
     * Kept so onResume can show the dialog again when hasLostShow() reports it.
     */
    private AlertDialogFragment mPhonePayFailedDialog;
    private static final String PHONE_PAY_FAILD_DIALOG_TAG = "phone_pay_faild";

    public void setNeedSuccBroadcast(boolean value) {
        mNeedSuccBroadcast = value;
    }

    /**
     * 中国电信、移动和联通余额支付
     */
    private void startPhoneBalacePay() {
        // Carriers are tried in order mobile, telecom, unicom, each only if that carrier's canPay
        // accepts mCost; the mobile branch disables the pay button, the telecom branch shows the
        // "paying" dialog that paymentReturned dismisses, and the unicom branch does neither.
        if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getActivity()).isChinaMobile()&& me.garsavio.GarsavioDoctor.o.a.b_2.sharedInstance(getActivity()).canPay(mCost, getActivity())) {
            mPayButton.setEnabled(false);
            me.garsavio.GarsavioDoctor.o.a.b_2.sharedInstance(getActivity()).pay(mCost, mOrderId, mOrderId, new d(this), this);
        } else if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getActivity()).isChinaTelecom()&& i.sharedInstance().canPay(mCost, getActivity())) {
            showDialog("正在支付", "paying");
            i.sharedInstance().pay(mCost, mOrderId, mOrderId, this, this);
        } else if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getActivity()).isChinaUnicom()&& z.sharedInstance(getActivity()).canPay(mCost, getActivity())){
            z.sharedInstance(getActivity()).pay(mCost, mOrderId, mOrderId, this,this);
        }else{
            // With no matching branch the toast names the cost, e.g. mCost 30 gives 手机支付暂不支持金额30元.
            showToast(String.format(Locale.CHINA, "手机支付暂不支持金额%d元",
                            Integer.valueOf(mCost)));
        }
    }
    
    protected void balancePaymentReturned(Object obj) {
        dy dydo = (dy) obj;
        // A null result or one with succeed false counts as failure; the empty payment id then
        // goes through the same paymentReturned as the carrier results.
        boolean result = (dydo != null && dydo.succeed) ? true : false;
        paymentReturned(result, "");
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    public void hide() {
        getView().setVisibility(View.GONE);
    }

    public boolean isBalancePaySelected() {
        return mBalanceRadioButton.isChecked();
    }

    public void setOnPhoneBalanceCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mPhoneBalanceCheckedChangeLisiener = listener;
    }

    public void setPayAmount(int amount) {
        mPayAmount = amount;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPaymentGroup.setOnCheckedChangeListener(new a_2(this));
    }

    public void onResume() {
        super.onResume();
        // Recomputed from the channel flags on every resume, so a button left disabled while a
        // payment screen was open becomes usable again whenever any channel is available.
        mPayButton.setEnabled(isShowPayButton());
        // Re-shows the China Mobile failure dialog when it reports hasLostShow(), under the same
        // tag as the first show.
        if (mPhonePayFailedDialog != null && mPhonePayFailedDialog.hasLostShow()) {
            showDialog(mPhonePayFailedDialog, PHONE_PAY_FAILD_DIALOG_TAG);
        }
    }

    private boolean isShowPayButton() {
        // True if any channel flag is set; with all four show flags and mPayByBalance false the
        // button stays disabled and refreshView toasts that no method is available.
        return mCanShowAliPay || mCanShowPhoneBalancePay || mCanShowUnionPay
                || mCanShowWeixinPay || mPayByBalance;
    }

    @BroadcastResponder(action = "me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT")
    public void onWeixinPayReturn(Context context, Intent intent) {
        Boolean result = intent.getBooleanExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_PAYMENT_RESULT", false);
        // Only a broadcast whose order id extra equals mOrderId is handled; success is confirmed
        // through checkOrderStatus, while failure is reported straight to the listener.
        if (intent.getStringExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_ORDER_ID").equals(mOrderId)) {
            if (result) {
                checkOrderStatus();
            } else {
                mPaymentListener.onPaymentReturn(false);
            }
        }
    }

    @BroadcastResponder(action = "payment_succeed")
    public void paymentReturned(Context context, Intent intent) {
        // Same flow as onWeixinPayReturn with the keys "h14" and "hw22"; "h14" is also the key
        // gotoPay uses to hand the order id to UnionPayActivity.
        if (intent.getStringExtra("h14").equals(mOrderId)) {
            boolean result = intent.getBooleanExtra("hw22", false);
            if (result) {
                checkOrderStatus();
            } else {
                mPaymentListener.onPaymentReturn(false);
            }
        }
    }

    public boolean needCreateNewOrder() {
        // True while mOrderId is null or empty, which is its initial state.
        return TextUtils.isEmpty(mOrderId);
    }

    public void payByBalance() {
        // Shows a progress dialog tagged "pay", then sends, on this fragment's scheduler, the
        // operation the listener builds around a b_2 callback on this fragment.
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.submitting)), "pay");
        this.mPaymentListener.getBalancePayOperation(new b_2(PaymentFragment44.this)).sendOperation(getScheduler());
    }

    public void checkOrderStatus() {
        showDialogAllowingStateLoss(new ProgressDialogFragment().setTitle(getString(R.string.redirecting_back)), "checking");
        // The order type enum is converted by a_2.getOrderType and sent with mOrderId in k; the
        // reply goes to c_2 built on this fragment.
        final k operation = new k(PaymentFragment44.this.mOrderId, me.garsavio.GarsavioDoctor.Data40.d.a_2.getOrderType(PaymentFragment44.this.mOrderType), new c_2(PaymentFragment44.this));
        operation.sendOperation(getScheduler());
    }

    @ClickResponder(id = R.id.payment_button_pay)
    protected void onPayButtonClick(View button) {
        // Disabled first so a second tap cannot start another payment; startPayment re-enables it
        // when the prerequisite check refuses.
        mPayButton.setEnabled(false);
        if (mBalanceRadioButton.isChecked()) {
            mCurPayMethod = GARSAVIO_BALANCE_PAY;
        } else if (mUnionPayRadioButton.isChecked()) {
            mCurPayMethod = UNION_PAY;
        } else if (mPhonePayRadioButton.isChecked()) {
            mCurPayMethod = PHONE_BALANCE_PAY;
        } else if (mAlipayRadioButton.isChecked()) {
            mCurPayMethod = ALIPAY;
        } else if (mWeixinRadioButton.isChecked()) {
            mCurPayMethod = WEIXIN_PAY;
        }
        startPayment();
    }

    /**
     * 微信、银联、支付宝 用户点击后的支付的动作
     */
    private void gotoPay(){
        // A code without a case, such as PHONE_PAY, starts nothing and leaves the button as
        // startPayment set it.
        switch (mCurPayMethod) {
            case PaymentFragment44.ALIPAY: {
                // Without the Alipay app the WAP page is opened for a result with request code 67,
                // which onActivityResult turns into an order check or a failure; extra "z4" is
                // always 0 here.
                if (AliAppPay.isAlipayInstalled(getActivity())) {
                    AliAppPay alipay = new AliAppPay(getActivity(), mOrderId, mOrderTitle, mPayAmount, this);
                    alipay.pay();
                } else {
                    NV.or(this, 67, PayViaWapActivity.class,
                            "g9", String.valueOf(mPayAmount),
                            "z0", mOrderId,
                            "z4", 0,
                            "d5", mOrderTitle);
                }
                break;
            }
            case PaymentFragment44.PHONE_BALANCE_PAY: {
                // For carriers other than China Mobile the button is re-enabled at once; for China
                // Mobile it stays disabled, and startPhoneBalacePay's mobile branch disables it
                // again.
                if (!me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getActivity()).isChinaMobile()) {
                    mPayButton.setEnabled(true);
                }
                if(mPhoneBalancePayListener!=null){
                    mPhoneBalancePayListener.startPhoneBalancePay();
                }else{
                    startPhoneBalacePay();
                }
                break;
            }
            case PaymentFragment44.GARSAVIO_BALANCE_PAY: {
                payByBalance();
                break;
            }
            case PaymentFragment44.UNION_PAY: {
                // No request code is used, so the 67 branch of onActivityResult does not apply;
                // the order id goes under "h14", the key paymentReturned(Context, Intent) matches
                // on, and mNeedSuccBroadcast goes under "hw23".
                NV.o(this, UnionPayActivity.class,
                        "h14", mOrderId,
                        "hw19", mOrderType,
                        "hw23", mNeedSuccBroadcast);
                break;
            }
            case PaymentFragment44.WEIXIN_PAY: {
                // If Weixin is not supported only a toast appears and the pay button stays
                // disabled.
                if(WeixinAppPay.isWXAppSupported(getActivity())) {
                    WeixinAppPay weixinPlay = new WeixinAppPay(getActivity(), mPrepayInfo);
                    weixinPlay.pay();
                } else {
                    showToast("不支持微信支付");
                }
                break;
            }
        }
    }

    @Override
    public void paymentReturned(boolean succ, String paymentId) {
        // Unicom phone results go to the listener as they are, with no order check; a failed China
        // Mobile phone result shows a dialog instead of notifying the listener; every other
        // success, including China Mobile, goes through checkOrderStatus.
        dismissDialog("paying");
        //联通直接返回结果，移动支付失败时弹窗提示
        if (mCurPayMethod == PHONE_BALANCE_PAY && me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getActivity()).isChinaUnicom()) {
            mPaymentListener.onPaymentReturn(succ);
        } else if (mCurPayMethod == PHONE_BALANCE_PAY && me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getActivity()).isChinaMobile() && !succ){
            showChinaMobileFaildDialog(succ);
        } else {
            if (succ) {
                checkOrderStatus();
            } else {
                mPaymentListener.onPaymentReturn(succ);
            }
        }
    }

    /**
     * 中国移动支付失败
     */
    private void showChinaMobileFaildDialog(boolean succ) {
        // Stored in mPhonePayFailedDialog so onResume can re-show it; e receives this fragment and
        // the result.
        mPhonePayFailedDialog = new e(this, succ);
        mPhonePayFailedDialog
                .setTitle(getString(R.string.payment_china_mobile_failed_title))
                .setMessage(getString(R.string.payment_china_mobile_failed_msg))
                .setButtons(getString(R.string.payment_china_mobile_failed_btn));
        showDialog(mPhonePayFailedDialog, PHONE_PAY_FAILD_DIALOG_TAG);
    }

    public void refreshView() {
        // Meant to run after the setters: applies each flag to its row, picks the carrier's icon
        // and text for the phone row, and checks one default; with no carrier match the phone row
        // keeps its layout icon and text.
        mPhonePayView.setVisibility(mCanShowPhoneBalancePay ? View.VISIBLE : View.GONE);

        Context context = this.getAppContext();

        if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(context).isChinaMobile()) {
            mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_mobile);
            mPhonePayDetailView.setText(getString(R.string.payment_phonepay_mobile));
        } else if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(context).isChinaTelecom()) {
            mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_dianxin);
            mPhonePayDetailView.setText(getString(R.string.payment_phonepay_telecom));
        } else if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(context).isChinaUnicom()) {
            mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_unicom);
            mPhonePayDetailView.setText(getString(R.string.payment_phonepay_unicom));
        }

        mUnionPayView.setVisibility(mCanShowUnionPay ? View.VISIBLE : View.GONE);
        mAlipayView.setVisibility(mCanShowAliPay ? View.VISIBLE : View.GONE);
        mWeixinpayView.setVisibility(mCanShowWeixinPay ? View.VISIBLE : View.GONE);

        if (mPayByBalance) {
            mBalancepayView.setVisibility(View.VISIBLE);
        } else {
            mBalancepayView.setVisibility(View.GONE);
        }

        // Default selection priority is balance, phone, Alipay, Weixin, then UnionPay.
        if (mPayByBalance) {
            // Example: balance and phone off, Alipay and Weixin both shown, so Alipay is checked
            // and Weixin is not.
            mBalanceRadioButton.setChecked(true);
        } else if (mCanShowPhoneBalancePay) {
            mPhonePayRadioButton.setChecked(true);
        } else if (mCanShowAliPay) {
            mAlipayRadioButton.setChecked(true);
        } else if (mCanShowWeixinPay) {
            mWeixinRadioButton.setChecked(true);
        } else if (mCanShowUnionPay) {
            mUnionPayRadioButton.setChecked(true);
        }

        // Also re-enables the button when a channel exists, undoing a disable left by an earlier
        // attempt.
        if (!isShowPayButton()) {
            showToast("没有可以使用的支付方式");
            mPayButton.setEnabled(false);
        } else {
            mPayButton.setEnabled(true);
        }

    }

    public void setCanShowAliPay(boolean flag) {
        // The caller's flag is ANDed with the show_alipay resource, so resources can hide a
        // channel; the row is updated only once views are bound, otherwise refreshView applies the
        // flag later.
        flag = flag && getResources().getBoolean(R.bool.show_alipay);
        mCanShowAliPay = flag;
        if (mAlipayView != null) {
            mAlipayView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void setCanShowWeixinPay(boolean flag) {
        // Example: flag true and show_weixinpay true, but isWXAppSupported false, so
        // mCanShowWeixinPay becomes false and the row is hidden.
        flag = flag && getResources().getBoolean(R.bool.show_weixinpay) && WeixinAppPay.isWXAppSupported(getActivity());
        mCanShowWeixinPay = flag;
        if (mWeixinpayView != null) {
            mWeixinpayView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void setCanShowUnionPay(boolean flag) {
        flag = flag && getResources().getBoolean(R.bool.show_unionpay);
        mCanShowUnionPay = flag;
        if (mUnionPayView != null) {
            mUnionPayView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void setCanShowPhoneBalancePay(boolean canShowPhoneBalancePay) {
        //根据各运营商的是否支持来判断
        Context context = this.getAppContext();
        me.garsavio.GarsavioDoctor.Utility.c_2 operator = me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(context);
        boolean mobilePayAvailable = operator.isChinaMobile()&& getResources().getBoolean(R.bool.show_cmcc_pay);
        boolean unicomPayAvailable = operator.isChinaUnicom()&& getResources().getBoolean(R.bool.show_unicom_pay);
        boolean telecomPayAvailable = operator.isChinaTelecom()&& getResources().getBoolean(R.bool.show_telecom_pay);
        // Example: caller passes true on a China Telecom device with show_telecom_pay true, giving
        // true; show_cmcc_pay has no effect there because mobilePayAvailable also needs
        // isChinaMobile.
        canShowPhoneBalancePay = canShowPhoneBalancePay && (mobilePayAvailable || telecomPayAvailable||unicomPayAvailable);
        mCanShowPhoneBalancePay = canShowPhoneBalancePay;

        if (mPhonePayView != null) {
            mPhonePayView.setVisibility(canShowPhoneBalancePay ? View.VISIBLE : View.GONE);
        }
    }

    public void setCurPayMethod(int method) {
        mCurPayMethod = method;
    }

    public void setOrderId(String orderId) {
        // Clears the payment info registered under the old id with i and z, the objects used by
        // the telecom and unicom branches; it uses the current mCost, so call this before
        // setPayCost when both change.
        if (!TextUtils.isEmpty(mOrderId)) {
            i.sharedInstance().removePaymentInfo(mCost, mOrderId,
                    mOrderId);
            z.sharedInstance(getActivity()).removePaymentInfo(mCost, mOrderId,
                    mOrderId);
        }
        mOrderId = orderId;
    }

    public void setOrderTitle(String orderTitle) {
        mOrderTitle = orderTitle;
    }

    public void setOrderType(me.garsavio.GarsavioDoctor.Data40.d.b_2 orderType) {
        mOrderType = orderType;
    }

    public void setOnPaymentListener(f listener) {
        mPaymentListener = listener;
    }
    public void setPhoneBalancePayListener(g listener) {
        mPhoneBalancePayListener = listener;
    }

    public void setPayCost(int cost) {
        mCost = cost;
    }

    public void setPayByBalance(boolean payByBalance) {
        mPayByBalance = payByBalance;
    }

    public void setWeixinPrepayInfo(s prepayInfo) {
        mPrepayInfo = prepayInfo;
    }

    @Override
    public void onDestroy() {
        // Same cleanup as setOrderId, run before super.onDestroy.
        if (!TextUtils.isEmpty(mOrderId)) {
            i.sharedInstance().removePaymentInfo(mCost, mOrderId,
                    mOrderId);
            z.sharedInstance(getActivity()).removePaymentInfo(mCost, mOrderId,
                    mOrderId);
        }
        super.onDestroy();
    }

    public void startPayment() {

        // The host decides through onCheckPaymentPrerequisite whether to proceed; on refusal the
        // button is re-enabled, except for China Mobile phone-balance pay, where it stays
        // disabled.
        if (mPaymentListener.onCheckPaymentPrerequisite(mCurPayMethod)) {
            mPayButton.setEnabled(false);
            gotoPay();
        } else {
            if (mCurPayMethod == PaymentFragment44.PHONE_BALANCE_PAY && me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getActivity()).isChinaMobile()) {
                mPayButton.setEnabled(false);
            } else {
                mPayButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to i with the current order id first, whatever the request code.
        i.sharedInstance().onActivityResult(requestCode, data, getActivity(), mOrderId);
        if (requestCode == 67) {
            if (resultCode == Activity.RESULT_OK) {
                checkOrderStatus();
            } else {
                mPaymentListener.onPaymentReturn(false);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAliPayReturn(boolean succ) {
        // Same rule as the broadcasts: success is confirmed through checkOrderStatus, and failure
        // is reported straight to the listener.
        if (succ) {
            checkOrderStatus();
        } else {
            mPaymentListener.onPaymentReturn(false);
        }
    }
}
