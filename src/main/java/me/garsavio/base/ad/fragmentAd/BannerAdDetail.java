/*
 * Holds one banner ad parsed from JSON through JSONDict field mappings. It includes image and
 * target URLs, show and click tracking lists, and optional share info. position and the two upload
 * flags have no JSONDict mapping and are set by callers at runtime. getAdAtPos picks an ad from a
 * list by its pos value, and isComplete checks that both URLs needed to display and open the ad
 * are present.
 */
package me.garsavio.base.ad.fragmentAd;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * This class is used to present the status of a ad, including url, image url, statistic url
 */

public class BannerAdDetail extends JSONableObject {

    /**
     * The priority is 11 when the key is absent.
     */
    @JSONDict(defValue = "11", key = "priority")
    public int adPriority;

    /**
     * An array of keys lists alternative JSON names for the same field, such as "image_url" or
     * "image".
     */
    @JSONDict(key = {"image_url", "image"})
    public String imageUrl;
    @JSONDict(key = "click_urls")
    public ArrayList<String> clickUrls;
    @JSONDict(key = "show_urls")
    public ArrayList<String> showUrls;
    @JSONDict(key = {"ad_url", "url"})
    public String adUrl;
    @JSONDict(key = "pos")
    public String adPos;
    @JSONDict(key = "x_time")
    public int xTime = -1;
    @JSONDict(key = "start_time")
    public String startTime; // 本轮配置开始时间
    @JSONDict(key = "end_time")
    public String endTime; // 本轮配置结束时间
    
    @JSONDict(key = "share_info")
    public ShareInfoBean share_info;
    
    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "ad_title")
    public String countlyAdTitle;
    
    @JSONDict(key = "ad_id")
    public int countlyAdId;
    

    public static class ShareInfoBean extends JSONableObject {
        @JSONDict(key = "title")
        public String title;
        @JSONDict(key = "desc")
        public String desc;
        @JSONDict(key = "image")
        public String image;
        @JSONDict(key = "url")
        public String url;

        @Override
        public String toString() {
            return "title: " + title + ", desc: " + desc + ", image: " + image
                    + ", url: " + url;
        }
        
    }
    

    /**
     * An explicit no-argument constructor.
     */
    public BannerAdDetail() {
    }

    /**
     * This field and the two flags below carry no JSONDict mapping, so they hold only per-instance
     * state that callers set.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private boolean showUploaded;

    public void setShowUploaded(boolean showUploaded) {
        this.showUploaded = showUploaded;
    }

    public boolean isShowUploaded() {
        return showUploaded;
    }

    private boolean clickUploaded;

    public void setClickUploaded(boolean clickUploaded) {
        this.clickUploaded = clickUploaded;
    }

    public boolean isClickUploaded() {
        return clickUploaded;
    }

    /**
     * Returns the first ad whose pos matches, or null for a null or empty list or when nothing
     * matches. TextUtils.equals treats two nulls as equal, so a null adPos matches an ad with no
     * pos.
     */
    public static BannerAdDetail getAdAtPos(ArrayList<BannerAdDetail> adList, String adPos) {
        if (adList == null || adList.size() == 0) {
            return null;
        }

        for (BannerAdDetail ad : adList) {
            if (TextUtils.equals(adPos, ad.adPos)) {
                return ad;
            }
        }

        return null;
    }

    /**
     * Both URLs must be non-empty. For example, an imageUrl with an adUrl of "" gives false.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(adUrl);
    }

}
