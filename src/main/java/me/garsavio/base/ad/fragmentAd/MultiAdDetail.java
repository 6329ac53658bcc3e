package me.garsavio.base.ad.fragmentAd;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The reply of /ad/get_ad_info/: the ads for the asked position.
 */
public class MultiAdDetail extends JSONableObject {
    @JSONDict(key = "ad_list")
    public ArrayList<BannerAdDetail> adDetailList;
}
