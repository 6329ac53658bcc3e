/*
 * Shows a set of payment-method rows, each with a radio button, and turns a press of the pay
 * button into a call on the listener registered for the checked method. Host code picks which rows
 * appear through the show and hide methods, and registers one View.OnClickListener per method
 * through the setters. Until a setter runs, that method's listener is null and a pay press for it
 * does nothing. When the view is created, the radio group gets an h listener, and the phone-pay
 * row's icon and text are chosen from three checks on the c_2 instance.
 */
package me.garsavio.GarsavioDoctor.Fragment.Payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.c_2;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_payment_520)
public class PaymentFragment520 extends CYDoctorNetworkFragment {
	/**
	 * The row containers below are toggled by the show methods and hideAllPayMethod; the radio
	 * buttons further down decide which listener a pay press reaches.
	 */
	@ViewBinding(id = R.id.payment_layout_alipay)
	private View mAlipayView;
	@ViewBinding(id = R.id.payment_layout_balance)
	private View mBalancepayView;
	@ViewBinding(id = R.id.payment_layout_phone_charge_card)
	private View mPhoneChargeCardView;
	@ViewBinding(id = R.id.payment_layout_weixin)
	private View mWeixinpayView;
	@ViewBinding(id = R.id.payment_layout_unionpay)
	private View mUnionPayView;
	@ViewBinding(id = R.id.payment_phonepay_icon)
	private ImageView mPhonepayImageView;
	@ViewBinding(id = R.id.payment_phonepay_textview_detail)
	private TextView mPhonePayDetailView;
	@ViewBinding(id = R.id.payment_layout_phonepay)
	private View mPhonePayView;

	@ViewBinding(id = R.id.payment_button_pay)
	private Button mPayButton;
	@ViewBinding(id = R.id.payment_radiogroup_all)
	private RadioGroup mPaymentGroup;

	@ViewBinding(id = R.id.payment_radiobutton_alipay)
	private RadioButton mAlipayRadioButton;
	@ViewBinding(id = R.id.payment_radiobutton_balance)
	private RadioButton mBalanceRadioButton;
	@ViewBinding(id = R.id.payment_radiobutton_phone_charge_card)
	private RadioButton mPhoneChargeCardRadioButton;
	@ViewBinding(id = R.id.payment_radiobutton_phonepay)
	RadioButton mPhonePayRadioButton;
	@ViewBinding(id = R.id.payment_radiobutton_weixin)
	private RadioButton mWeixinRadioButton;
	@ViewBinding(id = R.id.payment_radiobutton_unionpay)
	private RadioButton mUnionPayRadioButton;

	/**
	 * These listeners stay null until the matching setter is called, and onPayButtonClick checks
	 * each one for null before using it.
	 */
	private View.OnClickListener mPhoneBalanceClickListener;
	private View.OnClickListener mAlipayClickListener;
	private View.OnClickListener mBalanceClickListener;
	private View.OnClickListener mWeinxinPayClickListener;
	private View.OnClickListener mUnionClickListener;
	private View.OnClickListener mPhoneChargeCardPayClickListener;
	CompoundButton.OnCheckedChangeListener mPhoneBalanceCheckedChangeLisiener;
	@Override
	public void hide() {
		// getView() is non-null only while the fragment has a view, so hide and show must run
		// after the view is created and before it is destroyed.
		getView().setVisibility(View.GONE);
	}

	/**
	 * Hides every payment row but leaves each radio button's checked state as it was, so a pay
	 * press can still reach the listener of a hidden method that was checked.
	 */
	public void hideAllPayMethod() {
		mAlipayView.setVisibility(View.GONE);
		mBalancepayView.setVisibility(View.GONE);
		mPhoneChargeCardView.setVisibility(View.GONE);
		mWeixinpayView.setVisibility(View.GONE);
		mBalancepayView.setVisibility(View.GONE);
		mUnionPayView.setVisibility(View.GONE);
		mPhonePayView.setVisibility(View.GONE);
	}

	public void initPhoneView() {
		// Only the first check that returns true applies. If all three return false, the icon and
		// detail text keep whatever the layout gives them. c_2.getInstance is called again for
		// each check.
		if (c_2.getInstance(getAppContext()).isChinaMobile()) {
			mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_mobile);
			mPhonePayDetailView.setText(getString(R.string.payment_phonepay_mobile));
		} else if (c_2.getInstance(getAppContext()).isChinaTelecom()) {
			mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_dianxin);
			mPhonePayDetailView.setText(getString(R.string.payment_phonepay_telecom));
		} else if (c_2.getInstance(getAppContext()).isChinaUnicom()) {
			mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_unicom);
			mPhonePayDetailView.setText(getString(R.string.payment_phonepay_unicom));
		}
	}

	@ClickResponder(id = R.id.payment_button_pay)
	protected void onPayButtonClick(View view) {
		// The order is fixed: balance, Alipay, WeChat, phone pay, UnionPay, then charge card. Only
		// the first checked button's listener runs, and it receives that radio button as its view.
		// If no button is checked, or the checked one has a null listener, the press does nothing.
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
		} else if (mPhonePayRadioButton.isChecked()) {
			if (mPhoneBalanceClickListener != null) {
				mPhoneBalanceClickListener.onClick(mPhonePayRadioButton);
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

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The group's checked-change handling lives in h, which receives this fragment; the phone
		// row is filled in right after.
		mPaymentGroup.setOnCheckedChangeListener(new h(this));
		initPhoneView();
	}
	/**
	 * Each setter replaces any earlier listener, and passing null makes the pay button do nothing
	 * for that method.
	 */
	public void setOnAlipayClickListener(View.OnClickListener alipayClickListener) {
		mAlipayClickListener = alipayClickListener;
	}

	public void setOnBalanceClickListener(View.OnClickListener balanceClickListener) {
		mBalanceClickListener = balanceClickListener;
	}

	public void setOnPhoneBalanceCheckedChangeListener(CompoundButton.OnCheckedChangeListener phoneBalanceCheckedChangeLisiener) {
		mPhoneBalanceCheckedChangeLisiener = phoneBalanceCheckedChangeLisiener;
	}

	public void setOnPhoneBalanceClickListener(View.OnClickListener phoneBalanceClickListener) {
		mPhoneBalanceClickListener = phoneBalanceClickListener;
	}

	public void setOnPhoneChargeCardPayClickListener(View.OnClickListener listener) {
		mPhoneChargeCardPayClickListener = listener;
	}

	public void setOnUnionClickListener(View.OnClickListener unionClickListener) {
		mUnionClickListener = unionClickListener;
	}

	public void setOnWeinxinPayClickListener(View.OnClickListener weinxinPayClickListener) {
		mWeinxinPayClickListener = weinxinPayClickListener;
	}

	@Override
	public void show() {
		getView().setVisibility(View.VISIBLE);
	}

	/**
	 * Passing true makes the row VISIBLE; false makes it GONE, so it takes no layout space. The
	 * other single-flag show methods below follow the same pattern.
	 */
	public void showAlipay(boolean flag) {
		mAlipayView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	/**
	 * Visibility is set first, then the check state, so one call such as showAlipay(true, true)
	 * can both reveal and preselect the row.
	 */
	public void showAlipay(boolean visible, boolean selected) {
		showAlipay(visible);
		mAlipayRadioButton.setChecked(selected);
	}

	public void showBalancePay(boolean flag) {
		mBalancepayView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	/**
	 * This toggles the phone-pay row, whose icon and detail text are set by initPhoneView.
	 */
	public void showPhoneBalancePay(boolean flag) {
		mPhonePayView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public void showPhoneeChargeCardPay(boolean flag) {
		mPhoneChargeCardView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public void showUnionPay(boolean flag) {
		mUnionPayView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public void showWeinxinPay(boolean flag) {
		mWeixinpayView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}
}
