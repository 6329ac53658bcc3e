/*
 * Replaces the base VIP pay screen with a one-yuan VIP offer. Each onResume requests payment info
 * for the "new_ask_user_vip" promotion. showView then puts exactly one of three layouts into
 * mRoot: a login prompt, an already-VIP notice, or a pay layout with balance text, pay method
 * radios and a buy button. The buy button drives the inherited mPayment, and
 * onCheckPaymentPrerequisite either reuses an existing order or requests a new one tagged with the
 * same promotion.
 */
package me.garsavio.GarsavioDoctor.Modules.Vip;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Payment.AliAppPay;
import me.garsavio.GarsavioDoctor.Fragment.UserCenter.VipPayFragment44;
import me.garsavio.GarsavioDoctor.Modules.Payment.j;
import me.garsavio.GarsavioDoctor.Modules.Payment.p;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.GarsavioDoctor.r.User;

public class OneYuanVipPayFragment extends VipPayFragment44 {

	private Button mBuyBtn;
	TextView mPriceView;
	private TextView mBalanceView;
	private RadioGroup mPayMethodsLayout;
	private ViewGroup mImageLayout;
	p mPaymentInfo;

	private void getPaymentInfoAndRender() {
		PromoteRequest req = new PromoteRequest("new_ask_user_vip");
		PaymentInfoCallback priceCallback = new PaymentInfoCallback(this, getActivity());
		j paymentInfoOperation = new j(req, priceCallback);
		getScheduler().sendBlockOperation(getActivity(), paymentInfoOperation,
				getString(R.string.submitting));
	}

	// Returns null when the requested layout is already the one shown
	private View inflateView(int layoutId) {
		// Each inflated view takes its layout id as its view id, and showView keeps mRoot to one
		// child, so child 0's id tells which layout is shown. -1 stands for an empty mRoot.
		View view = null;
		int currentId = mRoot.getChildAt(0) != null ? mRoot.getChildAt(0).getId() : -1;
		if (layoutId != currentId) {
			view = getLayoutInflater(null).inflate(layoutId, null);	
			view.setId(layoutId);
		}

		return view;
	}

	final void onBuyClicked() {
		// Nothing happens while mPaymentInfo is null or when neither radio is checked. Otherwise
		// the method is 5 for balance payment, 1 for the ali_pay radio and 2 for union_pay.
		if (mPaymentInfo != null) {
			if (mPaymentInfo.paidByBalance) {
				mPayment.setCurPayMethod(5);
			} else {
				if (mPayMethodsLayout.getCheckedRadioButtonId() == R.id.one_yuan_vip_radio_ali_pay) {
					mPayment.setCurPayMethod(1);
				} else if (mPayMethodsLayout.getCheckedRadioButtonId() == R.id.one_yuan_vip_radio_union_pay) {
					mPayment.setCurPayMethod(2);
				} else {
					return;
				}
			}

			mPayment.startPayment();
		}
	}

	private void renderPayLayout(View view, p paymentInfo) {
		mBalanceView = (TextView) view.findViewById(R.id.one_yuan_vip_tv_balance);
		mPayMethodsLayout = (RadioGroup) view.findViewById(R.id.one_yuan_vip_layout_pay_methods);
		mBuyBtn = (Button) view.findViewById(R.id.one_yuan_vip_btn_buy);

		// When needPay is above zero, the hint shows both the balance and the amount to pay, so
		// balance 0 and needPay 1 both go into the alipay hint. Otherwise only the balance is
		// shown.
		if (paymentInfo.needPay > 0) {
			mBalanceView.setText(getString(R.string.usercenter_renew_vip_alipay_hint,
						paymentInfo.balance,
						paymentInfo.needPay));
		} else {
			mBalanceView.setText(getString(R.string.usercenter_renew_vip_balancepay_hint,
						paymentInfo.balance));
		}

		if (paymentInfo.paidByBalance) {
			mPayMethodsLayout.setVisibility(View.GONE);
		} else {
			mPayMethodsLayout.setVisibility(View.VISIBLE);
			// A default is chosen only when the layout has nothing checked: the ali_pay radio if
			// AliAppPay reports it installed, otherwise union_pay.
			if (mPayMethodsLayout.getCheckedRadioButtonId() == -1) {
				if (AliAppPay.isAlipayInstalled(getActivity())) {
					mPayMethodsLayout.check(R.id.one_yuan_vip_radio_ali_pay);
				} else {
					mPayMethodsLayout.check(R.id.one_yuan_vip_radio_union_pay);
				}
			}
		}

		mBuyBtn.setOnClickListener(new BuyClickListener(this));
	}

	private void renderPriceView(View view, int price) {
		// This runs for all three layouts, so each must contain one_yuan_vip_tv_price and
		// one_yuan_vip_layout_image. Otherwise the setText below throws.
		mPriceView = (TextView) view.findViewById(R.id.one_yuan_vip_tv_price);
		mImageLayout = (ViewGroup) view.findViewById(R.id.one_yuan_vip_layout_image);

		au.adjustHeight(mImageLayout, new ImageHeightRatioCallback(this));

		mPriceView.setText(String.valueOf(price));
	}

	final void showView(p paymentInfo) {
		View view;
		User user = User.getUser(getActivity());
		if (!user.isLoggedIn()) {
			view = inflateView(R.layout.layout_one_yuan_vip_unlogin);
			// null means this layout is already shown, so nothing is redrawn, including the price.
			if (view == null) {
				return;
			}

			view.findViewById(R.id.one_yuan_vip_btn_login).setOnClickListener(
					new LoginClickListener(this));
		} else if (user.isVip()) {
			view = inflateView(R.layout.layout_one_yuan_vip_is_vip);
			if (view == null) {
				return;
			}
		} else {
			view = inflateView(R.layout.layout_one_yuan_vip_pay);
			if (view == null) {
				return;
			}

			renderPayLayout(view, paymentInfo);
		}

		// Clearing first keeps mRoot at one child, which inflateView relies on.
		mRoot.removeAllViews();
		mRoot.addView(view);
		renderPriceView(view, paymentInfo.price);
	}

	@Override
	protected CreateOrderOperation getCreateOrderOperation(
			int payMethod, String itemId, int amount) {
		CreateOrderOperation op = super.getCreateOrderOperation(payMethod, itemId, amount);
		op.setPromoteType("new_ask_user_vip");
		return op;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The inherited payment view is hidden, and this fragment's own buy button starts payment
		// instead.
		mPayment.getView().setVisibility(View.GONE);
		mRoot.setBackgroundDrawable(null);
		mRoot.setPadding(0, 0, 0, 0);
	}

	@Override
	public boolean onCheckPaymentPrerequisite(int payMethod) {
		boolean ret = false;
		// An existing order for the same method is reused with a fixed title, its id and needPay,
		// and is never paid by balance. Otherwise a create-order request for item "1" at
		// mPaymentInfo.price is sent, and mPaymentInfo must be non-null on that path. The result
		// is true only if an order result is already held when the call returns.
		if (mMethod == payMethod && mOrderResult != null) {
			mPayment.setOrderTitle("春雨医生开通会员");
			mPayment.setOrderId(mOrderResult.orderId);
			mPayment.setPayAmount(mOrderResult.needPay);
			mPayment.setPayByBalance(false);
			mPayment.refreshView();

			ret = true;
		} else {
			getCreateOrderOperation(payMethod, "1", mPaymentInfo.price).sendOperation(getScheduler());
			ret = mOrderResult != null;
		}

		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		getPaymentInfoAndRender();
	}

}
