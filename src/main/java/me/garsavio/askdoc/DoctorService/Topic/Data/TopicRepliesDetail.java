/*
 * JSON-mapped reply page for a topic: the topic itself, the follow and supported flags, the reply
 * list and the share info. Each field is filled from the key named in its annotation.
 */
package me.garsavio.askdoc.DoctorService.Topic.Data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.TopicDetail;

public class TopicRepliesDetail extends JSONableObject {

    @JSONDict(key = { "topic" })
    public TopicDetail topic;

    @JSONDict(key = { "has_followed" })
    public boolean mIsFollow;


    @JSONDict(key = { "comment_list" })
    public ArrayList<TopicReply> replyList;

    @JSONDict(key = { "mini_share_info" })
    public MiniShareInfo miniShareInfo;

    @JSONDict(key = { "supported" })
    public boolean supported;
}
