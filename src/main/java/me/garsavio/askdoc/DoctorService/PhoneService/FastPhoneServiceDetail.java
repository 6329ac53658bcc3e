/*
 * Holds a fast phone order's details, read from JSON by the annotated keys;
 * FastPhoneServiceDetailActivity uses it to pick the status icon, title, price line, summary
 * entry, doctor entry and bottom buttons.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public  class FastPhoneServiceDetail extends JSONableObject {

    /**
     * Values compared against status on the detail screen: p and t get the success icon, r the
     * failure icon, and any other value leaves the icon unchanged.
     */
    public final static String FAST_PHONE_STATUS_FOR_PAY = "p";
    public final static String FAST_PHONE_STATUS_FOR_REFUND = "r";
    public final static String FAST_PHONE_STATUS_FOR_TELEPHONE = "t";

    @JSONDict(key = "price")
    public double price;

    @JSONDict(key = "status_msg")
    public String statusMsg;

    @JSONDict(key = "status_desc")
    public String statusDesc;

    @JSONDict(key = "status")
    public String status;

    @JSONDict(key = "problem_id")
    public String problemId;

    @JSONDict(key = "need_assess")
    public boolean needAssess;

    @JSONDict(key = "clinic_name")
    public String clinicName;

    @JSONDict(key = "has_summary")
    public boolean hasSummary;

    @JSONDict(key = "has_badge")
    public boolean hasBadge;

    @JSONDict(key = "payment_time")
    public String paymentTime;

    @JSONDict(key = "url")
    public String url;

    @JSONDict(key = "doctor")
    public ClinicDoctorDetail doctor;
}
