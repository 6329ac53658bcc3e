/*
 * Holds one entry of ProblemPost's card lists (the drug, check, operation and sub-card lists),
 * mapped from JSON by @JSONDict keys. Each entry carries a name, description, location and ad
 * fields, plus nested lists of Institute and Website records. Each of those records is a small
 * mapped object with a price string and a url.
 */
package me.garsavio.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class ProblemPostSubCard extends JSONableObject {

    @JSONDict(key = {"ad_id"})
    public int countlyAdId;

    @JSONDict(key = {"ad_title"})
    public String countlyAdTitle;

    @JSONDict(key = {"desc"})
    public String mDesc;

    @JSONDict(key = {"website"})
    public ArrayList<Website> mDrugWebsite;

    @JSONDict(key = {"institute"})
    public ArrayList<Institute> mInstitute;

    @JSONDict(key = {"location"})
    public String mLocation;

    @JSONDict(key = {"name"})
    public String mName;

    @JSONDict(key = {"sub_card_id"})
    public String mSubCardId;

    /**
     * A plain boolean that starts as false when show_ad_label is not mapped in.
     */
    @JSONDict(key = {"show_ad_label"})
    public boolean showAdLabel;

    public static class Institute extends JSONableObject {

        @JSONDict(key = {"distance"})
        public String mDistance;

        @JSONDict(key = {"name"})
        public String mInstituteName;

        @JSONDict(key = {"price_str"})
        public String mPrice;

        @JSONDict(key = {"url"})
        public String mUrl;
    }

    public static class Website extends JSONableObject {

        @JSONDict(key = {"arrive_time"})
        public String mArriveTime;

        @JSONDict(key = {"price_str"})
        public String mPrice;

        @JSONDict(key = {"url"})
        public String mUrl;

        @JSONDict(key = {"name"})
        public String mWebsiteName;
    }
}
