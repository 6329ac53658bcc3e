package me.garsavio.family.offlineclinic;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The "info" of a clinic-appointment order: the clinic, the doctor and the time booked, the
 * patient, where the booking came from and the coupon taken off.
 */
public class ClinicOrderParam extends JSONableObject {

    @JSONDict(key = "clinic_info_id")
    public String ClinicInfoId;

    @JSONDict(key = "clinic_doctor_id")
    public String ClinicDoctorId;

    @JSONDict(key = "appointment_time")
    public String AppointmentTime;

    @JSONDict(key = "name")
    public String Name;

    @JSONDict(key = "identity")
    public String Identity;

    @JSONDict(key = "cellphone")
    public String Cellphone;

    @JSONDict(key = "oc_source")
    public String source;

    @JSONDict(key = "oc_channel")
    public String channel;

    @JSONDict(key = "oc_platform")
    public String platform;

    @JSONDict(key = "coupon_id")
    public String couponId;
}
