package me.garsavio.family.referral;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * An online referral the family doctor made for the user: the referring doctor, the clinic it is
 * for, why, where it stands ("to_create", "created", "closed", "canceled", "refused") and, once a
 * doctor was chosen, the problem it became.
 */
public class OnlineReferralDetail extends JSONableObject {

    @JSONDict(key = {"doctor_name"})
    public String doctorName;

    @JSONDict(key = {"show_clinic_name"})
    public String showClinicName;

    @JSONDict(key = {"clinic_no"})
    public String clinicNo;

    @JSONDict(key = {"second_class_clinic_no"})
    public String secondClassCLinicNo;

    /**
     * The reasons as the text of a JSON array of strings.
     */
    @JSONDict(key = {"referral_reason"})
    public String referralReason;

    @JSONDict(key = {"status"})
    public String status;

    @JSONDict(key = {"status_detail"})
    public String statusDetail;

    @JSONDict(key = {"problem_id"})
    public String problemId;
}
