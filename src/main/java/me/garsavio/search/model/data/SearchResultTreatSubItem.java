/*
 * Search sub-item for a treatment entry such as a checkup or a drug, with info, type, id and name
 * fields behind getters and setters.
 */
package me.garsavio.search.model.data;

import me.garsavio.g7json.annotation.JSONDict;

public class SearchResultTreatSubItem extends SearchResultSubItem {
	/**
	 * Compare getType() against these. Because type has no declared default, put the constant
	 * first, as in TYPE_DRUG.equals(getType()), to avoid calling equals on null.
	 */
	public static final String TYPE_CHECKUP = "checkup";
	public static final String TYPE_DRUG = "drug";

	
    @JSONDict(key = "info", defValue = "")
    private String mInfomation;
    @JSONDict(key = "type")
    private String mType;
    @JSONDict(key = "id", defValue = "")
    private String mTreatId;
    @JSONDict(key = "name", defValue = "")
    private String mTreatName;

    public String getInfomation() {
        return mInfomation;
    }

    public void setInfomation(String mInfomation) {
        this.mInfomation = mInfomation;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getTreatId() {
        return mTreatId;
    }

    public void setTreatId(String mTreatId) {
        this.mTreatId = mTreatId;
    }

    public String getTreatName() {
        return mTreatName;
    }

    public void setTreatName(String mTreatName) {
        this.mTreatName = mTreatName;
    }

}
