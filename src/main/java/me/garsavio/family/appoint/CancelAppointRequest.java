/*
 * Posts the cancellation of an appointment, together with a reason, to the offline clinic endpoint
 * and parses the reply into a CommonPostResult.
 */
package me.garsavio.family.appoint;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class CancelAppointRequest extends PostOperation {
	String mAppointId;
	String mReason;

	public CancelAppointRequest(final NetworkOperation.OperationCallback callback, String appointId, String reason) {
		super(callback);
		mAppointId = appointId;
		mReason = reason;
	}

	@Override
	protected String[] getPostData() {
		// The post data is a flat array of alternating field names and values: appointment_id,
		// then reason.
		return new String[] { "appointment_id", mAppointId, "reason", mReason};
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new CommonPostResult();
	}

	@Override
	public String buildUrlQuery() {
		return "/offline_clinic/appointment/cancel/";
	}
}
