package me.garsavio.GarsavioDoctor.ModifyPhone;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CommonResult;

/**
 * The reply to the password check that starts a change of cellphone: on success, the token that
 * the next steps send back.
 */
public class VerifyPwdResult extends CommonResult {

    @JSONDict(key = "token")
    public String token;
}
