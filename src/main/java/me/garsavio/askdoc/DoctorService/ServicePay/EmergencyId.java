package me.garsavio.askdoc.DoctorService.ServicePay;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The reply of get_emergency_problem_info: the problem that a paid emergency service opened, which
 * the pay screen goes to instead of the one it was given.
 */
public class EmergencyId extends JSONableObject {

    @JSONDict(key = "problem_id")
    public String mJumpProblemId;
}
