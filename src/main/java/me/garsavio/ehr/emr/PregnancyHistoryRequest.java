/*
 * Builds the GET request for a record's pregnancy history and supplies an empty PregnancyHistory
 * for the response to fill.
 */
package me.garsavio.ehr.emr;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class PregnancyHistoryRequest extends GetOperation {
    private int mEhrId;

    public PregnancyHistoryRequest(int ehrId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mEhrId = ehrId;
    }

    @Override
    public String buildUrlQuery() {
        // The int is formatted with %s, so id 42 gives "/ehr/v2/ehr_pregnancy_history/?ehr_id=42".
        return String.format("/ehr/v2/ehr_pregnancy_history/?ehr_id=%s", mEhrId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new PregnancyHistory();
    }

}
