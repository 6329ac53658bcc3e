package me.garsavio.family.startup.doctors;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A page of the family doctors a user can pick from.
 */
public class OnlineDoctorInfoList extends JSONableObject {

    @JSONDict(key = {"primary_doctor_list"})
    public ArrayList<OnlineDoctorInfo> doctorList = new ArrayList<OnlineDoctorInfo>();
}
