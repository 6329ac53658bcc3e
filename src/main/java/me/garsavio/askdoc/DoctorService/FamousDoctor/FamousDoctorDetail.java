/*
 * One doctor parsed from JSON, with the id kept as a string; FamousDoctorViewHolder shows these
 * fields in a row.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A doctor of the famous doctors' list.
 */
public class FamousDoctorDetail extends JSONableObject {
    @JSONDict(key = "id")
    public String mDoctorId;

    @JSONDict(key = "name")
    public String mDoctorName;

    @JSONDict(key = "image")
    public String mAvatar;

    @JSONDict(key = "clinic_name")
    public String mClinicName;

    @JSONDict(key = "title")
    public String mTitle;

    @JSONDict(key = "hospital")
    public String mHospital;

    @JSONDict(key = "good_at")
    public String mGoodAt;

    /**
     * Services arrive as one string; an empty one hides the services line in the row.
     */
    @JSONDict(key = "services")
    public String mServices;

    @JSONDict(key = "is_recommend")
    public boolean mIsRecommend;
}
