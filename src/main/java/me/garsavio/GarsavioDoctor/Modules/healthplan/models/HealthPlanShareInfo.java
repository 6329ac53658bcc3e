package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What sharing a plan's page shows: title, text, picture and page address.
 */
public class HealthPlanShareInfo extends JSONableObject {

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "desc")
    public String desc;

    @JSONDict(key = "image")
    public String imageUrl;

    @JSONDict(key = "url")
    public String url;
}
