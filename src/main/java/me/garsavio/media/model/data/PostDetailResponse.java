/*
 * Maps the post detail reply that PostDetailOperation parses. It holds a success flag with an
 * error message, the post as PostInfo, its community and the share texts.
 */
package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class PostDetailResponse {

    @JSONDict(key = "success")
    public boolean isSuccess;
    @JSONDict(key = "error_msg")
    public String errorMsg;
    @JSONDict(key = "post_info")
    public PostInfo mPostInfo;
    @JSONDict(key = "community_info")
    public CommunityInfo mCommunityInfo;
    @JSONDict(key = "share_info")
    public ShareInfo2 mShareInfo;

    /**
     * Community summary for the post. postNum is the server's count, not the size of imageList.
     */
    public static class CommunityInfo {
        @JSONDict(key = "id")
        public int id;
        @JSONDict(key = "name")
        public String name;
        @JSONDict(key = "post_num")
        public int postNum;
        @JSONDict(key = "icon")
        public String icon;
        @JSONDict(key = "image_list")
        public ArrayList<String> imageList;
    }

    /**
     * Share payload, with the title, desc, url and image keys each kept as a string.
     */
    public static class ShareInfo2 {
        //{"desc":"分享用的内容","title":"分享用的标题","url":...,"image":...}
        @JSONDict(key = "title")
        public String title;
        @JSONDict(key = "desc")
        public String desc;
        @JSONDict(key = "url")
        public String url;
        @JSONDict(key = "image")
        public String image;
    }
}
