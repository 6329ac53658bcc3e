package me.garsavio.model.data.usercenter;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The reply of /api/v8/get_open_id/: the user's open id, valid when the error code is 0.
 */
public class OpenIdDetail extends JSONableObject {

    @JSONDict(key = "error_code")
    private int errorCode;

    @JSONDict(key = "open_id")
    private String openId;

    public int getErrorCode() {
        return errorCode;
    }

    public String getOpenId() {
        return openId;
    }
}
