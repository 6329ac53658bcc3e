/*
 * Posts a phone number as the username field to the forgotten-password endpoint. The reply is not
 * read: parseResponseString returns null.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.model.network.NetworkOperation;

import android.content.Context;

public class ForgetPasswordOperation extends PostOperation {


	public ForgetPasswordOperation(String mCellphone, NetworkOperation.OperationCallback callback) {
		super(callback);
		this.phone = mCellphone;
	}


	private String phone;
	@Override
	protected String[] getPostData() {
		return new String[] {
				"username", this.phone
		};
	}

	@Override
	public String buildUrlQuery() {
		return "/api/accounts/forget/";
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		return null;
	}
}
