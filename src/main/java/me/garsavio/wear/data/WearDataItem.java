package me.garsavio.wear.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One title/value row of a wear record; isRed marks a value out of the normal range.
 */
public class WearDataItem extends JSONableObject {

    @JSONDict(key = {"title"})
    public String title = "";

    @JSONDict(key = {"number"})
    public String number = "";

    @JSONDict(key = {"is_red"})
    public boolean isRed = false;
}
