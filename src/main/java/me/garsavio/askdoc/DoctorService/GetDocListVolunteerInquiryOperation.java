/*
 * Requests one page from the doctor_list_tel_price_one endpoint and parses the reply into
 * ClinicDoctorDetail objects. buildUrlQuery builds the path and query from the constructor's
 * values. parseResponseString fills a VolunteerInquiryDocList from the JSON and returns its
 * doctors list as the operation result.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetDocListVolunteerInquiryOperation extends GetOperation {
    private String mSort;
    private int mClinicNo;
    private int mPage;

    public GetDocListVolunteerInquiryOperation(int page, String sort, int clinicNo,
                                               NetworkOperation.OperationCallback listener) {
        super(listener);
        this.mPage = page;
        this.mSort = sort;
        this.mClinicNo = clinicNo;
    }

    @Override
    public String buildUrlQuery() {
        // -1 means no clinic filter: page 2, sort "x" and clinic 5 give
        // ?clinic_no=5&sort=x&page=2, while clinic -1 gives ?sort=x&page=2. sort is inserted as
        // given, with no URL encoding.
        if (this.mClinicNo != -1) {
            return String.format("/api/v7/doctor_list_tel_price_one/?clinic_no=%s&sort=%s&page=%d",
                    Integer.toString(this.mClinicNo), this.mSort, mPage);
        }

        return String.format("/api/v7/doctor_list_tel_price_one/?sort=%s&page=%d", this.mSort, mPage);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        VolunteerInquiryDocList json = new VolunteerInquiryDocList();
        json.fromJSONString(response);
        // The result carries only the doctors list, because doctors is the only key
        // VolunteerInquiryDocList maps.
        return new NetworkOperation.OperationResult<>(json.doctors);
    }

    public static class VolunteerInquiryDocList extends JSONableObject {
        @JSONDict(key = "doctors")
        public ArrayList<ClinicDoctorDetail> doctors;
    }
}
