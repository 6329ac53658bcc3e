package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * An offline appointment with a doctor: its state as words ("待预约" …), the doctor, clinic, time
 * (ms) and place, and the page that shows it.
 */
public class SeeDoctorData extends JSONableObject {

    @JSONDict(key = {"id"})
    public int id;

    @JSONDict(key = {"status_content", "status"})
    public String status;

    @JSONDict(key = {"url"})
    public String url;

    @JSONDict(key = {"clinic"})
    public String clinic;

    @JSONDict(key = {"doctor_name"})
    public String name;

    @JSONDict(key = {"time"})
    public long time;

    @JSONDict(key = {"address"})
    public String address;

    @JSONDict(key = {"clinic_no"})
    public String clinicNo;

    @JSONDict(key = {"offline_clinic_name"})
    public String offlineClinicName;

    public String content;

    /**
     * Marks the last appointment of a loaded page.
     */
    public boolean isLast;
}
