/*
 * Maps one doctor entry of a clinic's doctor list from JSON by @JSONDict keys. It uses the same
 * keys as GoodDoctorDetail.doctorInfo.
 */
package me.garsavio.family.offlineclinic;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One doctor of a clinic's doctor list, with the visit's real and listed price.
 */
public class FamousDoctorListDetail extends JSONableObject {
    @JSONDict(key = "clinic_doctor_id")
    public String doctorId;

    @JSONDict(key = "name")
    public String docName;

    @JSONDict(key = "image")
    public String docImage;

    @JSONDict(key = "title")
    public String docTitle;

    /**
     * The JSON key "clinic" is read into department.
     */
    @JSONDict(key = "clinic")
    public String department;

    @JSONDict(key = "hospital")
    public String hospital;

    @JSONDict(key = "good_at")
    public String goodAt;

    /**
     * Both prices are kept as strings, exactly as bound.
     */
    @JSONDict(key = "real_price")
    public String realPrice;

    @JSONDict(key = "show_price")
    public String showPrice;
}
