/*
 * Shares an image and text to Weibo, QQ, Qzone, Weixin and a Weixin mini program, or opens an SMS
 * composer, adapting each platform helper's callback to one optional ShareCallback. When an image
 * input isn't already a valid local path (or, for the mini program, when it is a valid URL), it is
 * first fetched through ImageDownloadTask, and the share call runs inside that task's completion
 * callback. Each adapter shows a toast, forwards success or failure to the caller, and on success
 * sends a SHARE_SUCCEED_FILTER broadcast through LocalBroadcastManager. The callbacks keep the
 * application context rather than the activity for toasts and broadcasts.
 */
package me.garsavio.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.net.d;

import me.garsavio.imageloader.callback.BitmapDownloadCallback;
import me.garsavio.share.callback.ShareCallback;
import me.garsavio.imageloader.ImageDownloadTask;
import me.garsavio.qqhelper.QQHelper;
import me.garsavio.weibohelper.WeiboHelper;
import me.garsavio.weixinhelper.WeixinHelper;

public class ShareUtils {

    /**
     * Action of the local broadcast sent after each Weibo, QQ and Weixin success. Only receivers
     * registered with LocalBroadcastManager in this process get it, and shareToSMS never sends it.
     */
    public static final String SHARE_SUCCEED_FILTER = "me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER";


    public static void shareToWeibo(final FragmentActivity activity, final String imageUrl, final String content, final String url, final ShareCallback callback) {
        final Context applicationContext = activity.getApplicationContext();
        // Listener handed to WeiboHelper. It shows a toast before notifying the caller, and on
        // success it also broadcasts.
        d weiboListener = new d() {

            @Override
            public void onComplete(String response) {
                showToast(applicationContext, ResourceIds.StringIds.share_success);
                if (callback != null) {
                    callback.onShareReturn();
                }

                Intent intent = new Intent(SHARE_SUCCEED_FILTER);
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
            }

            @Override
            public void onWeiboException(c exception) {
                if (exception != null  && !TextUtils.isEmpty(exception.getMessage())) {
                    showToast(applicationContext, exception.getMessage());
                } else {
                    showToast(applicationContext, ResourceIds.StringIds.share_failed);
                }

                if (callback != null) {
                    // With no exception the caller gets an empty string rather than null, while
                    // the toast falls back to share_failed.
                    callback.onShareFailed(exception != null ? exception.getMessage() : "");
                }
            }
        };

        // A valid local path goes straight to WeiboHelper. Anything else is downloaded first, then
        // shared by the downloaded file's localPath rather than the Bitmap.
        if (ShareMediaUtils.isValidPath(imageUrl)) {
            WeiboHelper.share(activity, content, url, imageUrl, weiboListener);
        } else {
            new ImageDownloadTask(activity, new BitmapDownloadCallback() {
                @Override
                public void onBitmapDownloadComplete(Bitmap bitmap, String localPath) {
                    WeiboHelper.share(activity, content, url, localPath, weiboListener);
                };
            }).execute(imageUrl);
        }
    }

    /**
     * 分享至QQ空间
     */
    public static void shareToQzone(final Activity activity, final String title, final String content, final String url,
            @NonNull final String imageUrl, final ShareCallback callback) {
        _qqShare(activity, title, content, url, imageUrl, callback, "me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QZONE");
    }

    public static void shareToQQFriends(final Activity activity, final String title, final String content, final String url,
            @NonNull final String imageUrl, final ShareCallback callback) {
        _qqShare(activity, title, content, url, imageUrl, callback, "me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QQ");
    }

    /**
     * Shared body for both QQ targets. shareType must be one of the two strings the public
     * wrappers pass; any other value throws IllegalArgumentException before anything is sent.
     */
    private static void _qqShare(final Activity activity, final String title, final String content, final String url,
            final String imageUrl, final ShareCallback callback, final String shareType) {
        final Context applicationContext = activity.getApplicationContext();
        // Unlike the Weibo and Weixin adapters, success notifies the caller before the toast. A
        // cancel is reported through onShareFailed with the share_canceled text and shows no
        // toast.
        QQHelper.ShareCallback qqShareCallback = new QQHelper.ShareCallback() {

            @Override
            public void onQQShareReturn() {
                if (callback != null) {
                    callback.onShareReturn();
                }

                showToast(applicationContext, ResourceIds.StringIds.share_success);
                Intent intent = new Intent(SHARE_SUCCEED_FILTER);
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
            }

            @Override
            public void onQQShareFailed(String failMessage) {
                if (callback != null) {
                    callback.onShareFailed(failMessage);
                }

                // The caller receives failMessage as it came, possibly empty, while the toast
                // substitutes share_failed when it is empty.
                showToast(applicationContext, TextUtils.isEmpty(failMessage) ? applicationContext.getString(ResourceIds.StringIds.share_failed) : failMessage);
            }

            @Override
            public void onQQShareCanceled() {
                if (callback != null) {
                    callback.onShareFailed(applicationContext.getString(ResourceIds.StringIds.share_canceled));
                }
            }
        };

        if ("me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QZONE".equals(shareType)) {
            // Arguments go to QQHelper as title, url, content, an order that differs from this
            // method's own title, content, url parameters.
            QQHelper.shareToQzone(applicationContext, title, url, content, imageUrl, qqShareCallback);
        } else if ("me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QQ".equals(shareType)) {
            QQHelper.shareToQQFriends(applicationContext, title, url, content, imageUrl, qqShareCallback);
        } else {
            throw new IllegalArgumentException("QQ分享方式有误");
        }
    }

    /**
     * Opens the SMS composer addressed to tel with info prefilled. There is no share callback and
     * no success broadcast, because the composer's result is not observed.
     */
    public static void shareToSMS(Activity activity, String info, String tel) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
            if (!TextUtils.isEmpty(info)) {
                // The sms_body extra is added only for non-empty text, so an empty info opens a
                // blank message.
                intent.putExtra("sms_body", info);
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // startActivity throws when no installed app handles ACTION_SENDTO with an smsto URI;
            // the user then sees no_sms_warning instead of a crash.
            showToast(activity, ResourceIds.StringIds.no_sms_warning);
        }
    }

    //shareUrl为本地文件路径或图片Url
    public static void shareToWeixin(final FragmentActivity activity, final String title, final String shareUrl, final String content, final String description,
            final ShareCallback callback) {
        // A local path is decoded to a Bitmap here. Otherwise shareUrl is downloaded and the
        // Bitmap from the download callback is shared, with localPath ignored.
        if (ShareMediaUtils.isValidPath(shareUrl)) {
            WeixinHelper.shareToWeiXin(activity, title, content, ShareMediaUtils.decodeFile(shareUrl), description, getWeixinCallback(activity, callback));
        } else {
            new ImageDownloadTask(activity, new BitmapDownloadCallback() {
                @Override
                public void onBitmapDownloadComplete(Bitmap bitmap, String localPath) {
                    WeixinHelper.shareToWeiXin(activity, title, content, bitmap, description, getWeixinCallback(activity, callback));
                };
            }).execute(shareUrl);
        }
    }

    /**
     * 分享到微信小程序
     * @param imageUrl 为图片url, 如果是有效的url, 会优先选取imageUrl, 否则会选取imageBitmap
     */
    public static void shareToWeixinMiniProgram(final FragmentActivity activity, final String title, final String desc, final String imageUrl, final Bitmap imageBitmap,
                                                final String miniprogramOriginId, final int miniprogramType, final String path,
                                                final String webpageUrl,
                                                final ShareCallback callback) {
        // The test here is isValidUrl, not isValidPath, so a local file path falls through to
        // imageBitmap. For example, an http image URL is downloaded and the result is shared,
        // while a null imageUrl shares imageBitmap as given.
        if (ShareMediaUtils.isValidUrl(imageUrl)) {
            new ImageDownloadTask(activity, new BitmapDownloadCallback() {
                @Override
                public void onBitmapDownloadComplete(Bitmap downloadedBitmap, String localPath) {
                    // If the download yields no Bitmap, nothing is shared and neither the caller's
                    // callback nor any toast fires.
                    if (downloadedBitmap != null) {
                        WeixinHelper.shareToWeiXinShowMini(activity, title, desc, downloadedBitmap, miniprogramOriginId, miniprogramType, path, webpageUrl,
                                getWeixinCallback(activity, callback));
                    }
                };
            }).execute(imageUrl);
        } else {
            WeixinHelper.shareToWeiXinShowMini(activity, title, desc, imageBitmap, miniprogramOriginId, miniprogramType, path, webpageUrl,
                    getWeixinCallback(activity, callback));
        }
    }


    public static void shareToWeixinFriends(final FragmentActivity activity, final String title, final String shareUrl,  final String content, final String description,
            final ShareCallback callback) {
        // Uses the same path-or-download split as shareToWeixin, but sends through
        // WeixinHelper.shareToFriends.
        if (ShareMediaUtils.isValidPath(shareUrl)) {
            WeixinHelper.shareToFriends(activity, title, content, ShareMediaUtils.decodeFile(shareUrl), description, getWeixinCallback(activity, callback));
        } else {
            new ImageDownloadTask(activity, new BitmapDownloadCallback() {
                @Override
                public void onBitmapDownloadComplete(Bitmap bitmap, String localPath) {
                    WeixinHelper.shareToFriends(activity, title, content, bitmap, description, getWeixinCallback(activity, callback));
                };
            }).execute(shareUrl);
        }
    }

    /**
     * Overload for an in-memory Bitmap. A null bitmap makes it return without sharing or invoking
     * the callback.
     */
    public static void shareToWeixinFriends(final FragmentActivity activity, final String title, final Bitmap shareBitmap, final String content, final String description,
            final ShareCallback callback) {
        if (shareBitmap != null) {
            WeixinHelper.shareToFriends(activity, title, content, shareBitmap, description, getWeixinCallback(activity, callback));
        }
    }


    /**
     * Builds a fresh adapter on each call that binds the caller's callback. On success it shows
     * the toast first, then notifies the caller, then broadcasts SHARE_SUCCEED_FILTER.
     */
    private static WeixinHelper.ShareCallback getWeixinCallback(final Activity activity, final ShareCallback callback) {
        final Context applicationContext = activity.getApplicationContext();
        WeixinHelper.ShareCallback weixinCallback = new WeixinHelper.ShareCallback() {

            @Override
            public void onWeixinShareReturn() {
                showToast(applicationContext, ResourceIds.StringIds.share_success);
                if (callback != null) {
                    callback.onShareReturn();
                }

                Intent intent = new Intent(SHARE_SUCCEED_FILTER);
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
            }

            @Override
            public void onWeixinShareFailed(String failMessage) {
                // As with QQ, the toast falls back to share_failed on an empty message, but the
                // caller gets the raw failMessage.
                showToast(applicationContext, TextUtils.isEmpty(failMessage) ? applicationContext.getString(ResourceIds.StringIds.share_failed) : failMessage);

                if (callback != null) {
                    callback.onShareFailed(failMessage);
                }
            }

        };
        return weixinCallback;
    }

    /**
     * Resolves the id through the given context before the toast. Each call makes a new
     * ToastHelper, which posts to the main thread, so both overloads can be called from any
     * thread.
     */
    private static void showToast(Context context, int id) {
        new ToastHelper(context).showMessage(context.getString(id));
    }

    private static void showToast(Context context, String info) {
        new ToastHelper(context).showMessage(info);
    }

}
