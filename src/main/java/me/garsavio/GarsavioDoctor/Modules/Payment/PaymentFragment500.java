/*
 * Lets the user pick how to pay for the goods given to setGarsavioGoods and orders with the chosen
 * method, with this fragment serving as the h callback of a b_2 payment object. Calls go
 * setGarsavioGoods, optionally setPayListener, then start once views are bound. start hides the
 * main view and queries; onQueryPaymentInfoReturn reveals it, hides unavailable methods and checks
 * a default; the pay button then sets a method and calls createOrder. Payment-info and
 * order-status results go on to the optional o listener, while onCreateOrderReturn and
 * onPaymentReturn do nothing here.
 */
package me.garsavio.GarsavioDoctor.Modules.Payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Payment.WeixinAppPay;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_payment_520)
public class PaymentFragment500 extends CYDoctorNetworkFragment implements h {

    @ViewBinding(id = R.id.payment_view_main)
    private View mMainView;
    @ViewBinding(id = R.id.payment_radiogroup_all)
    private RadioGroup mPaymentGroup;
    @ViewBinding(id = R.id.payment_layout_alipay)
    private View mAlipayView;
    @ViewBinding(id = R.id.payment_radiobutton_alipay)
    private RadioButton mAlipayRadioButton;
    @ViewBinding(id = R.id.payment_layout_unionpay)
    private View mUnionPayView;
    @ViewBinding(id = R.id.payment_radiobutton_unionpay)
    private RadioButton mUnionPayRadioButton;
    @ViewBinding(id = R.id.payment_layout_balance)
    private View mBalancepayView;
    @ViewBinding(id = R.id.payment_radiobutton_balance)
    private RadioButton mBalanceRadioButton;
    @ViewBinding(id = R.id.payment_button_pay)
    private Button mPayButton;
    @ViewBinding(id = R.id.payment_layout_phonepay)
    private View mPhonePayView;
    @ViewBinding(id = R.id.payment_phonepay_icon)
    private ImageView mPhonepayImageView;
    @ViewBinding(id = R.id.payment_phonepay_textview_detail)
    private TextView mPhonePayDetailView;
    @ViewBinding(id = R.id.payment_radiobutton_phonepay)
    private RadioButton mPhonePayRadioButton;
    @ViewBinding(id = R.id.payment_layout_weixin)
    private View mWeixinpayView;
    @ViewBinding(id = R.id.payment_radiobutton_weixin)
    private RadioButton mWeixinRadioButton;

    /**
     * Created only in start, and onPayButtonClick dereferences it, so start must run before the
     * pay button is used.
     */
    private b_2 mGarsavioPayment;

    /**
     * Optional; every use is null-checked.
     */
    private o mPayListener;

    private me.garsavio.GarsavioDoctor.Modules.Payment.b.a_2 mGarsavioGoods;

    public void setGarsavioGoods(me.garsavio.GarsavioDoctor.Modules.Payment.b.a_2 goods) {
        mGarsavioGoods = goods;
    }
    
    public void setPayListener(o payListener) {
        mPayListener = payListener;
    }

    /**
     * setGarsavioGoods must be called first. The main view stays hidden until
     * onQueryPaymentInfoReturn brings non-null info.
     */
    public void start() {
        mMainView.setVisibility(View.GONE);
        // Each start builds a new payment object that replaces the previous one.
        mGarsavioPayment = new b_2();
        mGarsavioPayment.setPaymentCallback(this);
        mGarsavioPayment.setGoods(mGarsavioGoods);
        mGarsavioPayment.queryPaymentInfo(this);
    }


    @ClickResponder(id = R.id.payment_button_pay)
    protected void onPayButtonClick(View view) {
        // The checks run in this order and the first checked button wins; with none checked
        // nothing happens.
        if (mBalanceRadioButton.isChecked()) {
            mGarsavioPayment.setPaymentMethod(getActivity(), new me.garsavio.GarsavioDoctor.Modules.Payment.d.c_2());
            mGarsavioPayment.createOrder(this);
        } else if (mWeixinRadioButton.isChecked()) {
            mGarsavioPayment.setPaymentMethod(getActivity(), new me.garsavio.GarsavioDoctor.Modules.Payment.d.j());
            mGarsavioPayment.createOrder(this);
        } else if (mPhonePayRadioButton.isChecked()) {
            // phone balance payment starts no order here
        } else if (mUnionPayRadioButton.isChecked()) {
            mGarsavioPayment.setPaymentMethod(getActivity(), new me.garsavio.GarsavioDoctor.Modules.Payment.d.h());
            mGarsavioPayment.createOrder(this);
        } else if (mAlipayRadioButton.isChecked()) {
            mGarsavioPayment.setPaymentMethod(getActivity(), new me.garsavio.GarsavioDoctor.Modules.Payment.d.a_2());
            mGarsavioPayment.createOrder(this);
        }
    }

    @Override
    public void onCreateOrderReturn(boolean succ, k error) {

    }

    @Override
    public void onQueryPaymentInfoReturn(boolean succ, p info) {
        // The listener hears every result, failures and null info included, before any view
        // changes.
        if (mPayListener != null) {
            mPayListener.onQueryPaymentInfoReturn(succ, info);
        }
        // With null info the main view stays hidden as start left it.
        if (info != null) {
            mMainView.setVisibility(View.VISIBLE);
            mBalancepayView.setVisibility(info.paidByBalance ? View.VISIBLE : View.GONE);
            // Carriers are checked as mobile, telecom, then unicom, and the first match sets icon
            // and text; with no match the layout's defaults stay.
            if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getAppContext()).isChinaMobile()) {
                mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_mobile);
                mPhonePayDetailView.setText(getString(R.string.payment_phonepay_mobile));
            } else if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getAppContext()).isChinaTelecom()) {
                mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_dianxin);
                mPhonePayDetailView.setText(getString(R.string.payment_phonepay_telecom));
            }  else if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getAppContext()).isChinaUnicom()) {
                mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_unicom);
                mPhonePayDetailView.setText(getString(R.string.payment_phonepay_unicom));
            }
            // Platform rows are only hidden here, never shown again, so a row hidden by one result
            // stays hidden after a later one.
            if (null == info.payPlatforms.alipay) {
                mAlipayView.setVisibility(View.GONE);
            }
            if (null == info.payPlatforms.unionpay) {
                mUnionPayView.setVisibility(View.GONE);
            }
            if (null == info.payPlatforms.phoneBalancePay) {
                mPhonePayView.setVisibility(View.GONE);
            }
            // The weixin row is also hidden when WeixinAppPay.isWXAppSupported returns false.
            if (null == info.payPlatforms.weixinPay || !WeixinAppPay.isWXAppSupported(getActivity())) {
                mWeixinpayView.setVisibility(View.GONE);
            }
            // Default choice: balance when paidByBalance is set, else phone balance when offered,
            // else alipay.
            if (info.paidByBalance) {
                mBalanceRadioButton.setChecked(true);
            } else if (info.payPlatforms.phoneBalancePay != null) {
                mPhonePayRadioButton.setChecked(true);
            } else {
                mAlipayRadioButton.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckOrderStatusReturn(String status) {
        if (mPayListener == null) {
            return;
        }
        // Only the exact status "s" counts as success; any other value, null included, reports
        // failure.
        if ("s".equals(status)) {
            mPayListener.onPaymentReturn(true);
        } else {
            mPayListener.onPaymentReturn(false);
        }
    }

    @Override
    public void onPaymentReturn(boolean success) {

    }

}
