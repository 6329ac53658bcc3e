/*
 * Describes a GET request for a doctor's registration info. The query path carries the doctor id
 * given at construction, redirects are followed, and the response is parsed into an AddRegInfo
 * that holds an intro text and a list of timeslots.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.askdoctor.AddRegTimeslot;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 医生公开可用号源预查询API
 */

public class AddRegOperation extends GetOperation {

    /**
     * Result object that prepareResultObject hands to the base operation, which fills it from the
     * keys named in the annotations.
     */
    public static class AddRegInfo extends JSONableObject{
        @JSONDict(key = "register_service_text")
        public String mIntro;

        @JSONDict(key = "register_time")
        public ArrayList<AddRegTimeslot> mTimeslots;

    }

    public AddRegOperation(String doctorId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mDoctorId = doctorId;
    }

    private String mDoctorId;


    @Override
    public String buildUrlQuery() {
        return String.format("/api/v5/register_apply/apply_info/?doctor_id=%s", mDoctorId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new AddRegInfo();
    }

    @Override
    protected boolean followRedirects() {
        return true;
    }

}
