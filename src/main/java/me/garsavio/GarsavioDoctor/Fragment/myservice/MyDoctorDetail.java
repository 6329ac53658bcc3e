package me.garsavio.GarsavioDoctor.Fragment.myservice;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One doctor of /api/v7/my_doctors/: a followed ("f") or purchased ("p") doctor.
 */
public class MyDoctorDetail extends JSONableObject {
    @JSONDict(key = {"id", "doctor_id"})
    public String doctorId;
    @JSONDict(key = "name")
    public String name;
    @JSONDict(key = "title")
    public String title;
    @JSONDict(key = {"hospital", "hospital_name"})
    public String hospital;
    @JSONDict(key = "image")
    public String image;
    @JSONDict(key = {"clinic_name", "clinic"})
    public String clinicName;
    @JSONDict(key = "is_famous_doctor")
    public boolean isFamousDoc;
    @JSONDict(key = "is_re_checkup")
    public boolean isReCheckup;
    @JSONDict(key = "type")
    public String type;

    /** Set by the list on the last row of a page; not from the server. */
    public boolean isLast;
}
