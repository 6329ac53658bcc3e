/*
 * Recharge screen: the user types a whole amount, and the app creates an order for it and pays
 * through the method given in mPayMedhod. createOrderAndPay sends a blocking order request whose
 * callback carries the amount. pay routes an order id to Alipay, UnionPay or phone-card payment,
 * and getWeixinPrepayInfoAndPay and payForWeixin handle the WeChat path. Results come back through
 * onAliPayReturn, onActivityResult or a payment-result broadcast, and each success sets RESULT_OK
 * and closes the screen.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.AliAppPay;
import me.garsavio.GarsavioDoctor.Activities.Payment.AliAppPay$OnAlipayReturnListener;
import me.garsavio.GarsavioDoctor.Activities.Payment.PayViaWapActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.UnionPay.UnionPayActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.WeixinAppPay;
import me.garsavio.GarsavioDoctor.Modules.Payment.PhoneCard.RechargePhonePayActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.OnResizeScrollView;
import me.garsavio.GarsavioDoctor.m.b.ac;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_recharge_input_amount)
public class RechargeInputAmountActivity extends CYSupportNetworkActivity implements AliAppPay$OnAlipayReturnListener {
    /**
     * These are the values of mPayMedhod; pay has no branch for 4, which goes through the WeChat
     * methods.
     */
    public static final int ALIPAY = 1;
    public static final int PHONEPAY = 3;
    public static final int UNIONPAY = 2;
    public static final int WEIXINPAY = 4;

    @ViewBinding(id = R.id.recharge_et_amount)
    private EditText mAmountView;

    /**
     * The pay method from the intent; onNewIntent can replace it.
     */
    @IntentArgs(key = "hp17")
    int mPayMedhod;

    @ViewBinding(id = R.id.recharge_linearlayout_phonepay_tips)
    private View mPhonePayTipsLayout;

    @ViewBinding(id = R.id.recharge_sv)
    OnResizeScrollView mScrollView;

    @ViewBinding(id = R.id.recharge_btn_submit)
    View mSubmitBtn;
    /**
     * Payment broadcasts are matched against this id; while it is null, any broadcast is accepted.
     */
    protected String mOrderId = null;

    private void createOrderAndPay(int amount) {
        t orderCallback = new t(this, amount);
        ac createOrder = new ac(amount, orderCallback);
        getScheduler().sendBlockOperation(this, createOrder, getString(R.string.creating_order));
    }

    final void getWeixinPrepayInfoAndPay(String orderId) {
        u prepayCallback = new u(this, orderId);
        me.garsavio.GarsavioDoctor.Modules.Payment.t prepayOperation = new me.garsavio.GarsavioDoctor.Modules.Payment.t(orderId, "recharge", prepayCallback);
        getScheduler().sendBlockOperation(this, prepayOperation, getString(R.string.creating_order));
    }

    @ClickResponder(idStr = "recharge_btn_submit")
    private void onPayBtnClicked(View view) {
        try {
            // Empty, non-numeric or out-of-int-range input throws and shows the same error toast
            // as zero or a negative amount.
            int amount = Integer.parseInt(this.mAmountView.getText().toString());
            if (amount > 0) {
                createOrderAndPay(amount);
            } else {
                showToast(R.string.recharge_amount_error);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showToast(R.string.recharge_amount_error);
        }
    }

    final void pay(String orderId, int amount) {
        String string = getString(R.string.addbalance_order_title);
        // Alipay uses the app when it is installed. Otherwise it opens a web page for result code
        // 67, passing the amount, order id and title.
        if (this.mPayMedhod == 1) {
            if (AliAppPay.isAlipayInstalled(this)) {
                new AliAppPay(this, orderId, string, amount, this).pay();
                return;
            } else {
                NV.or(this, 67, PayViaWapActivity.class, "g9", String.valueOf(amount), "z0", orderId, "z4", 0, "d5", string);
                return;
            }
        }
        if (this.mPayMedhod == 2) {
            // UnionPay is started without waiting for a result, with the balance order type.
            NV.o(this, (Class<?>) UnionPayActivity.class, "h14", orderId, "hw19", me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_BALANCE);
        } else if (this.mPayMedhod == 3) {
            // Phone-card payment is started for result code 68 with only the amount.
            NV.or(this, 68, RechargePhonePayActivity.class, "hp18", Integer.valueOf(amount));
        }
    }

    final void payForWeixin(String orderId, me.garsavio.GarsavioDoctor.Modules.Payment.s payInfo) {
        payInfo.orderId = orderId;
        // Nothing happens when the WeChat app isn't supported.
        if (WeixinAppPay.isWXAppSupported(this)) {
            new WeixinAppPay(this, payInfo).pay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is RESULT_OK; only the two request codes started by pay finish this screen as a
        // success.
        if ((requestCode == 67 || requestCode == 68) && resultCode == -1) {
            setResult(-1);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAliPayReturn(boolean succeeded) {
        if (succeeded) {
            setResult(-1);
            finish();
            showToast(R.string.recharge_success);
        } else {
            showToast(R.string.recharge_failed);
        }
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle(R.string.recharge_title);
        if (this.mPayMedhod == 3) {
            this.mPhonePayTipsLayout.setVisibility(0);
        } else {
            this.mPhonePayTipsLayout.setVisibility(8);
        }
        this.mScrollView.setOnSizeChangedListener(new s(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that carries a pay method re-runs the pay click with the amount still in
        // the field. Without that extra, nothing changes.
        int payMethod = intent.getIntExtra("hp17", -1);
        if (payMethod != -1) {
            this.mPayMedhod = payMethod;
            onPayBtnClicked(null);
        }
    }

    @BroadcastResponder(action = "me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT")
    public void onWeixinPayReturn(Context context, Intent intent) {
        Boolean paid = Boolean.valueOf(intent.getBooleanExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_PAYMENT_RESULT", false));
        // A broadcast for a different order id is ignored, unless mOrderId is null.
        if (intent.getStringExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_ORDER_ID").equals(this.mOrderId) || this.mOrderId == null) {
            if (paid.booleanValue()) {
                setResult(-1);
                finish();
                showToast(R.string.recharge_success);
            } else {
                showToast(R.string.recharge_failed);
            }
        }
    }
}
