package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The plain reply of a request that only reports whether it worked: a success flag and, when it
 * did not, the server's message. Replies that carry more extend it.
 */
public class CommonResult extends JSONableObject {

    private static final long serialVersionUID = 1L;

    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = {"error_msg", "msg"})
    public String errorMsg;
}
