package me.garsavio.media.model.data;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * Badge counts of the community feed: the new posts of the users one follows.
 */
public class FeedBadgeData {

    @JSONDict(key = "follows")
    public int follows;
}
