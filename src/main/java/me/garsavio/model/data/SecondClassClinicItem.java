package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A sub-clinic, filed under the first-class clinic whose number is firstClassClinicNo.
 */
public class SecondClassClinicItem extends JSONableObject {
    @JSONDict(key = "clinic_no")
    public String clinicNo;

    @JSONDict(key = "clinic_name")
    public String clinicName;

    @JSONDict(key = "first_class_clinic_no")
    public String firstClassClinicNo;

    @JSONDict(key = "rank")
    public int rank;
}
