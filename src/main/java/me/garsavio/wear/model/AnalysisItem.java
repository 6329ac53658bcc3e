package me.garsavio.wear.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One analysis of a wear report: a title, its text and its pictures.
 */
public class AnalysisItem extends JSONableObject {

    @JSONDict(key = {"title"})
    public String title = "";

    @JSONDict(key = {"msg"})
    public String msg = "";

    @JSONDict(key = {"images"})
    public ArrayList<AnalysisImage> imagesList;
}
