/*
 * Network GET operation that fetches health records for one record id. It builds a relative query
 * path from the id, parses the response string as a JSON list of MedicalRecord, and wraps that
 * list in an OperationResult for the callback.
 */
package me.garsavio.ehr.widget;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.ehr.MedicalRecord;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class EhrRecordRequest extends GetOperation {

    private int mEhrId;

    public EhrRecordRequest(NetworkOperation.OperationCallback cb, int ehrId) {
        super(cb);
        mEhrId = ehrId;
    }

    @Override
    public String buildUrlQuery() {
        // The int id is appended directly as the query value, so it needs no escaping.
        return "/ehr/emr/health_record/my/?ehr_id=" + mEhrId;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        ArrayList<MedicalRecord> data = JSONableObject.listFromJSONString(responseString,
                MedicalRecord.class);
        return new NetworkOperation.OperationResult<ArrayList<MedicalRecord>>(data);
    }
}
