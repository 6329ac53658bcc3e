/*
 * Fetches one page of the user's inquiry history and parses the body itself, as a JSON array of
 * PhoneHistory objects, instead of using a prepared result object.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneHistoryListOperation extends GetOperation {

	private int mPage;

	public PhoneHistoryListOperation(OperationCallback callback, int page) {
		super(callback);
		mPage = page;
	}

	@Override
	public String buildUrlQuery() {
		// The page is appended as a query parameter, e.g. page 2 gives /api/v5/inquiry/my?page=2.
		return "/api/v5/inquiry/my?page=" + mPage;
	}

	@Override
	protected OperationResult parseResponseString(Context context, String responseString) {
		ArrayList<PhoneHistory> list = new ArrayList<PhoneHistory>();
		try {
			JSONArray jarray = new JSONArray(responseString);
            for (int i = 0; i < jarray.length(); ++i) {
                JSONObject jobj = jarray.getJSONObject(i);
                PhoneHistory ph = new PhoneHistory();
                list.add((PhoneHistory) ph.fromJSONObject(jobj));
            }
		} catch (Exception e) {
			// Any failure, such as a body that is not an array or a bad element, discards the
			// entries already parsed and yields a result holding null. An empty array yields an
			// empty list.
			list = null;
		}

		return new OperationResult(list);
	}

}
