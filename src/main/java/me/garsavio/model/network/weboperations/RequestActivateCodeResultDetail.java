package me.garsavio.model.network.weboperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The reply of ActivateCodeOperation: whether the code was sent, and the server's message if not.
 */
public class RequestActivateCodeResultDetail extends JSONableObject {

    private static final long serialVersionUID = 1L;

    @JSONDict(key = "success")
    public boolean mSuccess;

    @JSONDict(key = {"msg", "error_msg"})
    public String mMsg = "";
}
