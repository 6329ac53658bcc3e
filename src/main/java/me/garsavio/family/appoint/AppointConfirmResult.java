package me.garsavio.family.appoint;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The answer to confirming or modifying an appointment time.
 */
public class AppointConfirmResult extends JSONableObject {

    @JSONDict(key = {"success"})
    public boolean success;

    @JSONDict(key = {"error_msg"})
    public String errMsg;
}
