/*
 * Describes the GET for one drug's detail. The id goes into the request path, and the JSON
 * response body is converted into DrugDetailData.
 */
package me.garsavio.knowledge.data.drug;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个药品请求
 */
class DrugRequest extends GetOperation {

	private String mDrugId;
	
	public DrugRequest(String drugId) {
		mDrugId = drugId;
	}
	
	@Override
	public String buildUrlQuery() {
		// For id "123" the path is /api/drugdetail/123/.
		return String.format("/api/drugdetail/%s/", mDrugId);
	}
	
	@Override
	protected NetworkOperation.OperationResult parseResponseString(Context context, String url) {
		// A body that is not a JSON object is dropped without any log, and the result wraps null.
		try {
			JSONObject jsonObj = new JSONObject(url);
			return new NetworkOperation.OperationResult(JsonValueConverter.fromJsonValueAs(jsonObj, DrugDetailData.class));
		} catch (JSONException ex) {
		}

		return new NetworkOperation.OperationResult(null);
	}
	
}
