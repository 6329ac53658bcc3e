package me.garsavio.media.model.data;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * The server's answer to an action on a post or floor (favor, collect, follow, report, reply).
 */
public class ActionResult {

    @JSONDict(key = "success")
    public boolean isSuccess;

    @JSONDict(key = "error_msg")
    public String errMsg;
}
