/*
 * Share payload mapped from JSON: a title, description and link, plus four wx_mini_* fields for a
 * mini-program share. Every field is a String with no initial value, so each starts as null.
 */
package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class ShareInfo extends JSONableObject {
    @JSONDict(key = {"desc"})
    public String mDesc;

    @JSONDict(key = {"link"})
    public String mLink;

    @JSONDict(key = {"title"})
    public String mTitle;

    @JSONDict(key = {"wx_mini_app_id"})
    public String wxMiniAppId;

    @JSONDict(key = {"wx_mini_image"})
    public String wxMiniImage;

    @JSONDict(key = {"wx_mini_title"})
    public String wxMiniTitle;

    @JSONDict(key = {"wx_mini_url"})
    public String wxMiniUrl;
}
