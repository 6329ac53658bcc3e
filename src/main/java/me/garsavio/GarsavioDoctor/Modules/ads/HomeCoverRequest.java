/*
 * Requests the vendor ad endpoint with a GET and supplies an empty PopupHomeCover as the result
 * object for the response. The result is delivered through the callback given to the constructor.
 */
package me.garsavio.GarsavioDoctor.Modules.ads;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class HomeCoverRequest extends GetOperation {

	public HomeCoverRequest(NetworkOperation.OperationCallback cb) {
		super(cb);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		// A new instance is returned on each call, so results from separate requests never share
		// state.
		return new PopupHomeCover();
	}
	
	@Override
	public String buildUrlQuery() {
		return "/ad/vendor_ad/";
	}
}
