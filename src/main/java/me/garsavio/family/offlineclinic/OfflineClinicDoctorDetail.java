/*
 * Maps a clinic doctor's appointment-page JSON into doctor and clinic fields, a good-at list, tags
 * shared with ClinicDoctorDetail, and a schedule of ClinicAppointSlot entries. Each slot nests an
 * AppointmentInfo, which says whether the slot can be booked and when, and a ClinicInfo, which
 * names the clinic and its address.
 */
package me.garsavio.family.offlineclinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * A clinic doctor's appointment page: the doctor, the clinic, what the doctor is good at, and the
 * coming visiting slots, each saying whether it can still be booked.
 */
public class OfflineClinicDoctorDetail extends JSONableObject {
    @JSONDict(key = "clinic_doctor_id")
    public String mClinicDocId;

    @JSONDict(key = "doctor_id")
    public String mDocId;

    @JSONDict(key = "clinic_info_id")
    public String mClinicInfoId;

    @JSONDict(key = "name")
    public String mDocName;

    @JSONDict(key = "image")
    public String mDocImage;

    @JSONDict(key = "title")
    public String mTitle;

    /**
     * mHospital starts as an empty string, unlike the other strings, so it is not null before
     * binding.
     */
    @JSONDict(key = "hospital")
    public String mHospital = "";

    @JSONDict(key = "clinic")
    public String mClinic;

    @JSONDict(key = "clinic_name")
    public String mClinicName;

    @JSONDict(key = "good_at_list")
    public ArrayList<String> mGoodAtList;

    @JSONDict(key = "tags")
    public ClinicDoctorDetail.Tags mTags;

    /**
     * The schedule and good-at lists have no initializer and are null until bound.
     */
    @JSONDict(key = "schedule_list")
    public ArrayList<ClinicAppointSlot> mScheduleList;

    public static class ClinicAppointSlot extends JSONableObject {
        /**
         * "yyyy-MM-dd".
         */
        @JSONDict(key = "working_date")
        public String mWorkingDate;

        @JSONDict(key = "time_part")
        public String mTimePart;

        @JSONDict(key = "real_price")
        public String mRealPrice;

        /**
         * Both nested parts are built at construction, so a fresh slot has them non-null.
         */
        @JSONDict(key = "appointment_info")
        public AppointmentInfo mAppoinmentInfo = new AppointmentInfo();

        @JSONDict(key = "clinic_info")
        public ClinicInfo mClinicInfo = new ClinicInfo();
    }

    public static class AppointmentInfo extends JSONableObject {
        /**
         * mCanAppoint defaults to false, so a fresh or unbound AppointmentInfo reads as not
         * bookable.
         */
        @JSONDict(key = "can_appoint")
        public boolean mCanAppoint;

        @JSONDict(key = "can_appoint_time")
        public String mCanAppointTime;
    }

    public static class ClinicInfo extends JSONableObject {
        @JSONDict(key = "clinic_name")
        public String mClinicName;

        @JSONDict(key = "detail_address")
        public String mDetailAddress;
    }
}
