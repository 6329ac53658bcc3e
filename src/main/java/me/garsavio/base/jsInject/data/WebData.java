/*
 * Maps a JSON object's "url" field to one string field.
 */
package me.garsavio.base.jsInject.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class WebData extends JSONableObject {
    @JSONDict(key = "url")
    public String mUrl;
}
