/*
 * Posts a change to an existing appointment to the modify path. The constructor stores the doctor
 * id, date, time and appointment id, getPostData sends them as key/value pairs, and the reply is
 * parsed into an AppointConfirmResult.
 */
package me.garsavio.family.appoint;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class AppointModifyOperation extends PostOperation {

    private String mDate;
    private String mTime;
    private String mDoctorId;
    private String mAppointID;

    /**
     * The third argument is the doctor id and the fourth the appointment id; swapping them at a
     * call site sends each value under the other's key.
     */
    public AppointModifyOperation(NetworkOperation.OperationCallback callback, String date, String time, String id, String appId) {
        super(callback);
        mDate = date;
        mTime = time;
        mDoctorId = id;
        mAppointID = appId;
    }

    @Override
    protected String[] getPostData() {

        // Keys and values alternate, so every even index is a key and the index after it is that
        // key's value.
        return new String[] {
                "doctor_id", mDoctorId,
                "date", mDate,
                "time", mTime,
                "appointment_id", mAppointID
        };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new AppointConfirmResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/appointment/user/clinic_doctor/modify/";
    }
}
