/*
 * GETs the recommended doctors for an inquiry, sending the order id as the inquiry_id query value,
 * and parses the reply into PhoneRecommendDetail.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.Locale;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

public class PhoneRecommendDetailOperation extends GetOperation{

	private String mOrderId;

	public PhoneRecommendDetailOperation(String orderId) {
		mOrderId = orderId;
	}

	@Override
	public String buildUrlQuery() {
		// Order id "42" gives /v1/telephone/recommend_doctors/?inquiry_id=42.
		return String.format(Locale.getDefault(), "/v1/telephone/recommend_doctors/?inquiry_id=%s", mOrderId);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new PhoneRecommendDetail();
	}
}
