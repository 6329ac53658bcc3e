package me.garsavio.GarsavioDoctor.Modules.Temp;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer of "/api/temp/has_handsel_vip_activity": whether the vip gift event runs, and the
 * dialog that offers it.
 */
public class TempEvent extends JSONableObject {
    @JSONDict(key = {"success"})
    public boolean success;

    @JSONDict(key = {"title"})
    public String title;

    @JSONDict(key = {"content"})
    public String content;
}
