package me.garsavio.model.data;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * A doctor as the v4 lists send it (search results, similar problems): the common doctor fields
 * plus the level title, clinic and hospital.
 */
public class Doctor40 extends Doctor {

    private static final long serialVersionUID = 1L;

    @JSONDict(key = {"level_title"})
    public String mLevelTitle;

    @JSONDict(key = {"clinic_name", "clinic"})
    public String mClinicName;

    @JSONDict(key = {"hospital_name", "hospital"})
    public String mHospitalName;

    public String getDoctorId() {
        return mDoctorId;
    }

    public String getDoctorName() {
        return mName;
    }

    public String getDoctorTitle() {
        return mTitle;
    }

    public String getDoctorImage() {
        return mImage;
    }

    public String getLevelTitle() {
        return mLevelTitle;
    }

    public String getClinicName() {
        return mClinicName;
    }

    public String getHospitalName() {
        return mHospitalName;
    }
}
