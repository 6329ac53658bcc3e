/*
 * POSTs an empty body to the dial path of one order and has the base operation parse the reply
 * into a CommonResult.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 *
 * 电话问诊拨号
 * 
 */
public class PhoneDialOperation extends PostOperation {

	/**
	 * Starts as an empty string, but the only constructor always overwrites it with whatever id it
	 * receives.
	 */
	private String mOrderId = "";

	public PhoneDialOperation(String orderId) {
		mOrderId = orderId;
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/v1/telephone/%s/dial/", mOrderId);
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
