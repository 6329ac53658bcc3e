/*
 * Search sub-item for a pedia entry. A favour flag, id, URL, title and message are tied to JSON
 * keys. A separate doctor list carries no @JSONDict key and is handled only through its getter and
 * setter.
 */
package me.garsavio.search.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.Doctor40;

public class SearchResultPediaSubItem extends SearchResultSubItem {

    /**
     * Starts as an empty list, so getDoctorList returns null only if setDoctorList was given null.
     * The getter returns the live list, so changes made by callers affect this item.
     */
    private ArrayList<Doctor40> mDoctorList = new ArrayList<>();

    public ArrayList<Doctor40> getDoctorList() {
        return mDoctorList;
    }

    public void setDoctorList(ArrayList<Doctor40> mDoctorList) {
        this.mDoctorList = mDoctorList;
    }

    @JSONDict(key = "is_favor")
    private boolean mIsFavored;
    @JSONDict(key = "id")
    private String mPediaId;
    @JSONDict(key = "url", defValue = "")
    private String mURL;
    @JSONDict(key = "title", defValue = "")
    private String mTitle;
    @JSONDict(key = "msg", defValue = "")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public boolean isIsFavored() {
        return mIsFavored;
    }

    public void setIsFavored(boolean mIsFavored) {
        this.mIsFavored = mIsFavored;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getPediaId() {
        return mPediaId;
    }

    public void setPediaId(String mPediaId) {
        this.mPediaId = mPediaId;
    }

    /**
     * URL can only be read here: unlike the other fields it has no setter.
     */
    public String getURL() {
        return mURL;
    }

}
