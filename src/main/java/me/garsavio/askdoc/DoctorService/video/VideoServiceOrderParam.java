/*
 * Fields of a video consultation order, bound to JSON keys: the doctor, whether the order is
 * direct, the booked minutes as an int, and the appointment time as a string.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The order a video consultation is created with.
 */
public class VideoServiceOrderParam extends JSONableObject {
    @JSONDict(key = "doctor_id")
    public String doctorId;

    @JSONDict(key = "is_direct")
    public boolean isDirect;

    @JSONDict(key = "duration")
    public int duration;

    @JSONDict(key = "appoint_time")
    public String appointTime;
}
