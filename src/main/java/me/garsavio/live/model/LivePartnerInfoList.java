package me.garsavio.live.model;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The partners of a live lecture.
 */
public class LivePartnerInfoList extends JSONableObject {

    @JSONDict(key = "partner_list")
    public List<LivePartnerInfo> infos;
}
