/*
 * Response wrapper for a start-page ad request: a success flag plus the list of StartPageAd
 * entries under ads_list.
 */
package me.garsavio.model.data.ad;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class StartPageAdInfo extends JSONableObject {
    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "ads_list")
    public ArrayList<StartPageAd> startPageAds;
}
