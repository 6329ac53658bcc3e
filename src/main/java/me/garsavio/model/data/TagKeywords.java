package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One problem tag of a clinic (tag_keywords); the tag is also the keyword the problem list is
 * filtered by.
 */
public class TagKeywords extends JSONableObject {
    @JSONDict(key = "tag")
    private String mTag = "";

    public TagKeywords() {
    }

    public TagKeywords(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
