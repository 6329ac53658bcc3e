/*
 * Lets the user pick one VIP plan from a VipIntro and pays for it through the embedded
 * PaymentFragment44. update builds one row per plan in mRoot, checks the flagged plan or else
 * clicks the first row, and stores each plan in its radio button's tag, which getCheckedAlipayInfo
 * reads back. When payment starts, onCheckPaymentPrerequisite reuses the last order if it still
 * matches, or else sends a CreateVipOrderOperation. On success, onPaymentReturn refreshes VIP info
 * and calls the host's VipAccountCallback.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.cycommon.bean.MyVipInfo;
import me.garsavio.cycommon.bean.VipIntro;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.payment.PaymentFragment44;
import me.garsavio.payment.data.OrderTypes.PaymentOrderTypes;
import me.garsavio.widget.widget.CheckedViewHelper;

@ContentView(idStr = "fragment_vip_pay_44")
public class VipPayFragment44 extends CYDoctorNetworkFragment implements PaymentFragment44.PaymentListener {

    @ViewBinding(idStr = "vip_pay_linear_layout_main")
    protected ViewGroup mRoot;
    boolean mIsPhonePaySelected = false;
    @ViewBinding(idStr = "vip_pay_fragment_payment_layout_hint")
    protected View mPhonePayHintView;

    /**
     * mMethod, mMonthNum and mOrderResult describe the last order requested;
     * onCheckPaymentPrerequisite compares against them to decide whether a new order is needed.
     */
    protected String mMonthNum;
    protected VipOrder mOrderResult;
    protected PaymentFragment44 mPayment;

    protected VipAccountCallback mVipCallback;
    private String mMonthlyVipPayDesc;
    private VipIntro mVipIntro;
    private boolean mIsShowPhonePay = true;
    private String mPayFlurryName;
    private String[] mPayFlurryParams;
    protected int mMethod;

    public void setPaymentNeedSuccBroadcast(boolean z) {
        // Goes through getPaymentFragment, so it also works when called before onActivityCreated,
        // provided the child fragment already exists.
        getPaymentFragment().setNeedSuccBroadcast(z);
    }

    public void setShowPhoneBalance(boolean show) {
        mIsShowPhonePay = show;
    }

    public void setFlurryParams(String name, String[] params) {
        mPayFlurryName = name;
        mPayFlurryParams = params;
    }

    public void setVipAccountCallback(VipAccountCallback callback) {
        mVipCallback = callback;
    }

    protected PaymentFragment44 getPaymentFragment() {
        // The first lookup is cached, so enabling union, Alipay and Weixin pay and installing the
        // phone-balance listener happen only once.
        if (mPayment != null) {
            return mPayment;
        }
        // The payment fragment stands in this fragment's own layout, so it is one of its child
        // fragments.
        PaymentFragment44 payment = (PaymentFragment44) getChildFragmentManager()
                .findFragmentById(R.id.vip_pay_fragment_payment);
        mPayment = payment;
        payment.setCanShowUnionPay(true);
        mPayment.setCanShowAliPay(true);
        mPayment.setCanShowWeixinPay(true);
        mPayment.setOnPhoneBalanceCheckedChangeListener(new PhoneBalanceCheckedListener(this));
        return mPayment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds mRoot and mPhonePayHintView through the generated processor before the rest of
        // this method and update use them.
        getFragmentProcessor().bindViews(this, getView());
        PaymentFragment44 payment = getPaymentFragment();
        ((TextView) findViewById(R.id.vip_pay_fragment_payment_hint))
                .setText(getString(R.string.vip_intro_unicom_hint));
        payment.setOrderType(PaymentOrderTypes.ORDER_TYPE_VIP);
        payment.setOnPaymentListener(this);
    }

    private View.OnClickListener mClickListener = new PayItemClickListener(this);

    public void update(VipIntro vipIntro) {
        mVipIntro = vipIntro;
        getPaymentFragment();
        List<View> rList = new ArrayList<View>();
        boolean hasDefault = false;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Removes rows from any earlier call, so update can be called again with a new VipIntro.
        mRoot.removeAllViews();
        List<VipIntro.AlipayInfo> list = vipIntro.getAlipayInfoList();
        for (int idx = 0; idx < list.size(); idx++) {
            VipIntro.AlipayInfo item = list.get(idx);
            View view = inflater.inflate(R.layout.cell_vip_pay, null);
            TextView tv_dest = (TextView) view.findViewById(R.id.vip_pay_cell_tv_dest);
            TextView tv_price = (TextView) view.findViewById(R.id.vip_pay_cell_tv_price);
            TextView tv_old_price = (TextView) view
                    .findViewById(R.id.vip_pay_cell_tv_old_price);
            RadioButton rb = (RadioButton) view.findViewById(R.id.vip_pay_cell_radiobutton);
            // The row takes the clicks; the radio button only shows the checked state and carries
            // the plan in its tag.
            rb.setClickable(false);
            tv_dest.setText(item.getDesc());
            tv_price.setText(Html.fromHtml(getString(R.string.vip_pay_price,
                    String.valueOf(item.getPrice()))));
            tv_old_price.setText(Html.fromHtml(item.getOldPrice()));
            rb.setTag(item);

            rList.add(view);

            // The first plan's description is kept as mMonthlyVipPayDesc, whatever that plan is.
            if (idx == 0) {
                mMonthlyVipPayDesc = item.getDesc();
            }

            // A flagged plan is checked directly and sets hasDefault, which turns off the fallback
            // click below.
            if (item.getIsSelected()) {
                CheckedViewHelper.check(mRoot, rb);
                hasDefault = true;
            }

            mRoot.addView(view);

            view.setOnClickListener(mClickListener);

            // A 1-pixel divider goes between rows but not after the last one, so three plans give
            // mRoot five children.
            if (idx != list.size() - 1) {
                View lineView = new View(getActivity());
                lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                lineView.setBackgroundColor(getResources().getColor(R.color.grouped_list_border));
                mRoot.addView(lineView);
            }
        }
        // With no flagged plan, the first row is clicked, which runs mClickListener just as a user
        // tap would. An empty plan list skips this.
        if (!hasDefault && rList.size() > 0) {
            rList.get(0).performClick();
            rList.clear();
        }
        updateBalanceView();
        mPayment.refreshView();
    }

    final void updateBalanceView() {
        // Balance payment is selected only when the balance covers the whole price.
        mPayment.setPayByBalance(getNeedPay() == 0);
    }

    private double getNeedPay() {
        // Clamped at zero: a price of 30 with a balance of 50 gives 0, and a price of 30 with a
        // balance of 12 gives 18.
        return Math.max(0, getCheckedAlipayInfo().getPrice() - mVipIntro.getBalance());
    }

    private VipIntro.AlipayInfo getCheckedAlipayInfo() {
        // Reads the plan back from the tag set on the checked radio button in update.
        return (VipIntro.AlipayInfo) CheckedViewHelper.getCheckedView(mRoot).getTag();
    }

    public void checkOrderStatus() {
        this.mPayment.checkOrderStatus();
    }

    @Override
    public NetworkOperation getBalancePayOperation(NetworkOperation.OperationCallback operationListener) {
        return null;
    }

    @Override
    public void onPaymentReturn(final boolean isSuccess) {
        // Runs 20 ms later on the main looper. A failed payment does nothing here; a successful
        // one refreshes VIP info and tells the host, whose vipAccountOpened closes the screen.
        new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    updateVipStatus();
                    if (mVipCallback != null) {
                        mVipCallback.vipAccountOpened();
                    }
                }
            }
        }, 20);
    }

    protected void updateVipStatus() {
        // Sends GET /api/vip/info/ with no parameters; VipInfoCallback receives the parsed
        // MyVipInfo.
        new ObjectRequestOperation("/api/vip/info/", MyVipInfo.class, new String[0], HttpMethod.GET, new VipInfoCallback(this,getAppContext()))
                .sendOperation(getScheduler());
    }

    @Override
    public boolean onCheckPaymentPrerequisite(int i) {
        boolean z = true;
        VipIntro.AlipayInfo checkedAlipayInfo = getCheckedAlipayInfo();
        // The previous order is reused only if the method and month count match the last request
        // and an order result exists. So switching plans after an order was created always
        // requests a new order rather than paying the old amount.
        if (mMethod != i || !checkedAlipayInfo.getMonthNum().equals(mMonthNum) || mOrderResult == null) {
            z = false;
        }
        // On reuse, the title, id and amount come from mOrderResult. Otherwise a create-order
        // request is sent and false is returned, meaning the order details were not ready.
        if (z) {
            mPayment.setOrderTitle("星河健康开通会员");
            mPayment.setOrderId(mOrderResult.orderId);
            mPayment.setPayAmount(mOrderResult.needPay);
        } else {
            getCreateOrderOperation(i, checkedAlipayInfo.getMonthNum(), checkedAlipayInfo.getPrice()).sendOperation(getScheduler());
        }
        return z;
    }

    protected CreateVipOrderOperation getCreateOrderOperation(int paymentMethod, String monthNum, double price) {
        // These are recorded before the request is sent, so later prerequisite checks compare
        // against this order.
        this.mMethod = paymentMethod;
        this.mMonthNum = monthNum;
        if (!TextUtils.isEmpty(mPayFlurryName)) {
            FlurryLogger.logFlurry(mPayFlurryName, mPayFlurryParams);
        }
        showDialog(R.string.loading, "loading");
        // Payment method codes map to type strings sent with the order: 2 is unionpay, 5 is
        // balance, 6 is weixin, and any other code stays alipay.
        String payType = "alipay";
        switch (paymentMethod) {
            case 2:
                payType = "unionpay";
                break;
            case 5:
                payType = "balance";
                break;
            case 6:
                payType = "weixin";
                break;
        }
        CreateOrderCallback createOrderCallback = new CreateOrderCallback(this, getActivity().getApplication(), paymentMethod);
        return new CreateVipOrderOperation(price, monthNum, payType, createOrderCallback);
    }

    public interface VipAccountCallback {
        void vipAccountOpened();
    }

    public void updatePhoneHint() {
        mPhonePayHintView.setVisibility(View.GONE);
    }
}
