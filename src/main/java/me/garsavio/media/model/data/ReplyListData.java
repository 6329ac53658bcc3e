package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * One page of the replies under a floor.
 */
public class ReplyListData {

    @JSONDict(key = "reply_list")
    public ArrayList<FloorReply> mReplyFloorItems;
}
