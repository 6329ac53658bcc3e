/*
 * Search sub-item for a linked term, carrying its type, id and name from the matching JSON keys
 * through plain getter and setter pairs.
 */
package me.garsavio.search.model.data;

import me.garsavio.g7json.annotation.JSONDict;

public class SearchResultTermSubItem extends SearchResultSubItem {
    /**
     * This is the term's own type string, separate from the block type that SearchResultList
     * switches on.
     */
    @JSONDict(key = "type")
    private String mTermType;
    @JSONDict(key = "id")
    private String mTermId;
    @JSONDict(key = "name")
    private String mTermName;

    public String getTermType() {
        return mTermType;
    }

    public void setTermType(String mTermType) {
        this.mTermType = mTermType;
    }

    public String getTermId() {
        return mTermId;
    }

    public void setTermId(String mTermId) {
        this.mTermId = mTermId;
    }

    public String getTermName() {
        return mTermName;
    }

    public void setTermName(String mTermName) {
        this.mTermName = mTermName;
    }
}
