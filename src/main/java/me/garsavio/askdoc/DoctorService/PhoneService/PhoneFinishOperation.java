/*
 * POSTs an empty body to the finish path of one order and has the base operation parse the reply
 * into a CommonResult.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 *
 * 结束电话问诊
 * 
 */
public class PhoneFinishOperation extends PostOperation {

	/**
	 * Starts as an empty string, but the only constructor always overwrites it with whatever id it
	 * receives.
	 */
	private String mOrderId = "";

	public PhoneFinishOperation(String orderId) {
		mOrderId = orderId;
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/v1/telephone/%s/finish/", mOrderId);
	}

	@Override
	protected String[] getPostData() {
		return new String[0];
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new CommonResult();
	}

}
