/*
 * JSON-mapped hot search entry holding its display word, a type string whose named values are the
 * two constants, and a URL.
 */
package me.garsavio.base.fragment;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class HotWord extends JSONableObject {
    public static final String TYPE_SEARCH = "search";
    public static final String TYPE_H5 = "h5";

    @JSONDict(key = "recommend_word")
    public String word;

    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "url")
    public String url;

}
