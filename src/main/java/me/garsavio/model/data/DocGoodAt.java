package me.garsavio.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One doctor speciality category from the daily request's doctor_good_at_list, with the names
 * listed under it.
 */
public class DocGoodAt extends JSONableObject {
    @JSONDict(key = "category")
    public String category;

    @JSONDict(key = "name_list")
    public ArrayList<String> nameList;
}
