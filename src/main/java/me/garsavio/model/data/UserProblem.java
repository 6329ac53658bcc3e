/*
 * Represents one user problem from a server reply. Most fields are filled by the JSON library from
 * their JSONDict keys. fromJSONObject, the JSONHook callback, handles only two things: it turns
 * the status letter into an int status and parses the creation time. Its closed-status branch
 * reads mReferralStatus, which is set only through its key, so the result depends on that field
 * already being filled when the hook runs.
 */
package me.garsavio.model.data;

import java.util.Date;

import me.garsavio.g7json.JSONHook;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

import org.json.JSONObject;

public class UserProblem implements JSONHook {

    @JSONDict(key = "assess_level")
    public String assesLevel;

    @JSONDict(key = "share_info")
    public ShareInfoInner shareInfo;

    @JSONDict(key = "toast_msg")
    public String mToast_msg;

    @JSONDict(key = "extra_info")
    public ExtraInfo extraInfo;

    /**
     * Share settings nested under share_info; showShareEntrance stays false unless its key sets
     * it.
     */
    public static class ShareInfoInner extends JSONableObject {

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "app_id")
        public String app_id;

        @JSONDict(key = "old_url")
        public String oldUrl;

        @JSONDict(key = "url")
        public String url;

        @JSONDict(key = "show_share_entrance")
        public boolean showShareEntrance;
    }

    public static class ExtraInfo extends JSONableObject {
        @JSONDict(key = "is_online_referral")
        public boolean isOnlineReferral;
    }

    @JSONDict(key = "ticket")
    public CouponContent couponContent;


    /**
     * True unless need_assess set it false, because the field starts as true.
     */
    public boolean isNeedAssess() {
        return mIsNeedAssess;
    }

    public void setIsNeedAssess(boolean isNeedAssess) {
        mIsNeedAssess = isNeedAssess;
    }

    /**
     * Maps interaction status codes to ints; any unknown code gives 0, the same as na. str must
     * not be null, because equals is called on it.
     */
    public static class InteractStatus {
        public static final int INTERACT_STATUS_NA = 0; // no operation
        public static final int INTERACT_STATUS_NR = 1; // need reply
        public static final int INTERACT_STATUS_HF = 2; // have finished

        public static int fromString(String str) {
            if (str.equals("na")) {
                return INTERACT_STATUS_NA;
            } else if (str.equals("nr")) {
                return INTERACT_STATUS_NR;
            } else if (str.equals("hf")) {
                return INTERACT_STATUS_HF;
            } else {
                return INTERACT_STATUS_NA;
            }
        }
    }

    public int getAssessment() {
        return mAssessment; // 0: can be assessed; 1: cannot be assessed; 2:assessed
    }

    public String getProblemId() {
        return mProblemId;
    }

    public java.util.Date getCreatedTime() {
        return mCreatedTime;
    }

    public String getProblemTitle() {
        return mProblemTitle;
    }

    public void setProblemTitle(String title) {
        mProblemTitle = title;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    public void setProblemStatus(int status) {
        mProblemStatus = status;
    }

    public int getProblemPrice() {
        return mPrice;
    }

    public String getProblemClinicName() {
        return mClinicName;
    }

    /**
     * Boxes a primitive field, so it never returns null.
     */
    public Boolean isToDoctor() {
        return isToDoctor;
    }

    public String getPriceInfo() {
        return mPriceInfo;
    }

    @Deprecated
    public String getDoctorId() {
        return mDoctorId;
    }

    @Deprecated
    public String getDoctorName() {
        return mDoctorName;
    }

    @Deprecated
    public String getDoctorImage() {
        return mDoctorImage;
    }

    @Deprecated
    public String getDoctorGoodAt() {
        return mDoctorGoodAt;
    }

    @Deprecated
    public String getDoctorTitle() {
        return mDoctorTitle;
    }

    public int getClinicId() {
        return mClinicId;
    }

    public int getReviewedNum() {
        return mReviewedNum;
    }

    public boolean isViewed() {
        return mIsViewed;
    }

    public void setIsViewed(boolean isViewed) {
        mIsViewed = isViewed;
    }

    public ClinicDoctorDetail getDoctor() {
        return mDoctor;
    }

    /**
     * The JSON must hold a numeric created_time_ms. Statuses are mapped as: a 2, s 4, n or z 1, v
     * 6, e 3, d 7, i 8, w 9, f 10, m 11, p 13. A closed problem (c) gets 15, 16, 12, 13 or 5,
     * depending on its referral status, refund and pend_close.
     */
    @Override
    public UserProblem fromJSONObject(JSONObject json) {
        // ONLY problem status need to be translated here

        final String statusField = "status";
        // A missing status gives an empty string, which matches no branch, so the status keeps its
        // prior value (0 on a new object).
        String status = json.optString(statusField, "");
        if (status.equals("a")) {
            setProblemStatus(2); // answering status
        } else if (status.equals("c")) {
            // A referral status takes priority for closed problems: e gives 15, and f or s gives
            // 16 unless refund is user, which gives 12. Any other referral value leaves the status
            // unchanged.
            if (mReferralStatus != null) {
                if (mReferralStatus.equals("e")) {
                    setProblemStatus(15); // 已被线下医生erapped
                } else if (mReferralStatus.equals("f") || mReferralStatus.equals("s")) {
                    setProblemStatus(16);
                    if (json.optString("refund").equals("user")) {
                        setProblemStatus(12); // 问题已退款
                    }
                }
            } else if (json.optString("refund").equals("user")) {
                setProblemStatus(12); // 问题已退款，由于用户退款
            } else if (json.optBoolean("pend_close", false)) {
                // 问题待关闭
                setProblemStatus(13);
            } else {
                setProblemStatus(5); // closed status
            }
        } else if (status.equals("s")) {
            setProblemStatus(4);         // Failed
        } else if (status.equals("n") || status.equals("z")) {   // pending
            setProblemStatus(1);
        } else if (status.equals("v")) {
            setProblemStatus(6);
        } else if (status.equals("e")) {
            setProblemStatus(3);         // error when finding doctor
        } else if (status.equals("d")) {
            setProblemStatus(7);         // emergency
        } else if (status.equals("i")) {  // interrupted
            setProblemStatus(8);
        } else if (status.equals("w")) {
            setProblemStatus(9);         // wechat
        } else if (status.equals("f")) {
            setProblemStatus(10);        // feichang yisheng
        } else if (status.equals("m")) {
            setProblemStatus(11);        //释放处方
        } else if (status.equals("p")) {
            setProblemStatus(13); // 问题待关闭
        }

        // parse date
        String dateStrMs = json.optString("created_time_ms", "");
        // An empty or non-numeric created_time_ms makes parseLong throw NumberFormatException,
        // which this method doesn't catch.
        this.mCreatedTime = new java.util.Date(Long.parseLong(dateStrMs));

        return this;
    }

    @Override
    public JSONObject toJSONObject(JSONObject json) {
        return null;
    }

    @JSONDict(key = "id")
    private String mProblemId;
    /**
     * Has no JSONDict key; only fromJSONObject sets it.
     */
    private java.util.Date mCreatedTime;
    @JSONDict(key = "title")
    private String mProblemTitle;
    /**
     * Has no JSONDict key; it is set by the status mapping in fromJSONObject or by
     * setProblemStatus.
     */
    private int mProblemStatus;
    @JSONDict(key = "price")
    private int mPrice;
    @JSONDict(key = "clinic_name")
    private String mClinicName;
    @JSONDict(key = "price_info")
    private String mPriceInfo;

    @Deprecated
    @JSONDict(key = "doc_id")
    private String mDoctorId;

    @Deprecated
    @JSONDict(key = "doc_name")
    private String mDoctorName;

    @Deprecated
    @JSONDict(key = "doc_image")
    private String mDoctorImage;

    @Deprecated
    @JSONDict(key = "good_at")
    private String mDoctorGoodAt;

    @Deprecated
    @JSONDict(key = "doc_title")
    private String mDoctorTitle;
    @JSONDict(key = "clinic_no")
    private int mClinicId;
    @JSONDict(key = "reviewed_num")
    private int mReviewedNum;
    @JSONDict(key = "is_viewed")
    private boolean mIsViewed;
    // 0: can be assessed; 1: cannot be assessed; 2:assessed
    @JSONDict(key = "assessment_choice")
    private int mAssessment;

    @JSONDict(key = "to_doc")
    private boolean isToDoctor;

    @JSONDict(key = "need_assess")
    private boolean mIsNeedAssess = true; // for normal consult

    @JSONDict(key = "doctor")
    private ClinicDoctorDetail mDoctor;

    /**
     * Read only by the closed-status branch of fromJSONObject.
     */
    @JSONDict(key = "referral_status")
    private String mReferralStatus;
}
