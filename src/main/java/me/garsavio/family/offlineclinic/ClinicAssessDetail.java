/*
 * Maps the assess page's JSON into three nested JSONableObject parts, each filled through its
 * @JSONDict keys. The first part holds the appointment's doctor and clinic. The other two hold tag
 * lists for the doctor and for the clinic, and both use the same "bad", "good" and "best" keys, so
 * each rating level has one list on each side.
 */
package me.garsavio.family.offlineclinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What the assess page of a clinic visit shows: the visit's doctor and clinic, and the tags a
 * user can pick for each rating of the doctor and of the clinic.
 */
public class ClinicAssessDetail extends JSONableObject {
    /**
     * All three parts are built at construction, so a fresh object holds empty parts rather than
     * null before any JSON is bound.
     */
    @JSONDict(key = "appointment_info")
    public AppointmentInfo mAppointmentInfo = new AppointmentInfo();

    @JSONDict(key = "doctor_assess_info")
    public DoctorAssessInfo mDoctorAssessInfo = new DoctorAssessInfo();

    @JSONDict(key = "clinic_assess_info")
    public ClinicAssessInfo mClinicAssessInfo = new ClinicAssessInfo();

    public static class AppointmentInfo extends JSONableObject {
        @JSONDict(key = "doctor_name")
        public String mDoctorName;

        @JSONDict(key = "doctor_image")
        public String mAvatar;

        @JSONDict(key = "doctor_title")
        public String mDocTitle;

        @JSONDict(key = "clinic")
        public String mClinic;

        @JSONDict(key = "clinic_name")
        public String mClinicName;
    }

    public static class DoctorAssessInfo extends JSONableObject {
        /**
         * The tag lists have no initializer, so they stay null until bound.
         */
        @JSONDict(key = "bad")
        public ArrayList<String> mDoctorAssessBadList;

        @JSONDict(key = "good")
        public ArrayList<String> mDoctorAssessGoodList;

        @JSONDict(key = "best")
        public ArrayList<String> mDoctorAssessBestList;
    }

    public static class ClinicAssessInfo extends JSONableObject {
        @JSONDict(key = "bad")
        public ArrayList<String> mClinicAssessBadList;

        @JSONDict(key = "good")
        public ArrayList<String> mClinicAssessGoodList;

        @JSONDict(key = "best")
        public ArrayList<String> mClinicAssessBestList;
    }
}
