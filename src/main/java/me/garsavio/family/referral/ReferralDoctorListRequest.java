/*
 * Builds a GET request for the online-referral doctor list, filtered by clinic number. The
 * second-class clinic, sort type, province and city filters are optional. The reply is parsed into
 * an OnlineReferralDoctorList.
 */
package me.garsavio.family.referral;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ReferralDoctorListRequest extends GetOperation {

    private String mClinicNo;
    private String mSecondClinicNo;
    private String mSortType;
    private String mProvince;
    private String mCity;

    /**
     * All five values are stored as given and only read later, when buildUrlQuery assembles the
     * URL.
     */
    public ReferralDoctorListRequest(NetworkOperation.OperationCallback callback, String mClinicNo, String mSecondClinicNo, String mSortType,
                             String mProvince, String mCity) {
        super(callback);
        this.mClinicNo = mClinicNo;
        this.mSecondClinicNo = mSecondClinicNo;
        this.mSortType = mSortType;
        this.mProvince = mProvince;
        this.mCity = mCity;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new OnlineReferralDoctorList();
    }

    @Override
    public String buildUrlQuery() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("/personal_doctor/online_referral/user/doctor/list/?");
        // clinic_no is always written right after the "?", so each optional parameter after it can
        // start with "&".
        buffer.append("clinic_no=");
        buffer.append(mClinicNo);
        // A filter is left out of the query when its value is null or "". For example, clinic "A"
        // with only sort type "x" set gives ".../doctor/list/?clinic_no=A&sort_type=x".
        if (!TextUtils.isEmpty(mSecondClinicNo)) {
            buffer.append("&second_class_clinic_no=");
            buffer.append(mSecondClinicNo);
        }
        if (!TextUtils.isEmpty(mSortType)) {
            buffer.append("&sort_type=");
            buffer.append(mSortType);
        }
        if (!TextUtils.isEmpty(mProvince)) {
            buffer.append("&province=");
            buffer.append(mProvince);
        }
        if (!TextUtils.isEmpty(mCity)) {
            buffer.append("&city=");
            buffer.append(mCity);
        }
        return buffer.toString();
    }
}
