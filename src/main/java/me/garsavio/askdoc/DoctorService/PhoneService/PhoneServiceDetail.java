/*
 * Holds the server's detail record for one phone consultation. The JSON layer fills each annotated
 * field from its key, covering the doctor, the cost, several status strings and the flags that
 * tell the screen which actions to offer. isServiceOver works out a finished state from the raw
 * status code alone.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class PhoneServiceDetail extends JSONableObject {
    @JSONDict(key = "inquiry_time")
    public String appointTime = "";

    @JSONDict(key = "description")
    public String description;

    @JSONDict(key = "cost")
    public double cost;

    @JSONDict(key = "status")
    public String status;

    @JSONDict(key = "need_assess")
    public boolean needAssess;

    @JSONDict(key = "status_msg")
    public String statusMsg;

    @JSONDict(key = "subtitle")
    public String subtitle;

    @JSONDict(key = "status_desc")
    public String statusDesc;

    @JSONDict(key = "can_refund")
    public boolean canRefund;

    @JSONDict(key = "status_icon")
    public String statusIcon;

    @JSONDict(key = "doctor")
    public ClinicDoctorDetail doctor;

    @JSONDict(key = "show_recommend_list")
    public boolean showRecommendList;

    /**
     * The JSON key and the field name differ: this field stores the deny_reason value.
     */
    @JSONDict(key = "deny_reason")
    public String decline_reason;

    @JSONDict(key = "qa_type")
    public String qa_type;

    @JSONDict(key = "problem_id")
    public String problem_id;

    @JSONDict(key = "can_add_description")
    public boolean canAddDescription;

    @JSONDict(key = "duration")
    public int appoint_duration;

    @JSONDict(key = "can_select_other_doctor")
    public boolean canSelectOtherDoctor;

    @JSONDict(key = "is_badge")
    public boolean is_badge;

    @JSONDict(key = "is_direct_call")
    public boolean isDirectCall;

    public PhoneServiceDetail() {}

    public boolean isServiceOver() {
        // True when status equals any one of seven fixed codes. A null status or any other code
        // gives false, because each comparison calls equals on the literal rather than on status.
        return "d".equals(status) || "o".equals(status)
                || "df".equals(status) || "t".equals(status)
                || "s".equals(status)
                || "direct_ts".equals(status)
                || "subs_ts".equals(status);
    }

}
