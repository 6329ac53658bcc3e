/*
 * Holds the limited-time offer reply as nested JSON objects: one Activities header and a list of
 * Doctor entries, each carrying its own GraphInfo with a price and an available count.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The limited-time offer: the campaign shown in the header and its doctors.
 */
public class LimitedBuyDocList extends JSONableObject {
    @JSONDict(key = "activity")
    public Activities mActivities;

    @JSONDict(key = "doctors")
    public ArrayList<Doctor> mDoctorList;

    public static class Activities extends JSONableObject {
        @JSONDict(key = "banner")
        public String mBannerUrl;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "desc")
        public String mDesc;

        @JSONDict(key = "slogan")
        public String mSlogan;

        @JSONDict(key = "end_time")
        public long mEndTime;
    }

    /**
     * The price and available count for one doctor of the offer, read from that doctor's
     * graph_info object.
     */
    public static class GraphInfo extends JSONableObject {
        @JSONDict(key = "price")
        public int mPrice;

        @JSONDict(key = "available_count")
        public int mAvailableCount;
    }

    /**
     * One doctor of the offer. Its JSON keys differ from the field names (for example
     * hospital_name fills mHospName), so renaming a field changes nothing, but changing a key
     * breaks parsing of that value.
     */
    public static class Doctor extends JSONableObject {
        @JSONDict(key = "id")
        public String mDocId;

        @JSONDict(key = "name")
        public String mDocName;

        @JSONDict(key = "image")
        public String mDocImage;

        @JSONDict(key = "title")
        public String mDocTitle;

        @JSONDict(key = "clinic_name")
        public String mClinicName;

        @JSONDict(key = "hospital_name")
        public String mHospName;

        @JSONDict(key = "good_at")
        public String mGoodAt;

        @JSONDict(key = "promotion_tag")
        public int mPromotionTag;

        @JSONDict(key = "tags")
        public ArrayList<String> mTags;

        @JSONDict(key = "graph_info")
        public GraphInfo mGraphInfo;
    }
}
