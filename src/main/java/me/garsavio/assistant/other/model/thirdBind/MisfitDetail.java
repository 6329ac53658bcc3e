package me.garsavio.assistant.other.model.thirdBind;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * /robot/get_misfit_authorize_url/: whether the user's Misfit band is bound, and the page that
 * authorizes the binding when it is not.
 */
public class MisfitDetail extends JSONableObject {

    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "is_binding")
    public boolean isBinding;

    @JSONDict(key = "url")
    public String url;
}
