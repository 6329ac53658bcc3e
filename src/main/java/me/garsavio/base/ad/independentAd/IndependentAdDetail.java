package me.garsavio.base.ad.independentAd;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The reply of /ad/commerce_new_ad/: the ads of one ad type, in display order.
 */
public class IndependentAdDetail extends JSONableObject {
    @JSONDict(key = "ad_list")
    public ArrayList<CommonAdDetail> adList;
}
