package me.garsavio.ehr.model;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer to creating or updating a personal record: success, or the message to show.
 */
public class SubmitResultDetail {
    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "error_msg")
    public String errorMsg;
}
