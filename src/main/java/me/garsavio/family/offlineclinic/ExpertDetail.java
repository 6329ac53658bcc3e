package me.garsavio.family.offlineclinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One clinic doctor in the "find expert" list: who the doctor is, where and when the doctor sees
 * patients, the price, and how many visits were taken and are left.
 */
public class ExpertDetail extends JSONableObject {
    /**
     * The clinic doctor's id (one doctor in one clinic).
     */
    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "doctor_id")
    public String mDocId;

    @JSONDict(key = "clinic_info_id")
    public String mClinicInfoId;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "clinic")
    public String clinic;

    @JSONDict(key = "hospital")
    public String hospital;

    @JSONDict(key = "good_at")
    public String goodAt;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "clinic_address")
    public String mClinicAddress;

    @JSONDict(key = "real_price")
    public String realPrice;

    @JSONDict(key = "has_receipted_num")
    public int hasReceiptedNum;

    @JSONDict(key = "can_accept_num")
    public int canAcceptNum;

    @JSONDict(key = "available_time_list")
    public ArrayList<String> mAvailableTimeList;

    @JSONDict(key = "clinic_list")
    public ArrayList<GarsavioClinicListItem> mGarsavioClinicList;

    @JSONDict(key = "extra_tag")
    public String mExtraTag;

    @JSONDict(key = "extra_tag_content")
    public String mExtraTagContent;

    public static class GarsavioClinicListItem extends JSONableObject {
        @JSONDict(key = "name")
        public String mName;

        @JSONDict(key = "distance")
        public String mDistance;
    }
}
