package me.garsavio.GarsavioDoctor.home;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.protocol.JumpInfo;

/**
 * One item of a home page section: its picture and name, the jump a tap makes (type and
 * jumpParam, as JumpDispatcher takes them) and, for a live item, the room it opens.
 */
public class HomeServiceCommonItem extends JSONableObject {

    @JSONDict(key = {"image"})
    public String image;

    @JSONDict(key = {"name"})
    public String name;

    @JSONDict(key = {"type"})
    public String type;

    @JSONDict(key = {"jump_param"})
    public JumpInfo.ExtraInfo jumpParam;

    @JSONDict(key = {"live_type"})
    public String liveType;

    @JSONDict(key = {"room_id"})
    public String roomId;

    @JSONDict(key = {"lecture_id"})
    public String lectureId;

    /** Place in its section, counted from 1 by the section when it shows the items. */
    public int positionId;
}
