/*
 * Lists the VIP purchase options as selectable rows and drives an embedded payment fragment.
 * update rebuilds the rows from the intro data, checks one of them, then recomputes the
 * balance-pay and phone-pay flags from the checked option. When payment starts,
 * onCheckPaymentPrerequisite reuses the last order if method and month count still match;
 * otherwise it sends a new create-order request and holds the payment back. getPaymentFragment
 * must resolve mPayment before any method that uses it directly.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserCenter;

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

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.Fragment.Payment.PaymentFragment44;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ai;
import me.garsavio.GarsavioDoctor.Utility.v;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Utils.ViewBinder;

@ContentView(id = R.layout.fragment_vip_pay_44)
public class VipPayFragment44 extends CYDoctorNetworkFragment implements me.garsavio.GarsavioDoctor.Fragment.Payment.f {

    /**
     * mMethod and mMonthNum record the last order request and are set as soon as it is built,
     * before any response arrives.
     */
    protected int mMethod;
    protected String mMonthNum;
    /**
     * Holds the description of the first option in the latest update; phone pay is offered only
     * while that option is checked.
     */
    private String mMonthlyVipPayDesc;
    private String mPayFlurryName;
    private String[] mPayFlurryParams;
    /**
     * Order id and amount to pay are read from this object; while it is null, no payment is
     * allowed to proceed.
     */
    protected me.garsavio.GarsavioDoctor.Modules.Vip.i mOrderResult;
    @ViewBinding(id = R.id.vip_pay_fragment_payment_layout_hint)
    private View mPhonePayHintView;
    protected PaymentFragment44 mPayment;
    @ViewBinding(id = R.id.vip_pay_linear_layout_main)
    protected ViewGroup mRoot;
    protected s mVipCallback;
    private me.garsavio.GarsavioDoctor.Data40.g.d mVipIntro;
    boolean mIsPhonePaySelected = false;
    /**
     * Defaults to true and is changed only by setShowPhoneBalance; it takes effect at the next
     * updatePhonePayView.
     */
    private boolean mIsShowPhonePay = true;
    private View.OnClickListener mClickListener = new l(this);

    private me.garsavio.GarsavioDoctor.Data40.g.e getCheckedAlipayInfo() {
        // update stores each option's data as its radio button's tag, so this cast holds only when
        // the checked view is one of those buttons.
        return (me.garsavio.GarsavioDoctor.Data40.g.e) ai.getCheckedView(this.mRoot).getTag();
    }

    private int getNeedPay() {
        // Clamped at zero: with price 30 and balance 50 the result is max(0, -20) = 0; with
        // balance 10 it is 20.
        return Math.max(0, getCheckedAlipayInfo().getPrice() - this.mVipIntro.getBalance());
    }

    final void updateBalanceView() {
        // Balance payment is enabled only when the balance covers the whole price, that is, when
        // getNeedPay returns 0.
        this.mPayment.setPayByBalance(getNeedPay() == 0);
    }

    final void updatePhonePayView() {
        me.garsavio.GarsavioDoctor.Data40.g.e checkedAlipayInfo = getCheckedAlipayInfo();
        boolean canUseUnicom = this.mVipIntro.canUseUnicom() && GarsavioApp.getInstance().showUnicomVip();
        // Phone pay requires all three: the checked option is the first listed option, either the
        // intro allows the carrier path or a SIM check passes, and the fragment-level switch is
        // on.
        boolean canShowPhonePay = checkedAlipayInfo.getDesc().equals(this.mMonthlyVipPayDesc)
                && (canUseUnicom || me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getAppContext()).isSimCardExist())
                && this.mIsShowPhonePay;
        this.mPayment.setCanShowPhoneBalancePay(canShowPhonePay);
    }

    public void checkOrderStatus() {
        this.mPayment.checkOrderStatus();
    }

    @Override
    public me.garsavio.GarsavioDoctor.m.ai getBalancePayOperation(aj order) {
        return null;
    }

    protected me.garsavio.GarsavioDoctor.Modules.Vip.a_2 getCreateOrderOperation(int method, String monthNum, int price) {
        String payMethod;
        this.mMethod = method;
        this.mMonthNum = monthNum;
        // The analytics event is logged only when a name was set through setFlurryParams.
        if (!TextUtils.isEmpty(this.mPayFlurryName)) {
            v.logFlurry(this.mPayFlurryName, this.mPayFlurryParams);
        }
        showDialog(R.string.loading, "loading");
        // Maps method codes to server strings: 2 unionpay, 5 balance, 6 weixin, and any other
        // code, such as 3, becomes alipay.
        switch (method) {
            case 2:
                payMethod = "unionpay";
                break;
            case 5:
                payMethod = "balance";
                break;
            case 6:
                payMethod = "weixin";
                break;
            default:
                payMethod = "alipay";
                break;
        }
        return new me.garsavio.GarsavioDoctor.Modules.Vip.a_2(price, monthNum, payMethod, new q(this, getActivity().getApplication(), method));
    }

    protected PaymentFragment44 getPaymentFragment() {
        if (this.mPayment == null) {
            // The fragment is looked up only on the first call, and all four payment options are
            // enabled only then; later calls return the cached instance.
            this.mPayment = (PaymentFragment44) getActivity().getSupportFragmentManager().findFragmentById(R.id.vip_pay_fragment_payment);
            this.mPayment.setCanShowPhoneBalancePay(true);
            this.mPayment.setCanShowUnionPay(true);
            this.mPayment.setCanShowAliPay(true);
            this.mPayment.setCanShowWeixinPay(true);
            this.mPayment.setOnPhoneBalanceCheckedChangeListener(new m(this));
        }
        return this.mPayment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewBinder.bindView(this.mRoot, this);
        getPaymentFragment();
        ((TextView) findViewById(R.id.vip_pay_fragment_payment_hint)).setText(getString(R.string.vip_intro_unicom_hint));
        this.mPayment.setOrderType(me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_VIP);
        this.mPayment.setOnPaymentListener(this);
    }

    @Override
    public boolean onCheckPaymentPrerequisite(int method) {
        me.garsavio.GarsavioDoctor.Data40.g.e checkedAlipayInfo = getCheckedAlipayInfo();
        // A changed method or month count, or no stored order, sends a new create-order request
        // and returns false, so the payment fragment does not continue on this call.
        if (this.mMethod != method || !checkedAlipayInfo.getMonthNum().equals(this.mMonthNum) || this.mOrderResult == null) {
            getCreateOrderOperation(method, checkedAlipayInfo.getMonthNum(), checkedAlipayInfo.getPrice()).sendOperation(getScheduler());
            return false;
        }
        // The order title, id and amount are pushed into the payment fragment only on the path
        // that reuses an existing order.
        this.mPayment.setOrderTitle("示例应用开通会员");
        this.mPayment.setOrderId(this.mOrderResult.orderId);
        this.mPayment.setPayAmount(this.mOrderResult.needPay);
        return true;
    }

    public void onPaymentReturn(boolean isPaySuccessful) {
        // The result is handled 20 ms later on the main looper rather than inside this callback.
        new Handler(getActivity().getMainLooper()).postDelayed(new n(this, isPaySuccessful), 20);
    }

    public void setFlurryParams(String flurryName, String[] flurryParams) {
        this.mPayFlurryName = flurryName;
        this.mPayFlurryParams = flurryParams;
    }

    public void setPaymentNeedSuccBroadcast(boolean b) {
        getPaymentFragment().setNeedSuccBroadcast(b);
    }

    public void setPhoneBalancePayListener(me.garsavio.GarsavioDoctor.Fragment.Payment.g listener) {
        // Uses mPayment directly, so getPaymentFragment must already have run (onActivityCreated
        // or update calls it) or this throws a NullPointerException.
        this.mPayment.setPhoneBalancePayListener(listener);
    }

    public void setShowPhoneBalance(boolean isShow) {
        this.mIsShowPhonePay = isShow;
    }

    public void setVipAccountCallback(s callback) {
        this.mVipCallback = callback;
    }

    /**
     * mVipIntro is stored and mPayment resolved first, because updateBalanceView and
     * updatePhonePayView at the end rely on both.
     */
    public void update(me.garsavio.GarsavioDoctor.Data40.g.d vipIntro) {
        boolean hasChecked = false;
        this.mVipIntro = vipIntro;
        getPaymentFragment();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Every call discards all existing rows and separators and rebuilds them from the new
        // list.
        this.mRoot.removeAllViews();
        List<me.garsavio.GarsavioDoctor.Data40.g.e> alipayInfoList = vipIntro.getAlipayInfoList();
        List arrayList = new ArrayList();
        for (int i = 0; i < alipayInfoList.size(); i++) {
            me.garsavio.GarsavioDoctor.Data40.g.e alipayInfo = alipayInfoList.get(i);
            View cell = inflater.inflate(R.layout.cell_vip_pay, null);
            TextView textView = (TextView) cell.findViewById(R.id.vip_pay_cell_tv_dest);
            TextView textView2 = (TextView) cell.findViewById(R.id.vip_pay_cell_tv_price);
            TextView textView3 = (TextView) cell.findViewById(R.id.vip_pay_cell_tv_old_price);
            RadioButton radioButton = (RadioButton) cell.findViewById(R.id.vip_pay_cell_radiobutton);
            // The radio button is made non-clickable so that taps land on the cell and go through
            // mClickListener.
            radioButton.setClickable(false);
            textView.setText(alipayInfo.getDesc());
            textView2.setText(Html.fromHtml(getString(R.string.vip_pay_price, new Object[]{String.valueOf(alipayInfo.getPrice())})));
            textView3.setText(Html.fromHtml(alipayInfo.getOldPrice()));
            radioButton.setTag(alipayInfo);
            arrayList.add(cell);
            // The first option's description becomes the phone-pay key, even if another option
            // ends up checked.
            if (i == 0) {
                this.mMonthlyVipPayDesc = alipayInfo.getDesc();
            }
            if (alipayInfo.getIsSelected()) {
                // If several options are marked selected, each one is checked in turn, and the
                // last such option ends up checked.
                ai.check(this.mRoot, radioButton);
                hasChecked = true;
            }
            this.mRoot.addView(cell);
            cell.setOnClickListener(this.mClickListener);
            // A 1-pixel separator in the border color goes between rows, never after the last one.
            if (i != alipayInfoList.size() - 1) {
                View view = new View(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                view.setBackgroundColor(getResources().getColor(R.color.grouped_list_border));
                this.mRoot.addView(view);
            }
        }
        // When no option is marked selected, a click is simulated on the first cell so that some
        // option goes through the normal click path; an empty list skips this step.
        if (!hasChecked && arrayList.size() > 0) {
            ((View) arrayList.get(0)).performClick();
            arrayList.clear();
        }
        // The flags are recomputed from the checked option before the payment fragment redraws.
        updateBalanceView();
        updatePhonePayView();
        this.mPayment.refreshView();
    }

    public void updatePhoneHint() {
        this.mPhonePayHintView.setVisibility(8);
    }

    protected void updateVipStatus() {
        // Sends the same VIP info GET as the user center, handled here by this fragment's own
        // callback.
        new et("/api/vip/info/", me.garsavio.GarsavioDoctor.Data40.g.a_2.class, new String[0], G7HttpMethod.GET, new p(this, getAppContext())).sendOperation(getScheduler());
    }
}
