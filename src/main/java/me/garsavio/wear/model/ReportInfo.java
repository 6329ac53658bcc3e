package me.garsavio.wear.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One wear report. A recordId of 0 means there is no report yet, below 0 that it could not be made.
 */
public class ReportInfo extends JSONableObject {

    @JSONDict(key = {"record_id"})
    public int recordId = 0;

    @JSONDict(key = {"datetime"})
    public String dataTime = "";

    @JSONDict(key = {"analysis"})
    public ArrayList<AnalysisItem> dataAnalysis;

    @JSONDict(key = {"actions"})
    public ArrayList<ActionItem> dataAciton;
}
