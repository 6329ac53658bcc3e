/*
 * JSON model of one health tool. The mapper fills the private fields from their keys, with the id
 * taken from "tool_id" or "id". The values are read through getters only, and
 * HealthToolItemClickListener skips a tool whose getUrl is empty.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 健康工具: one tool of /api/health_tools/list, opened at its url.
 */
public class HealthToolItem extends JSONableObject {

    @JSONDict(key = {"tool_id", "id"})
    private String mToolId;

    @JSONDict(key = "name")
    private String mName;

    @JSONDict(key = "desc")
    private String mDesc;

    @JSONDict(key = "icon")
    private String mIcon;

    @JSONDict(key = "url")
    private String mUrl;

    public String getToolId() {
        return mToolId;
    }

    public String getName() {
        return mName;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getUrl() {
        return mUrl;
    }
}
