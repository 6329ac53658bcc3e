package me.garsavio.askdoc.DoctorService.vip;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/** One privilege of a combo: what it is, how much is left, and the page that uses it, if any. */
public class MallPrivilegeEntry extends JSONableObject {

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "value")
    public String value;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "url")
    public String url;
}
