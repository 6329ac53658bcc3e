/*
 * Models one start-page ad read from JSON, with its image, schedule strings, target url, position,
 * share data and tracking fields. equals and hashCode treat two ads as the same ad when the same
 * seven display fields match, so collections and comparisons key on content rather than identity.
 * Position strings are marked with the source-only AdPos annotation, and ShareInfoBean nests the
 * ad's share payload.
 */
package me.garsavio.model.data.ad;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class StartPageAd extends JSONableObject {

    /**
     * Position values that pos is expected to hold; AdPos marks them only in source.
     */
    @AdPos
    public static final String POS_AD_PAGE = "start_ad_page_user";

    @AdPos
    public static final String POS_WELCOME_PAGE = "start_first_page_user";
    @JSONDict(key = "image")
    public String image;
    @JSONDict(key = "start_time")
    public String startTime;
    @JSONDict(key = "end_time")
    public String endTime;
    @JSONDict(key = "url")
    public String url;
    @JSONDict(key = "has_displayed")
    public boolean displayed;
    @JSONDict(key = "title")
    public String webTitle;
    @JSONDict(key = "pos")
    @AdPos
    public String pos;
    @JSONDict(key = "is_gif")
    public boolean isGif;
    @JSONDict(key = "share_info")
    public ShareInfoBean share_info;
    @JSONDict(key = "ad_id")
    public int countlyAdID;
    @JSONDict(key = "ad_title")
    public String countlyAdTitle;

    /**
     * Only isGif, image, startTime, endTime, url, pos and webTitle are compared; displayed,
     * share_info, countlyAdID and countlyAdTitle are ignored, and TextUtils.equals counts two
     * nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof StartPageAd) {
            StartPageAd ad = (StartPageAd) o;
            return isGif == ad.isGif &&
                    TextUtils.equals(image, ad.image) &&
                    TextUtils.equals(startTime, ad.startTime) &&
                    TextUtils.equals(endTime, ad.endTime) &&
                    TextUtils.equals(url, ad.url) &&
                    TextUtils.equals(pos, ad.pos) &&
                    TextUtils.equals(webTitle, ad.webTitle);
        }
        // Objects that are not a StartPageAd fall through to the parent class's equals.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, so equal ads always hash alike; keep both
        // lists in step when either changes.
        return Arrays.hashCode(new Object[]{isGif, image, startTime, endTime, url, pos, webTitle});
    }

    /**
     * Source retention means the marker is dropped at compile time and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdPos {
    }

    public static class ShareInfoBean extends JSONableObject {
        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "desc")
        public String desc;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "url")
        public String url;

        /**
         * Joins the four fields into one readable line; null fields print as "null".
         */
        @Override
        public String toString() {
            return "title: " + title +
                    ", desc: " + desc +
                    ", image: " + image +
                    ", url: " + url;
        }
    }
}
