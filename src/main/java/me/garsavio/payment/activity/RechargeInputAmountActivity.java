/*
 * Lets the user type a whole-number recharge amount and pay it through an embedded
 * CommonPaymentFragment. One RechargeGoods, created with cost 0, is handed to the fragment.
 * afterTextChanged rewrites its cost on every edit and enables the pay button only for a positive
 * amount. The fragment reports back through PayListener, and a status of s ends the screen with
 * RESULT_OK. Activity results with request code 10 are forwarded to the fragment.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.PaymentResources.StringRes2;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.payment.data.RechargeGoods;

@ContentView(idStr = "activity_recharge_input_amount")
public class RechargeInputAmountActivity extends CYSupportNetworkActivity implements TextWatcher, CommonPaymentFragment.PayListener {

    @IntentArgs(key = "hp18")
    protected int mRechargeAmount = 0;

    @ViewBinding(idStr = "recharge_et_amount")
    protected EditText mAmountView;
    @ViewBinding(idStr = "fragment_payment")
    protected CommonPaymentFragment mCommonPaymentFragment;

    /**
     * Created once in onContinueCreate. After that, only its cost field changes, set either from
     * the preset amount or from each edit.
     */
    RechargeGoods mGarsavioGoods;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(StringRes2.recharge_title);

        EventTracker.getInstance(this).addEvent("BalanceRechargeClick");
        mGarsavioGoods = new RechargeGoods(0);
        // The watcher is added before the preset text is set. So the setText below already runs
        // afterTextChanged, which sets cost and calls enablePayButton.
        this.mAmountView.addTextChangedListener(this);

        // A preset amount such as 50 fills the field with "50" and sets cost to 50. Without one,
        // the keyboard is raised so the user can type.
        if (mRechargeAmount > 0) {
            mAmountView.setText("" + mRechargeAmount);
            mAmountView.setSelection(mAmountView.length());  //将光标移至文字末尾
            mGarsavioGoods.cost = mRechargeAmount;
        } else {
            this.showSoftInput(mAmountView);
        }

        mCommonPaymentFragment.hideBalance();
        mCommonPaymentFragment.setPayListener(this);
        mCommonPaymentFragment.setGarsavioGoods(mGarsavioGoods);
        mCommonPaymentFragment.enablePayButton(mGarsavioGoods.cost > 0);
    }

    public void showSoftInput(final View view) {
        // The Handler is bound to the calling thread's looper, and the keyboard request runs 200
        // ms later.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so the keyboard opens only
                // if it is closed when the delayed task runs.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.showSoftInputFromInputMethod(view.getWindowToken(), 0);
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.hideSoftInput(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Parses the whole field, not just s. Input 150 sets cost to 150 and enables paying.
            // Input 0 sets cost to 0, shows the amount error and disables paying, and -5 sets cost
            // to -5 and disables paying with no toast. Empty text or a value beyond int range,
            // such as 3000000000, throws NumberFormatException: cost stays unchanged and paying is
            // disabled.
            int amount = Integer.parseInt(mAmountView.getText().toString());
            mGarsavioGoods.cost = amount;
            if (amount == 0) {
                this.showToast(StringRes2.recharge_amount_error);
            }
            mCommonPaymentFragment.enablePayButton(mGarsavioGoods.cost > 0);
        } catch (NumberFormatException e) {
            this.showToast(StringRes2.create_order_input_amount);
            mCommonPaymentFragment.enablePayButton(false);
        }
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean success, PaymentInfo info) {

    }

    @Override
    public void onPaymentReturn(boolean success, OrderStatus status) {
        // Success needs a non-null status equal to s, ignoring case. RESULT_OK lets a caller such
        // as RechargeActivity reload its balance. Any other outcome, including a null status, only
        // shows the failure toast and keeps the screen open.
        if (status != null && "s".equalsIgnoreCase(status.status)) {
            this.setResult(RESULT_OK);
            this.showToast(StringRes2.recharge_success);
            RechargeInputAmountActivity.this.finish();
        } else {
            this.showToast(PaymentResources.StringRes2.recharge_failed);
        }
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean success, PaymentInfo info) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK reaches the fragment. All other results stop at the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == 10) {
            if (null != this.mCommonPaymentFragment) {
                this.mCommonPaymentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
