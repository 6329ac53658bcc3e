/*
 * Holds one emergency call record read from the JSON keys named in its JSONDict annotations,
 * including a nested doctor detail. getCreateDate turns the created_time text into a Date, and
 * getStatusText maps the status code to a display label.
 */
package me.garsavio.model.data.emergency;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class EmergencyCall extends JSONableObject {

    /**
     * Codes compared against status in getStatusText; the match is exact, so "n" and the
     * two-letter "na" never match each other.
     */
    public static final String STATUS_INIT = "i";
    public static final String STATUS_NEW = "n";
    public static final String STATUS_ACCEPT = "a";
    public static final String STATUS_COMPLETE = "c";
    public static final String STATUS_HALF_COMPLETE = "na";
    public static final String STATUS_CANCEL = "r";
    public static final String STATUS_TIMEOUT = "o";
    @JSONDict(key = "clinic_no")
    public String clinicNo;

    @JSONDict(key = "deadline")
    public String deadline;

    @JSONDict(key = "real_time")
    public String readTime;

    @JSONDict(key = "doctor")
    public ClinicDoctorDetail doctor;

    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "price")
    public int price;

    @JSONDict(key = "username")
    public String username;

    @JSONDict(key = "content")
    public String content;

    @JSONDict(key = "status")
    public String status;

    @JSONDict(key = "clinic_name")
    public String clinicName = "";

    @JSONDict(key = "service_phone")
    public String servicePhone;

    @JSONDict(key = "hint")
    public String hint;

    @JSONDict(key = "remark")
    public String remark;

    @JSONDict(key = "cellphone")
    public String cellphone = "";

    @JSONDict(key = "star")
    public int star;

    @JSONDict(key = "created_time")
    public String createTime;

    @JSONDict(key = "service_price")
    public int servicePrice;

    /**
     * Parses createTime as four-digit year, month, day, then 24-hour time with seconds; on a
     * ParseException it prints the trace and returns null. A new formatter per call means no
     * SimpleDateFormat instance is shared between threads.
     */
    public Date getCreateDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(this.createTime);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The constant is on the left of each equals, so a null or unknown status passes every branch
     * and returns the empty string.
     */
    public String getStatusText() {
        String text = "";
        if (STATUS_INIT.equals(status)) {
            text = "初始化";
        } else if (STATUS_NEW.equals(status)) {
            text = "新创建";
        } else if (STATUS_ACCEPT.equals(status)) {
            text = "医生接受";
        } else if (STATUS_COMPLETE.equals(status)) {
            text = "通话完成";
        } else if (STATUS_HALF_COMPLETE.equals(status)) {
            text = "已通话";
        } else if (STATUS_CANCEL.equals(status)) {
            // A cancelled call gets one label when servicePrice is positive and another when it is
            // zero or negative.
            if (servicePrice > 0) {
                text = "未通话";
            } else {
                text = "放弃通话";
            }
        } else if (STATUS_TIMEOUT.equals(status)) {
            text = "已超时";
        }
        return text;
    }
}
