package me.garsavio.family.startup.doctors;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The answer to choosing a doctor as the user's family doctor.
 */
public class PickDoctorResult extends JSONableObject {

    @JSONDict(key = {"success"})
    public boolean isSuccess;

    @JSONDict(key = {"error_msg"})
    public String errorMsg;
}
