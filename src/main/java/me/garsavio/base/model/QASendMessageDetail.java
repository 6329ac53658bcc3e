/*
 * Holds a send-message reply read by key: an error code, an error message and an id.
 */
package me.garsavio.base.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class QASendMessageDetail extends JSONableObject {

    @JSONDict(key = "error_code")
    public int errorCode;

    @JSONDict(key = "error_msg")
    public String errorMsg;

    @JSONDict(key = "id")
    public String id;
}
