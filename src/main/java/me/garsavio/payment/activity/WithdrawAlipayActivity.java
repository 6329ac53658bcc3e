/*
 * Handles the Alipay step of a balance withdrawal. On creation a blocking request fetches the
 * platform's Alipay account, shows it in mAccount and enables the next-step button; a failed fetch
 * disables the button. On click the owner name is checked, and a create-record POST is sent with
 * the amount, the platform info and the platform type. If the server reports "true", the user
 * center, recharge and withdraw-progress screens are opened in that order and this activity
 * finishes. The account fetched by the first request is stored in alipayAccount and read by the
 * second.
 */
package me.garsavio.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

@ContentView(idStr = "activity_withdraw_alipay")
public class WithdrawAlipayActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "account")
    public TextView mAccount;

    @ViewBinding(idStr = "account_name_input_view")
    public EditText mAccountName;

    @ViewBinding(idStr = "next_step")
    public Button nextStep;

    /**
     * Kept as the string received in the extra and sent unchanged as the "amount" request
     * parameter.
     */
    @IntentArgs(key = "hp18")
    public String amount;

    /**
     * Matches one or more characters in the Unicode range U+4E00 to U+9FA5, the common CJK
     * ideographs. Because of the "+", an empty name does not match.
     */
    private static final String NAME_LIMIT_PATTERN = "[\\u4e00-\\u9fa5]+";
    /**
     * Filled from the info response; it stays null if that request fails.
     */
    private String alipayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(PaymentResources.StringRes2.balance_withdraw);

        getScheduler()
                .sendBlockOperation(
                        this,
                        new ObjectRequestOperation(
                                "/api/v7/withdraw/get_alipay_platform_info/",
                                AlipayAccount.class,
                                new NetworkOperation.OperationCallback() {
                                    @Override
                                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                                        // A null result or null data goes through this callback's
                                        // own failure method, which disables the next-step button.
                                        if (result != null && result.getData() != null) {
                                            AlipayAccount alipayAccount = (AlipayAccount)result.getData();
                                            WithdrawAlipayActivity.this.alipayAccount = alipayAccount.account;
                                            mAccount.setText(WithdrawAlipayActivity.this.alipayAccount);
                                            // The next-step button is enabled only after the
                                            // account has loaded, so the create-record request
                                            // normally carries a fetched account.
                                            nextStep.setEnabled(true);
                                        } else {
                                            this.operationExecutedFailed(operation, null);
                                        }
                                    }

                                    @Override
                                    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                                        nextStep.setEnabled(false);
                                    }
                                }
                        )
                );
    }

    @ClickResponder(idStr = "next_step")
    public void onNextStepClick(View view){
        String accountName = mAccountName.getText().toString();
        // The account owner's name may contain Chinese characters only
        Pattern pattern = Pattern.compile(NAME_LIMIT_PATTERN);
        Matcher matcher = pattern.matcher(accountName);
        // matches() requires the whole input to fit the pattern. A name of two CJK ideographs
        // passes, while a trailing space or any Latin letter fails.
        if(!matcher.matches()){
            showToast(PaymentResources.StringRes2.withdraw_name_input_limit);
            return;
        }
        final RecordDetail recordDetail = new RecordDetail();
        recordDetail.amount = amount;
        recordDetail.platformType = "alipay";
        recordDetail.platformInfo = new RecordDetail.PlatformInfo();
        recordDetail.platformInfo.alipayAccount = alipayAccount;
        recordDetail.platformInfo.owner = accountName;

        // The response is parsed into WithdrawUnionActivity.ResponseMsg. platform_info is sent in
        // the toString form of RecordDetail.PlatformInfo, built from the fetched account and the
        // typed owner name.
        NetworkOperation operation = new ObjectRequestOperation(
                "/api/v7/withdraw/create_record/",
                WithdrawUnionActivity.ResponseMsg.class,
                new String[]{
                        "amount", recordDetail.amount,
                        "platform_info", recordDetail.platformInfo.toString(),
                        "platform_type", recordDetail.platformType},
                HttpMethod.POST,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        if (result != null && result.getData() != null) {
                            WithdrawUnionActivity.ResponseMsg responseMsg = (WithdrawUnionActivity.ResponseMsg) result.getData();
                            // The server's success flag is compared as the string "true".
                            if (responseMsg.success.equals("true")) {
                                NV.o(WithdrawAlipayActivity.this, "me.garsavio.GarsavioIntent.ACTION_USERCENTER");
                                NV.o(WithdrawAlipayActivity.this, RechargeActivity.class);
                                // The progress screen receives the new record id under
                                // "withdraw_record". The three screens are opened in order before
                                // this activity finishes.
                                NV.o(WithdrawAlipayActivity.this, WithdrawProgressActivity.class, "withdraw_record", responseMsg.recordId);
                                WithdrawAlipayActivity.this.finish();
                            } else {
                                // Falls back to the generic request-failed text when the server
                                // gives no error message.
                                showToast(TextUtils.isEmpty(responseMsg.errorMsg) ?
                                        getString(PaymentResources.StringRes2.balance_withdraw_request_failed) :
                                        responseMsg.errorMsg);
                            }
                        } else {
                            this.operationExecutedFailed(operation, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                        // Any failure, including a response without data, shows the same network
                        // error toast.
                        showToast(PaymentResources.StringRes2.network_error);
                    }
                }
        );
        getScheduler().sendBlockOperation(this, operation, getString(PaymentResources.StringRes2.please_wait));

    }

    /**
     * JSON model for the account-info response; the account string is read from the "info" key.
     */
    public static class AlipayAccount extends JSONableObject {
        @JSONDict(key = "info")
        public String account;
    }
}
