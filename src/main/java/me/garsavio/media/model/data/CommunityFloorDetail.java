package me.garsavio.media.model.data;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * A floor of a post with the post it stands in.
 */
public class CommunityFloorDetail {

    @JSONDict(key = "floor_info")
    public FloorPost mFloorInfo;

    @JSONDict(key = "post_info")
    public PostInfo postInfo;
}
