/*
 * Data holder for one ad's display details, bound field by field to JSON keys through @JSONDict;
 * extra_info nests an AdExtraInfo object.
 */
package me.garsavio.model.data.ad;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class AdInfo extends JSONableObject {
    /**
     * Read from the ad_close_time key; the unit of this number is not set here.
     */
    @JSONDict(key = "ad_close_time")
    public long adClosetime;

    @JSONDict(key = "extra_info")
    public AdExtraInfo extraInfo;

    @JSONDict(key = "img_url")
    public String imgurl;

    @JSONDict(key = "msg")
    public String msg;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "url")
    public String url;
}
