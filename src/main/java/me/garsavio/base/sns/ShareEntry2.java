/*
 * Holds one share target: the text, image, link, optional bitmap and mini-program fields, plus a
 * type code that drives both display order and dispatch. Which constructor is used decides which
 * fields are filled. Only the six-argument constructor computes a priority from the type; every
 * other constructor leaves priority at 0 and, except the mini-program one, leaves the type at 0.
 */
package me.garsavio.base.sns;

import android.graphics.Bitmap;

import me.garsavio.share.callback.ShareCallback;

public class ShareEntry2 {
    /**
     * Type codes that the dialog uses for icons and de-duplication, ShareHelper uses for dispatch,
     * and getPriorityByShareType uses for ordering.
     */
    public static final int TYPE_WEIBO = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_WEIXIN_FRIENDS = 3;
    public static final int TYPE_SMS = 4;
    public static final int TYPE_QQ_FRIENDS = 5;
    public static final int TYPE_QZONE = 6;

    private String title;
    private String imgUrl;
    private String content;
    private String pageUrl;
    private int shareType;
    private String pathUrl;
    private String miniAppId;

    private Bitmap mBitmap;

    private ShareCallback mShareCallback = null;

    /**
     * Smaller values are shown earlier in the dialog grid.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Set only by the six-argument constructor, and not recomputed by setShareType.
     */
    private int priority;

    /**
     * Leaves shareType at 0, which matches no TYPE_ constant, so the dialog shows no known icon
     * for it and ShareHelper dismisses without sharing.
     */
    public ShareEntry2(String info) {
        this.content = info;
    }

    /**
     * Mini-program form: content stays null and priority stays 0. The helper picks the bitmap only
     * when imgUrl is null.
     */
    public ShareEntry2(String title, String imgUrl,
                String linkUrl, int shareType, String pathUrl, String appId,
                ShareCallback callback, Bitmap bitmap) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.pageUrl = linkUrl;
        this.shareType = shareType;
        this.miniAppId = appId;
        this.pathUrl = pathUrl;
        this.mBitmap =bitmap;
        mShareCallback = callback;
    }

    /**
     * Argument order here is title, imgUrl, content, pageUrl, while the six-argument constructor
     * takes content before imgUrl. Swapping them silently exchanges image and text.
     */
    public ShareEntry2(String title, String imgUrl,
            String content, String pageUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.content = content;
        this.pageUrl = pageUrl;
    }

    /**
     * The only constructor that derives priority, for example TYPE_SMS gives 6.
     */
    public ShareEntry2(String title, String content, String imgUrl,
            String pageUrl, ShareCallback callback, int shareType) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.pageUrl = pageUrl;
        mShareCallback = callback;
        this.shareType = shareType;
        priority = getPriorityByShareType(shareType);
    }

    public ShareEntry2(String title, String imgUrl,
                       String content, String pageUrl, ShareCallback callback) {
        this(title, imgUrl, content, pageUrl);
        mShareCallback = callback;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShareCallback getShareCallback() {
        return mShareCallback;
    }

    public void setShareCallback(ShareCallback callback) {
        mShareCallback = callback;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Changing the type afterwards keeps the old priority and so the old sort position.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    /**
     * Bitmap, app id and path are left out of the text.
     */
    @Override
    public String toString() {
        return "ShareEntry{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                ", shareType=" + shareType +
                '}';
    }

    /**
     * SMS (6) is placed after Weibo (5) even though its type code is lower. Unknown codes get
     * Integer.MAX_VALUE and sort last.
     */
    private int getPriorityByShareType(int shareType) {
        switch (shareType) {
            case ShareEntry2.TYPE_WEIXIN:
                return 1;
            case ShareEntry2.TYPE_WEIXIN_FRIENDS:
                return 2;
            case ShareEntry2.TYPE_QQ_FRIENDS:
                return 3;
            case ShareEntry2.TYPE_QZONE:
                return 4;
            case ShareEntry2.TYPE_SMS:
                return 6;
            case ShareEntry2.TYPE_WEIBO:
                return 5;
        }
        return Integer.MAX_VALUE;
    }
}
