/*
 * Handles the first step of a balance withdrawal. It shows the available balance and checks the
 * typed amount against it. It then asks the server whether the user has a bound phone. Users
 * without one are sent to the bind-phone screen for a result; the rest go straight to
 * WithdrawPasswordActivity with the amount text as its "hp18" extra. A successful bind returns
 * through onActivityResult, which continues to the password step.
 */
package me.garsavio.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.operations.CheckPhoneUserOperation;

@ContentView(idStr = "activity_balance_withdraw")
public class WithdrawInputActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "input_money")
    public EditText inputAmount;
    @ViewBinding(idStr = "withdraw_amount")
    public TextView balanceView;

    @IntentArgs(key = "hp18")
    public double balance;
    /**
     * Request code for the bind-phone screen; onActivityResult matches on it to resume the flow.
     */
    private static final int REQUEST_CODE_FOR_BIND_PHONE = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(PaymentResources.StringRes2.balance_withdraw);
        EventTracker.getInstance(getApplicationContext()).addEvent("BalanceWithdrawClick");
        // Shows the balance through PriceFormatter followed by the yuan suffix string.
        balanceView.setText(PriceFormatter.formatDoublePrice(balance) + getString(PaymentResources.StringRes2.china_yuan));
    }

    @ClickResponder(idStr = "next_step")
    public void nextStepClick(View view){
        if (inputAmount.getText().toString().isEmpty()) {
            showToast(PaymentResources.StringRes2.withdraw_input_amount_hint);
            return;
        }
        // The text is parsed as an int and compared with the double balance. With a balance of
        // 12.5, an input of 12 passes and 13 is rejected, and a rejected input is cleared.
        if (Integer.parseInt(inputAmount.getText().toString()) > balance) {
            showToast(PaymentResources.StringRes2.withdraw_amount_hint);
            inputAmount.setText("");
            return;
        }

        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A missing result or missing data is treated as a failure and shows the network
                // error toast.
                if (result != null && result.getData() != null) {
                    CheckPhoneUserOperation.IsPhoneUser isPhoneUser = (CheckPhoneUserOperation.IsPhoneUser) result.getData();
                    if (!isPhoneUser.isPhoneUser) {
                        toBindPhone();
                    } else {
                        toInputPassword();
                    }
                } else {
                    this.operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                showToast(PaymentResources.StringRes2.default_network_error);
            }
        };

        // Sent as a blocking operation with the third-party check loading text.
        getScheduler().sendBlockOperation(this, new CheckPhoneUserOperation(callback),
                getString(PaymentResources.StringRes2.balance_withdraw_third_party_check_loading));
    }

    private void toBindPhone() {
        // Started for a result under REQUEST_CODE_FOR_BIND_PHONE, with the withdrawal tip passed
        // as the "z1" extra.
        NV.or(this, REQUEST_CODE_FOR_BIND_PHONE, "me.garsavio.GarsavioIntent.ACTION_BIND_PHONE", "z1",
                getString(PaymentResources.StringRes2.bindphone_tip_for_withdraw));
    }

    private void toInputPassword() {
        // The amount is read again from the input at call time and passed as the unparsed string.
        NV.o(this, WithdrawPasswordActivity.class, "hp18", inputAmount.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful bind continues to the password step; every other result goes to the
        // base implementation.
        if (requestCode == REQUEST_CODE_FOR_BIND_PHONE && resultCode == RESULT_OK) {
            toInputPassword();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
