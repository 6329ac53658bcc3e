/*
 * Recharges with a prepaid phone card. onContinueCreate fills in the title, an HTML info text and
 * the last-used card number. A click stores the card number, then either creates an order or, once
 * mOrderId is set, submits the card. createOrder, pay and checkPayResult each hand the scheduler a
 * network operation with its own callback; pay and checkPayResult are package-private, so classes
 * in this package such as those callbacks can call back into the flow.
 */
package me.garsavio.payment.PhoneCard;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.weboperations.CheckPhonePayOperation;
import me.garsavio.model.network.weboperations.CreateOrderOperation;
import me.garsavio.model.network.weboperations.PhoneCardRechargeOperation;
import me.garsavio.payment.PaymentResources.StringRes;

@ContentView(idStr = "activity_recharge_phone_pay")
public class RechargePhonePayActivity extends CYSupportNetworkActivity {

    /**
     * 充值额
     */
    @IntentArgs(key = "hp18")
    protected int mAmount;
    // 金额说明
    @ViewBinding(idStr = "rechargephonepay_tv_info")
    protected TextView mInfoView;
    // 充值卡卡号
    @ViewBinding(idStr = "rechargephonepay_et_card_num")
    protected EditText mCardNumView;
    // 充值卡密码
    @ViewBinding(idStr = "rechargephonepay_et_card_pwd")
    protected EditText mCardPwdView;
    // 订单ID
    String mOrderId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(StringRes.recharge_phone_pay_title);
        mInfoView.setText(Html.fromHtml(getString(StringRes.recharge_phone_pay_info)));
        // Uses the same preference key that onRechargeClicked writes, so the field shows the
        // number from the last attempt.
        mCardNumView.setText(PreferenceUtils.getPreference(this, "me.garsavio.model.app.PK.KEY_RECHARGE_PHONE_CARD_NUM"));
    }

    @ClickResponder(idStr = "rechargephonepay_btn_recharge")
    protected void onRechargeClicked(View view) {
        // Saved before the branch and before pay validates, so the number is kept even when the
        // password is empty and nothing is sent.
        PreferenceUtils.set(this, "me.garsavio.model.app.PK.KEY_RECHARGE_PHONE_CARD_NUM", mCardNumView.getText().toString());

        if (this.mOrderId == null) {
            // 如果没有创建过订单，先生成订单
            createOrder();
        } else {
            // 已经创建过订单，直接充值
            pay(this.mOrderId);
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        CreateOrderCallback callback =
                new CreateOrderCallback(this, getApplication());
        CreateOrderOperation op =
                new CreateOrderOperation(CreateOrderOperation.OrderType.PHONECARD_PAY,
                        mAmount, callback);
        // Blocking send with a progress message; the PHONECARD_PAY type and mAmount describe the
        // order to create.
        getScheduler().sendBlockOperation(this, op, getString(StringRes.creating_order));
    }

    /**
     * 充值
     * @param orderId 订单ID
     */
    final void pay(String orderId) {
        // 获取卡号和密码
        String cardNo = mCardNumView.getText().toString();
        String cardPwd = mCardPwdView.getText().toString();
        // The card number is checked before the password, so with both empty only the card-number
        // prompt appears and the keyboard opens on that field.
        if (TextUtils.isEmpty(cardNo)) {
            showToast("请输入充值卡卡号");
            AppUtils.showSoftKeyBoard(this, mCardNumView);
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            showToast("请输入充值卡密码");
            AppUtils.showSoftKeyBoard(this, mCardPwdView);
            return;
        }

        PhoneCardPayCallback callback = new PhoneCardPayCallback(this, getApplication(), orderId);
        PhoneCardRechargeOperation op =
                new PhoneCardRechargeOperation(cardNo, cardPwd, mAmount, orderId, callback);
        getScheduler().sendBlockOperation(this, op, getString(StringRes.submitting));
    }

    /**
     * 检查充值结果
     * @param orderId 订单ID
     */
    final void checkPayResult(String orderId) {
        showDialog(StringRes.recharge_check_result, "DIALOG_CHECKING");
        CheckPayResultCallback callback =
                new CheckPayResultCallback(this, getApplication(), orderId);
        CheckPhonePayOperation op = new CheckPhonePayOperation(orderId, callback);
        // Unlike the other two requests, this one is sent through the operation itself rather than
        // as a blocking send; the checking dialog is shown separately just before it.
        op.sendOperation(getScheduler());
    }
}
