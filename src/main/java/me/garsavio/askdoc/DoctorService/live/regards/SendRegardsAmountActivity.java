/*
 * Lets the user type an amount and pay it as RechargeGoods through a PaymentManager. Payment
 * methods are shown in a PaymentFragment520 according to boolean resources. recharge validates the
 * text and starts order creation, and results return through the PaymentCallback methods. For
 * UnionPay, onActivityResult maps the helper's result code to an order-status check, a cancel
 * message or a failure message. A successful status sets RESULT_OK and closes the screen.
 */
package me.garsavio.askdoc.DoctorService.live.regards;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.PaymentFragment520;
import me.garsavio.payment.PaymentManager;
import me.garsavio.payment.activity.WXAppUtils;
import me.garsavio.payment.method.UnionPayMethod;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.payment.data.RechargeGoods;

@ContentView(idStr = "activity_recharge_input_amount")
public class SendRegardsAmountActivity extends CYSupportNetworkActivity implements PaymentManager.PaymentCallback {

    public static final int ALIPAY = 1;
    public static final int PHONEPAY = 3;
    public static final int UNIONPAY = 2;
    public static final int WEIXINPAY = 4;
    @IntentArgs(key = "hp18")
    protected int mRechargeAmount;
    @ViewBinding(idStr = "recharge_et_amount")
    protected EditText mAmountView;
    protected String mOrderId;
    /**
     * Created in onContinueCreate. recharge and onActivityResult dereference it, so they rely on
     * creation having run first.
     */
    PaymentManager mPayment;
    private PaymentFragment520 mPaymentFragment520;
    /**
     * Read only in onActivityResult. While it is null, UnionPay results for request code 10 are
     * ignored.
     */
    UnionPayMethod mUnionPayMethod;

    public SendRegardsAmountActivity() {
        this.mRechargeAmount = 0;
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle("送心意");
        // A preset of 50, for example, is shown as "50" with the cursor moved to position 2, the
        // end. A preset of 0 or less shows the keyboard instead.
        if (this.mRechargeAmount > 0) {
            this.mAmountView.setText(this.mRechargeAmount + "");
            this.mAmountView.setSelection(this.mAmountView.length());
        } else {
            this.showSoftInput(this.mAmountView);
        }
        // Unlike the other views, this fragment is found through the fragment manager by compiled
        // id rather than bound by the processor.
        this.mPaymentFragment520 = (PaymentFragment520) this.getSupportFragmentManager().findFragmentById(AppResourceIds.IdRes.recharge_fragment_payment);
        // Hiding everything first means only methods whose flags are true end up visible.
        this.mPaymentFragment520.hideAllPayMethod();
        this.mPaymentFragment520.showAlipay(this.getResources().getBoolean(AppResourceIds.BoolRes.show_alipay), true);
        this.mPaymentFragment520.showUnionPay(this.getResources().getBoolean(AppResourceIds.BoolRes.show_unionpay));
        this.mPaymentFragment520.showPhoneeChargeCardPay(this.getResources().getBoolean(AppResourceIds.BoolRes.show_phone_card_pay));
        // WeChat Pay appears only if both the resource flag is set and WXAppUtils reports the app
        // is supported.
        this.mPaymentFragment520.showWeinxinPay(this.getResources().getBoolean(AppResourceIds.BoolRes.show_weixinpay) && WXAppUtils.isWXAppSupported(this));
        this.mPayment = new PaymentManager();
        // The callback is registered before any createOrder call so order and status results reach
        // this activity.
        this.mPayment.setPaymentCallback(this);
        this.mPaymentFragment520.setOnAlipayClickListener(new AlipayClickListener(this));
        this.mPaymentFragment520.setOnUnionClickListener(new UnionPayClickListener(this));
        this.mPaymentFragment520.setOnWeinxinPayClickListener(new WeixinPayClickListener(this));
    }

    final void recharge() {
        try {
            // "abc", an empty field or a value beyond int range throw NumberFormatException and
            // show the input prompt. "0" or "-5" show the amount error. "30" creates an order for
            // 30.
            int amount = Integer.parseInt(this.mAmountView.getText().toString());
            if (amount > 0) {
                this.createOrderAndPay(amount);
            } else {
                this.showToast(AppResourceIds.StringRes.recharge_amount_error);
            }
        } catch (NumberFormatException e) {
            this.showToast(AppResourceIds.StringRes.create_order_input_amount);
        }
    }

    private void createOrderAndPay(int amount) {
        this.mPayment.setGoods(new RechargeGoods(amount));
        this.mPayment.createOrder(this);
    }

    @Override
    public void onQueryPaymentInfoReturn(final boolean ok, final PaymentInfo paymentInfo) {
    }

    @Override
    public void onCreateOrderReturn(final boolean ok, final OrderInfo back) {
        // Only failure is handled here; a successful order creation produces no action in this
        // method.
        if (!ok) {
            this.showToast(AppResourceIds.StringRes.create_order_failed);
        }
    }

    @Override
    public void onPaymentReturn(final boolean ok) {

    }

    @Override
    public void onCheckOrderStatusReturn(final String s, final OrderStatus orderStatus) {
        // The status string is compared case-insensitively with "s". Anything else, including
        // null, shows the failure toast and leaves the screen open.
        if ("s".equalsIgnoreCase(s)) {
            // RESULT_OK tells the calling activity the recharge succeeded before this screen
            // finishes.
            this.setResult(-1);
            this.showToast(AppResourceIds.StringRes.recharge_success);
            this.finish();
        } else {
            this.showToast(AppResourceIds.StringRes.recharge_failed);
        }
    }

    public void showSoftInput(final View view) {
        // The Handler uses the current thread's looper, and the keyboard is requested 200 ms
        // later.
        new Handler().postDelayed(new ShowSoftInputTask(this, view), 200L);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 means paid, so the order status is checked and the outcome arrives in
        // onCheckOrderStatusReturn. Code 2 means the user cancelled. Any other code is treated as
        // a payment failure.
        if (requestCode == 10 && this.mUnionPayMethod != null && this.mUnionPayMethod.getUnionPayHelper() != null) {
            final int code = this.mUnionPayMethod.getUnionPayHelper().onUnionPayResult(data);
            if (0 == code) {
                this.mPayment.checkOrderStatus(this);
            } else if (2 == code) {
                this.showToast("支付已取消");
            } else {
                this.showToast("支付失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass handles back, so the soft keyboard is hidden as the screen is
        // leaving.
        AppUtils.hideSoftInput(this);
    }

}
