/*
 * Describes the GET for one checkup detail. The id is formatted into the request path, and the
 * JSON response body is converted into a CheckupDetail.
 */
package me.garsavio.knowledge.data.checkup;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查/化验详情请求
 */
class CheckupRequest extends GetOperation {
	
	private String mCheckupId;
	
	public CheckupRequest(String checkupId) {
		mCheckupId = checkupId;
	}
	
	@Override
	public String buildUrlQuery() {
		// For id "42" the path is /api/checkup/42/; a null id would be formatted as the text null.
		return String.format("/api/checkup/%s/", mCheckupId);
	}
	
	@Override
	protected NetworkOperation.OperationResult parseResponseString(Context context, String url) {
		try {
			JSONObject jsonObj = new JSONObject(url);
			return new NetworkOperation.OperationResult(JsonValueConverter.fromJsonValueAs(jsonObj, CheckupDetail.class));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		return new NetworkOperation.OperationResult(null);
	}
	
}
