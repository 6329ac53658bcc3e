/*
 * Asks for a withdrawal password, checks it with the server, then looks up which payout platform
 * the account uses. onCreate keeps the confirm button disabled while the password field is empty.
 * A click runs onConfirmClick, which posts the password and calls checkPassWordSucceded only when
 * the server answers success "true". That second request reads the platform type, keeps it in
 * mResult and mLastPayPlatform, and passes the amount, plus the platform for two of the values, to
 * NV.o along with the next activity class. A failure at either step shows a network-error toast.
 */
package me.garsavio.payment.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

@ContentView(idStr = "activity_input_password")
public class WithdrawPasswordActivity extends CYSupportNetworkActivity {

    /**
     * onCreate uses this field and mNextStep right after super.onCreate, so both must be bound by
     * then and the layout must contain their ids.
     */
    @ViewBinding(idStr = "password")
    public EditText mPassword;
    @ViewBinding(idStr = "withdraw_confirm")
    public Button mNextStep;

    /**
     * The withdrawal amount received under key hp18; checkPassWordSucceded forwards it unchanged
     * under the same key.
     */
    @IntentArgs(key = "hp18")
    public String amount;

    private Result mResult;
    private String mLastPayPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(PaymentResources.string.balance_withdraw);
        // The button starts disabled because the field starts empty. The watcher below enables it
        // once at least one character is typed and disables it again when the text is cleared.
        mNextStep.setEnabled(false);

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mNextStep.setEnabled(true);
                } else {
                    mNextStep.setEnabled(false);
                }
            }
        });
    }

    @ClickResponder(idStr = "withdraw_confirm")
    public void onConfirmClick(View view) {
        final String inputPassword = mPassword.getText().toString();

        // The typed password goes out as the POST parameter code, and the response is parsed into
        // PasswordValidate.
        ObjectRequestOperation checkPswOp =
                new ObjectRequestOperation("/api/v7/withdraw/update_check/", PasswordValidate.class,
                        new String[]{"code", inputPassword}, HttpMethod.POST, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        if (result != null && result.getData() != null) {
                            PasswordValidate validate = (PasswordValidate) result.getData();
                            // success is a string, so only the exact text "true" passes. Any other
                            // value, including null, shows the server's errorMsg instead.
                            if ("true".equals(validate.success)) {
                                checkPassWordSucceded();
                            } else {
                                showToast(validate.errorMsg);
                            }
                        } else {
                            // A null result or null data is routed to the failure handler, so the
                            // user sees the same network-error toast as for an exception.
                            operationExecutedFailed(op, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                        showToast(PaymentResources.string.network_error);
                    }
                });
        getScheduler().sendBlockOperation(this, checkPswOp);
    }

    private void checkPassWordSucceded() {
        ObjectRequestOperation op = new ObjectRequestOperation(
                "/api/v7/withdraw/get_available_platform/",
                Result.class,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        if (result != null && result.getData() != null) {
                            mResult = (Result) result.getData();
                            mLastPayPlatform = mResult.platform;
                        } else {
                            operationExecutedFailed(op, null);
                            return;
                        }

                        // These comparisons ignore case. The first two values share one target
                        // that also receives the platform under hp17. The third value gets only
                        // the amount. Any other value, including null, leads to no NV.o call, and
                        // the user stays on this screen.
                        if ("weixin".equalsIgnoreCase(mLastPayPlatform) ||
                                "unionpay".equalsIgnoreCase(mLastPayPlatform)) {
                            NV.o(WithdrawPasswordActivity.this, WithdrawUnionActivity.class,
                                    "hp18", amount,
                                    "hp17", mLastPayPlatform);
                        } else if ("alipay".equalsIgnoreCase(mLastPayPlatform)) {
                            NV.o(WithdrawPasswordActivity.this, WithdrawAlipayActivity.class,
                                    "hp18", amount);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                        showToast(PaymentResources.string.network_error);
                    }
                });
        getScheduler().sendBlockOperation(this, op, getString(PaymentResources.string.balance_withdraw_info_loading));
    }

    public static class Result extends JSONableObject {
        @JSONDict(key = "platform_type")
        public String platform;
    }

    /**
     * The parse target of the password check; the callbacks compare only success and show
     * errorMsg.
     */
    public static class PasswordValidate extends JSONableObject {
        @JSONDict(key = "success")
        protected String success;

        @JSONDict(key = "error_msg")
        protected String errorMsg;
    }

}
