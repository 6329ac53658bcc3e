/*
 * Fetches a JSON array and maps each object element to an instance of the result class given at
 * construction. The URL, HTTP method, form params, cache duration and force-load flag are stored
 * and returned from the matching overrides, so the base operation uses them when sending. An
 * element becomes an object through fromJSONObject when the class is a JSONableObject type, and
 * through JsonValueConverter.j2o otherwise. Subclasses can change the finished list by overriding
 * postAdded.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonListOperation extends NetworkOperation {

	private String[] mParams;
	private HttpMethod mMethod = HttpMethod.GET;
	private String mURL;
	private Class<?> mResultClass;
	/**
	 * The shorter constructors use forceLoad true and a cache duration of 0 unless they are given
	 * other values.
	 */
	private int mCacheDuration = 0;
	private boolean mForceLoad = true;

	public JsonListOperation(String url, Class<?> resultClass, String[] params,
			HttpMethod method, boolean forceLoad, int cacheDuration, NetworkOperation.OperationCallback callback) {
		super(callback);
		mURL = url;
		mResultClass = resultClass;
		mParams = params;
		mMethod = method;
		mForceLoad = forceLoad;
		mCacheDuration = cacheDuration;
	}

	/**
	 * GET with no params, force load, no cache and no callback.
	 */
	public JsonListOperation(String url, Class<?> resultClass) {
		this(url, resultClass, true, 0, null);
	}

	public JsonListOperation(String url, Class<?> resultClass, NetworkOperation.OperationCallback callback) {
		this(url, resultClass, true, 0, callback);
	}

	/**
	 * Uses GET with no params; only the caching behaviour is chosen by the caller.
	 */
	public JsonListOperation(String url, Class<?> resultClass, boolean forceLoad, int caheDuration) {
		this(url, resultClass, null, HttpMethod.GET, forceLoad, caheDuration, null);
	}
	
	public JsonListOperation(String url, Class<?> resultClass, boolean forceLoad, int caheDuration, NetworkOperation.OperationCallback callback) {
		this(url, resultClass, null, HttpMethod.GET, forceLoad, caheDuration, callback);
	}

	@Override
	public HttpMethod getMethod() {
		return mMethod;
	}

	@Override
	protected String[] getPostData() {
		return mParams;
	}

	@Override
	public String buildUrlQuery() {
		return mURL;
	}

	/**
	 * Elements that are not objects, such as numbers or nested arrays, are skipped because
	 * optJSONObject returns null for them. An element whose class cannot be instantiated is
	 * skipped as well. The JSONableObject path needs an accessible no-argument constructor.
	 * Example: [{"a":1}, 5, {"a":2}] yields a list of two.
	 */
	protected OperationResult parseJSONArray(Context context, JSONArray response) {
		ArrayList retList = new ArrayList();
		for (int i = 0; i < response.length(); i++) {
			JSONObject jsonObject = response.optJSONObject(i);
			if (jsonObject != null) {
				try {
					if (JSONableObject.class.isAssignableFrom(mResultClass)) {
						retList.add(((JSONableObject) mResultClass
								.newInstance()).fromJSONObject(jsonObject));
					} else {
						retList.add(JsonValueConverter
								.j2o(jsonObject, mResultClass));
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
			}
		}

		// postAdded receives the list after every element is converted, and its return value is
		// what the result wraps.
		List<JSONableObject> finalList = postAdded(retList);
		return new OperationResult(finalList);
	}

	/**
	 * Returns an OperationResult holding null when there is no result class or when reading the
	 * array throws.
	 */
	protected OperationResult parseResponseString(Context context,
			String responseString, boolean isFromCache) {
		if (mResultClass == null)
			return new OperationResult(null);
		try {
			JSONArray arr = new JSONArray(responseString);
			return parseJSONArray(context, arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new OperationResult(null);
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		// Replies arriving through this override are treated as not coming from the cache.
		return parseResponseString(context, responseString, false);
	}

	@Override
	protected boolean forceLoad() {
		return this.mForceLoad;
	}

	@Override
	protected int cacheDuration() {
		return this.mCacheDuration;
	}

	protected List<JSONableObject> postAdded(List<JSONableObject> list) {
		return list;
	}
}
