package me.garsavio.model.data;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * A doctor as shown beside a problem or a reply: the doctor's fields plus clinic and hospital.
 */
public class DoctorDetail extends Doctor {

    private static final long serialVersionUID = 1L;

    @JSONDict(key = {"clinic_name", "clinic"})
    public String mClinicName;

    @JSONDict(key = {"hospital_name", "hospital"})
    public String mHospitalName;
}
