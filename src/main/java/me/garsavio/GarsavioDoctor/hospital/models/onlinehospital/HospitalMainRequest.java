/*
 * GET request to the online hospital home endpoint; the response is parsed into a new
 * HospitalMainInfo and redirects are followed. The callback passed to the constructor is handed to
 * GetOperation unchanged.
 */
package me.garsavio.GarsavioDoctor.hospital.models.onlinehospital;

import me.garsavio.GarsavioDoctor.hospital.models.infos.HospitalMainInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class HospitalMainRequest extends GetOperation{

	public HospitalMainRequest(NetworkOperation.OperationCallback callback) {
		super(callback);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new HospitalMainInfo();
	}

	@Override
	public String buildUrlQuery() {
		return "/api/v8/online_hospital/home/";
	}

    @Override
    protected boolean followRedirects() {
        return true;
    }
}
