/*
 * Sends a GET to the recall path of one phone service and leaves parsing and delivery to the
 * callback to GetOperation.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.GetOperation;

public class PhoneRecallOperation extends GetOperation {

	private String mServiceId;

	public PhoneRecallOperation(String serviceId, OperationCallback callback) {
		super(callback);
		mServiceId = serviceId;
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/api/v6/phone/%s/recall/", mServiceId);
	}

}
