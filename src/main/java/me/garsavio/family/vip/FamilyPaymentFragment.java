/*
 * Payment-method picker fragment with rows for balance, Alipay, UnionPay, Weixin and phone charge
 * card, plus a separate balance-unsupported notice. A host chooses which rows appear through the
 * show methods and preselects one through the check methods. It then reads the choice back as a
 * numeric code from getPaymentType. The binding processor fills every field, so each method here
 * assumes binding has already happened.
 */
package me.garsavio.family.vip;

import android.view.View;
import android.widget.RadioButton;

import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_payment_family")
public class FamilyPaymentFragment extends CYDoctorNetworkFragment {
    @ViewBinding(idStr = "payment_layout_balance")
    View mBalancepayView;

    @ViewBinding(idStr = "payment_radiobutton_balance")
    RadioButton mBalanceRadioButton;

    @ViewBinding(idStr = "payment_layout_balance_unsupport")
    View mBalanceUnsupportView;

    @ViewBinding(idStr = "payment_layout_alipay")
    View mAlipayView;

    @ViewBinding(idStr = "payment_radiobutton_alipay")
    RadioButton mAlipayRadioButton;

    @ViewBinding(idStr = "payment_layout_unionpay")
    View mUnionPayView;

    @ViewBinding(idStr = "payment_radiobutton_unionpay")
    RadioButton mUnionPayRadioButton;

    @ViewBinding(idStr = "payment_layout_weixin")
    View mWeixinpayView;

    @ViewBinding(idStr = "payment_radiobutton_weixin")
    RadioButton mWeixinRadioButton;

    @ViewBinding(idStr = "payment_layout_phone_charge_card")
    View mPhoneChargeCardView;

    @ViewBinding(idStr = "payment_radiobutton_phone_charge_card")
    RadioButton mPhoneChargeCardRadioButton;

    public FamilyPaymentFragment() {
    }

    /**
     * Sets the payment rows to GONE so a caller can start from nothing and reveal the allowed
     * methods one by one; the balance-unsupported notice keeps its current visibility.
     */
    public void hideAllPayMethod() {
        mAlipayView.setVisibility(View.GONE);
        mBalancepayView.setVisibility(View.GONE);
        mPhoneChargeCardView.setVisibility(View.GONE);
        mWeixinpayView.setVisibility(View.GONE);
        mBalancepayView.setVisibility(View.GONE);
        mUnionPayView.setVisibility(View.GONE);
    }

    /**
     * Checks the radio buttons in a fixed priority: balance 1, Alipay 2, Weixin 3, UnionPay 4. If
     * two were checked, the earlier one wins. 0 comes back when none of these four is checked,
     * whatever the phone charge card button's state.
     */
    public int getPaymentType() {
        int type = 0;
        if (mBalanceRadioButton.isChecked()) {
            type = 1;
        } else if (mAlipayRadioButton.isChecked()) {
            type = 2;
        } else if (mWeixinRadioButton.isChecked()) {
            type = 3;
        } else if (mUnionPayRadioButton.isChecked()) {
            type = 4;
        }

        return type;
    }


    public void showAlipay(boolean visible) {
        mAlipayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Visibility is applied first and the check state second. The check is set even when visible
     * is false, so a hidden Alipay row can still make getPaymentType return 2.
     */
    public void showAlipay(boolean visible, boolean check) {
        showAlipay(visible);
        mAlipayRadioButton.setChecked(check);
    }

    public void showWeinxinPay(boolean isShow) {
        mWeixinpayView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setWeinxinPay(boolean isCheck) {
        mWeixinRadioButton.setChecked(isCheck);
    }

    public void showBalancePay(boolean isShow) {
        mBalancepayView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The flag is inverted: true hides the balance-unsupported notice and false shows it, while
     * the balance row itself is controlled only by showBalancePay.
     */
    public void showBalanceSupport(boolean isShow) {
        mBalanceUnsupportView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public void checkBalance(boolean isCheck) {
        mBalanceRadioButton.setChecked(isCheck);
    }

    public void showUnionPay(boolean isShow) {
        mUnionPayView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showPhoneeChargeCardPay(boolean isShow) {
        mPhoneChargeCardView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the fragment's whole root view instead of individual rows, so the row visibilities set
     * earlier are kept and reappear on show().
     */
    @Override
    public void hide() {
        getView().setVisibility(View.GONE);
    }

    @Override
    public void show() {
        getView().setVisibility(View.VISIBLE);

    }

}
