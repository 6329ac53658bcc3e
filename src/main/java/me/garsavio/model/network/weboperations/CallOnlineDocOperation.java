/*
 * Posts a doctor's user id and a service code to create a phone call with that doctor. It does not
 * parse the reply itself; it hands the base operation a fresh CallOnlineDocResult through
 * prepareResultObject.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.model.network.NetworkOperation;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CallOnlineDocResult;

public class CallOnlineDocOperation extends PostOperation {

	public CallOnlineDocOperation(String docUserId, String serviceCode,
			NetworkOperation.OperationCallback responsecallback) {
		super(responsecallback);
		mDocUserId = docUserId;
		mServiceType = serviceCode;
	}

	@Override
	protected String[] getPostData() {
        // Keys and values alternate; service_type carries the serviceCode passed to the
        // constructor.
        return new String[] {
        "user_id",  mDocUserId,
        "service_type", mServiceType };
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new CallOnlineDocResult();
	}

	@Override
	public String buildUrlQuery() {
		return "/personal_doctor/phone_call/user/create/";
	}

	private String mDocUserId;
	private String mServiceType;
}
