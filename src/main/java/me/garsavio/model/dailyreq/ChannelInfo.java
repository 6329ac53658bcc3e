/*
 * Describes one entry of the channel_list in the daily request data. Fields are tagged with their
 * JSON keys. hasDivide starts true and newsType starts null.
 */
package me.garsavio.model.dailyreq;

import me.garsavio.g7json.annotation.JSONDict;

public class ChannelInfo {
    @JSONDict(key = "channel_id")
    public String id;
    @JSONDict(key = "channel_name")
    public String name;
    @JSONDict(key = "is_default")
    public boolean isDefault;
    @JSONDict(key = "is_force")
    public boolean isForce;
    // 是否添加分割线
    @JSONDict(key = "has_divider")
    public boolean hasDivide = true;


    @JSONDict(key = "news_type")
    public String newsType;


    public ChannelInfo(){}

    /**
     * Sets only id, name and the two flags; hasDivide stays true and newsType stays null.
     */
    public ChannelInfo(String id, String name, boolean isDefault, boolean isForce){
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
        this.isForce = isForce;
    }
}
