/*
 * Requests payment info for an inquiry order through GetPaymentInfoOperation, fixing the type
 * argument to "inquiry" and parsing the reply into PhoneServicePaymentInfo. buildInfo creates the
 * JSON info string that callers pass in.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.payment.operations.GetPaymentInfoOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonePaymentInfoOperation extends GetPaymentInfoOperation {

	public PhonePaymentInfoOperation(String info, OperationCallback callback) {
		super("inquiry", info, callback);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new PhoneServicePaymentInfo();
	}
	
	public static String buildInfo(String type, String doctorId, int couponId) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("type", type);
			jobj.put("doctor_id", doctorId);
			jobj.put("need_platform", "0");
			// Coupon ids of zero or below are left out, e.g. couponId 0 with doctor "d1" yields
			// only type, doctor_id and need_platform.
			if (couponId > 0) {
				jobj.put("coupon_id", couponId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString();
	}
}
