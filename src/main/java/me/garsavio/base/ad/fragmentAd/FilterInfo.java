package me.garsavio.base.ad.fragmentAd;

import java.io.Serializable;

/**
 * The clinic filter (first and second clinic numbers) that an ad request is narrowed to.
 */
public class FilterInfo implements Serializable {
    private String mClinicNo;
    private String mSecondClinicNo;

    public FilterInfo(String clinicNo, String secondClinicNo) {
        mClinicNo = clinicNo;
        mSecondClinicNo = secondClinicNo;
    }

    public String getClinicNo() {
        return mClinicNo;
    }

    public String getSecondClinicNo() {
        return mSecondClinicNo;
    }
}
