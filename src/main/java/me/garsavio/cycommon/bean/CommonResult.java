/*
 * Reads a server reply's code, message and success flag, which JSON mapping fills through both
 * Gson and JSONDict names, and resolves each one through a fallback.
 */
package me.garsavio.cycommon.bean;

import com.google.gson.annotations.SerializedName;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class CommonResult extends JSONableObject implements IServerResult {
    @SerializedName("error_code")
    @JSONDict(key = { "error_code" })
    private int errorCode = Integer.MIN_VALUE;

    @SerializedName("error_msg")
    @JSONDict(key = { "error_msg" })
    private String errorMessage = null;

    @SerializedName("success")
    @JSONDict(key = { "success" })
    public boolean success;

    private String message = null;

    private int code = Integer.MIN_VALUE;

    @Override
    public int getErrorCode() {
        // Integer.MIN_VALUE means no error_code arrived, and then code is returned instead; code
        // also starts at Integer.MIN_VALUE.
        return this.errorCode == Integer.MIN_VALUE ? this.code : this.errorCode;
    }

    @Override
    public boolean getSuccess() {
        // With no code at all, the success field decides; otherwise only code 0 counts, so
        // error_code 3 gives false even when success is true.
        return this.getErrorCode() == Integer.MIN_VALUE ? this.success : this.getErrorCode() == 0;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage == null ? this.message : this.errorMessage;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }
}
