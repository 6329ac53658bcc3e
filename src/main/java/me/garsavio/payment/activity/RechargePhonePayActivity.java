/*
 * Lets the user top up a fixed amount with a phone recharge card, in three network steps. The
 * first click creates a balance order and stores its id in mOrderId; later clicks reuse that id.
 * The card number, password, amount and order id are then submitted. An accepted card starts a
 * polling loop of result checks. The loop ends in a success dialog, whose dismissal sets RESULT_OK
 * and finishes the activity, or in a failure dialog. mAmount comes from the "hp18" extra and is
 * used in every step and in the success message.
 */
package me.garsavio.payment.activity;

import android.app.Activity;
import android.content.DialogInterface;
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
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.AddBalanceOrderOperation;
import me.garsavio.model.network.weboperations.CheckPhonePayOperation;
import me.garsavio.model.network.weboperations.PhoneCardRechargeOperation;
import me.garsavio.payment.PaymentResources;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_recharge_phone_pay")
public class RechargePhonePayActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "rechargephonepay_tv_info")
    protected TextView mInfoView;
    @ViewBinding(idStr = "rechargephonepay_et_card_num")
    protected EditText mCardNumView;
    @ViewBinding(idStr = "rechargephonepay_et_card_pwd")
    protected EditText mCardPwdView;

    /**
     * The amount read from the "hp18" extra. It is sent with the order and with the card recharge,
     * and is formatted into the success message.
     */
    @IntentArgs(key="hp18")
    protected int mAmount;

    /**
     * Null until the first order request succeeds. After that it keeps the same order id for the
     * life of the activity, so a rejected card can be retried without creating a new order.
     */
    private String mOrderId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(PaymentResources.StringRes2.recharge_phone_pay_title);
        mInfoView.setText(Html.fromHtml(getString(PaymentResources.StringRes2.recharge_phone_pay_info)));
        // Pre-fills the card number saved by the last recharge click, so a returning user only has
        // to type the password.
        mCardNumView.setText(PreferenceUtils.getPreference(this, "me.garsavio.model.app.PK.KEY_RECHARGE_PHONE_CARD_NUM"));
    }

    @ClickResponder(idStr = "rechargephonepay_btn_recharge")
    protected void onRechargeClicked(View view) {
        // The card number is saved before any validation, so even an empty field overwrites the
        // stored value.
        PreferenceUtils.set(this, "me.garsavio.model.app.PK.KEY_RECHARGE_PHONE_CARD_NUM", mCardNumView.getText().toString());
        // Creates an order only once. Each later click goes straight to pay with the stored order
        // id.
        if (mOrderId == null) {
            createOrder();
        } else {
            pay(mOrderId);
        }
    }

    private void createOrder() {
        ToastFailureCallback callback = new ToastFailureCallback(getApplication()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A success without data is routed to the callback's own failure path with a null
                // exception.
                if (result.getData() != null) {
                    AddBalanceOrderOperation.OrderResult orderResult = (AddBalanceOrderOperation.OrderResult) result.getData();
                    mOrderId = orderResult.orderId;
                    // Submits the card right after the order exists, so a single click covers both
                    // requests.
                    pay(mOrderId);
                } else {
                    operationExecutedFailed(operation, null);
                }
            }
        };
        AddBalanceOrderOperation operation = new AddBalanceOrderOperation(
                AddBalanceOrderOperation.PayType.PHONECARD_PAY,
                mAmount,
                callback);
        // Sent as a blocking operation that shows the "creating order" text while it runs.
        getScheduler().sendBlockOperation(this, operation, getString(PaymentResources.StringRes2.creating_order));
    }

    private void pay(final String orderId) {
        String cardNum = mCardNumView.getText().toString();
        String password = mCardPwdView.getText().toString();
        // Checks the card number first, then the password. The first empty field gets a toast and
        // the soft keyboard, and no request is sent.
        if (TextUtils.isEmpty(cardNum)) {
            showToast("请输入充值卡卡号");
            AppUtils.showSoftKeyBoard(this, mCardNumView);
            return;
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入充值卡密码");
            AppUtils.showSoftKeyBoard(this, mCardPwdView);
            return;
        }

        ToastFailureCallback callback = new ToastFailureCallback(getApplication()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                PhoneCardRechargeOperation.PhoneCardRechargeResult pcResult = (PhoneCardRechargeOperation.PhoneCardRechargeResult) result.getData();
                // A successful submission does not mean the recharge went through; its result is
                // confirmed by polling with the same order id.
                if (pcResult.success) {
                    checkPayResult(orderId);
                } else {
                    // Shows the failure dialog with the server's error text when present, or with
                    // the title alone when errorMsg is empty.
                    if (TextUtils.isEmpty(pcResult.errorMsg)) {
                        new CYAlertDialogFragment()
                            .setTitle(getString(PaymentResources.StringRes2.recharge_failed))
                            .show(getSupportFragmentManager(), "");
                    } else {
                        new CYAlertDialogFragment()
                            .setTitle(getString(PaymentResources.StringRes2.recharge_failed))
                            .setMessage(pcResult.errorMsg)
                            .show(getSupportFragmentManager(), "");
                    }
                }
            }

            // Replaces the inherited failure handling with toasts: a generic failure text for a
            // null exception, otherwise the exception's toString.
            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                if (exception == null) {
                    RechargePhonePayActivity.this.showToast("充值失败");
                } else {
                    RechargePhonePayActivity.this.showToast(exception.toString());
                }
            }
        };
        PhoneCardRechargeOperation operation = new PhoneCardRechargeOperation(
                cardNum, password, mAmount, orderId,
                callback);
        getScheduler().sendBlockOperation(this, operation, getString(PaymentResources.StringRes2.submitting));
    }

    /**
     * Each unconfirmed result calls this method again. That shows the checking dialog under the
     * same tag and sends another request at once, with no delay in between. The loop ends only on
     * success, on a nonzero hint, or on a failed request.
     */
    private void checkPayResult(final String orderId) {
        // This dialog stays up across repeated checks. A final result or a failed request dismisses
        // it by its tag.
        showDialog(PaymentResources.StringRes2.recharge_check_result, "DIALOG_CHECKING");

        ToastFailureCallback callback = new ToastFailureCallback(getApplication()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                CheckPhonePayOperation.CheckPhonePayResult payResult = (CheckPhonePayOperation.CheckPhonePayResult) result.getData();
                // On success the checking dialog is closed first. The result dialog then reports
                // mAmount, and closing that dialog is what returns RESULT_OK to the caller.
                if (payResult.success) {
                    dismissDialog("DIALOG_CHECKING");
                    new CYAlertDialogFragment() {
                        @Override
                        public void onDismiss (DialogInterface dialog) {
                            super.onDismiss(dialog);
                            // Setting the result in onDismiss means the caller gets RESULT_OK only
                            // after the user closes the success dialog.
                            RechargePhonePayActivity.this.setResult(Activity.RESULT_OK);
                            RechargePhonePayActivity.this.finish();
                        }
                    }.setTitle(getString(PaymentResources.StringRes2.recharge_success))
                     .setMessage(String.format(getString(PaymentResources.StringRes2.recharge_phonepay_success), mAmount))
                     .show(getSupportFragmentManager(), "");
                } else if (payResult.hint == 0) {
                    // Result not confirmed yet: query again
                    checkPayResult(orderId);
                } else {
                    // A nonzero hint counts as a final failure and shows a title-only dialog.
                    dismissDialog("DIALOG_CHECKING");
                    new CYAlertDialogFragment()
                        .setTitle(getString(PaymentResources.StringRes2.recharge_failed))
                        .show(getSupportFragmentManager(), "");
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                // Dismisses the checking dialog before delegating, so the inherited failure toast
                // still appears.
                dismissDialog("DIALOG_CHECKING");
                super.operationExecutedFailed(operation, exception);
            }
        };
        CheckPhonePayOperation operation = new CheckPhonePayOperation(orderId, callback);
        // Sent with sendOperation rather than sendBlockOperation, so the tagged checking dialog is
        // the only progress indicator while polling.
        operation.sendOperation(getScheduler());
    }
}
