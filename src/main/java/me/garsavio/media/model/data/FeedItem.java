/*
 * Holds one feed entry mapped from JSON. A single flat class carries fields for articles, video
 * and audio, publisher details, hot content, doctor-service banners and live lectures. The Chinese
 * comments label these groups. Each field takes the JSON key named in its JSONDict annotation, so
 * renaming a Java field is harmless but changing a key alters what is read.
 */
package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.live.model.LiveConstants;

public class FeedItem {

    /**
     * Known values for userType. The field itself is a free String.
     */
    public static final String USER_TYPE_DOC = "doctor";
    public static final String USER_TYPE_AMATEUR = "amateur";

    /**
     * Read from the reply as sent; nothing in this class updates it.
     */
    @JSONDict(key = "is_followed")
    public boolean isFollowed;

    @JSONDict(key = "id")
    public int id;

    @JSONDict(key = "index")
    public int index;

    @JSONDict(key = "subject")
    public String subject;

    // 内容
    @JSONDict(key = "title")
    public String title;
    @JSONDict(key = "url")
    public String url;
    @JSONDict(key = "description")
    public String desc;
    @JSONDict(key = "image")
    public String image;

    // 文章
    @JSONDict(key = "date_str")
    public String dateStr;

    @JSONDict(key = "is_digest")
    public boolean isDigest = false;

    @JSONDict(key = "is_top")
    public boolean is_top;

    // 视频 音频
    @JSONDict(key = "favor_num")
    public int favorNum; // 点赞
    /**
     * favor_num and very_favor_num are separate JSON keys, each kept in its own field even though
     * both are labelled as likes.
     */
    @JSONDict(key = "very_favor_num")
    public int praiseNum; // 点赞
    @JSONDict(key = "view_times")
    public int viewTimes; // 浏览量
    @JSONDict(key = "comment_num")
    public int commentNum;  // 评论
    @JSONDict(key = "attend_num")
    public int attendNum; // 参与评论人数
    /**
     * Kept as the server's text rather than a number.
     */
    @JSONDict(key = "duration")
    public String duration; // 视频时长

    // 发布者信息
    @JSONDict(key = "nickname")
    public String nickName;
    @JSONDict(key = "tag")
    public String tag;
    @JSONDict(key = "user_type")
    public String userType;
    @JSONDict(key = "avatar")
    public String avatar;

    @JSONDict(key = "channel_name")
    public String channelName;

    // 热点内容
    @JSONDict(key = "hot_title")
    public String hotTitle;
    @JSONDict(key = "hot_image")
    public String hotImage;
    @JSONDict(key = "hot_description")
    public String hotDescription;

    // DocServiceBannerInfo
    @JSONDict(key = "bg_image")
    public String bgImage;
    /**
     * Banner entries are mapped to DocServiceBannerInfo from the doctor service package.
     */
    @JSONDict(key = "banner_list")
    public ArrayList<DocServiceBannerInfo> mBannerList;
    @JSONDict(key = "topic_name")
    public String topicName;

    @JSONDict(key = "channel_id")
    public int channelId;

    @JSONDict(key = "time_str")
    public String timeStr;

    // 直播
    @JSONDict(key = "lecture_status")
    public LiveConstants.LiveStatus mStatus;


    // 直播 id
    @JSONDict(key = "lecture_id")
    public String lectureId;

    // 直播间信息
    @JSONDict(key = "room_id")
    public String roomId;

}
