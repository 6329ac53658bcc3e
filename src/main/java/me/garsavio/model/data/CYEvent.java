package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The activity announced at launch (launch data's "activity"): shown once per id as a dialog with
 * its image, opening url when tapped.
 */
public class CYEvent extends JSONableObject {
    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "url")
    public String url;
}
