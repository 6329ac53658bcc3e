/*
 * Network operation that creates a medical-history entry under one health record. It supplies the
 * record's toString text as request data, builds the URL from the record id, and parses the reply
 * into HealthConditionActivity.SubmitRequestResult.
 */
package me.garsavio.family.startup.profile;

import android.content.Context;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class MedicalHistoryCreateOperation extends PostOperation {

    private int mEhrID;
    private HealthPersonalRecord mHealthPersonalRecord;

    public MedicalHistoryCreateOperation(int ehrID, HealthPersonalRecord healthRecord,
            NetworkOperation.OperationCallback cb) {
        super(cb);
        mEhrID = ehrID;
        mHealthPersonalRecord = healthRecord;
    }

    @Override
    protected String getRequestData() {
        return "" + mHealthPersonalRecord.toString();
    }

    @Override
    protected String[] getPostData() {
        // Returns no key/value pairs, so getRequestData's text is the only content this class
        // supplies.
        return new String[]{};
    }

    @Override
    public String buildUrlQuery() {
        // %s formats the int as decimal, e.g. id 7 gives "/ehr/medical_history/7/create/".
        return String.format("/ehr/medical_history/%s/create/", mEhrID);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context,
                                                  String s) {
        HealthConditionActivity.SubmitRequestResult subResult = new HealthConditionActivity.SubmitRequestResult();
        subResult.fromJSONString(s);
        return new NetworkOperation.OperationResult<>(subResult);
    }
}
