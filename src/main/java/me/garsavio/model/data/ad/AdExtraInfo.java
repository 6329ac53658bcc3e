/*
 * Plain data holder for an ad's extra details, with each public string field bound to a JSON key
 * by @JSONDict.
 */
package me.garsavio.model.data.ad;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class AdExtraInfo extends JSONableObject {
    @JSONDict(key = "desc")
    public String desc;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "info1")
    public String info1;

    @JSONDict(key = "info2")
    public String info2;

    @JSONDict(key = "title")
    public String title;
}
