/*
 * Submits an assessment of a clinic order, passing every assessment field unchanged to
 * AssessOperation and only choosing the endpoint path, which is built from the inherited mId.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.AssessOperation;

public class PhoneAssessOperation extends AssessOperation {

	public PhoneAssessOperation(String id, String content, boolean hasKnowledge, String effect,
			ArrayList<String> reason, OperationCallback callback) {
		super(id, content, hasKnowledge, effect, reason, callback);
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/api/clinic/order/%s/assess/", mId);
	}

}
