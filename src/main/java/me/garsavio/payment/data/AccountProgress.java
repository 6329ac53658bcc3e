/*
 * Holds one progress entry read from JSON, binding the datetime, title and detail keys to string
 * fields through JSONDict.
 */
package me.garsavio.payment.data;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class AccountProgress extends JSONableObject {
    @JSONDict(key = { "datetime" })
    public String time;
    public String status;
    @JSONDict(key = { "title" })
    public String title;
    @JSONDict(key = { "detail" })
    public String detail;
}
