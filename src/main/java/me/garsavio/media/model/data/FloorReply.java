/*
 * Maps one reply under a floor from JSON. The sender is held in FromUserInfo and the addressed
 * user in TargetUserInfo. floorId ties the reply to a FloorPost id. isReplyToFloor and isMore hold
 * the reply_to_floor and more flags exactly as the reply sends them.
 */
package me.garsavio.media.model.data;

import me.garsavio.g7json.annotation.JSONDict;

public class FloorReply {

    @JSONDict(key = "id")
    public int id;

    @JSONDict(key = "time_str")
    public String timeStr;

    @JSONDict(key = "floor_id")
    public int floorId;

    @JSONDict(key = "content")
    public String content;

    @JSONDict(key = "target_user")
    public TargetUserInfo mTargetUserInfo;

    @JSONDict(key = "from_user")
    public FromUserInfo mFromUserInfo;

    @JSONDict(key = "reply_to_floor")
    public boolean isReplyToFloor;

    @JSONDict(key = "more")
    public boolean isMore;


    /**
     * Uses the same JSON keys as FromUserInfo and FloorPost.FloorUser, but the three types are
     * separate and are not converted into each other.
     */
    public static class TargetUserInfo {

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
    }



    public static class FromUserInfo {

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

    }

}
