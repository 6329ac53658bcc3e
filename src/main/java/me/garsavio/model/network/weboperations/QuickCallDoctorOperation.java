/*
 * Posts a doctor id to request a quick phone call with that doctor. It does not parse the reply
 * itself; it hands the base operation a fresh CallOnlineDocResult through prepareResultObject.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.model.network.NetworkOperation;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CallOnlineDocResult;

public class QuickCallDoctorOperation extends PostOperation {

	public QuickCallDoctorOperation(String doctorId,
			NetworkOperation.OperationCallback responsecallback) {
		super(responsecallback);
		mDocId = doctorId;
	}

	@Override
	protected String[] getPostData() {
        // A single pair.
        return new String[] {
        "doctor_id",  mDocId };
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new CallOnlineDocResult();
	}

	@Override
	public String buildUrlQuery() {
		return "/personal_doctor/phone_call/user/quick_create/";
	}

	private String mDocId;
}
