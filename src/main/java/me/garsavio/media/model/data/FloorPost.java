/*
 * Maps one floor of a post thread from JSON. It holds the floor's content and images, like and
 * comment counts, its nested replies as FloorReply items and its author as FloorUser. isHost and
 * hostId are separate keys, so the boolean is not derived from the id.
 */
package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class FloorPost {

    @JSONDict(key = "id")
    public int id;

    @JSONDict(key = "floor")
    public int floorNum;

    @JSONDict(key = "time_str")
    public String timeStr;

    @JSONDict(key = "content")
    public String content;

    @JSONDict(key = "image_list")
    public ArrayList<String> imageList;

    @JSONDict(key = "is_host")
    public boolean isHost = false;

    @JSONDict(key = "host_id")
    public int hostId;

    @JSONDict(key = "reply_list")
    public ArrayList<FloorReply> replyList;

    @JSONDict(key = "favor_num")
    public int favorNum;

    @JSONDict(key = "is_favor")
    public boolean isFavor;

    @JSONDict(key = "comment_num")
    public int commentNum;

    @JSONDict(key = "user")
    public FloorUser mFloorHostUser;

    /**
     * Taken from the more key as sent; the class does not work it out from the size of replyList.
     */
    @JSONDict(key = "more")
    public boolean isMore;

    /**
     * Author fields of the floor, mapped from the user object.
     */
    public static class FloorUser{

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
