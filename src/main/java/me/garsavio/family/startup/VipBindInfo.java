package me.garsavio.family.startup;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The answer to binding a VIP card by its number.
 */
public class VipBindInfo extends JSONableObject {

    @JSONDict(key = {"success"})
    public boolean isSuccess;

    @JSONDict(key = {"error_msg"})
    public String errorMsg;
}
