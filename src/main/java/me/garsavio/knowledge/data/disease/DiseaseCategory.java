package me.garsavio.knowledge.data.disease;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 疾病分类: a group of diseases (by people or by clinic) and the names of its diseases.
 */
public class DiseaseCategory extends JSONableObject {

    @JSONDict(key = "category")
    public String category;

    @JSONDict(key = "names")
    public ArrayList<String> names;
}
