/*
 * Reads the code typed in, posts it as the form field "code" to /api/v7/coupon/exchange/, and
 * reads the answer as a CommonResult. On success it shows a toast, returns RESULT_OK and closes.
 * Otherwise it stays open with a toast, so the code can be changed and sent again.
 */
package me.garsavio.ticket.coupon.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.ticket.R;

/**
 * Turns an exchange code into a coupon or card balance. RESULT_OK tells the opener (the coupon
 * list) to load its list again.
 */
@ContentView(idStr = "activity_exchange_coupon")
public class ExchangeCoupon extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "exchange_coupon_et_code")
    EditText mCodeView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.exchange_coupon_title);
    }

    @ClickResponder(idStr = "exchange_coupon_btn_submit")
    protected void onSubmit(View view) {
        // Spaces around the code are cut; an empty code only shows a toast and sends nothing.
        String code = mCodeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.exchange_coupon_empty_code);
            return;
        }
        getScheduler().sendBlockOperation(this, new ObjectRequestOperation("/api/v7/coupon/exchange/",
                CommonResult.class, new String[]{"code", code}, HttpMethod.POST,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        CommonResult res = result == null ? null : (CommonResult) result.getData();
                        // A success callback without data is handled as a failure, so the user
                        // sees the same message as for a network error.
                        if (res == null) {
                            operationExecutedFailed(op, null);
                        } else if (res.success) {
                            showToast(R.string.exchange_coupon_success);
                            // The result is set before finish so that the opener receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The server's own message is shown when it gives one; otherwise the
                            // generic failure text is shown.
                            showToast(TextUtils.isEmpty(res.errorMsg)
                                    ? getString(R.string.exchange_coupon_failed) : res.errorMsg);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception e) {
                        // The exception is not inspected; every failure shows the same text.
                        showToast(R.string.exchange_coupon_failed);
                    }
                }));
    }
}
