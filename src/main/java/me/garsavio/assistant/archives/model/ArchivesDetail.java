package me.garsavio.assistant.archives.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 健康档案: the health assistant's profile as the /robot/*_ehr/ requests return it. The numbers come
 * as text ("170.0"); sex is "m" or "f". errorCode 2 means the user has no archive yet.
 */
public class ArchivesDetail extends JSONableObject {

    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "error_code")
    public int errorCode;

    @JSONDict(key = {"error_msg", "msg"})
    public String errMsg;

    @JSONDict(key = "ehr_id")
    public String ehrId;

    @JSONDict(key = "sex")
    public String sex;

    @JSONDict(key = "age")
    public String age;

    @JSONDict(key = "height")
    public String height;

    @JSONDict(key = "weight")
    public String weight;

    @JSONDict(key = "steps_target")
    public String stepTarget;

    @JSONDict(key = "job")
    public String job;
}
