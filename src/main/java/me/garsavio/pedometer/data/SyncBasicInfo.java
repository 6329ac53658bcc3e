/*
 * Basic sync response: success flag, error message, the "red_envelope" flag, and "step_params"
 * kept as an untyped JSONableObject.
 */
package me.garsavio.pedometer.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class SyncBasicInfo extends JSONableObject {
    @JSONDict(key = "success")
    public boolean success;
    @JSONDict(key = "err_msg")
    public String errorMessage;
    @JSONDict(key = "red_envelope")
    public boolean isOnRedEnvelope;
    @JSONDict(key = "step_params")
    public JSONableObject stepParams;
}
