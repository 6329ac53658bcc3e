package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A partner of a live lecture and how many people it brought.
 */
public class LivePartnerInfo extends JSONableObject {

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "count")
    public int count;
}
