package me.garsavio.GarsavioDoctor.Activities.Account;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 第三方登录后，当前用户是否为第一次登录。
 */
public class ThirdFirstLoginDetail extends JSONableObject {

    /**
     * 是否第一次登录
     */
    @JSONDict(key = "is_first_login")
    public boolean isFirstLogin = false;
}
