/*
 * Reply to a plan join request, with success and first_subscribe flags and an error_msg for
 * failures, each read from its JSON key.
 */
package me.garsavio.model.data.healthplan;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class JoinPlanInfo extends JSONableObject {

    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "first_subscribe")
    public boolean firstSubscribe;   // 是否第一次订阅

    @JSONDict(key = "error_msg")
    public String errorMsg;         // 失败时的描述
}
