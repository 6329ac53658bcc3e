/*
 * Response envelope that maps a "data" object into ShareInfo and the "error_msg" string alongside
 * it.
 */
package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class ShareData extends JSONableObject {
    @JSONDict(key = {"data"})
    public ShareInfo mData;

    @JSONDict(key = {"error_msg"})
    public String mError;
}
