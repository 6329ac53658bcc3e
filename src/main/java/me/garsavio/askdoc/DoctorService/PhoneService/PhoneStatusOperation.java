package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 *
 * 电话问诊状态
 * 
 */
public class PhoneStatusOperation extends GetOperation {

	private String mOrderId = "";

	public PhoneStatusOperation(String orderId) {
		mOrderId = orderId;
	}

	@Override
	public String buildUrlQuery() {
		// Builds "/v1/telephone/<orderId>/status/". The id is not encoded, so it must already be
		// safe to use in a path.
		return String.format("/v1/telephone/%s/status/", mOrderId);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new PhoneCompleteDetail();
	}

}
