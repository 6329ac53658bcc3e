package me.garsavio.family.appoint;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The answer of the family-doctor area's posts (cancel, assess, cancel referral): whether it
 * succeeded, and the message to show when it did not.
 */
public class CommonPostResult extends JSONableObject {

    @JSONDict(key = {"success"})
    public boolean isSuccess;

    @JSONDict(key = {"error_msg"})
    public String errMsg;
}
