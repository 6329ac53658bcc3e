/*
 * Maps a JSON object's "topics" list and "new_comments_count" number onto public fields through
 * JSONDict keys.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.TopicDetail;

public class DocTopicObject extends JSONableObject {
    @JSONDict(key = "topics")
    public List<TopicDetail> topics;

    @JSONDict(key = "new_comments_count")
    public int new_comments_count;
}
