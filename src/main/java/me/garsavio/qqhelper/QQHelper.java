/*
 * Starts QQ login and share by launching QQLoginAndShareAct with an option-type extra, then waits
 * for its result on a local broadcast. Each call registers a receiver, kept in a static field,
 * that unregisters itself on the first matching broadcast and maps the SUCCESS, FAILED or CANCEL
 * result string onto the caller's callback. One Tencent instance is created lazily and shared with
 * the activity, which stores the login token and open id on it for the login receiver to read.
 * Share parameters are checked and filled with defaults here before the activity gets them as a
 * Bundle.
 */
package me.garsavio.qqhelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQHelper {
    protected static final String LOG_TAG = "qqhelper";
    /**
     * Local broadcast action sent on each successful login, before the caller's callback is
     * posted.
     */
    public static final String QQ_AUTH_OK = "me.garsavio.qqhelper.QQHelper.QQ_AUTH_OK";

    /**
     * Created by the first getTencentInstance call and reused afterwards; until then logout does
     * nothing.
     */
    static Tencent sTencent;

    /**
     * Each login or share call replaces the stored reference with a new receiver; the receiver
     * removes itself with unregisterReceiver(this), not through these fields.
     */
    static BroadcastReceiver sQQLoginReceiver;
    static BroadcastReceiver sQQShareReceiver;

    /**
     * The app key comes from a string resource, and the SDK is given the application context
     * rather than the caller's, since the cached instance outlives any one activity.
     */
    protected static Tencent getTencentInstance(Context aContxt) {
        if (sTencent == null) {
            sTencent = Tencent.createInstance(aContxt.getString(QQResources.StringRes.QQ_KEY),
                                              aContxt.getApplicationContext());
        }

        return sTencent;
    }

    public static void logout(Context aContext) {
        if (sTencent != null) {
            sTencent.logout(aContext);
        }
    }

    /**
     * Callbacks are posted to aActivity's UI thread, and the receiver keeps aActivity referenced
     * until a login broadcast arrives.
     */
    public static void login(@NonNull final Activity aActivity,
                             @NonNull final LoginCallback aCB) {
        // start QQLoginAndShareAct
        final Intent start = new Intent(aActivity, QQLoginAndShareAct.class);
        start.putExtra("me.garsavio.qqhelper.QQConstant.Key.OPTION_TYPE",
                       "me.garsavio.qqhelper.QQConstant.OptionType.QQ_LOGIN");
        aActivity.startActivity(start);

        sQQLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context aContext, final Intent aIntent) {
                final String action = aIntent.getAction();

                if (action == null || !"me.garsavio.qqhelper.QQConstant.Action.ACTION_QQ_LOGIN".equals(action)) {
                    return;
                }

                // Unregistering on the first login broadcast makes the receiver one-shot whatever
                // the result.
                LocalBroadcastManager.getInstance(aContext).unregisterReceiver(this);

                // A result other than SUCCESS, FAILED or CANCEL still unregisters the receiver but
                // calls no callback.
                final String result = aIntent.getStringExtra("me.garsavio.qqhelper.QQConstant.Key.RESULT");

                if ("me.garsavio.qqhelper.QQConstant.Result.SUCCESS".equals(result)) {
                    // QQ_AUTH_OK goes out before user info is fetched and before the success
                    // callback is posted.
                    Intent broadcastIntent = new Intent(QQ_AUTH_OK);
                    LocalBroadcastManager.getInstance(aActivity).sendBroadcast(broadcastIntent);
                    // The activity has already set the token and open id on this shared instance,
                    // unless parsing its response failed; then these reads return whatever the
                    // instance held before.
                    final Tencent t = getTencentInstance(aActivity);
                    final String openId = t.getOpenId();
                    final String accessToken = t.getAccessToken();

                    // Fills the cached nickname and avatar for this open id, going to the network
                    // only when no cached entry is found.
                    QQUserInfoHelper.fetchUserInfo(aActivity, openId, t);
                    aActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            aCB.onQQLoginReturn(openId, accessToken);
                        }
                    });
                } else if ("me.garsavio.qqhelper.QQConstant.Result.FAILED".equals(result)) {
                    aActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity adds the error extra only for a non-empty message, so
                            // this can be null.
                            aCB.onQQLoginFailed(aIntent.getStringExtra("me.garsavio.qqhelper.QQConstant.Key.ERROR_MSG"));
                        }
                    });
                } else if ("me.garsavio.qqhelper.QQConstant.Result.CANCEL".equals(result)) {
                    aActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            aCB.onQQLoginCancelled();
                        }
                    });
                }
            }
        };

        // Registered on the application context's manager; the unregister call inside the receiver
        // reaches the same process-wide LocalBroadcastManager instance.
        final IntentFilter filter = new IntentFilter("me.garsavio.qqhelper.QQConstant.Action.ACTION_QQ_LOGIN");

        LocalBroadcastManager.getInstance(aActivity.getApplicationContext())
                .registerReceiver(sQQLoginReceiver, filter);
    }

    /**
     * For Qzone, share wraps the image URL in a one-element list; for QQ friends it is passed as a
     * plain string.
     */
    public static void shareToQzone(@NonNull Context aContext,
                                    String aShareTitle, String aShareSummary, String aShareImage, @NonNull String aShareVisitUrl,
                                    @NonNull final ShareCallback aCB) {
        share(aContext, aShareTitle, aShareSummary, aShareImage, aShareVisitUrl, aCB,
              "me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QZONE");
    }

    public static void shareToQQFriends(@NonNull Context aContext,
                                        String aShareTitle, String aShareSummary, String aShareImage, @NonNull String aShareVisitUrl,
                                        @NonNull final ShareCallback aCB) {
        share(aContext, aShareTitle, aShareSummary, aShareImage, aShareVisitUrl, aCB,
              "me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QQ");
    }

    private static void share(@NonNull Context aContext,
                              String aShareTitle, String aShareSummary, String aShareImage, @NonNull String aShareVisitUrl,
                              @NonNull final ShareCallback aCB,
                              String aShareTo) {
        // When neither QQ package is installed, the callback fails at once, with no activity
        // started and no receiver registered.
        if (!isQQInstalled(aContext)) {
            aCB.onQQShareFailed(aContext.getString(QQResources.StringRes.qq_not_installed));
            return;
        }

        final Bundle params = new Bundle();

        // 为了防止用户传入空的分享图片，这里加一个保险
        if (TextUtils.isEmpty(aShareImage)) {
            aShareImage = aContext.getString(QQResources.StringRes.default_app_share_image);
        }

        // Any other aShareTo value leaves the image out, and QQLoginAndShareAct then rejects it
        // with IllegalArgumentException.
        if ("me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QZONE".equals(aShareTo)) {
            final ArrayList<String> imageUrls = new ArrayList<String>();

            imageUrls.add(aShareImage);
            params.putStringArrayList("imageUrl", imageUrls);
        } else if ("me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QQ".equals(aShareTo)) {
            params.putString("imageUrl", aShareImage);
        }

        // An empty title becomes a template filled with the app name; the summary is passed as
        // given, even when null.
        params.putString("title",
                         TextUtils.isEmpty(aShareTitle) ?
                                 String.format("来自%s的分享", aContext.getString(QQResources.StringRes.app_name)) :
                                 aShareTitle);
        params.putString("summary", aShareSummary);
        // Although aShareVisitUrl is annotated non-null, an empty string still falls back to the
        // default share URL resource.
        params.putString("targetUrl",
                         TextUtils.isEmpty(aShareVisitUrl) ?
                                 aContext.getString(QQResources.StringRes.default_qq_share_url) :
                                 aShareVisitUrl);
        params.putInt("req_type", 1);

        final Intent start = new Intent(aContext, QQLoginAndShareAct.class);
        start.putExtra("me.garsavio.qqhelper.QQConstant.Key.OPTION_TYPE",
                       "me.garsavio.qqhelper.QQConstant.OptionType.QQ_SHARE");
        start.putExtra("me.garsavio.qqhelper.QQConstant.Key.SHARE_PARAMS", params);
        start.putExtra("me.garsavio.qqhelper.QQConstant.Key.SHARE_TO", aShareTo);
        // NEW_TASK is required because aContext may not be an activity.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aContext.startActivity(start);

        // Unlike login, these callbacks run directly on the thread delivering the broadcast, not
        // through runOnUiThread.
        sQQShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context aContext, final Intent aIntent) {
                final String action = aIntent.getAction();

                if (action == null || !"me.garsavio.qqhelper.QQConstant.Action.ACTION_QQ_SHARE".equals(action)) {
                    return;
                }

                LocalBroadcastManager.getInstance(aContext).unregisterReceiver(this);

                final String result = aIntent.getStringExtra("me.garsavio.qqhelper.QQConstant.Key.RESULT");

                if ("me.garsavio.qqhelper.QQConstant.Result.SUCCESS".equals(result)) {
                    aCB.onQQShareReturn();
                } else if ("me.garsavio.qqhelper.QQConstant.Result.FAILED".equals(result)) {
                    // A failure reported while QQ is no longer installed is replaced with the
                    // not-installed message.
                    if (!isQQInstalled(aContext)) {
                        aCB.onQQShareFailed(aContext.getString(QQResources.StringRes.qq_not_installed));
                    } else {
                        aCB.onQQShareFailed(aIntent.getStringExtra("me.garsavio.qqhelper.QQConstant.Key.ERROR_MSG"));
                    }
                } else if ("me.garsavio.qqhelper.QQConstant.Result.CANCEL".equals(result)) {
                    aCB.onQQShareCanceled();
                }
            }
        };

        final IntentFilter filter = new IntentFilter("me.garsavio.qqhelper.QQConstant.Action.ACTION_QQ_SHARE");
        LocalBroadcastManager.getInstance(aContext.getApplicationContext())
                .registerReceiver(sQQShareReceiver, filter);
    }

    /**
     * Only NameNotFoundException is caught; it is printed and the method returns false.
     */
    private static boolean isPkgInstalled(Context aContext, String aPkgName) {
        PackageInfo pi = null;

        try {
            pi = aContext.getPackageManager().getPackageInfo(aPkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi != null;
    }

    public static boolean isQQInstalled(Context aContext) {
        return isPkgInstalled(aContext, "com.tencent.mobileqq") ||
                isPkgInstalled(aContext, "com.tencent.minihd.qq");
    }

    public static JSONObject getUserInfoByOpenId(Context aContext, String aOpenId) {
        return QQUserInfoHelper.getUserInfoByOpenId(aContext, aOpenId);
    }

    public static interface LoginCallback {
        void onQQLoginReturn(String openId, String token);

        void onQQLoginFailed(String error_msg);

        void onQQLoginCancelled();
    }

    /**
     * onQQShareFailed can also come synchronously from share itself when QQ is missing.
     */
    public static interface ShareCallback {
        void onQQShareReturn();

        void onQQShareFailed(String error_msg);

        void onQQShareCanceled();
    }
}
