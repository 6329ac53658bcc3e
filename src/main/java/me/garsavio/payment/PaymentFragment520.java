/*
 * Shows the payment-method rows and leaves the paying to its host. The host shows or hides each
 * method's row with the show methods and registers one View.OnClickListener per method. A pay
 * click then calls the listener of the checked method, passing that method's radio button. No
 * order, network or payment call is made here. show and hide toggle only the root view's
 * visibility, and onViewCreated passes the rows to PaymentManager's changePaymentOrder.
 */
package me.garsavio.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.data.PaymentManager;

@ContentView(idStr = "fragment_payment_520")
public class PaymentFragment520 extends CYDoctorNetworkFragment {
    @ViewBinding(idStr = "payment_layout_alipay")
    protected View mAlipayView;

    @ViewBinding(idStr = "payment_radiobutton_alipay")
    protected RadioButton mAlipayRadioButton;

    @ViewBinding(idStr = "payment_radiobutton_balance")
    protected RadioButton mBalanceRadioButton;

    @ViewBinding(idStr = "payment_layout_balance")
    protected View mBalancepayView;

    @ViewBinding(idStr = "payment_radiobutton_weixin")
    protected RadioButton mWeixinRadioButton;

    @ViewBinding(idStr = "payment_layout_weixin")
    protected View mWeixinpayView;


    @ViewBinding(idStr = "payment_layout_unionpay")
    protected View mUnionPayView;

    @ViewBinding(idStr = "payment_radiobutton_unionpay")
    protected RadioButton mUnionPayRadioButton;

    @ViewBinding(idStr = "payment_radiobutton_phone_charge_card")
    protected RadioButton mPhoneChargeCardRadioButton;

    @ViewBinding(idStr = "payment_layout_phone_charge_card")
    protected View mPhoneChargeCardView;

    @ViewBinding(idStr = "payment_button_pay")
    protected Button mPayButton;

    public void enablePayButton(boolean enable) {
        // mPayButton is null until views are bound, so this must be called after that.
        mPayButton.setEnabled(enable);
    }

    @ViewBinding(idStr = "payment_radiogroup_all")
    protected RadioGroup mPaymentGroup;

    @ClickResponder(idStr = "payment_button_pay")
    protected void onPayButtonClick(View button) {
        // Methods are tested in this order and only the first checked one is dispatched; with no
        // listener registered for it, or with no button checked, the click does nothing.
        if (mBalanceRadioButton.isChecked()) {
            if (mBalanceClickListener != null) {
                mBalanceClickListener.onClick(mBalanceRadioButton);
            }
        } else if (mAlipayRadioButton.isChecked()) {
            if (mAlipayClickListener != null) {
                mAlipayClickListener.onClick(mAlipayRadioButton);
            }
        } else if (mWeixinRadioButton.isChecked()) {
            if (mWeinxinPayClickListener != null) {
                mWeinxinPayClickListener.onClick(mWeixinRadioButton);
            }
        } else if (mUnionPayRadioButton.isChecked()) {
            if (mUnionClickListener != null) {
                mUnionClickListener.onClick(mUnionPayRadioButton);
            }
        } else if (mPhoneChargeCardRadioButton.isChecked()) {
            if (mPhoneChargeCardPayClickListener != null) {
                mPhoneChargeCardPayClickListener.onClick(mPhoneChargeCardRadioButton);
            }
        }
    }

    public void hideAllPayMethod() {
        // Only visibility changes here; the radio buttons keep their checked states.
        mAlipayView.setVisibility(View.GONE);
        mBalancepayView.setVisibility(View.GONE);
        mPhoneChargeCardView.setVisibility(View.GONE);
        mWeixinpayView.setVisibility(View.GONE);
        mBalancepayView.setVisibility(View.GONE);
        mUnionPayView.setVisibility(View.GONE);
    }

    public void showAlipay(boolean enable) {
        mAlipayView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void showAlipay(boolean enable, boolean check) {
        showAlipay(enable);
        // Sets the checked state even when enable is false and the row is hidden.
        mAlipayRadioButton.setChecked(check);
    }

    private View.OnClickListener mAlipayClickListener;

    /**
     * Each setter only stores its listener, replacing the previous one; passing null makes the pay
     * click do nothing for that method.
     */
    public void setOnAlipayClickListener(View.OnClickListener listener) {
        mAlipayClickListener = listener;
    }

    public void showWeinxinPay(boolean enable) {
        mWeixinpayView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener mWeinxinPayClickListener;

    public void setOnWeinxinPayClickListener(View.OnClickListener listener) {
        mWeinxinPayClickListener = listener;
    }

    public void showBalancePay(boolean enable) {
        mBalancepayView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener mBalanceClickListener;

    public void setOnBalanceClickListener(View.OnClickListener listener) {
        mBalanceClickListener = listener;
    }

    public void showUnionPay(boolean enable) {
        mUnionPayView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener mUnionClickListener;

    public void setOnUnionClickListener(View.OnClickListener listener) {
        mUnionClickListener = listener;
    }

    private View.OnClickListener mPhoneBalanceClickListener;

    public void setOnPhoneBalanceClickListener(View.OnClickListener listener) {
        mPhoneBalanceClickListener = listener;
    }

    public void showPhoneeChargeCardPay(boolean enable) {
        mPhoneChargeCardView.setVisibility(enable == true ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener mPhoneChargeCardPayClickListener;

    public void setOnPhoneChargeCardPayClickListener(View.OnClickListener listener) {
        mPhoneChargeCardPayClickListener = listener;
    }

    @Override
    public void hide() {
        // getView() is null before the view is created or after it is destroyed, so show and hide
        // must run while the view exists.
        getView().setVisibility(View.GONE);
    }

    @Override
    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View self, Bundle params) {
        super.onViewCreated(self, params);

        // The phone charge card row is not among the rows passed here.
        PaymentManager.getInstance().changePaymentOrder(mPaymentGroup, mBalancepayView, mAlipayView, mWeixinpayView, mUnionPayView);
    }
}
