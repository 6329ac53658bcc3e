package me.garsavio.askdoc.DoctorService.AddReg;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * A hospital of the registration doctors' list and the doctors of it who take registrations.
 */
public class AddRegDocDetail extends JSONableObject {
    @JSONDict(key = "hospital_name")
    public String mHospName;

    @JSONDict(key = "hospital_tag")
    public String mHospTag;

    @JSONDict(key = "doctors")
    public ArrayList<ClinicDoctorDetail> mDocList;
}
