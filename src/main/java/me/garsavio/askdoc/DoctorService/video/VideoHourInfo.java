package me.garsavio.askdoc.DoctorService.video;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.PhoneHour;

/**
 * The days and times a doctor takes video calls.
 */
public class VideoHourInfo extends JSONableObject {
    @JSONDict(key = "inquiry_hour")
    public ArrayList<PhoneHour> inquiryHours;
}
