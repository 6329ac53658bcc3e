package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * One page of the floors of a post.
 */
public class FloorListData {

    @JSONDict(key = "floor_list")
    public ArrayList<FloorPost> mFloorInfos;
}
