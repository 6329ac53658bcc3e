/*
 * Requests one page of hospital guide records. Instead of parsing the response itself, it hands
 * the base GetOperation an empty HospGuideData from prepareResultObject as the result object.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuideData;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class HospGuideRecordListRequest extends GetOperation {

    private int mPage;

    public HospGuideRecordListRequest(int page, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v7/hospital_guide/record_list/my/?page=" + this.mPage;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new HospGuideData();
    }
}
