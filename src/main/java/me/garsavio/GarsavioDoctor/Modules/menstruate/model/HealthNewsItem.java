/*
 * Holds one news entry read from JSON, whose fields HealthInfoResponse copies into a home page
 * news item.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.model;

import me.garsavio.g7json.annotation.JSONDict;

public class HealthNewsItem {
    @JSONDict(key = "mini_img")
    public String imgUrl;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "summery")
    public String newsSummery;
}
