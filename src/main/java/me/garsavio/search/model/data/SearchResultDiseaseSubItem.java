/*
 * Search sub-item for a disease entry, filled from the JSON keys rate, count, name, id and type
 * and exposed only through getters.
 */
package me.garsavio.search.model.data;

import me.garsavio.g7json.annotation.JSONDict;

public class SearchResultDiseaseSubItem extends SearchResultSubItem {

    @JSONDict(key = "rate")
    private double mRate;
    @JSONDict(key = "count")
    private int mCount;
    @JSONDict(key = "name", defValue = "")
    private String mDiseaseName;
    @JSONDict(key = "id", defValue = "")
    private String mDiseaseId;
    /**
     * When the type key is absent the declared default is "disease", unlike name and id, whose
     * default is an empty string.
     */
    @JSONDict(key = "type", defValue = "disease")
    private String mDiseaseType;


    public double getRate() {
        return mRate;
    }

    public String getDiseaseType() {
        return mDiseaseType;
    }

    public String getDiseaseId() {
        return mDiseaseId;
    }

    public String getDiseaseName() {
        return mDiseaseName;
    }

    public int getCount() {
        return mCount;
    }
}
