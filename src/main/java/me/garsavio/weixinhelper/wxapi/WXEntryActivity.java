/*
 * Handles callbacks that the WeChat SDK delivers to this activity, for both sign-in and sharing. A
 * successful sign-in starts a two-step network chain: a worker thread swaps the authorization code
 * for an open id and access token, then a second worker thread fetches the user's profile. Each
 * step posts its outcome back to the main thread through mHandler. Every outcome is reported
 * through a LocalBroadcastManager intent, and the activity then finishes. A share result is
 * broadcast and the activity finishes at once.
 */
package me.garsavio.weixinhelper.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import me.garsavio.weixinhelper.ResourceIds;
import me.garsavio.weixinhelper.WeixinHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeiXin Callback Activity
 */
public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    /**
     * Created on the main thread when the activity is built, so runnables that the worker threads
     * post here run on the UI thread, where dialogs and finish() are safe to call.
     */
    private Handler mHandler = new Handler();
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK instance must exist before any intent is handled; onNewIntent reuses this same
        // instance.
        wxApi = WXAPIFactory.createWXAPI(this, WeixinHelper.getWXId(this), true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns this newer WeChat
        // callback and not the one that first launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Sign-in results arrive as SendAuth.Resp; every other response type is treated as a share
        // result.
        if (baseResp instanceof SendAuth.Resp) { // WeiXin Auth
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            String state = resp.state;
            // Zero means no failure; each error case sets a string resource id, and the check
            // after the switch turns it into a failure broadcast.
            int errorMsgId = 0;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:// onAuthDenied
                    errorMsgId = ResourceIds.StringIds.wechat_auth_deny;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:// onAuthCancel
                    errorMsgId = ResourceIds.StringIds.wechat_auth_cancel;
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // On success the activity stays open: the broadcast only signals that WeChat
                    // sign-in went through, and finish() happens later at the end of the token and
                    // profile chain.
                    Intent intent = new Intent("me.garsavio.weixinhelper.WeixinHelper.ACTION_WX_ONLY_LOGIN_SUCCESS");
                    // publish only a wechat login request
                    LocalBroadcastManager
                            .getInstance(WXEntryActivity.this)
                            .sendBroadcast(intent);

                    // The dialog cannot be cancelled, so it stays up until onLoginFailed or the
                    // success path in getWXUserInfo dismisses it.
                    showProgressDialog(getString(ResourceIds.StringIds.wechat_retrieving_info));
                    // retrieve access_token
                    getWXAccessToken(WeixinHelper.getWXId(this),
                            WeixinHelper.getWXSecret(this),
                            resp.code,state);

                    break;
                default:
                    // onCommUnknown
                    errorMsgId = ResourceIds.StringIds.wechat_login_failed;
                    break;
            }

            // Only the denied, cancelled and unknown cases reach here with a non-zero id.
            if (errorMsgId != 0) {
                onLoginFailed(getString(errorMsgId));
            }
        } else {// WeiXin Share
            int errorMsgId = 0;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:// onAuthDenied
                    errorMsgId = ResourceIds.StringIds.weixin_share_deny;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:// onAuthCancel
                    errorMsgId = ResourceIds.StringIds.weixin_share_cancel;
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // 分享成功
                    errorMsgId = ResourceIds.StringIds.weixin_share_success;
                    HashMap<String, String> labelMap = new HashMap<>();
                    labelMap.put("WeiXinShareResponse", "Success");
                    Intent intent = new Intent("me.garsavio.weixinhelper.WeixinHelper.share_succeed");
                    LocalBroadcastManager
                            .getInstance(WXEntryActivity.this)
                            .sendBroadcast(intent);
                    break;
                default:
                    // onCommUnknown
                    errorMsgId = ResourceIds.StringIds.weixin_share_unknown;
                    break;
            }

            // Failure cases carry their message under the "error_msg" extra; success was already
            // broadcast inside the switch.
            if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent("me.garsavio.weixinhelper.WeixinHelper.share_failed");
                intent.putExtra("error_msg", getString(errorMsgId));
                // publish only a wechat share request
                LocalBroadcastManager
                        .getInstance(WXEntryActivity.this)
                        .sendBroadcast(intent);
            }
            // Share results need no follow-up work, so the activity closes on every share outcome.
            WXEntryActivity.this.finish();
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Runs the code-for-token exchange on a new thread, because getWXServerResult blocks. On
     * success it posts getWXUserInfo to the main thread, which starts the second thread; on any
     * failure it posts onLoginFailed.
     */
    public void getWXAccessToken(final String appId, final String appSecret, final String code, final String state) {
        Runnable runnable = new Runnable() {
            public void run() {
                String accessTokenResp = getWXServerResult(String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", appId, appSecret, code));
                // A null result, from a non-2xx status or an IO error, counts as a failure just
                // like an empty body.
                if (TextUtils.isEmpty(accessTokenResp)) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            onLoginFailed(getResources().getString(ResourceIds.StringIds.get_wechat_userinfo_failed));
                        }
                    });
                    return;
                }
                String openId = null;
                String accessToken = null;
                try {
                    // If parsing throws, openId and accessToken stay null, and the empty check
                    // below reports the failure.
                    JSONObject resultJSON = new JSONObject(accessTokenResp);
                    openId = resultJSON.optString("openid", "");
                    accessToken = resultJSON.optString("access_token", "");
                } catch (JSONException ignored) {
                }

                // Both values are required for the profile request; optString falls back to ""
                // when a key is missing, so an error reply without them fails here.
                if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            onLoginFailed(getResources().getString(ResourceIds.StringIds.get_wechat_userinfo_failed));
                        }
                    });
                    return;
                }
                final String openIdFinal = openId;
                final String accessTokenFinal = accessToken;

                // Hands off to the main thread, and getWXUserInfo then starts its own worker
                // thread for the profile request.
                mHandler.post(new Runnable() {
                    public void run() {
                        getWXUserInfo(openIdFinal, accessTokenFinal, state);
                    }
                });
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Fetches the profile on a worker thread and, when there is no error code, broadcasts the
     * profile together with the open id and access token, then closes the dialog and the activity
     * on the main thread.
     */
    public void getWXUserInfo(final String openId, final String accessToken, final String state) {
        Runnable getUserInfoRunnable = new Runnable() {
            public void run() {
                String wxServerRes = getWXServerResult(String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId));
                if (TextUtils.isEmpty(wxServerRes)) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            onLoginFailed(getResources().getString(ResourceIds.StringIds.get_wechat_userinfo_failed));
                        }
                    });
                    return;
                }
                int errorCode = 0;
                String headImageUrl = null;
                String nickName = null;
                String unionId = null;
                try {
                    JSONObject resultJSON = new JSONObject(wxServerRes);
                    // A reply without "errcode" counts as success (0); a parse failure sets -1 so
                    // it goes down the failure path.
                    errorCode = resultJSON.optInt("errcode", 0);
                    nickName = resultJSON.optString("nickname", "");
                    headImageUrl = resultJSON.optString("headimgurl", "");
                    unionId = resultJSON.optString("unionid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorCode = -1;
                }

                if (errorCode != 0) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            onLoginFailed(getResources().getString(ResourceIds.StringIds.get_wechat_userinfo_failed));
                        }
                    });
                    return;
                }
                // Receivers read the extras under these exact keys, including the mixed-case
                // "unionId" and "openId".
                Intent intent = new Intent("me.garsavio.weixinhelper.WeixinHelper.ACTION_WX_AUTH_OK");
                intent.putExtra("headimageurl", headImageUrl);
                intent.putExtra("nickname", nickName);
                intent.putExtra("unionId", unionId);
                intent.putExtra("openId", openId);
                intent.putExtra("accesstoken",accessToken);
                LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                // The broadcast is sent from the worker thread, but the dialog and finish() must
                // run on the main thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        WXEntryActivity.this.finish();
                    }
                });
            }
        };
        new Thread(getUserInfoRunnable).start();
    }

    /**
     * Blocking GET that returns the body decoded as UTF-8 only for a 2xx status; any other status
     * or an IOException returns null. A new client is made on each call and shut down in finally.
     */
    private static String getWXServerResult(String getUrl) {
        HttpGet httpRequest = new HttpGet(getUrl);
        String strResult = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse getResponse = httpClient.execute(httpRequest);
            if (getResponse.getStatusLine().getStatusCode() >= 200 & getResponse.getStatusLine().getStatusCode() < 300) {
                strResult = EntityUtils.toString(getResponse.getEntity(), "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return strResult;
    }

    /**
     * Main-thread only, since it touches the dialog and finishes the activity; every login failure
     * path ends here.
     */
    private void onLoginFailed(String errorMsg) {
        dismissProgressDialog();

        Intent intent = new Intent("me.garsavio.weixinhelper.WeixinHelper.ACTION_WX_AUTH_FAILED");
        intent.putExtra("error_msg", errorMsg);
        // publish only a wechat login request
        LocalBroadcastManager
                .getInstance(WXEntryActivity.this)
                .sendBroadcast(intent);
        WXEntryActivity.this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on mHandler when the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private ProgressDialog mProgressDialog = null;

    /**
     * Dismisses any dialog already showing before making a new one, so only one is tracked in
     * mProgressDialog at a time.
     */
    public void showProgressDialog(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
