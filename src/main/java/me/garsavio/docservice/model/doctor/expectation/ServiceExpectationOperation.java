/*
 * Sends a POST about one doctor and one service type. Both values travel in the URL, in the path
 * and the type query parameter, because getPostData supplies no body fields.
 */
package me.garsavio.docservice.model.doctor.expectation;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class ServiceExpectationOperation extends PostOperation {

	private String mDoctorId;
	private String mServiceType;

	public ServiceExpectationOperation(String doctorId, String type, NetworkOperation.OperationCallback cb) {
		super(cb);
		mDoctorId = doctorId;
		mServiceType = type;
	}
	
	@Override
	public String buildUrlQuery() {
		return String.format("/api/v7/service_expectation/%s?type=%s", mDoctorId, mServiceType);
	}

	@Override
	protected String[] getPostData() {
		return null;
	}
	
}
