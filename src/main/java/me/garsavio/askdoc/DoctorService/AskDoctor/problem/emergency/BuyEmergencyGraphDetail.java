package me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Whether an emergency doctor can be bought for a problem: the problem id to pay for ("-1" when
 * none can be bought), its price, and the server's message when it can't.
 */
public class BuyEmergencyGraphDetail extends JSONableObject {

    @JSONDict(key = {"problem_id"})
    public String problemId;

    @JSONDict(key = {"price"})
    public int price;

    @JSONDict(key = {"error_msg"})
    public String errorMsg;
}
