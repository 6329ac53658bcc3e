/*
 * Holds one disease entry mapped from JSON. Each field is filled from the key named in its
 * @JSONDict annotation, and the getters hand the values to callers. Text fields start as empty
 * strings and the two list fields start as null until they are filled.
 */
package me.garsavio.knowledge.data.disease;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * 疾病模型
 */
public class Disease {

    @JSONDict(key = "id")
    private String mDiseaseId = "";

    @JSONDict(key = "name")
    private String mDiseaseName = "";

    @JSONDict(key = "alias")
    private ArrayList<String> mAlias;

    @JSONDict(key = "description")
    private String mDescription = "";

    @JSONDict(key = "symptoms")
    private String mSymptomDescription = "";

    /**
     * The JSON key, not the field name, must match the data: "checkups" fills mExamination, and
     * "cure" fills mTreatment further down.
     */
    @JSONDict(key = "checkups")
    private String mExamination = "";

    @JSONDict(key = "cure")
    private String mTreatment = "";

    @JSONDict(key = "prevention")
    private String mPreventation = "";

    @JSONDict(key = "attention")
    private String mAttention = "";

    @JSONDict(key = "department")
    private ArrayList<String> mDepartmentList;
    
    /**
     * Leaves every field at its default; values come from the JSON mapping or from the setters.
     */
    public Disease() {
    }

    public void setDiseaseId(String diseaseId) {
        mDiseaseId = diseaseId;
    }

    public String getDiseaseId() {
        return mDiseaseId;
    }

    public String getName() {
        return mDiseaseName;
    }

    public String getAlias() {
        // Aliases are joined with a comma and a space, so ["A","B"] gives "A, B". A missing list
        // gives "", and an empty list also joins to "".
        if (mAlias == null) {
            return "";
        }

        return TextUtils.join(", ", mAlias.toArray(new String[mAlias.size()]));
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public String getSymptomDescription() {
        return mSymptomDescription;
    }

    public String getExamination() {
        return mExamination;
    }

    public String getTreatment() {
        return mTreatment;
    }

    public String getPreventation() {
        return mPreventation;
    }

    public String getAttention() {
        return mAttention;
    }

    /**
     * Unlike getAlias, this returns the list itself, and it can be null when no departments were
     * mapped; changes the caller makes affect this object.
     */
    public ArrayList<String> getDepartmentsList() {
        return mDepartmentList;
    }
}
