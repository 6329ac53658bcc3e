/*
 * Wraps the WeChat SDK for payment. A single static IWXAPI is created and registered on first use,
 * isWXAppSupported checks the installed client, and pay sends a PayReq built from the prepay data.
 * pay uses the static API directly, so getWechatAPI, reached through isWXAppSupported, must run
 * first; WeixinChannel calls them in that order.
 */
package me.garsavio.payment.wechat;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.payment.operations.WeixinPrepayInfo;

public class WeixinPayHelper {

    private static final String WX_APP_ID_RELEASE = "WECHAT_APP_ID_PLACEHOLDER";

    private static IWXAPI mWXApi;
    private Activity mActivity;
    private WeixinPrepayInfo mPrepayInfo;

    public WeixinPayHelper(Activity activity, WeixinPrepayInfo prepayInfo) {
        mActivity = activity;
        mPrepayInfo = prepayInfo;
    }

    public static boolean isWXAppSupported(Context context) {
        IWXAPI api = getWechatAPI(context);
        // Requires WeChat to be installed and to support at least the API level of the bundled
        // SDK.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT;
    }

    private static IWXAPI getWechatAPI(Context context) {
        // Uses the application context so that the static API does not hold on to an activity.
        context = context.getApplicationContext();
        if (mWXApi == null) {
            String id = WX_APP_ID_RELEASE;
            mWXApi = WXAPIFactory.createWXAPI(context, id, true);
            mWXApi.registerApp(id);
        }
        return mWXApi;
    }

    public boolean pay() {
        try {
            PayReq req = new PayReq();
            req.appId = mPrepayInfo.appId;
            req.partnerId = mPrepayInfo.partnerId;
            req.prepayId = mPrepayInfo.prepayId;
            req.nonceStr = mPrepayInfo.nonceStr;
            req.timeStamp = mPrepayInfo.timeStamp;
            req.packageValue = mPrepayInfo.packageStr;
            req.sign = mPrepayInfo.sign;
            // The order id goes along in extData; the other fields are copied unchanged from the
            // prepay info.
            req.extData = mPrepayInfo.orderId;

            // True only means the request was handed to WeChat, not that the payment succeeded.
            return mWXApi.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.getInstance(mActivity).showToast("调用微信支付失败");
        }
        return false;
    }
}
