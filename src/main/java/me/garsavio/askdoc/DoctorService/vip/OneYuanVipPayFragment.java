/*
 * Payment panel for the one-yuan VIP offer, which hides the parent's bottom payment layer and
 * shows its own content in mRoot. On every resume it requests payment info for the
 * new_ask_user_vip promotion. showView then swaps in one of three layouts, for logged-out users,
 * existing VIPs or buyers, and fills in the price on each. A buy click maps the selected method to
 * a payment code on mPayment, and the prerequisite check either reuses the existing order or
 * requests a new one with the same promotion type.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.payment.alipay.AlipayPayHelper;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.model.user.User;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.payment.operations.GetPaymentInfoOperation;

/**
 * 1元开通VIP页面的支付窗口
 * 
 */
public class OneYuanVipPayFragment extends VipPayFragment44 {

    private Button mBuyBtn;
    private RadioGroup mPayMethodsLayout;
    private TextView mBalanceView;
    private ViewGroup mImageLayout;
    /**
     * This field is package-private. onBuyClicked returns early while it is null, and order
     * creation reads its price.
     */
    PaymentInfo mPaymentInfo;
	TextView mPriceView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 隐藏底部的支付层
        mPayment.getView().setVisibility(View.GONE);
        // Removing the root's background and padding lets the swapped-in layouts fill it.
        mRoot.setBackgroundDrawable(null);
        mRoot.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Payment info is fetched on every resume, so login or VIP changes made elsewhere appear
        // when the user returns.
        getPaymentInfoAndRender();
    }

    private void getPaymentInfoAndRender() {
        GetPaymentInfoOperation op = new GetPaymentInfoOperation(new PromoteParams("new_ask_user_vip"),
        		new RenderPaymentInfoCallback(this, getActivity()));
        getScheduler().sendBlockOperation(getActivity(), op, getString(R.string.submitting));
    }

    final void showView(PaymentInfo info) {
        View view = null;
        User user = User.getUser(getActivity().getApplicationContext());
        // The checks run in order: login first, then VIP status, so a logged-out user always gets
        // the login layout.
        if (!user.isLoggedIn()) {
            view = inflateView(R.layout.layout_one_yuan_vip_unlogin);
            // A null view means this layout is already showing, so the current view, its checked
            // radio button and the price all stay as they are.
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
            renderPayLayout(view, info);
        }
        // mRoot keeps a single child, and inflateView relies on child 0 being the layout currently
        // shown.
        mRoot.removeAllViews();
        mRoot.addView(view);
        // This runs for all three layouts, so each must contain the price text and image container
        // ids, or findViewById returns null.
        renderPriceView(view, info.price);
    }

    private void renderPriceView(View view, double price) {
        mPriceView = (TextView) view.findViewById(R.id.one_yuan_vip_tv_price);
        mImageLayout = (ViewGroup) view.findViewById(R.id.one_yuan_vip_layout_image);
        ImageUtils.adjustHeight(mImageLayout, new ImageAdjustListener(this));
        mPriceView.setText(String.valueOf(price));
    }

    private void renderPayLayout(View view, PaymentInfo info) {
        mBalanceView = (TextView) view.findViewById(R.id.one_yuan_vip_tv_balance);
        mPayMethodsLayout = (RadioGroup) view.findViewById(R.id.one_yuan_vip_layout_pay_methods);
        mBuyBtn = (Button) view.findViewById(R.id.one_yuan_vip_btn_buy);

        // When needPay is positive the hint is formatted with both balance and needPay; otherwise
        // only balance is shown.
        if (info.needPay > 0) {
            mBalanceView.setText(getString(R.string.usercenter_renew_vip_alipay_hint,
                    info.balance, info.needPay));
        } else {
            mBalanceView.setText(getString(R.string.usercenter_renew_vip_balancepay_hint,
                    info.balance));
        }

        if (info.paidByBalance) {
            mPayMethodsLayout.setVisibility(View.GONE);
        } else {
            mPayMethodsLayout.setVisibility(View.VISIBLE);
            // A value of -1 means nothing is checked. The default is set only then, so an earlier
            // choice survives re-rendering, and Alipay is the default only if its app is
            // installed.
            if (mPayMethodsLayout.getCheckedRadioButtonId() == -1) {
                if (AlipayPayHelper.isAlipayInstalled(getActivity())) {
                    mPayMethodsLayout.check(R.id.one_yuan_vip_radio_ali_pay);
                } else {
                    mPayMethodsLayout.check(R.id.one_yuan_vip_radio_union_pay);
                }
            }
        }

        mBuyBtn.setOnClickListener(new BuyClickListener(this));
    }

    private View inflateView(int layout) {
        // Each inflated view takes its layout id as its view id, so matching child 0's id against
        // the layout id shows whether that layout is already on screen. An empty root yields -1.
        int curId = mRoot.getChildAt(0) != null ? mRoot.getChildAt(0).getId() : -1;
        if (layout == curId) {
            return null;
        }
        View view = getLayoutInflater(null).inflate(layout, null);
        view.setId(layout);
        return view;
    }

    final void onBuyClicked() {
        if (this.mPaymentInfo == null) {
            return;
        }

        // Payment codes: 5 when the balance pays, otherwise 1 for the Alipay radio and 2 for the
        // UnionPay radio. With neither radio checked, nothing starts.
        if (this.mPaymentInfo.paidByBalance) {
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

    @Override
    public boolean onCheckPaymentPrerequisite(int paymentCode) {
        // An existing order for this method is copied into mPayment with balance payment turned
        // off. Otherwise an order is requested for service month "1" at mPaymentInfo's price.
        if (mMethod == paymentCode && mOrderResult != null) {
            mPayment.setOrderTitle("晴空健康开通会员");
            mPayment.setOrderId(mOrderResult.orderId);
            mPayment.setPayAmount(mOrderResult.needPay);
            mPayment.setPayByBalance(false);
            mPayment.refreshView();
        } else {
            CreateVipOrderOperation op = getCreateOrderOperation(paymentCode, "1", (((PaymentInfo) mPaymentInfo).price));
            op.sendOperation(getScheduler());
        }

        // The result reflects mOrderResult at the moment of return, not the order just requested
        // above.
        return mOrderResult != null ? true : false;
    }

    @Override
    protected CreateVipOrderOperation getCreateOrderOperation(int method, String serviceMonth,
            double price) {
        CreateVipOrderOperation op = super.getCreateOrderOperation(method, serviceMonth, price);
        // Every order from this panel carries the same promotion type that was used to fetch its
        // payment info.
        op.setPromoteType("new_ask_user_vip");
        return op;
    }

}
