/*
 * Search sub-item describing a doctor. Five private fields are reached through getter and setter
 * pairs, and six public string fields are read directly, since they have no accessors. All of them
 * are tied to JSON keys by @JSONDict.
 */
package me.garsavio.search.model.data;

import me.garsavio.g7json.annotation.JSONDict;

public class SearchResultDoctorSubItem extends SearchResultSubItem {
    @JSONDict(key = "name")
    private String mDoctorName;
    @JSONDict(key = "title")
    private String mDoctorTitle;
    @JSONDict(key = "image")
    private String mImageUrl;
    @JSONDict(key = "clinic")
    private String mClinicName;
    @JSONDict(key = "id")
    private String mDoctorId;
    /**
     * Price and the reply and thank counts are all declared as String, so any numeric use needs
     * parsing by the caller.
     */
    @JSONDict(key = "price")
    public String price;
    @JSONDict(key="good_at")
    public String goodAt;
    @JSONDict(key="hospital")
    public String hospital;
    @JSONDict(key="clinic_no")
    public String clinicNo;
    @JSONDict(key="reply_num")
    public String replyNum;
    @JSONDict(key="thank_num")
    public String thankNum;

    /**
     * These accessors only read or assign the field, and no setter checks its argument.
     */
    public String getDoctorName() {
        return mDoctorName;
    }

    public void setDoctorName(String mDoctorName) {
        this.mDoctorName = mDoctorName;
    }

    public String getDoctorTitle() {
        return mDoctorTitle;
    }

    public void setDoctorTitle(String mDoctorTitle) {
        this.mDoctorTitle = mDoctorTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getClinicName() {
        return mClinicName;
    }

    public void setClinicName(String mClinicName) {
        this.mClinicName = mClinicName;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public void setDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }
}
