package me.garsavio.askdoc.DoctorService.EmergencyCall.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * Where a sent emergency call stands: how many doctors it went to, the doctors who have answered,
 * and the time left to call one of them.
 */
public class EmergencyWaitingStatus extends JSONableObject {
    @JSONDict(key = "doctor_num")
    public int mDoctorNum;

    @JSONDict(key = "doctors")
    public ArrayList<ClinicDoctorDetail> mDoctors = new ArrayList<ClinicDoctorDetail>();

    @JSONDict(key = "remain_seconds")
    public long mRemainSeconds;

    public int getDoctorNum() {
        return mDoctorNum;
    }

    public ArrayList<ClinicDoctorDetail> getDoctors() {
        return mDoctors;
    }
}
