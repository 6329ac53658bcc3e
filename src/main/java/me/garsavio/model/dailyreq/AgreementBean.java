/*
 * Agreement shown to the user, delivered inside the daily request data: a link, its label, a
 * title, the content and a version string.
 */
package me.garsavio.model.dailyreq;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class AgreementBean extends JSONableObject {
    @JSONDict(key = "url")
    public String url;

    @JSONDict(key = "url_name")
    public String urlName;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "content")
    public String content;

    @JSONDict(key = "version")
    public String version;

}
