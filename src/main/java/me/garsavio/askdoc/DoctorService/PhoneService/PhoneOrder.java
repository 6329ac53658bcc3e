/*
 * Holds one phone consultation order read from JSON: each annotated field is filled from the key
 * named in its @JSONDict through JSONableObject, and the getters return the fields unchanged. The
 * short status code in mStatus drives both derived views, needAssess() and getStatusText(), so a
 * new status code has to be handled in both.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class PhoneOrder extends JSONableObject {

    @JSONDict(key = "doc_name")
    private String mDoctorName;

    @JSONDict(key = "doc_id")
    private String mDoctorId;

    @JSONDict(key = "order_id")
    private String mOrderId;

    @JSONDict(key = "problem_id")
    private String mProblemId;

    @JSONDict(key = "doc_image")
    private String mDoctorImageUrl;

    @JSONDict(key = "doc_title")
    private String mDoctorTitle;

    @JSONDict(key = "problem_title")
    private String mProblemTitle;

    /**
     * Short status code that is only compared against literal codes. Each comparison calls equals
     * on the literal, so a null status safely falls through to the default results.
     */
    @JSONDict(key = "status")
    private String mStatus;

    @JSONDict(key = "doc_hospital")
    private String mHospital;

    @JSONDict(key = "inquiry_time")
    private String mTime;

    @JSONDict(key = "real_time")
    private String mRealTime;

    @JSONDict(key = "tel_no")
    private String mPhone;

    @JSONDict(key = "doc_clinic_name")
    private String mDepartment;

    /**
     * Raw flag from JSON. The needAssess() method honours it only when the status is t or dt, so
     * read it through that method rather than directly.
     */
    @JSONDict(key = "need_assess")
    public boolean needAssess;

    @JSONDict(key = "cost")
    private int mCost;

    @JSONDict(key = "duration")
    private int mDuration;

    @JSONDict(key = "star")
    private double mDoctorStar;

    /**
     * Starts as true, so an order counts as viewed unless parsing assigns the key or setIsViewed
     * clears it.
     */
    @JSONDict(key = "is_viewed")
    private boolean mIsViewed = true;

    public String getStatus() {
        return this.mStatus;
    }

    public String getOrderId() {
        return this.mOrderId;
    }


    public String getDoctorId() {
        return this.mDoctorId;
    }

    public String getProblemId() {
        return this.mProblemId;
    }


    public String getDoctorImageUrl() {
        return this.mDoctorImageUrl;
    }

    public String getDepartment() {
        return this.mDepartment;
    }

    public String getDoctorTitle() {
        return this.mDoctorTitle;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getHospital() {
        return this.mHospital;
    }

    public String getTime() {
        return this.mTime;
    }

    public String getRealTime() {
        return this.mRealTime;
    }

    public String getProblemTitle() {
        return this.mProblemTitle;
    }

    public String getPhone() {
        return this.mPhone;
    }

    public int getCost() {
        return this.mCost;
    }

    public int getDuration() {
        return this.mDuration;
    }

    public double getDoctorStar() {
        return this.mDoctorStar;
    }

    public boolean isViewed() {
        return mIsViewed;
    }

    public void setIsViewed(boolean isViewed) {
        this.mIsViewed = isViewed;
    }

    /**
     * Returns the raw flag only for status t or dt. For example, status s with the flag true
     * yields false.
     */
    public boolean needAssess() {
        if ("t".equals(this.mStatus) || "dt".equals(this.mStatus)) {
            return this.needAssess;
        }
        return false;
    }

    /**
     * Maps each status code, or pair of codes, to a fixed display label. For t and dt the label
     * also depends on the needAssess field, and any other code, including null, gives an empty
     * string.
     */
    public String getStatusText() {
        if ("s".equals(this.mStatus) || "c".equals(this.mStatus)) {
            return "已预约";
        }
        if ("dr".equals(this.mStatus))
            return "尚未拨通";
        if ("d".equals(this.mStatus))
            return "已拒绝";
        if ("o".equals(this.mStatus) || "df".equals(this.mStatus))
            return  "未接通";
        if ("t".equals(this.mStatus) || "dt".equals(this.mStatus)) {
            if (this.needAssess)
                return "待评价";
            return "已完成";
        }
        return "";
    }
}
