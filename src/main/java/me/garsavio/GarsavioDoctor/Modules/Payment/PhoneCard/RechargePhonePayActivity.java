/*
 * Collects a prepaid phone card number and password and pays a fixed amount with them. A click on
 * the recharge button creates an order first while mOrderId is null. Otherwise it checks the two
 * fields and sends the card payment as a blocking operation tied to that order. checkPayResult
 * sends a separate operation that checks the outcome for an order id. The last card number typed
 * is stored under preference key "t8" and put back into its field on the next start.
 */
package me.garsavio.GarsavioDoctor.Modules.Payment.PhoneCard;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.GarsavioDoctor.m.b.ac;
import me.garsavio.GarsavioDoctor.m.b.ad;
import me.garsavio.GarsavioDoctor.m.b.dz;
import me.garsavio.GarsavioDoctor.m.b.l;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id = R.layout.activity_recharge_phone_pay)
public class RechargePhonePayActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.rechargephonepay_et_card_num)
    private EditText mCardNumView;

    @ViewBinding(id = R.id.rechargephonepay_et_card_pwd)
    private EditText mCardPwdView;

    @ViewBinding(id = R.id.rechargephonepay_tv_info)
    private TextView mInfoView;

    /**
     * Amount to pay, read from the intent under key "hp18"; the same value goes into both the
     * order request and the card payment.
     */
    @IntentArgs(key = "hp18")
    int mAmount;

    String mOrderId;

    /**
     * Shows a dialog tagged "DIALOG_CHECKING" and then sends the check without blocking, passing
     * the order id to both the operation and its callback.
     */
    final void checkPayResult(String orderId) {
        showDialog(R.string.recharge_check_result, "DIALOG_CHECKING");
        CheckResultCallback checkResultCallback = new CheckResultCallback(this, getApplication(), orderId);
        new l(orderId, checkResultCallback).sendOperation(getScheduler());
    }

    private void createOrder() {
        CreateOrderCallback createOrderCallback = new CreateOrderCallback(this, getApplication());
        ac createOrderOperation = new ac(ad.PHONECARD_PAY, this.mAmount, createOrderCallback);
        getScheduler().sendBlockOperation(this, createOrderOperation, getString(R.string.creating_order));
    }

    @ClickResponder(idStr = "rechargephonepay_btn_recharge")
    private void onRechargeClicked(View view) {
        // The card number is saved before any check, so even an empty number replaces the stored
        // one.
        PreferenceUtils.set(this, "t8", this.mCardNumView.getText().toString());
        if (this.mOrderId == null) {
            createOrder();
        } else {
            pay(this.mOrderId);
        }
    }

    final void pay(String orderId) {
        String cardNum = this.mCardNumView.getText().toString();
        String cardPwd = this.mCardPwdView.getText().toString();
        // The number is checked before the password, so only the first empty field gets the toast
        // and the keyboard; with both empty, the password field is not mentioned.
        if (TextUtils.isEmpty(cardNum)) {
            showToast("请输入充值卡卡号");
            au.showSoftKeyBoard(this, this.mCardNumView);
        } else if (TextUtils.isEmpty(cardPwd)) {
            showToast("请输入充值卡密码");
            au.showSoftKeyBoard(this, this.mCardPwdView);
        } else {
            SubmitPayCallback payCallback = new SubmitPayCallback(this, getApplication(), orderId);
            dz payOperation = new dz(cardNum, cardPwd, this.mAmount, orderId, payCallback);
            getScheduler().sendBlockOperation(this, payOperation, getString(R.string.submitting));
        }
    }

    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle((int) R.string.recharge_phone_pay_title);
        this.mInfoView.setText(Html.fromHtml(getString(R.string.recharge_phone_pay_info)));
        this.mCardNumView.setText(PreferenceUtils.getPreference(this, "t8"));
    }
}
