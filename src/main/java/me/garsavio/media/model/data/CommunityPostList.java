/*
 * Maps one community and its list of posts from JSON. postNum is read from the reply rather than
 * counted from the list.
 */
package me.garsavio.media.model.data;

import java.util.List;

import me.garsavio.g7json.annotation.JSONDict;

public class CommunityPostList {

    @JSONDict(key = "id")
    public int id;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "icon")
    public String icon;

    @JSONDict(key = "post_num")
    public int postNum;

    @JSONDict(key = "post_list")
    public List<PostInfo> postInfo;

}
