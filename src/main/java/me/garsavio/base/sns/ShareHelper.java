/*
 * Carries out one share for a ShareEntry2 by dispatching on its type to the ShareUtils call for
 * that platform. Before dispatching it shows a progress dialog and wraps the entry's callback, so
 * the dialog is closed on success or failure and a success analytics event is recorded. QQ shares
 * first fill in a default image and, when no link is given, derive one from the image, uploading a
 * local file if needed. It can also launch a Weixin mini program directly.
 */
package me.garsavio.base.sns;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import me.garsavio.base.AppResources;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.garsavio.UrlUtils;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.share.ShareUtils;
import me.garsavio.share.callback.ShareCallback;
import me.garsavio.weixinhelper.WeixinHelper;

public class ShareHelper {

    /**
     * Only read when a share succeeds, to label the analytics event.
     */
    private SharePage mSourcePage;

    public enum SharePage {
        recommend_app,
        recommend_news,
        recommend_doctor,
        recommend_live,
        recommend_problem,
        doc_topic
    }

    public void setSourcePage(SharePage sharePage) {
        mSourcePage = sharePage;
    }

    /**
     * Does nothing when either argument is null; otherwise a new progress dialog is shown for each
     * call.
     */
    public void share(FragmentActivity activity, final ShareEntry2 entry) {
        if (activity == null || entry == null) {
            return;
        }
        final ProgressDialogFragment progressDialog = new ProgressDialogFragment()
                .setDissmissOnPause(true);
        progressDialog.setTitle("正在分享中");
        progressDialog.setCancelable(true);
        // getDialog() is null until the fragment builds its dialog, so before show this check
        // normally does not pass and only the fragment-level setting applies.
        if (progressDialog.getDialog() != null) {
            progressDialog.getDialog().setCancelable(true);
        }
        final ShareCallback callback = entry.getShareCallback();
        final Context context = activity.getApplicationContext();
        // Wraps the caller's callback: both outcomes close the progress dialog, only a success
        // sends the analytics event, and the original callback may be null.
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onShareReturn() {
                progressDialog.dismissAllowingStateLoss();
                sendCountly(context);
                if (callback != null) {
                    callback.onShareReturn();
                }
            }

            @Override
            public void onShareFailed(String message) {
                progressDialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onShareFailed(message);
                }
            }
        };
        // Shown before dispatch; the default branch closes it again, and the other branches rely
        // on the wrapped callback. The SMS branch receives no callback, so neither the wrapper nor
        // the analytics event is triggered for it.
        progressDialog.show(activity.getSupportFragmentManager(), "");
        int shareType = entry.getShareType();
        switch (shareType) {
            case ShareEntry2.TYPE_WEIBO:
                ShareUtils.shareToWeibo(activity, entry.getImgUrl(),
                        entry.getContent(), entry.getPageUrl(), shareCallback);
                break;
            case ShareEntry2.TYPE_WEIXIN:
                // mini program type: 0 release, 2 preview
                int env = AppContextUtil.ON_LINE ? 0 : 2;
                // Without an app id the entry is sent as an ordinary web share, and only this path
                // and the friends path pass the page URL through UrlUtils.replace.
                if (entry.getMiniAppId() == null) {
                    ShareUtils.shareToWeixin(activity, entry.getTitle(), entry.getImgUrl(),
                            entry.getContent(), UrlUtils.replace(entry.getPageUrl()),
                            shareCallback);
                } else {
                    // A null image URL means the entry came with a bitmap; addMiniPragram stores
                    // null for an empty imgUrl to select this branch.
                    if (entry.getImgUrl() == null) {
                        ShareUtils.shareToWeixinMiniProgram(activity, entry.getTitle(),
                                null, null, entry.getmBitmap(), entry.getPageUrl(), env,
                                entry.getPathUrl(), entry.getMiniAppId(), shareCallback);
                    } else {
                        ShareUtils.shareToWeixinMiniProgram(activity, entry.getTitle(),
                                null, entry.getImgUrl(), null, entry.getPageUrl(), env,
                                entry.getPathUrl(), entry.getMiniAppId(), shareCallback);
                    }
                }
                break;
            case ShareEntry2.TYPE_QQ_FRIENDS:
            case ShareEntry2.TYPE_QZONE:
                _processQQShareParams(activity, shareType, entry, shareCallback);
                break;
            case ShareEntry2.TYPE_WEIXIN_FRIENDS:
                // A bitmap takes precedence over imgUrl; the dialog's addWeixinFriendsShare never
                // sets one, so it only comes from setmBitmap.
                if (entry.getmBitmap() != null) {
                    ShareUtils.shareToWeixinFriends(activity, entry.getTitle(),
                            entry.getmBitmap(), entry.getContent(), UrlUtils.replace(entry.getPageUrl()),
                            shareCallback);
                } else {
                    ShareUtils.shareToWeixinFriends(activity, entry.getTitle(),
                            entry.getImgUrl(), entry.getContent(), UrlUtils.replace(entry.getPageUrl()),
                            shareCallback);
                }
                break;
            case ShareEntry2.TYPE_SMS:
                ShareUtils.shareToSMS(activity, entry.getContent(), "");
                break;
            // Reached for unrecognised codes such as the 0 left by the one-argument constructor.
            default:
                progressDialog.dismissAllowingStateLoss();
                break;
        }
    }


    /**
     * Independent of share(): it builds a launch request and sends it through the Weixin API,
     * using the same online/preview environment rule. An empty or null path is not set on the
     * request.
     */
    public void openWeixinMiniProgram(Activity activity, String originalId, String path) {
        int env = AppContextUtil.ON_LINE ? 0 : 2;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WeixinHelper.getWXId(activity));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = env;
        iwxapi.sendReq(req);
    }


    /**
     * The label sent is the constant's own name, or an empty string when no source page was set.
     */
    private void sendCountly(Context context) {
        context = context.getApplicationContext();
        String fromType = "";
        if (mSourcePage != null) {
            switch (mSourcePage) {
                case recommend_app:
                    fromType = "recommend_app";
                    break;
                case recommend_news:
                    fromType = "recommend_news";
                    break;
                case recommend_doctor:
                    fromType = "recommend_doctor";
                    break;
                case recommend_live:
                    fromType = "recommend_live";
                    break;
                case recommend_problem:
                    fromType = "recommend_problem";
                    break;
                case doc_topic:
                    fromType = "doc_topic";
                    break;
                default:
                    break;
            }
        }
        EventTracker.getInstance(context).addEvent("ShareSuccessShow",
                "from_type", fromType);
    }

    /**
     * Modifies the entry in place, so the default image or derived link stays on the dialog's list
     * entry. A missing image is replaced by the app's default share image string.
     */
    private void _processQQShareParams(FragmentActivity activity, int shareType, final ShareEntry2 entry,
                                       final ShareCallback callback) {
        Context context = activity.getApplicationContext();
        if (TextUtils.isEmpty(entry.getImgUrl())) {
            entry.setImgUrl(context.getString(AppResources.StringRes2.default_app_share_image));
        }
        String linkUrl;
        if (TextUtils.isEmpty(entry.getPageUrl())) {
            // After the default is filled this is reached only if that resource string is itself
            // empty.
            if (TextUtils.isEmpty(entry.getImgUrl())) {
                throw new IllegalArgumentException("不能既没有分享图片又没有分享链接");
            } else {
                // An image string that is not an existing local file is treated as a URL and
                // reused as the link. An existing file is uploaded, and sharing continues in the
                // upload callback.
                File file = new File(entry.getImgUrl());
                if (!file.exists()) {
                    linkUrl = entry.getImgUrl();
                    entry.setPageUrl(linkUrl);
                    _shareToQQ(activity, shareType, entry, callback);
                } else {
                    QiniuUploader.uploadOneSimple(context, entry.getImgUrl(), getUploadFinishListener(activity, shareType, entry, callback));
                }
            }
        } else {
            _shareToQQ(activity, shareType, entry, callback);
        }
    }

    /**
     * On success, the uploaded URL becomes both the image and the link. On failure, the share
     * still goes ahead with the local path and an empty link.
     */
    private QiniuUploader.UploadCallback getUploadFinishListener(final FragmentActivity activity,
                                                                 final int shareType, final ShareEntry2 entry, final ShareCallback callback) {
        return new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadOneSuccess(UploadResult result) {
                String url = result.result;
                entry.setImgUrl(url);
                entry.setPageUrl(url);
                _shareToQQ(activity, shareType, entry, callback);
            }

            @Override
            public void onUploadOneFail(UploadResult result) {
                _shareToQQ(activity, shareType, entry, callback);
            }
        };
    }

    /**
     * Accepts only the two QQ types and throws for any other type.
     */
    private void _shareToQQ(Activity activity, int shareType,
            ShareEntry2 entry, ShareCallback callback) {
        if (shareType == ShareEntry2.TYPE_QZONE) {
            ShareUtils.shareToQzone(activity, entry.getTitle(), entry
                    .getImgUrl(), entry.getContent(), entry.getPageUrl(),
                    callback);
        } else if (shareType == ShareEntry2.TYPE_QQ_FRIENDS) {
            ShareUtils.shareToQQFriends(activity, entry.getTitle(), entry
                    .getImgUrl(), entry.getContent(), entry.getPageUrl(),
                    callback);
        } else {
            throw new IllegalArgumentException("仅限于QQ分享使用");
        }
    }

}
