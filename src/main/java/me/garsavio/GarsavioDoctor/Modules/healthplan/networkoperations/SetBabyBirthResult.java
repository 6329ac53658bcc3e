package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer to setting a baby's birth date for a plan: success, or the message to show.
 */
public class SetBabyBirthResult extends JSONableObject {

    @JSONDict(key = "success")
    public boolean isSucess;

    @JSONDict(key = "error_msg")
    public String errorMsg;
}
