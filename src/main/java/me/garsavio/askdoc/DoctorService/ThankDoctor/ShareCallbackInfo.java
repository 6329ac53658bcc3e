/*
 * Maps a JSON reply with the keys success and error_msg onto a boolean flag and an error message
 * string.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class ShareCallbackInfo extends JSONableObject {

    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "error_msg")
    public String errorMsg;
}
