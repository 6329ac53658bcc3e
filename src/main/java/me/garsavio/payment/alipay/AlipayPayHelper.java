/*
 * Drives an Alipay payment for one order. pay() requests signed payment parameters from the server
 * and, when error is 0, passes them to payWithParamsStr. That method runs the SDK's PayTask off
 * the main thread and posts the result map to a main-looper Handler. The handler reports success
 * or failure to the AlipayCallback; on success it first sends the SDK result string back to the
 * server through checkSign. isAlipayInstalled is a standalone check on whether the wallet app is
 * present.
 */
package me.garsavio.payment.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.net.URLDecoder;
import java.util.Map;

import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class AlipayPayHelper {

    /**
     * Message code for the payment result posted from the worker thread to mHandler.
     */
    private static final int RQF_PAY = 1;

    private static final int RQF_AUTH = 2;

    public interface AlipayCallback {
        void onAliPayReturn(boolean success);
    }

    private Activity mActivity;
    @Deprecated
    private String mOrderTitle;
    @Deprecated
    private float mPrice;
    @Deprecated
    private String mNotifyUrl;
    private AlipayCallback mAlipayListener = null;

    private String mOrderId;

    // 结果状态 ////
    private static final String PREFIX = "result={";
    private Handler mHandler;

    public AlipayPayHelper(Activity activity, String orderId, String orderTitle, float price, String notifyUrl,
                           AlipayCallback listener) {
        mOrderTitle = orderTitle;
        mPrice = price;
        mNotifyUrl = notifyUrl;
        mActivity = activity;
        mOrderId = orderId;

        mAlipayListener = listener;

        // The Handler is bound to the activity's main looper, so the callback below runs on the UI
        // thread even though the result comes from a worker thread.
        mHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RQF_PAY: {
                        // The SDK result map is wrapped to read succeed() and getResult().
                        ProfileFetchOperation player = new ProfileFetchOperation((Map<String, String>) msg.obj);
                        if (player.succeed()) {
                            // The server check is fire-and-forget: the listener is told of success
                            // right away, without waiting for checkSign's response.
                            checkSign(player.getResult());
                            mAlipayListener.onAliPayReturn(true);
                        } else {
                            mAlipayListener.onAliPayReturn(false);
                        }
                    }
                    break;

                    default:
                        break;
                }
            }

        };
    }


    public AlipayPayHelper(Activity activity, String orderId, AlipayCallback listener) {

        // Leaves the title, price and notify URL empty or zero and keeps only the order id and
        // callback.
        this(activity, orderId, "", 0, "", listener);
    }

    public void payWithParamsStr(final String paramsStr) {
        try {
            Log.e("ExternalPartner", paramsStr);
            // payV2 is called on this thread and its result is forwarded as a Message. The
            // surrounding try only covers creating and starting the thread, not failures inside
            // run().
            Thread thread = new Thread() {
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    Map<String, String> result = alipay.payV2(paramsStr, true);

                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    AlipayPayHelper.this.mHandler.sendMessage(msg);
                }
            };
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.getInstance(GarsavioApp.getAppContext()).showToast("调用支付宝钱包失败");
        }
    }


    public void pay() {
        // First step of a payment: the server builds the signed parameter string for mOrderId, and
        // only then is the SDK invoked.
        RequestManager.getInstance(mActivity).sendRequest(new PayOrderParamsRequest(mOrderId), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
                // Anything other than a PayOrderResult payload, including a parse failure that
                // leaves a null result, is handled as a failure.
                if (result == null || result.getData() == null || !(result.getData() instanceof PayOrderResult)) {
                    onRequestFailed(response);
                    return;
                }

                PayOrderResult payOrderResult = (PayOrderResult) result.getData();
                // A zero error code means pay_params holds usable parameters; otherwise the
                // server's error_msg is shown.
                if (payOrderResult.error == 0) {
                    AlipayPayHelper.this.payWithParamsStr(payOrderResult.pay_params);
                } else {
                    ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(payOrderResult.error_msg);
                }
            }

            @Override
            public void onRequestFailed(NetworkResponse response) {
                ToastManager.getInstance(GarsavioApp.getAppContext()).showToast("支付失败");
            }
        });
    }


    private void checkSign(String resultStr) {
        // Sends the SDK result string with the order id to the server; the outcome is only logged.
        RequestManager.getInstance(mActivity).sendRequest(new SyncNotifyRequest(mOrderId, resultStr), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                android.util.Log.d("checksign", "success:" + URLDecoder.decode(response.getContent()));
            }

            @Override
            public void onRequestFailed(NetworkResponse response) {
                android.util.Log.d("checksign", "failed");
            }
        });
    }

    /**
     * Extracts the part between "result={" and the final character of a ';'-separated segment. For
     * example, "a;result={xyz};b" yields "xyz", since the 12-character segment gives substring(8,
     * 11). Empty input or no match gives "".
     */
    private String getBody(String result) {
        if (TextUtils.isEmpty(result))
            return "";

        String[] split = result.split(";");
        for (String s : split) {
            if (s.length() > 9 && s.startsWith(PREFIX)) {
                return s.substring(PREFIX.length(), s.length() - 1);
            }
        }
        return "";
    }

    public static boolean isAlipayInstalled(Context context) {
        try {
            // Looks up the wallet app's package; a NameNotFoundException means it is absent and
            // false is returned.
            return context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0) != null;
        } catch ( PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
