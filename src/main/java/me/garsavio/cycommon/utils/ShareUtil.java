/*
 * Shares a ShareEntry through the ShareUtils methods, choosing one by the entry's share type from
 * 1 to 6. share shows a cancellable progress dialog and wraps the caller's ShareCallback so both
 * callbacks dismiss the dialog before forwarding. Types 5 and 6 go through _processQQShareParams,
 * which fills in a default image and, when the page URL is empty, either reuses the image URL as
 * the page URL or first uploads a local image file with QiniuUploader. The only instance state is
 * the source page set through setSourcePage.
 */
package me.garsavio.cycommon.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.io.File;

import me.garsavio.cycommon.R;
import me.garsavio.cycommon.bean.ShareEntry;
import me.garsavio.cyutil.garsavio.UrlUtils;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.share.ShareUtils;
import me.garsavio.share.callback.ShareCallback;

/**
 * 分享到微信、微博、qq均可以使用此工具类
 */
public class ShareUtil {

    /**
     * add your source by the sequence
     */
    public enum SourcePage {
        recommend_app,
        recommend_news,     // 好文推荐
        recommend_doctor,
        recommend_live,     // 直播推荐分享
        recommend_problem,
        doc_topic
    }

    /**
     * Set by setSourcePage and read after a successful share; null skips that step.
     */
    private SourcePage mSourcePage;


    public ShareUtil() {

    }


    public void setSourcePage(SourcePage pageUrl) {
        this.mSourcePage = pageUrl;
    }




    public void share(final FragmentActivity activity, final ShareEntry entry) {
        // A null activity or entry does nothing: no dialog is shown and no callback runs.
        if (activity == null || entry == null) {
            return;
        }

        final ProgressDialogFragment progressDialog = new ProgressDialogFragment().setDissmissOnPause(true);
        progressDialog.setTitle("正在分享中");
        progressDialog.setCancelable(true);
        if (progressDialog.getDialog() != null) {
            progressDialog.getDialog().setCancelable(true);
        }

        // The caller's callback may be null; it is captured here and called only after the dialog
        // has been dismissed.
        final ShareCallback callback = entry.getShareCallback();
        final android.content.Context context = activity.getApplicationContext();
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onShareReturn() {
                // dismissAllowingStateLoss lets the dialog close even when the callback arrives
                // after the activity has saved its state.
                progressDialog.dismissAllowingStateLoss();
                sendCountly(context);
                if (callback != null)
                    callback.onShareReturn();
            }

            @Override
            public void onShareFailed(String msg) {
                progressDialog.dismissAllowingStateLoss();
                if (callback != null)
                    callback.onShareFailed(msg);
            }
        };
        progressDialog.show(activity.getSupportFragmentManager(), "");
        int shareType = entry.getShareType();
        // A type outside 1 to 6 matches no case, so nothing is shared.
        switch (shareType) {
            case 1:
                ShareUtils.shareToWeibo(activity, entry.getImgUrl(), entry.getContent(), entry.getPageUrl(), shareCallback);
                break;
            case 2:
                // isTest is 2 when the on_test boolean resource is true and 0 otherwise, and is
                // passed only to the mini-program share.
                int isTest = activity.getResources().getBoolean(R.bool.on_test) ? 2 : 0;
                // Without a mini app id this is a plain web share with the page URL passed through
                // UrlUtils.replace. The mini-program branch passes the raw page URL.
                if (entry.getMiniAppId() == null) {
                    ShareUtils.shareToWeixin(activity, entry.getTitle(), entry.getImgUrl(),
                            entry.getContent(), UrlUtils.replace(entry.getPageUrl()), shareCallback);

                } else {
                    // Without an image URL the mini-program share gets the entry's bitmap;
                    // otherwise it gets the URL and a null bitmap, so exactly one image source is
                    // sent.
                    if (entry.getImgUrl() == null) {
                        ShareUtils.shareToWeixinMiniProgram(activity, entry.getTitle(), null, null, entry.getmBitmap(), entry.getPageUrl(), isTest, entry.getPathUrl(), entry.getMiniAppId(), shareCallback);
                    } else
                        ShareUtils.shareToWeixinMiniProgram(activity, entry.getTitle(), null, entry.getImgUrl(), null, entry.getPageUrl(), isTest, entry.getPathUrl(), entry.getMiniAppId(), shareCallback);
                }
                break;
            case 3:
                // A bitmap takes precedence over the image URL for shareToWeixinFriends.
                if (entry.getmBitmap() != null) {
                    ShareUtils.shareToWeixinFriends(activity, entry.getTitle(), entry.getmBitmap(),
                            entry.getContent(), UrlUtils.replace(entry.getPageUrl()), shareCallback);
                } else {
                    ShareUtils.shareToWeixinFriends(activity, entry.getTitle(), entry.getImgUrl(),
                            entry.getContent(), UrlUtils.replace(entry.getPageUrl()), shareCallback);
                }

                break;
            case 4:
                // The SMS share takes no callback, so the wrapped shareCallback is never called
                // for this type.
                ShareUtils.shareToSMS(activity, entry.getContent(), "");
                break;
            case 5:
            case 6:
                _processQQShareParams(activity, shareType, entry, shareCallback);
                break;
        }
    }

    private void sendCountly(android.content.Context context) {
        context = context.getApplicationContext();
        if (null != mSourcePage)
            switch (mSourcePage) {
                default:
                    break;
            }
    }

    private void _processQQShareParams(final FragmentActivity activity, final int shareType, final ShareEntry entry, final ShareCallback callback) {
        Context context = activity.getApplicationContext();
        // A missing image is replaced by the default_app_share_image string resource, which
        // changes the caller's entry.
        if (TextUtils.isEmpty(entry.getImgUrl()))
            entry.setImgUrl(context.getString(R.string.default_app_share_image));
        // Example: with no page URL and an image URL naming an existing local file, the file is
        // uploaded and its returned URL is shared; with no page URL and a remote image URL, no
        // such file exists, so that URL also becomes the page URL.
        if (TextUtils.isEmpty(entry.getPageUrl())) {
            if (TextUtils.isEmpty(entry.getImgUrl()))
                throw new IllegalArgumentException("不能既没有分享图片又没有分享链接");
            if (!new File(entry.getImgUrl()).exists()) {
                entry.setPageUrl(entry.getImgUrl());
                _shareToQQ(activity, shareType, entry, callback);
            } else {
                QiniuUploader.uploadOneSimple(context, entry.getImgUrl(), getUploadFinishListener(activity, shareType, entry, callback));
            }
        } else {
            _shareToQQ(activity, shareType, entry, callback);
        }
    }

    /**
     * Type 6 goes to shareToQzone and 5 to shareToQQFriends; any other type throws, so only the
     * type 5 and 6 branch of share may reach this.
     */
    private void _shareToQQ(Activity activity, int shareType, ShareEntry entry, ShareCallback callback) {
        if (shareType == 6) {
            ShareUtils.shareToQzone(activity, entry.getTitle(), entry.getImgUrl(), entry.getContent(), entry.getPageUrl(), callback);
        } else if (shareType == 5) {
            ShareUtils.shareToQQFriends(activity, entry.getTitle(), entry.getImgUrl(), entry.getContent(), entry.getPageUrl(), callback);
        } else {
            throw new IllegalArgumentException("仅限于QQ分享使用");
        }
    }

    @NonNull
    private QiniuUploader.UploadCallback getUploadFinishListener(final FragmentActivity activity, final int shareType, final ShareEntry entry, final ShareCallback callback) {
        return new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadOneSuccess(UploadResult uploadResult) {
                // On success the uploaded URL replaces both the image URL and the page URL.
                String url = uploadResult.result;
                entry.setImgUrl(url);
                entry.setPageUrl(url);
                _shareToQQ(activity, shareType, entry, callback);
            }

            @Override
            public void onUploadOneFail(UploadResult uploadResult) {
                // On failure the share goes ahead with the entry unchanged: its local image path
                // and empty page URL.
                _shareToQQ(activity, shareType, entry, callback);
            }
        };
    }

}
