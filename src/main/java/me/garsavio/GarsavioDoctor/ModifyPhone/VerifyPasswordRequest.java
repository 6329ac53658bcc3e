/*
 * POST request that sends a password to the change-cellphone password check. It parses the reply
 * into a VerifyPwdResult for the callback.
 */
package me.garsavio.GarsavioDoctor.ModifyPhone;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class VerifyPasswordRequest extends PostOperation {

	private String pwd;
	
	public VerifyPasswordRequest(NetworkOperation.OperationCallback callback, String pwd) {
	    super(callback);
	
	    this.pwd = pwd;
	}
		
	@Override
    protected String[] getPostData() {
	    // A single key/value pair. The URL path stays fixed, and the password travels only as post
	    // data.
	    return new String[] {"password", pwd};
    }

	@Override
    protected JSONableObject prepareResultObject() {
	    return new VerifyPwdResult();
    }

	@Override
    public String buildUrlQuery() {
	    return "/api/vip/change_cellphone/verify_password/";
    }	
}
