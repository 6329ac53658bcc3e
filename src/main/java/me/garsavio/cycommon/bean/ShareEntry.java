/*
 * Bundles what one share action needs: a title, text, image and page links, a share type and an
 * optional callback. Mini app shares also need an app id, a path and a bitmap. Each constructor
 * fills a different subset of the fields and leaves the rest null or 0. Only the six-argument
 * constructor that takes a type derives priority from it; the getters and setters are plain field
 * access.
 */
package me.garsavio.cycommon.bean;

import android.graphics.Bitmap;

import me.garsavio.share.callback.ShareCallback;

public class ShareEntry {

    private String title;
    private String content;
    private String imgUrl;
    private String pageUrl;
    private int shareType;
    /**
     * Stays null unless a constructor or setShareCallback supplies one.
     */
    private ShareCallback mShareCallback = null;

    private String miniAppId;
    private String pathUrl;
    private int priority;
    private Bitmap mBitmap;

    /**
     * Fills the type, path, mini app id and bitmap, but neither content nor priority, so priority
     * stays 0.
     */
    public ShareEntry(String title, String imgUrl, String pageUrl, int shareType, String pathUrl,
            String miniAppId, ShareCallback shareCallback,Bitmap mBitmap) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.pageUrl = pageUrl;
        this.shareType = shareType;
        this.miniAppId = miniAppId;
        this.pathUrl = pathUrl;
        this.mShareCallback = shareCallback;
        this.mBitmap = mBitmap;
    }

    public ShareEntry(String content) {
        this.content = content;
    }

    /**
     * Takes imgUrl before content, while the six-argument constructor takes content before imgUrl,
     * so swapped strings still compile.
     */
    public ShareEntry(String title, String imgUrl, String content, String pageUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.content = content;
        this.pageUrl = pageUrl;
    }

    /**
     * This is the only place priority is set; for example, type 2 gives priority 1 and type 4
     * gives 6.
     */
    public ShareEntry(String title, String content, String imgUrl, String pageUrl,ShareCallback mShareCallback,int type) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.pageUrl = pageUrl;
        this.mShareCallback = mShareCallback;
        this.shareType = type;
        this.priority = getPriorityByShareType(type);
    }

    /**
     * Delegates to the four-string constructor, so shareType and priority stay 0.
     */
    public ShareEntry(String title, String imgUrl, String content, String pageUrl, ShareCallback mShareCallback) {
        this(title, imgUrl, content, pageUrl);
        this.mShareCallback = mShareCallback;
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

    public void setShareCallback(ShareCallback mShareCallback) {
        this.mShareCallback = mShareCallback;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Changing the type here leaves priority at the value it already had.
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

    public int getPriority() {
        return priority;
    }
    
    /**
     * Maps types 1 to 6 onto the distinct priorities 5, 1, 2, 6, 3 and 4; any other type,
     * including 0, gets Integer.MAX_VALUE, which is above every mapped value.
     */
    private int getPriorityByShareType(int type) {
        switch (type) {
            case 1:
                return 5;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 6;
            case 5:
                return 3;
            case 6:
                return 4;
        }
        
        return Integer.MAX_VALUE;
    }
    
}
