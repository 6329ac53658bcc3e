/*
 * A share descriptor for a live item whose public fields are filled from the JSON keys named in
 * each JSONDict annotation, such as "img_url" into imageUrl.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.annotation.JSONDict;

public class LiveShareInfo {
    @JSONDict(key = {"id"})
    public String id;
    @JSONDict(key = {"title"})
    public String title;
    @JSONDict(key = {"content"})
    public String content;
    @JSONDict(key = {"redirect_url"})
    public String redirectUrl;
    @JSONDict(key = {"img_url"})
    public String imageUrl;
    @JSONDict(key = {"can_share"})
    public boolean canShare;
    @JSONDict(key = {"share_img_url"})
    public String shareImgUrl;
}
