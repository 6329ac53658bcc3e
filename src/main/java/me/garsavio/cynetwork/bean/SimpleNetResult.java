/*
 * JSON result whose success flag starts as true and whose error_msg text maps through JSONDict
 * keys.
 */
package me.garsavio.cynetwork.bean;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class SimpleNetResult extends JSONableObject {
    @JSONDict(key = "success")
    public boolean success = true;

    @JSONDict(key = "error_msg")
    public String errorMsg;
}
