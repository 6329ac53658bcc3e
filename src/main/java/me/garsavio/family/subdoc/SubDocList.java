/*
 * Wraps the doctor_list array of one search page as SubDocItem objects, starting from an empty
 * list rather than null.
 */
package me.garsavio.family.subdoc;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A page of the sub-doctor search.
 */
public class SubDocList extends JSONableObject {
    @JSONDict(key = "doctor_list")
    public ArrayList<SubDocItem> mDocItems = new ArrayList<SubDocItem>();
}
