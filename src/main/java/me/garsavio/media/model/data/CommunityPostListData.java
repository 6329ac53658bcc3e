package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * One page of the feed of followed users: their posts, the recommended users, and how many users
 * of each kind one follows.
 */
public class CommunityPostListData {

    @JSONDict(key = "post_list")
    public ArrayList<PostInfo> postList;

    @JSONDict(key = "amateur_list")
    public ArrayList<FeedItem> amateurList;

    @JSONDict(key = "follow_num")
    public int followNum;

    @JSONDict(key = "amateur_num")
    public int amateurNum;

    @JSONDict(key = "doctor_num")
    public int doctorNum;
}
