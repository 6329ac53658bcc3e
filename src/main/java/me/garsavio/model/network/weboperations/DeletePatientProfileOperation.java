/*
 * Deletes a patient profile by passing its id as a query parameter of a DELETE request. Any
 * non-null reply yields an OperationResult holding an empty string, and a null reply yields null.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.model.network.NetworkOperation;

import android.content.Context;

public class DeletePatientProfileOperation extends DeleteOperation {

	private int id;

	public DeletePatientProfileOperation(int id, NetworkOperation.OperationCallback callback) {
		super(callback);
		this.id = id;
	}

	@Override
	public String buildUrlQuery() {
		// Example: id 12 gives "/api/patient_profile/?id=12".
		return String.format("/api/patient_profile/?id=%d", this.id);
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		if (responseString == null)
			return null;

		try {
			String result = "";
			return new OperationResult(result);
		} catch (Exception e) {
		}
		return null;
	}

}
