/*
 * Builds the GET request for a record's medical history, with its id in the query and a fresh
 * MedicalHistory as the object the response fills.
 */
package me.garsavio.ehr.emr;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class MedicalHistoryRequest extends GetOperation {

	private int mEHRId;

	public MedicalHistoryRequest(int ehrId, NetworkOperation.OperationCallback callback) {
		super(callback);
		mEHRId = ehrId;
	}

	@Override
	public String buildUrlQuery() {
		// For example, id 42 gives "/ehr/emr/medical_history/detail/?ehr_id=42".
		return "/ehr/emr/medical_history/detail/?ehr_id=" + mEHRId;
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new MedicalHistory();
	}

}
