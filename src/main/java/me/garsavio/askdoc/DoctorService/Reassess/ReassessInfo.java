package me.garsavio.askdoc.DoctorService.Reassess;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * A problem's reassessment: its state ("c" open to reassess, "a" reassessed, "d" asked again,
 * "o" expired), the original question, the doctor, the coupon given for reassessing and the
 * doctor's question service that it can be spent on.
 */
public class ReassessInfo extends JSONableObject {

    @JSONDict(key = {"status"})
    public String status;

    @JSONDict(key = {"ask"})
    public String ask;

    @JSONDict(key = {"doctor_id"})
    public String doctorId;

    @JSONDict(key = {"doctor_name"})
    public String doctorName;

    @JSONDict(key = {"doctor_title"})
    public String doctorTitle;

    @JSONDict(key = {"doctor_image"})
    public String doctorImage;

    @JSONDict(key = {"coupon"})
    public CouponContent mRassessCoupon;

    @JSONDict(key = {"graph_service"})
    public ClinicDoctorDetail.ClinicService mGraphService;

    @JSONDict(key = {"ask_enable"})
    public boolean mAskEnable;

    public boolean isAskEnable() {
        return mAskEnable;
    }
}
