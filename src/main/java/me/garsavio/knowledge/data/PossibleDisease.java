package me.garsavio.knowledge.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One entry of the "possible_diseases" array read by KnowledgeRelatedInfo: a disease and the
 * share (0..1) of similar cases that had it.
 */
public class PossibleDisease extends JSONableObject {

    @JSONDict(key = {"id"})
    private String mDiseaseId;

    @JSONDict(key = {"name"})
    private String mDiseaseName;

    @JSONDict(key = {"possibility"})
    private double mPossibility;

    public String getDiseaseId() {
        return mDiseaseId;
    }

    public String getDiseaseName() {
        return mDiseaseName;
    }

    public double getPossibility() {
        return mPossibility;
    }
}
