/*
 * Holds one banner mapped from JSON through the JSONDict keys, plus two local flags recording
 * whether its show and click tracking URLs have been reported. The flags have no JSON key and
 * start false. Their setters let callers mark each list as sent on this object.
 */
package me.garsavio.media.model.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class BannerInfo {

    /**
     * Source-only annotation with no members, so it is dropped at compile time and checks nothing
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {

    }

    /**
     * Known values for contentType. The field itself is a plain String, so other values can still
     * be stored.
     */
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_AD = "ad";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_URL = "url";
    public static final String TYPE_POST = "post";
    public static final String TYPE_TOPIC = "topic";

    @JSONDict(key = "id")
    public int id;
    @JSONDict(key = "image")
    public String image;
    @JSONDict(key = "description")
    public String description;
    @JSONDict(key = "click_urls")
    public ArrayList<String> clickUrls;
    @JSONDict(key = "show_urls")
    public ArrayList<String> showUrls;
    @JSONDict(key = "redirect_url")
    public String url;
    @JSONDict(key = "extra_info")
    public ExtraInfo extraInfo;
    @JSONDict(key = "content_type")
    public String contentType;
    @JSONDict(key = "topic_name")
    public String topicName;

    private boolean showUploaded;

    public void setShowUploaded(boolean uploaded) {
        showUploaded = uploaded;
    }

    public boolean isShowUploaded() {
        return showUploaded;
    }

    private boolean clickUploaded;

    public void setClickUploaded(boolean uploaded) {
        clickUploaded = uploaded;
    }

    public boolean isClickUploaded() {
        return clickUploaded;
    }

    /**
     * Nested object read from extra_info. Both ids are kept as strings.
     */
    public static class ExtraInfo {
        @JSONDict(key = "lecture_id")
        public String lectureId;
        @JSONDict(key = "live_type")
        public String liveType;
    }
}
