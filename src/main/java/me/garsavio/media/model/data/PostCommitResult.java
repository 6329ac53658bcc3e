package me.garsavio.media.model.data;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * The server's answer to a new post or reply.
 */
public class PostCommitResult {

    @JSONDict(key = "success")
    public boolean isSuccess;

    @JSONDict(key = "error_msg")
    public String errMsg;
}
