package me.garsavio.media.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A community a post can be written in.
 */
public class Community extends JSONableObject {

    @JSONDict(key = "id")
    public int communityId;

    @JSONDict(key = "name")
    public String communityName;
}
