/*
 * Requests search suggestions for a keyword and a search type, and turns a reply with a non-zero
 * error number into a request failure.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class SearchSuggestionRequest extends GetOperation {

	/**
	 * Values for the type argument, which is appended to the URL without encoding.
	 */
	public final static String TYPE_ALL_SEARCH = "big_search";
	public final static String TYPE_FIND_DOCTOR = "find_doctor";

	protected String mKeyWorld;//查询的字段
	protected String mType;

	public SearchSuggestionRequest(String keyWord, String type, NetworkOperation.OperationCallback callback) {
		super(callback);
		mKeyWorld = keyWord;
		mType = type;
	}

	@Override
	public String buildUrlQuery() {
		// The keyword is Uri-encoded, so "a b" with type find_doctor gives
		// /api/v8/search/new_suggestion/?query=a%20b&type=find_doctor.
		StringBuilder builder = new StringBuilder();
		builder.append("/api/v8/search/new_suggestion/")
				.append("?query=").append(Uri.encode(mKeyWorld)).append("&")
				.append("type=").append(mType);
		return builder.toString();
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return super.prepareResultObject();
	}

	@Override
	protected NetworkOperation.OperationResult parseResponseString(Context context, String jsonString) {
		KeySearchResult searchResult = (KeySearchResult) new KeySearchResult().fromJSONString(jsonString);
		// On a server error, the failure goes through onRequestFailed with code 504 and the server
		// message, or a fixed fallback when that message is empty, and null is returned.
		if (searchResult.errorNo != 0) {
			String msg = searchResult.errorMsg;
			msg = TextUtils.isEmpty(msg) ? "暂时无法连接到服务器" : msg;
			onRequestFailed(new NetworkOperation.OperationException(504, msg));
			return null;
		}
		return new NetworkOperation.OperationResult(searchResult);
	}
}
