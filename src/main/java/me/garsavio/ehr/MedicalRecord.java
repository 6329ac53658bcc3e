/*
 * Holds one medical-record entry filled from JSON; each field is mapped to its key by @JSONDict.
 * getRecordTypeText turns the record-type code into a display label, and getCreatedTimeText
 * formats createdTime as a year-month-day string.
 */
package me.garsavio.ehr;

import java.util.Calendar;

import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class MedicalRecord extends JSONableObject {
    /**
     * These constants are compared against recordType in getRecordTypeText.
     */
    public static final String FIRST_VISIT = "first_visit"; // 初诊
    public static final String RETURN_VISIT = "return_visit"; // 复诊
    public static final String ONLINE_SUMMARY = "online_summary"; // 线上咨询
    public static final String PROBLEM_SUMMARY = "problem_summary"; // 线上咨询

    @JSONDict(key = "checkup")
    public String checkup; // 检查
    @JSONDict(key = "created_time")
    public long createdTime; // 创建时间
    @JSONDict(key = "suggestion")
    public String suggestion; // 建议
    @JSONDict(key = "description")
    public String desc;
    @JSONDict(key = "diagnosis")
    public String diagnosis;
    @JSONDict(key = "url")
    public String url;
    @JSONDict(key = "title")
    public String title;
    @JSONDict(key = "id")
    public String id;
    @JSONDict(key = "doctor")
    public ClinicDoctorDetail doctor;
    @JSONDict(key = "record_type")
    public String recordType;
    @JSONDict(key = "address")
    public String address;


    public String getRecordTypeText() {
        // Both summary codes share one label. Comparing from the constant side means a null
        // recordType falls through to the empty string, as any unknown code does.
        if (ONLINE_SUMMARY.equals(recordType) || PROBLEM_SUMMARY.equals(recordType)) {
            return "线上咨询";
        } else if (FIRST_VISIT.equals(recordType)) {
            return "初诊";
        } else if (RETURN_VISIT.equals(recordType)) {
            return "复诊";
        }
        return "";
    }

    public String getCreatedTimeText() {
        Calendar calendar = Calendar.getInstance();
        // createdTime is read as epoch milliseconds, so an unset value of 0 formats the epoch date
        // in the device's time zone.
        calendar.setTimeInMillis(createdTime);

        return DateTimeUtils.getCalendarStrYMD(calendar);
    }
}
