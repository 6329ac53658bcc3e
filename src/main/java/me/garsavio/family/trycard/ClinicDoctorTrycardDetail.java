/*
 * Holds the two JSON blocks of the trial-card home, doctor_info and problem_info, each mapped
 * field by field through JSONDict keys into its own nested class.
 */
package me.garsavio.family.trycard;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A family doctor's trial-card home (/api/v7/family_doctor_trial/ID/home/): the doctor, and the
 * user's trial problem with the doctor, if any ("new", "ongoing" or "close").
 */
public class ClinicDoctorTrycardDetail extends JSONableObject {

    @JSONDict(key = "doctor_info")
    public DoctorInfo mDoctorInfo = new DoctorInfo();

    /**
     * Starts as an empty ProblemInfo rather than null, so a caller reading mProblemId meets a null
     * field, not a null block, when it is left unset.
     */
    @JSONDict(key = "problem_info")
    public ProblemInfo mProblemInfo = new ProblemInfo();

    public static class DoctorInfo extends JSONableObject {
        @JSONDict(key = "name")
        public String mDoctorName;

        @JSONDict(key = "image")
        public String mDoctorImage;

        @JSONDict(key = "hospital")
        public String mHospital;

        @JSONDict(key = "clinic")
        public String mClinic;

        @JSONDict(key = "title")
        public String mClinicTitle;

        /**
         * Starts as an empty string, unlike the other text fields, which start as null.
         */
        @JSONDict(key = "good_at")
        public String mGoodAt = "";

        @JSONDict(key = "has_followed")
        public boolean mHasFollowed;
    }

    public static class ProblemInfo extends JSONableObject {
        @JSONDict(key = "problem_id")
        public String mProblemId;

        @JSONDict(key = "status")
        public String mProblemStatus;
    }
}
