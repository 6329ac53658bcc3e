/*
 * Collects card details for a withdrawal and creates the withdrawal record on the server. onCreate
 * shows one of two hint views depending on payMethod. For every value other than the one it tests,
 * it also fetches a card number into the number view, and it disables the next button if that
 * request fails. onNextStepPressed checks the fields in a fixed order, builds a RecordDetail from
 * the inputs, amount and payMethod, and posts it. On success it makes three NV.o calls, the last
 * carrying the new record id under withdraw_record, and then finishes this activity.
 */
package me.garsavio.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.RecordDetail;

@ContentView(idStr = "activity_withdraw_union")
public class WithdrawUnionActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "union_hint")
    protected View unionHint;
    @ViewBinding(idStr = "weixin_hint")
    protected View wxHint;
    @ViewBinding(idStr = "number")
    protected TextView number;
    @ViewBinding(idStr = "bank_name")
    protected EditText bankName;
    @ViewBinding(idStr = "owner_name")
    protected EditText ownerName;
    @ViewBinding(idStr = "bank_province")
    protected EditText bankProvinceView;
    @ViewBinding(idStr = "type_deposit_card")
    protected RadioButton depositCardRadio;
    @ViewBinding(idStr = "type_credit_card")
    protected RadioButton creditCardRadio;
    @ViewBinding(idStr = "next_step")
    protected Button nextStep;

    /**
     * amount and payMethod arrive under hp18 and hp17, the same keys WithdrawPasswordActivity
     * passes to NV.o together with this class.
     */
    @IntentArgs(key = "hp18")
    protected String amount;

    @IntentArgs(key = "hp17")
    protected String payMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(PaymentResources.string.balance_withdraw);

        // The test ignores case. A null payMethod falls to the else branch, which shows the other
        // hint and sends the card-number request.
        if ("weixin".equalsIgnoreCase(payMethod)) {
            unionHint.setVisibility(View.GONE);
            wxHint.setVisibility(View.VISIBLE);
        } else {
            wxHint.setVisibility(View.GONE);
            unionHint.setVisibility(View.VISIBLE);

            ObjectRequestOperation op = new ObjectRequestOperation(
                    "/api/v7/withdraw/get_unionpay_platform_info/",
                    CardNo.class,
                    new NetworkOperation.OperationCallback() {
                        @Override
                        public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                            if (result != null && result.getData() != null) {
                                CardNo cardNo = (CardNo) result.getData();
                                // The server's card number fills the number view, which
                                // onNextStepPressed later requires to be non-blank.
                                number.setText(cardNo.cardNo);
                            } else {
                                operationExecutedFailed(op, null);
                            }
                        }

                        @Override
                        public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                            // Once disabled here, the button is not enabled again anywhere in this
                            // class.
                            nextStep.setEnabled(false);
                            showToast(PaymentResources.string.network_error);
                        }
                    });
            getScheduler().sendBlockOperation(this, op);
        }
    }

    @ClickResponder(idStr = "next_step")
    public void onNextStepPressed(View v) {
        // Checks run in a fixed order (card number, owner, bank name, province) and stop at the
        // first field that is blank after trimming, so each click shows at most one of these
        // messages.
        if (number.getText().toString().trim().isEmpty()) {
            showToast(getString(PaymentResources.string.withdraw_card_number_not_complete));
            return;
        }

        if (ownerName.getText().toString().trim().isEmpty()) {
            showToast(getString(PaymentResources.string.withdraw_owner_name_not_complete));
            return;
        }
        if (bankName.getText().toString().trim().isEmpty()) {
            showToast(getString(PaymentResources.string.withdraw_bank_name_not_complete));
            return;
        }
        if (bankProvinceView.getText().toString().trim().isEmpty()) {
            showToast(getString(PaymentResources.string.withdraw_should_input_bank_province));
            return;
        }
        // With no card type checked this toast is shown but the method continues; the card-type
        // branch below then returns before any request is sent.
        if (!depositCardRadio.isChecked() && !creditCardRadio.isChecked()) {
            showToast(getString(PaymentResources.string.withdraw_should_select_card_type));
        }

        RecordDetail target = new RecordDetail();

        target.platformType = payMethod;
        target.platformInfo = new RecordDetail.PlatformInfo();
        // This test is case-sensitive, unlike the one in onCreate, so payMethod must match
        // exactly. Any other value, including null, disables the button and shows the
        // network-error toast without sending a request.
        if ("weixin".equals(payMethod) || "unionpay".equals(payMethod)) {
            // Only the card number is trimmed; bank, owner and province are stored as typed,
            // surrounding spaces included.
            target.platformInfo.cardNo = number.getText().toString().trim();
            target.amount = amount;
            target.platformInfo.bank = bankName.getText().toString();
            target.platformInfo.owner = ownerName.getText().toString();
            target.platformInfo.cardProvince = bankProvinceView.getText().toString();
            if (depositCardRadio.isChecked()) {
                target.platformInfo.cardType = getString(PaymentResources.string.deposit_card);
            } else if (creditCardRadio.isChecked()) {
                target.platformInfo.cardType = getString(PaymentResources.string.credit_card);
            } else {
                return;
            }
        } else {
            nextStep.setEnabled(false);
            showToast(PaymentResources.string.network_error);
            return;
        }

        // platform_info is sent as whatever text RecordDetail.PlatformInfo.toString() produces,
        // next to the raw amount and platform type.
        ObjectRequestOperation op =
                new ObjectRequestOperation("/api/v7/withdraw/create_record/", ResponseMsg.class,
                        new String[]{"amount",          target.amount,
                                "platform_info",        target.platformInfo.toString(),
                                "platform_type",        target.platformType},
                        HttpMethod.POST,
                        new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        if (result != null && result.getData() != null) {
                            ResponseMsg msg = (ResponseMsg) result.getData();
                            // Only the exact string "true" counts as success; anything else falls
                            // to the error message below.
                            if ("true".equals(msg.success)) {
                                NV.o(WithdrawUnionActivity.this,
                                        "me.garsavio.GarsavioIntent.ACTION_USERCENTER");
                                NV.o(WithdrawUnionActivity.this, RechargeActivity.class);
                                // String concatenation turns a null recordId into the text "null",
                                // so the withdraw_record argument is never null.
                                NV.o(WithdrawUnionActivity.this, WithdrawProgressActivity.class,
                                        "withdraw_record", "" + msg.recordId);
                                // finish runs only on success. On a server refusal or a network
                                // failure the form stays open with its inputs, so the user can try
                                // again.
                                finish();
                            } else {
                                // A null or empty server message is replaced by the generic
                                // request-failed text.
                                showToast(TextUtils.isEmpty(msg.errorMsg) ? getString(
                                        PaymentResources.string.balance_withdraw_request_failed) : msg.errorMsg);
                            }
                        } else {
                            operationExecutedFailed(op, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                        showToast(PaymentResources.string.network_error);
                    }
                });
        getScheduler().sendBlockOperation(this, op, getString(PaymentResources.string.please_wait));
    }

    /**
     * The parse target of the card-number request; only card_no is read from the response.
     */
    public static class CardNo extends JSONableObject {
        @JSONDict(key = "card_no")
        public String cardNo;
    }

    /**
     * The parse target of the create-record request; success decides the outcome, errorMsg feeds
     * the toast, and recordId is passed on under withdraw_record.
     */
    public static class ResponseMsg extends JSONableObject {
        @JSONDict(key = "success")
        protected String success;
        @JSONDict(key = "error_msg")
        protected String errorMsg;
        @JSONDict(key = "record_id")
        protected String recordId;
    }
}
