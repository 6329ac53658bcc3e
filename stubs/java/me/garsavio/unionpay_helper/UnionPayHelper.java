/*
 * Stand-in for the UnionPay payment helper and the UnionPay payment plugin it drives, which can't
 * be had here. It is a billing stand-in: no plugin is installed, so a payment never starts and
 * every payment answers unpaid. onUnionPayResult reads a plugin's result the way the callers
 * expect: 0 paid, 1 failed, 2 cancelled.
 */
package me.garsavio.unionpay_helper;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class UnionPayHelper {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_CANCEL = 2;

    public interface UnionPayCallback {
        void onUnionPayReturn(boolean succ);
    }

    private final Activity mActivity;
    private final UnionPayCallback mCallback;

    public UnionPayHelper(Activity activity, String orderId) {
        this(activity, orderId, 1, null);
    }

    public UnionPayHelper(Activity activity, String orderId, int accountType, UnionPayCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /** There is no UnionPay plugin to hand the order to: says so, and answers unpaid. */
    public void pay() {
        Toast.makeText(mActivity, "银联支付控件未安装", Toast.LENGTH_SHORT).show();
        if (mCallback != null) {
            mCallback.onUnionPayReturn(false);
        }
    }

    /** Reads the plugin's "pay_result" extra of request 10: "success", "cancel", else failed. */
    public int onUnionPayResult(Intent data) {
        String result = data == null ? null : data.getStringExtra("pay_result");
        int code = "success".equalsIgnoreCase(result) ? RESULT_SUCCESS
                : "cancel".equalsIgnoreCase(result) ? RESULT_CANCEL : RESULT_FAIL;
        if (mCallback != null) {
            mCallback.onUnionPayReturn(code == RESULT_SUCCESS);
        }
        return code;
    }
}
