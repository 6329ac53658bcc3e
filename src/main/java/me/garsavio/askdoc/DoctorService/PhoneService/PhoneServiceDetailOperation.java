/*
 * Fetches the details of one clinic order into a PhoneServiceDetail, with an optional auto flag
 * that adds a query parameter to the request.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.GetOperation;

public class PhoneServiceDetailOperation extends GetOperation {

	private String mServiceId;
	/**
	 * The two-argument constructor never changes this flag, so it stays false there.
	 */
	private boolean mIsAuto = false;

	public PhoneServiceDetailOperation(String serviceId, OperationCallback callback) {
		super(callback);
		mServiceId = serviceId;
	}

	public PhoneServiceDetailOperation(String serviceId, boolean isAuto, OperationCallback callback) {
		super(callback);
		mServiceId = serviceId;
		mIsAuto = isAuto;
	}

	@Override
	public String buildUrlQuery() {
		// Without the flag, id "42" gives /api/clinic/order/42/; with it,
		// /api/clinic/order/42/?auto=1.
		if(!mIsAuto){
			return String.format("/api/clinic/order/%s/", mServiceId);
		}
		else{
			return String.format("/api/clinic/order/%s/?auto=1", mServiceId);
		}
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new PhoneServiceDetail();
	}

}
