/*
 * Fetches one doctor's schedule for the month of a given date at one clinic and expands it into a
 * list with one entry per day. The AppointDateDetail parsed from the whole reply supplies
 * daysOfMonth. Each day's status is read from the schedule_detail object, keyed by the day number,
 * and the finished list is stored in mDateList.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONObject;

public class DoctorMonthScheduleRequest extends GetOperation {
    private String mClinicInfoId;
    private String mDoctorId;

    private String mDate = "";

    /**
     * The status given to any day that schedule_detail does not mention.
     */
    private static String FORBID = "forbid";

    public DoctorMonthScheduleRequest(NetworkOperation.OperationCallback callback, String clinicInfoId,
                                      String doctorId, String scheduleDate) {
        super(callback);

        this.mClinicInfoId = clinicInfoId;
        this.mDoctorId = doctorId;
        this.mDate = scheduleDate;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v7/garsavio_clinic/" + mClinicInfoId + "/get_doctor_month_schedule/?doctor_id=" + mDoctorId + "&schedule_time="+ mDate;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {

        ArrayList<ScheduleDayDetail> dates = new ArrayList<ScheduleDayDetail>();

        AppointDateDetail scheduleDetail = new AppointDateDetail();
        try {
            JSONObject responseObj = new JSONObject(responseString);
            JSONObject shceduDetailObj = responseObj.optJSONObject("schedule_detail");
            // This is parsed from the top-level object, not from schedule_detail, so daysOfMonth
            // has to be a top-level field of the reply.
            scheduleDetail = (AppointDateDetail)new AppointDateDetail().fromJSONObject(responseObj);
            // Days run from 1 to daysOfMonth inclusive. With 30 days and only key "5" present, 30
            // entries are built: day 5 takes that key's value and the other 29 get "forbid".
            for (int i = 1; i <= scheduleDetail.daysOfMonth; i ++) {
                ScheduleDayDetail detail = new ScheduleDayDetail();
                detail.status = shceduDetailObj.optString(Integer.toString(i), FORBID);
                detail.scheduleDay = Integer.toString(i);

                dates.add(detail);
            }
            scheduleDetail.mDateList = dates;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing throws, the detail built so far is returned, and mDateList may not be set.
        return new NetworkOperation.OperationResult(scheduleDetail);
    }
}
