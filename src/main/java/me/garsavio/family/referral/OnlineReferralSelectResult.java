package me.garsavio.family.referral;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The answer to sending a referral to a chosen doctor: the problem it created.
 */
public class OnlineReferralSelectResult extends JSONableObject {

    @JSONDict(key = {"success"})
    public boolean isSuccess;

    @JSONDict(key = {"error_msg"})
    public String errMsg;

    @JSONDict(key = {"problem_id"})
    public String problemId;
}
