package me.garsavio.wear.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One advice line of a wear report (what to do next).
 */
public class ActionItem extends JSONableObject {

    @JSONDict(key = {"content"})
    public String content = "";

    @Override
    public String toString() {
        return content;
    }
}
