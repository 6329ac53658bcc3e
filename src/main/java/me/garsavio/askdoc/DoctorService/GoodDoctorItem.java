/*
 * Parsed from JSON by key; the doctor id stays a string and the image is a URL.
 */
package me.garsavio.askdoc.DoctorService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A recommended doctor on the doctor-service home.
 */
public class GoodDoctorItem extends JSONableObject {
    @JSONDict(key = "doctor_id")
    public String doctorId;

    @JSONDict(key = "image")
    public String imageUrl;

    @JSONDict(key = "name")
    public String doctorName;

    @JSONDict(key = "clinic_name")
    public String clinicName;
}
