/*
 * JSON model of a banner entry, whose fields are filled through @JSONDict keys on JSONableObject.
 * The TYPE_ constants are string values for the type field. Extra details come in a nested object.
 */
package me.garsavio.askdoc.DoctorService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class DocServiceBannerInfo extends JSONableObject {

    /**
     * Nested object read from the extra_info key.
     */
    public static class BannerExtraInfo extends JSONableObject {
        @JSONDict(key = "lecture_id")
        public String lectureId;

        @JSONDict(key = "room_id")
        public String roomId;

        /**
         * Starts as an empty string rather than null, unlike the other string fields.
         */
        @JSONDict(key = "live_type")
        public String liveType = "";

        @JSONDict(key = "news_id")
        public int newsId;

        public int positionId = 1;
    }

    public final static String TYPE_INQUIRY = "inquiry";
    public final static String TYPE_ADD_REG = "register_apply";
    public final static String TYPE_INVITE_VIP = "invite_vip";
    public final static String TYPE_INSTALL_APP = "install_app";
    public final static String TYPE_URL = "url";
    public final static String TYPE_SHARE_WAP = "wap";
    public final static String TYPE_LIVE = "live";
    public final static String TYPE_HOME_LIVE = "home_live";
    public final static String TYPE_TOPIC = "topic";
    public final static String TYPE_NATIVE = "native";
    public final static String TYPE_FAMILY_DOC = "family_doctor";
    public final static String TYPE_CYACT = "vltr";
    public final static String TYPE_GRAPH = "graph";
    public final static String TYPE_NEWS = "news";
    public final static String TYPE_AD = "ad";

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "url")
    public String url;

    @JSONDict(key = "share_key")
    public String shareKey;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "extra_info")
    public BannerExtraInfo extraInfo;

    @JSONDict(key = "type")
    public String type;

    /**
     * The ad_title and ad_id keys feed these two fields.
     */
    @JSONDict(key = "ad_title")
    public String countlyAdTitle;

    @JSONDict(key = "ad_id")
    public int countlyAdId;
}
