/*
 * Fetches a record's basic data with a GET request and converts the first element of the returned
 * JSON array into an EhrDetail.
 */
package me.garsavio.ehr.model;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONException;

public class EhrDetailRequest extends GetOperation {
	private String mEhrId;
	public EhrDetailRequest(String ehrId){
		mEhrId = ehrId;
	}

	@Override
	public String buildUrlQuery() {
		// An empty or null id drops the query entirely, leaving the bare path
		// "/ehr/v2/ehr_basic_data/detail/".
		return "/ehr/v2/ehr_basic_data/detail/"+(TextUtils.isEmpty(mEhrId) ? "":("?ehr_id=" + mEhrId));
	}

	@Override
	protected NetworkOperation.OperationResult parseResponseString(Context context,
			String response) {
		NetworkOperation.OperationResult result = null;
		try {
			JSONArray jsonArray = new JSONArray(response);
			
			// Only element 0 is converted. For "[{...},{...}]" the second entry is ignored, and
			// "[]" yields a result wrapping null.
			if (jsonArray.length() > 0) {
				result = new NetworkOperation.OperationResult(JsonValueConverter
						.j2o(jsonArray.get(0), EhrDetail.class));
			} else {
				result = new NetworkOperation.OperationResult(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			result = new NetworkOperation.OperationResult(null);
		}
		return result;
	}
}
