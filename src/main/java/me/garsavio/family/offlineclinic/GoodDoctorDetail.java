/*
 * Maps a clinic main page's JSON into clinic fields and a list of doctorInfo entries, each bound
 * by @JSONDict keys. GoodDoctorViewHolder shows each doctorInfo, reading its picture, names,
 * department, hospital, good_at and both prices.
 */
package me.garsavio.family.offlineclinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A clinic's main page (/offline_clinic/clinic/ID/home/): the clinic, where it is, its phone, its
 * pictures, how many visits it had and its doctors.
 */
public class GoodDoctorDetail extends JSONableObject {
    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "detail_address")
    public String detailAddr;

    @JSONDict(key = "phone")
    public String phoneNum;

    @JSONDict(key = "is_medicare")
    public boolean isMedicare;

    @JSONDict(key = "lat")
    public double lat;

    @JSONDict(key = "lon")
    public double lon;

    /**
     * This is a list of strings here, while CommunityClinicDetail holds the same big_images key as
     * one string.
     */
    @JSONDict(key = "big_images")
    public ArrayList<String> bigImages;

    @JSONDict(key = "purchase_num")
    public String purchase_num;

    /**
     * The doctor list starts empty, so a fresh object can be iterated without a null check.
     */
    @JSONDict(key = "doctor_list")
    public ArrayList<doctorInfo> mDoctorList = new ArrayList<doctorInfo>();

    public static class doctorInfo extends JSONableObject {
        @JSONDict(key = "clinic_doctor_id")
        public String docId;

        @JSONDict(key = "name")
        public String docName;

        @JSONDict(key = "image")
        public String docImage;

        @JSONDict(key = "title")
        public String docTitle;

        @JSONDict(key = "clinic")
        public String department;

        @JSONDict(key = "hospital")
        public String hospital;

        @JSONDict(key = "good_at")
        public String goodAt;

        @JSONDict(key = "real_price")
        public String realPrice;

        @JSONDict(key = "show_price")
        public String showPrice;
    }
}
