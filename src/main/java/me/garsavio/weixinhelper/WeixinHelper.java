/*
 * Wraps the WeChat Open SDK so an activity can start a login or share a web page, an image or a
 * mini program, and get the result through a callback. Each public entry point first checks that
 * the app is installed and its supported API level is high enough, registers the app id, and then
 * sends one request. Results come back as local broadcasts that must be sent with this class's
 * action strings and extra keys. Each flow keeps one static receiver: a new login or share drops
 * the pending one, and a receiver unregisters itself after its first broadcast.
 */
package me.garsavio.weixinhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WeixinHelper {
    /**
     * Actions the login receiver listens for, and the intent extra keys it reads the user fields
     * and error text from.
     */
    public static final String ACTION_WX_ONLY_LOGIN_SUCCESS = "me.garsavio.weixinhelper.WeixinHelper.ACTION_WX_ONLY_LOGIN_SUCCESS";
    public static final String ACTION_WX_AUTH_OK = "me.garsavio.weixinhelper.WeixinHelper.ACTION_WX_AUTH_OK";
    public static final String ACTION_WX_AUTH_FAILED = "me.garsavio.weixinhelper.WeixinHelper.ACTION_WX_AUTH_FAILED";
    public static final String KEY_ACESS_TOKEN = "accesstoken";
    public static final String KEY_OPENID = "openId";
    public static final String KEY_UNIONID = "unionId";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_HEAD_IMAGE = "headimageurl";
    public static final String KEY_STATE = "state";
    public static final String KEY_ERROR_MSG = "error_msg";

    /**
     * Actions the share receiver listens for; any action other than success is treated as a
     * failure.
     */
    public static final String SHARE_SUCCEED_FILTER = "me.garsavio.weixinhelper.WeixinHelper.share_succeed";
    public static final String SHARE_FAILED_FILTER = "me.garsavio.weixinhelper.WeixinHelper.share_failed";

    /**
     * Only one login and one share can wait at a time, because starting a new one unregisters the
     * receiver held here, so the earlier callback never fires.
     */
    private static BroadcastReceiver sWeixinLoginReceiver;
    private static BroadcastReceiver sWeixinShareReceiver;

    /**
     * Return codes of login; 0 means the request was handed to the app.
     */
    public static final int WECHAT_LOGIN_FAILED = -10;
    public static final int NO_WECHAT_INSTALLED = -1;
    private static final int SUPPORT_TIMELINE_VERSION = 553779201; // 微信朋友圈 分享, 已知微信最低版本号

    /**
     * Descriptions of this length or longer are cut to exactly this many characters.
     */
    private static final int MAX_SHARE_CONTENT_LENGTH = 1000;
    /**
     * Prefix of every share transaction id, followed by the current time in milliseconds.
     */
    private static final String ID = "cy";

    public interface ShareCallback {

        void onWeixinShareReturn();

        void onWeixinShareFailed(String errorMsg);

    }

    /**
     * Exactly one of these is called per login that returned 0, when the result broadcast arrives.
     */
    public interface LoginCallback {

        void onWeixinLoginReturn(String openid, String unionid, String headImage, String nickName, String accesstoken);

        void onWeixinLoginFailed(String errorMsg);

    }

    /**
     * The app id and secret come from string resources, so each build chooses its own values.
     */
    public static String getWXId(Context context) {
        return context.getResources().getString(R.string.WX_APP_ID_ONLINE);
    }

    public static String getWXSecret(Context context) {
        return context.getResources().getString(R.string.WX_APP_SECRET_ONLINE);
    }

    /**
     * Returns NO_WECHAT_INSTALLED without calling the callback, but calls onWeixinLoginFailed with
     * an empty message before returning WECHAT_LOGIN_FAILED.
     */
    public static int login(final FragmentActivity activity, final LoginCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, getWXId(activity), true);

        // Requires the app to be installed and to support at least the SDK level this library was
        // built against.
        if (!(api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)) {
            return NO_WECHAT_INSTALLED;
        }
        api.registerApp(getWXId(activity));
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state sent with the request is the activity's hash code as text.
        req.state = "" + activity.hashCode();
        // The receiver is only registered after the request has been sent, so a refused request
        // leaves any earlier pending receiver in place.
        if (!api.sendReq(req)) {
            // failed
            callback.onWeixinLoginFailed("");
            return WECHAT_LOGIN_FAILED;
        }
        if (sWeixinLoginReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(sWeixinLoginReceiver);
            sWeixinLoginReceiver = null;
        }
        // The success branch passes the extras in the callback's order: openid, unionid, head
        // image, nickname, token. A missing extra arrives as null.
        sWeixinLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ACTION_WX_AUTH_OK.equals(action)) {
                    String headImage = intent.getStringExtra(KEY_HEAD_IMAGE);
                    String nickName = intent.getStringExtra(KEY_NICKNAME);
                    String unionId = intent.getStringExtra(KEY_UNIONID);
                    String openId = intent.getStringExtra(KEY_OPENID);
                    String accessToken = intent.getStringExtra(KEY_ACESS_TOKEN);
                    callback.onWeixinLoginReturn(openId, unionId, headImage, nickName, accessToken);
                } else {
                    String errorMsg = intent.getStringExtra(KEY_ERROR_MSG);
                    callback.onWeixinLoginFailed(errorMsg);
                }

                // LocalBroadcastManager keeps a single process-wide instance, so unregistering
                // through the receiving context removes the receiver that was registered through
                // the activity.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                sWeixinLoginReceiver = null;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_WX_AUTH_FAILED);
        filter.addAction(ACTION_WX_AUTH_OK);
        LocalBroadcastManager.getInstance(activity).registerReceiver(sWeixinLoginReceiver, filter);

        return 0;
    }

    /**
     * Shares to a single chat; the failure callback gets the not-installed message when the app
     * check fails.
     */
    public static void shareToWeiXin(final FragmentActivity activity, String title, String description,
            Bitmap image, String url, final ShareCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, getWXId(activity), true);
        if (!(api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)) {
            callback.onWeixinShareFailed(activity.getString(R.string.wechat_not_installed));
            return;
        }
        api.registerApp(getWXId(activity));
        _share(activity, title, description, image, url, SendMessageToWX.Req.WXSceneSession, api, callback);

    }

    /**
     * Target length in pixels of the shorter side of a web-page thumbnail or image-share
     * thumbnail.
     */
    private static final int sMaxWidthOrHeight = 100;

    /**
     * Builds a mini-program card for a single chat; url is the plain web fallback, and type, path
     * and userName go into the mini-program object unchecked.
     */
    public static void shareToWeiXinShowMini(final FragmentActivity activity, String title, String description,
            Bitmap image, String url, int miniprogramType, String path, String userName, final ShareCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, getWXId(activity), true);
        if (!(api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)) {
            callback.onWeixinShareFailed(activity.getString(R.string.wechat_not_installed));
            return;
        }
        api.registerApp(getWXId(activity));

        _shareMiniProgram(activity, title, description, image, url, miniprogramType, path,userName, SendMessageToWX.Req.WXSceneSession, api, callback);

    }

    /**
     * Shares to the timeline, which also needs the app's API level to reach
     * SUPPORT_TIMELINE_VERSION; that failure reuses the not-installed message.
     */
    public static void shareToFriends(final FragmentActivity activity, String title, String description,
            Bitmap image, String url, final ShareCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, getWXId(activity), true);
        if (!(api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)) {
            callback.onWeixinShareFailed(activity.getString(R.string.wechat_not_installed));
            return;
        }
        if (api.getWXAppSupportAPI() < SUPPORT_TIMELINE_VERSION) {
            callback.onWeixinShareFailed(activity.getString(R.string.wechat_not_installed));
            return;
        }
        api.registerApp(getWXId(activity));
        _share(activity, title, description, image, url, SendMessageToWX.Req.WXSceneTimeline, api, callback);
    }

    /**
     * With a url the message is a web page with an optional thumbnail; without one, a non-null
     * image is sent as image data plus a thumbnail, and with neither only the title and
     * description go out.
     */
    private static void _share(FragmentActivity activity, String title, String description, Bitmap image, String url,
            int target, IWXAPI api, ShareCallback callback) {
        WXMediaMessage msg = new WXMediaMessage();
        if (!TextUtils.isEmpty(title)) {
            msg.title = title;
        }
        if (!TextUtils.isEmpty(description)) {
            // For example a 1500-character description is sent as its first 1000 characters, while
            // a 999-character one is sent whole.
            if (description.length() < MAX_SHARE_CONTENT_LENGTH) {
                msg.description = description;
            } else {
                msg.description = description.substring(0, MAX_SHARE_CONTENT_LENGTH);
            }
        }
        if (!TextUtils.isEmpty(url)) {
            if (image != null) {
                int tmpH, tmpW;
                // Scales the shorter side to 100 and keeps the aspect ratio: an 800 wide, 400 high
                // image becomes 200 by 100, and a 400 wide, 800 high one becomes 100 by 200.
                if (image.getHeight() > image.getWidth()) {
                    tmpW = sMaxWidthOrHeight;
                    tmpH = (int) ((((float) sMaxWidthOrHeight) / (float) image.getWidth()) * image.getHeight());
                } else {
                    tmpH = sMaxWidthOrHeight;
                    tmpW = (int) ((((float) sMaxWidthOrHeight) / (float) image.getHeight()) * image.getWidth());
                }

                // The thumbnail is always PNG at quality 100, which PNG ignores because it is
                // lossless.
                Bitmap png = Bitmap.createScaledBitmap(image, tmpW, tmpH, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                png.compress(Bitmap.CompressFormat.PNG, 100, baos);
                msg.thumbData = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            WXWebpageObject webpageObject = new WXWebpageObject(description);
            webpageObject.webpageUrl = url;
            msg.mediaObject = webpageObject;
        } else {
            // The full image is sent unscaled as PNG, and only the thumbnail is cut down with the
            // same shorter-side rule as above.
            if (image != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.PNG, 100, baos);

                ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                int tmpH, tmpW;
                if (image.getHeight() > image.getWidth()) {
                    tmpW = sMaxWidthOrHeight;
                    tmpH = (int) ((((float) sMaxWidthOrHeight) / (float) image.getWidth()) * image.getHeight());
                } else {
                    tmpH = sMaxWidthOrHeight;
                    tmpW = (int) ((((float) sMaxWidthOrHeight) / (float) image.getHeight()) * image.getWidth());
                }

                Bitmap png = Bitmap.createScaledBitmap(image, tmpW, tmpH, true);
                png.compress(Bitmap.CompressFormat.PNG, 100, baos2);

                WXImageObject object = new WXImageObject();
                object.imageData = baos.toByteArray();
                msg.mediaObject = object;
                msg.thumbData = baos2.toByteArray();
                try {
                    baos2.close();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        _shareToWX(activity, target, api, msg, callback);
    }

    /**
     * The thumbnail is rescaled to its own width and height, so only the JPEG quality loop in
     * bitmapBytes reduces its size, here against a limit of 128 * 1024.
     */
    private static void _shareMiniProgram(FragmentActivity activity, String title, String description, Bitmap bitmap, String url,
            int miniprogramType, String path, String userName, int target, IWXAPI api, ShareCallback callback) {

        // 初始化一个 WXMiniProgramObject，填充相应的参数
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = url; // 兼容旧版本的纯web地址
        miniProgramObj.miniprogramType = miniprogramType;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = userName;     // 小程序原始ID
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        if (!TextUtils.isEmpty(title)) {
            msg.title = title;
        }
        if (!TextUtils.isEmpty(description)) {
            if (description.length() < MAX_SHARE_CONTENT_LENGTH) {
                msg.description = description;
            } else {
                msg.description = description.substring(0, MAX_SHARE_CONTENT_LENGTH);
            }
        }

        if (bitmap != null) {
            Bitmap thumb128 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
                    bitmap.getHeight(), true);
            msg.thumbData = bitmapBytes(thumb128, 128 * 1024);
        }

        _shareToWX(activity, target, api, msg, callback);

    }

    /**
     * Returns JPEG bytes, stepping the quality down by 10 while the output is longer than maxKB
     * bytes.
     */
    public static byte[] bitmapBytes(Bitmap image, int maxKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;

        // The first pass compresses again at 100 before lowering the quality, and the loop stops
        // once quality reaches 10, so the lowest quality tried is 20; output still over the limit
        // is returned as is.
        while (baos.toByteArray().length > maxKB && quality != 10) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        return baos.toByteArray();
    }

    private static void _shareToWX(final FragmentActivity activity, int target, IWXAPI api, WXMediaMessage msg,
            final ShareCallback callback) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp keeps transaction ids apart for shares started at different
        // times.
        req.transaction = ID + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = target;

        // When the app refuses the request, the failure callback gets the unknown-error message
        // and no receiver is registered.
        if (!api.sendReq(req)) {
            callback.onWeixinShareFailed(activity.getString(R.string.weixin_share_unknown));
            return;
        }
        // Drops any pending share receiver before registering this one, so its callback never
        // runs.
        if (sWeixinShareReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(sWeixinShareReceiver);
            sWeixinShareReceiver = null;
        }
        sWeixinShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (SHARE_SUCCEED_FILTER.equals(action)) {
                    callback.onWeixinShareReturn();
                } else {
                    String errorMsg = intent.getStringExtra(KEY_ERROR_MSG);
                    callback.onWeixinShareFailed(errorMsg);
                }
                // Unregistering after the first broadcast means later share broadcasts reach this
                // callback only if a new share registers it again.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                sWeixinShareReceiver = null;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(SHARE_SUCCEED_FILTER);
        filter.addAction(SHARE_FAILED_FILTER);
        LocalBroadcastManager.getInstance(activity).registerReceiver(sWeixinShareReceiver, filter);
    }

}
