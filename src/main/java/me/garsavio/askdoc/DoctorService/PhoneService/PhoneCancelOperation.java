/*
 * Cancels a phone service by POSTing to a path built from the service id, with an optional cancel
 * reason sent as the form body.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.PostOperation;

public class PhoneCancelOperation extends PostOperation {

	private String mServiceId;
	private String mMsg;

	public PhoneCancelOperation(String serviceId, OperationCallback callback) {
		super(callback);
		mServiceId = serviceId;
	}

	public PhoneCancelOperation(String serviceId, String msg,
			OperationCallback callback) {
		super(callback);
		mServiceId = serviceId;
		mMsg = msg;
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/api/v6/phone/%s/cancel/", mServiceId);
	}

	@Override
	protected String[] getPostData() {
		// A null or empty message, as left by the two-argument constructor, sends an empty body
		// rather than a blank reason.
		if (TextUtils.isEmpty(mMsg))
		{
			return new String[0];
		}
		
		// Post data is a flat key, value array; with msg "busy" the result is {"cancel_reason",
		// "busy"}.
		ArrayList<String> list = new ArrayList<String>();
		list.add("cancel_reason");
		list.add(mMsg);

		return (String[]) list.toArray(new String[0]);
	}
}
