/*
 * GET request to the online hospital good-assess endpoint; the response is parsed into a new
 * GoodRateInfo and redirects are followed. The callback passed to the constructor is handed to
 * GetOperation unchanged.
 */
package me.garsavio.GarsavioDoctor.hospital.models.onlinehospital;

import me.garsavio.GarsavioDoctor.hospital.models.infos.GoodRateInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GoodRateRequest extends GetOperation{

	public GoodRateRequest(NetworkOperation.OperationCallback callback) {
		super(callback);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new GoodRateInfo();
	}

	@Override
	public String buildUrlQuery() {
		return "/api/v8/online_hospital/good_assess/";
	}

    @Override
    protected boolean followRedirects() {
        return true;
    }
}
