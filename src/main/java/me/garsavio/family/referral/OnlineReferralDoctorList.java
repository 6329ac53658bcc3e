package me.garsavio.family.referral;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * A page of the doctors a referral can be sent to.
 */
public class OnlineReferralDoctorList extends JSONableObject {

    @JSONDict(key = {"doctor_list"})
    public ArrayList<ClinicDoctorDetail> doctorDetails = new ArrayList<ClinicDoctorDetail>();
}
