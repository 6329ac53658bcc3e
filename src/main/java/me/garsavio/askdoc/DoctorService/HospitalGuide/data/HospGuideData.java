package me.garsavio.askdoc.DoctorService.HospitalGuide.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One hospital guide the user bought: the service, its doctor, its status ("p" waiting for the
 * doctor, "c" under way, "r" refunded, "o" expired) and the time text.
 */
public class HospGuideData extends JSONableObject {

    @JSONDict(key = "service_id")
    public int mServiceId;

    @JSONDict(key = "doctor_id")
    public String mDocID;

    @JSONDict(key = "doctor_name")
    public String mDocName;

    @JSONDict(key = "doctor_image")
    public String mDocImage;

    @JSONDict(key = "doctor_title")
    public String mDocTitle;

    @JSONDict(key = "clinic")
    public String mClinic;

    @JSONDict(key = "hospital")
    public String mHospital;

    @JSONDict(key = "status")
    public String mStatus;

    @JSONDict(key = "time_info")
    public String mTimeInfo;

    @JSONDict(key = "badge")
    public boolean badge;

    /** Set by the list on its first row; not from the server. */
    public boolean mIsFirst;
}
