package me.garsavio.ehr.model;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * The basic data of a personal record (/ehr/v2/ehr_basic_data/detail/): whose it is, for which
 * doctor and service, and the person's name, gender ("m" or "f"), birth date and phone. The same
 * fields are posted when a record is created or updated.
 */
public class EhrDetail {
    @JSONDict(key = "doctor_id")
    public String doctorId;

    @JSONDict(key = "vertical_type")
    public String verticalType;

    @JSONDict(key = "relation")
    public String relation;

    @JSONDict(key = "name")
    public String realname;

    @JSONDict(key = "sex")
    public String gender;

    @JSONDict(key = "born_time")
    public String birth;

    @JSONDict(key = "cellphone")
    public String cellphone;
}
