/*
 * Posts the cancellation of an unpaid appointment and parses the JSON reply itself into a
 * CommonPostResult, which AppointCancelUnpaidLoader then reads from the result.
 */
package me.garsavio.family.appoint;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelUnpaidRequest extends PostOperation {
	String mAppointId;

	/**
	 * No callback is passed here; AppointCancelUnpaidLoader gets the outcome through the listener
	 * it gives to RequestManager.sendRequest.
	 */
	public CancelUnpaidRequest(String appointId) {
		mAppointId = appointId;
	}

	@Override
	protected String[] getPostData() {
		return new String[] { "appointment_id", mAppointId };
	}

	@Override
	protected NetworkOperation.OperationResult parseResponseString(Context context, String respString) {
		try {
			JSONObject json = new JSONObject(respString);
			return new NetworkOperation.OperationResult(JsonValueConverter.j2o(json, CommonPostResult.class));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new NetworkOperation.OperationResult(null);
	}

	@Override
	public String buildUrlQuery() {
		return "/offline_clinic/appointment/cancel_unpaid/";
	}
}
