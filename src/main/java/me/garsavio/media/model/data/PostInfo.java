/*
 * Maps one community post from JSON, including its author as PostCreatorInfo, images, state flags,
 * counters, an optional linked lecture and the community it belongs to. Both CommunityPostList and
 * PostDetailResponse hold it.
 */
package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class PostInfo {

    @JSONDict(key = "id")
    public int id;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "user")
    public PostCreatorInfo mPostCreatorInfo;

    @JSONDict(key = "content")
    public String content;

    @JSONDict(key = "image_list")
    public ArrayList<String> imageList;

    @JSONDict(key = "is_favor")
    public boolean isFavor;

    @JSONDict(key = "is_collect")
    public boolean isCollect;

    @JSONDict(key = "is_digest")
    public boolean isDigest;

    @JSONDict(key = "is_hot")
    public boolean isHot;

    @JSONDict(key = "is_ask_help")
    public boolean askHelp;

    @JSONDict(key = "favor_num")
    public int favorNum;

    @JSONDict(key = "collect_num")
    public int collectNum;

    @JSONDict(key = "lecture")
    public LectureInfo lecture;

    /**
     * This annotation lists two keys, time_str and online_time, for the same field.
     */
    @JSONDict(key = {"time_str", "online_time"})
    public String dateStr;

    @JSONDict(key = "community_id")
    public int communityId;

    @JSONDict(key = "community_name")
    public String communityName;

    /**
     * Read from specialist_comment_num; commentNum below is a separate count.
     */
    @JSONDict(key = "specialist_comment_num")
    public int expertReplyNum;

    @JSONDict(key = "comment_num")
    public int commentNum;

    public static class PostCreatorInfo {

        /**
         * Named value for an anonymous author; nothing in this class compares against it.
         */
        public static final String ANONYMOUS_USER = "anonymous";

        @JSONDict(key = "id")
        public int id;
        @JSONDict(key = "user_type")
        public String userType;
        @JSONDict(key = "nickname")
        public String nickName;
        @JSONDict(key = "intro")
        public String intro;
        @JSONDict(key = "avatar")
        public String avatar;
        @JSONDict(key = "tag")
        public String tag;
        @JSONDict(key = "doctor_id")
        public String doctorId;
    }

    /**
     * Linked lecture, with its id, icon and text all kept as strings.
     */
    public static class LectureInfo {
        @JSONDict(key = "id")
        public String id;
        @JSONDict(key = "icon")
        public String icon;
        @JSONDict(key = "text")
        public String text;
    }

}
