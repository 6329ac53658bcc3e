/*
 * Holds one news entry parsed from JSON through JSONDict keys, with nested Product and ShareInfo
 * objects. Several fields declare a defValue for when their key is absent. mIsBanner, mPosition,
 * mHots and mHasRead have no key and are only set by code. The counters have setters, so screens
 * can adjust them locally after a comment, share or favor without refetching.
 */
package me.garsavio.media.news;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class NewsNormalItem extends JSONableObject {
    /**
     * Possible values of mAdtype.
     */
    public static final String AD_TYPE_BANNER = "banner";
    public static final String AD_TYPE_MIN = "mini_img";

    /**
     * Either listed key fills the id; with neither present, the defValue is -1.
     */
    @JSONDict(key = { "news_id", "id" }, defValue = "-1")
    private int mNewsId;

    @JSONDict(key = "news_topic_id")
    private int mNewsTopicId;

    @JSONDict(key = "title")
    private String mTitle;

    @JSONDict(key = "date")
    private String mDate;

    @JSONDict(key = "source")
    private String mSource;

    @JSONDict(key = "news_type_txt", defValue = "其他")
    private String mNewsTypeTxt;

    @JSONDict(key = "image")
    private String mImageUrl;

    /**
     * The empty-string default means the digest comes back as "" rather than null when the key is
     * missing.
     */
    @JSONDict(key = "digest", defValue = "")
    private String mDigest;

    @JSONDict(key = "mini_img")
    private String mMiniImgUrl;

    @JSONDict(key = "doctor_id")
    private String mDoctorId;

    @JSONDict(key = "ad_url")
    public String mAdUrl;

    @JSONDict(key = "ad_type")
    public String mAdtype;

    @JSONDict(key = "product")
    private Product mProduct;

    /**
     * Public because NewsDetailActivity.initShare copies its fields straight into the share
     * content.
     */
    @JSONDict(key = "share_info")
    public ShareInfo mShareInfo;

    /**
     * NewsDetailActivity may replace this with a share count it remembered locally when the
     * server's count is not larger.
     */
    @JSONDict(key = "share_num")
    private int mShareNum;

    /**
     * Kept as a string, with "0" as its defValue.
     */
    @JSONDict(key = "news_type", defValue = "0")
    private String mNewsType;

    /**
     * Not read from JSON; set through setIsBanner.
     */
    private boolean mIsBanner = false;

    /**
     * No JSON key; like mHots below, it is only assigned by code.
     */
    public int mPosition;

    public ArrayList<NewsNormalItem> mHots;

    @JSONDict(key = "favor_num", defValue = "0")
    private int mFavorNum;

    @JSONDict(key = "is_favor", defValue = "false")
    private boolean mIsFavor;

    @JSONDict(key = "need_comment", defValue = "false")
    private boolean mNeedComment;

    /**
     * Not read from JSON; changed through setHasRead.
     */
    private boolean mHasRead;

    /**
     * -1 marks no volunteer activity, both when the key is absent and before parsing.
     */
    @JSONDict(key = "volunteer_activity_id")
    private int mVolunteerId = -1;

    /**
     * NewsDetailActivity.onCommentSuccess adds one to this after a comment is posted.
     */
    @JSONDict(key = "comment_num")
    private int mCommentNum;

    @JSONDict(key = "nick_name")
    private String mNickname;

    @JSONDict(key = "is_top")
    private boolean mIsTop = false;

    /**
     * Sort-order codes, 0 for favor and 1 for time.
     */
    public static int SORT_BY_FAVOR = 0;
    public static int SORT_BY_TIME = 1;

    public int getNewsTopicId() {
        return mNewsTopicId;
    }

    public void setNewsTopicId(int value) {
        mNewsTopicId = value;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public void setDoctorId(String value) {
        mDoctorId = value;
    }

    public boolean isNeedComment() {
        return mNeedComment;
    }

    public void setNeedComment(boolean value) {
        mNeedComment = value;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(int value) {
        mCommentNum = value;
    }

    public int getShareNum() {
        return mShareNum;
    }

    public void setShareNum(int value) {
        mShareNum = value;
    }

    public boolean isBanner() {
        return mIsBanner;
    }

    public void setIsBanner(boolean banner) {
        mIsBanner = banner;
    }

    public int getNewsId() {
        return mNewsId;
    }

    public void setNewsId(int value) {
        mNewsId = value;
    }

    public int getFavorNum() {
        return mFavorNum;
    }

    public void setFavorNum(int value) {
        mFavorNum = value;
    }

    /**
     * A negative addend lowers the count, for example -1 when a favor is removed.
     */
    public void increaseFavorNum(int addend) {
        mFavorNum += addend;
    }

    public boolean isFavor() {
        return mIsFavor;
    }

    public void setIsFavor(boolean value) {
        mIsFavor = value;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDate(String value) {
        mDate = value;
    }

    public String getDate() {
        return mDate;
    }

    public String getSource() {
        return mSource;
    }

    public void setNewsType(String value) {
        mNewsType = value;
    }

    public String getNewsType() {
        return mNewsType;
    }

    public String getNewsTypeTxt() {
        return mNewsTypeTxt;
    }

    public void setImageUrl(String value) {
        mImageUrl = value;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getDigest() {
        return mDigest;
    }

    public void setMiniImgUrl(String value) {
        mMiniImgUrl = value;
    }

    public String getMiniImgUrl() {
        return mMiniImgUrl;
    }

    public Product getProduct() {
        return mProduct;
    }

    public boolean isHasRead() {
        return mHasRead;
    }

    public void setHasRead(boolean read) {
        mHasRead = read;
    }

    public int getVolunteerId() {
        return mVolunteerId;
    }

    public void setVolunteerId(int volunteerId) {
        mVolunteerId = volunteerId;
    }

    public String getNickname() {
        return mNickname;
    }

    public boolean isTop() {
        return mIsTop;
    }

    /**
     * Nested product data parsed from the product key: a store URL and a rating, both kept as
     * strings.
     */
    public static class Product extends JSONableObject {
        @JSONDict(key = "store_url")
        private String mStoreUrl;

        @JSONDict(key = "rating")
        private String mRating;

        public String getStoreUrl() {
            return mStoreUrl;
        }

        public void setStoreUrl(String value) {
            mStoreUrl = value;
        }

        public String getRating() {
            return mRating;
        }

        public void setRating(String value) {
            mRating = value;
        }

    }

    /**
     * In initShare, title fills both the title and the description, image fills both the image and
     * the cover, url becomes the path, app_id the app name, and other_url the page URL. old_url is
     * not read there.
     */
    public static class ShareInfo extends JSONableObject {
        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "url")
        public String mUrl;

        @JSONDict(key = "old_url")
        public String mOldUrl;

        @JSONDict(key = "other_url")
        public String mOtherUrl;

        @JSONDict(key = "image")
        public String mImage;

        @JSONDict(key = "app_id")
        public String mAppId;

    }

}
