/*
 * Holds one video consultation record whose annotated fields are filled from JSON keys, plus the
 * status strings it can take. resetStatus rewrites duration and status in place, so it should run
 * before getStatusStr for the derived no_cost and failed states to get their own labels.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class VideoServiceDetail extends JSONableObject {

    public static final String STATUS_SUBSCRIBED = "subscribed";
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String STATUS_DECLINED = "declined";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_NO_COST = "no_cost";

    @JSONDict(key = "reject_reason")
    public String reject_reason;

    @JSONDict(key = "video_id")
    public String videoId;

    @JSONDict(key = "status")
    public String status;

    @JSONDict(key = "problem_title")
    public String problemTile;

    @JSONDict(key = "doctor")
    public DoctorInfo doctor;

    @JSONDict(key = "inquiry_time")
    public String inquiryTime;

    @JSONDict(key = "cost")
    public String cost;

    @JSONDict(key = "real_cost")
    public String realCost;

    @JSONDict(key = "need_assess")
    public boolean needAssess;

    @JSONDict(key = "problem_id")
    public String problemId;

    public boolean isLast = false;

    @JSONDict(key = "duration")
    public String duration;

    @JSONDict(key = "is_direct")
    public boolean isDirect;

    public void resetStatus(){
        // Appends the minute suffix once; the contains check makes repeat calls harmless, e.g. "5"
        // becomes "5分钟" and stays so.
        if(!TextUtils.isEmpty(duration) && !duration.contains("分钟"))
            duration += "分钟";
        // Exact string match, so only "0" qualifies; "0.00" stays completed.
        if(STATUS_COMPLETED.equals(status) && "0".equals(realCost))
            status = STATUS_NO_COST;
        // A subscribed call that was direct is shown as not connected.
        if(STATUS_SUBSCRIBED.equals(status) && isDirect)
            status = STATUS_FAILED;
    }

    public String getStatusStr() {
        // A null status throws NullPointerException here, and an unlisted status yields null.
        switch (status) {
            case STATUS_COMPLETED:
                // Completed calls split into pending review or reviewed by needAssess.
                return needAssess ? "待评价" : "已评价";
            case STATUS_SUBSCRIBED:
                return "已预约";
            case STATUS_CANCELLED:
                return "已取消";
            case STATUS_DECLINED:
                return "已拒绝";
            case STATUS_FAILED:
                return "未接通";
            case STATUS_NO_COST:
                return "未扣费";
            default:
                return null;
        }
    }
}
