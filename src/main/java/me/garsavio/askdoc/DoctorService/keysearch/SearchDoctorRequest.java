/*
 * Builds a paged doctor-search GET request from a page number and an optional query, filter and
 * sort, and turns the JSON reply into the doctor list found under items.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class SearchDoctorRequest extends GetOperation{
	
	private String mSort;
	private String mFilter;
	private String mQuery;
	private int mPage;

	public SearchDoctorRequest(int page, String query, String filter, String mSort, NetworkOperation.OperationCallback callback) {
		super(callback);
		this.mPage = page;
		this.mQuery = query;
		this.mFilter = filter;
		this.mSort = mSort;
	}

	/**
	 * Page is always sent, and each other parameter is appended only when non-empty. Query and
	 * filter are UTF-8 URL-encoded, while sort is appended as given. Example: page 2, query "a b",
	 * no filter and sort "x" give /api/v8/search/?page=2&query=a+b&sort=x.
	 */
	@Override
	public String buildUrlQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append("/api/v8/search/?page=")
				.append(mPage);
		if (!TextUtils.isEmpty(mQuery)) {
			try {
				builder
						.append("&query=")
						.append(URLEncoder.encode(mQuery,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(mFilter)) {
			try {
				builder.append("&filter=")
						.append(URLEncoder.encode(mFilter, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(mSort)) {
			builder.append("&sort=")
					.append(mSort);
		}
        return builder.toString();
	}

	@Override
	protected NetworkOperation.OperationResult parseResponseString(Context context, String jsonString) {
		// Any exception while parsing or reading items.doctors is logged, and the call then
		// returns a result wrapping null rather than a failure.
		try {
	        KeySearchDoctorResult data = new KeySearchDoctorResult();
	        data.fromJSONString(jsonString);
	        return new NetworkOperation.OperationResult(data.items.doctors);
        } catch (Exception e) {
	        e.printStackTrace();
        }
		return new NetworkOperation.OperationResult(null);
	}

}
