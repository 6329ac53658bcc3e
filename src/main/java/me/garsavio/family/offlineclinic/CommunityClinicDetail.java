/*
 * Maps a community clinic's main-page JSON through @JSONDict keys into flat clinic fields and two
 * doctor lists: DoctorInfo entries and ResidentInfo entries. DoctorInfo carries both prices and
 * reuses ClinicDoctorDetail.Tags for its tags. ResidentInfo holds only a name, a picture and a
 * title.
 */
package me.garsavio.family.offlineclinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * A community clinic's main page: the clinic, where it is, its phone and pictures ("|"-separated
 * URLs), whether the user follows it, its visiting doctors and its resident doctors.
 */
public class CommunityClinicDetail extends JSONableObject {
    @JSONDict(key = "clinic_id")
    public String clinicId;

    @JSONDict(key = "clinic_name")
    public String clinicName;

    @JSONDict(key = "detail_address")
    public String detailAddress;

    @JSONDict(key = "lat")
    public double lat;

    @JSONDict(key = "lon")
    public double lon;

    /**
     * Unlike the other strings, images and bigImages start empty rather than null, so a string
     * operation on a fresh object does not throw.
     */
    @JSONDict(key = "images")
    public String images = "";

    @JSONDict(key = "big_images")
    public String bigImages = "";

    @JSONDict(key = "is_community")
    public boolean isCommunity;

    @JSONDict(key = "phone")
    public String phone;

    @JSONDict(key = "has_followed")
    public boolean hasFollowed;

    @JSONDict(key = "has_followed_num")
    public int hasFollowedNum;

    @JSONDict(key = "is_more")
    public boolean isMore;

    /**
     * Both doctor lists have no initializer and are null until bound.
     */
    @JSONDict(key = "doctor_list")
    public ArrayList<DoctorInfo> mDoctorList;

    @JSONDict(key = "resident_doctor_list")
    public ArrayList<ResidentInfo> residentDoctorList;

    public static class DoctorInfo extends JSONableObject {
        @JSONDict(key = "clinic_doctor_id")
        public String doctorId;

        @JSONDict(key = "name")
        public String docName;

        @JSONDict(key = "image")
        public String docImage;

        @JSONDict(key = "title")
        public String docTitle;

        /**
         * The JSON key "clinic" is read into a field called department, as in
         * FamousDoctorListDetail and GoodDoctorDetail.doctorInfo.
         */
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

        @JSONDict(key = "tags")
        public ClinicDoctorDetail.Tags mTags;
    }

    public static class ResidentInfo extends JSONableObject {
        @JSONDict(key = "name")
        public String docName;

        @JSONDict(key = "image")
        public String docImage;

        @JSONDict(key = "title")
        public String docTitle;
    }
}
