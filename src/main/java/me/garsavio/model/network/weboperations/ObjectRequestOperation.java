/*
 * Sends a request with a configurable URL, method and form params, and maps the JSON object reply
 * to an instance of a given class. The constructor overloads chain to the seven-argument one,
 * which stores everything the overrides return to the base operation. The conversion follows the
 * same two paths as the list operation: fromJSONObject for JSONableObject types, and
 * JsonValueConverter.j2o for others.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectRequestOperation<T> extends NetworkOperation {

	private String[] mParams;
	private HttpMethod mMethod = HttpMethod.GET;
	private String mURL;
	/**
	 * When null, the reply is not parsed and the result holds null.
	 */
	private Class<?> mResultClazz;
	private int mCacheDuration = 0;
	private boolean mForceLoad = true;

	public ObjectRequestOperation(String url, Class<?> resultClazz,
			String[] params, HttpMethod method, boolean forceLoad,
			int cacheDuration, NetworkOperation.OperationCallback callback) {
		super(callback);
		mURL = url;
		mResultClazz = resultClazz;
		mParams = params;
		mMethod = method;
		mForceLoad = forceLoad;
		mCacheDuration = cacheDuration;
	}
	
	/**
	 * Overloads default to GET, no params, force load true and a cache duration of 0 unless those
	 * are given.
	 */
	public ObjectRequestOperation(String url, Class<?> resultClazz) {
		this(url, resultClazz, null, HttpMethod.GET, null);
	}

	public ObjectRequestOperation(String url, Class<?> resultClazz,
			NetworkOperation.OperationCallback callback) {
		this(url, resultClazz, null, HttpMethod.GET, callback);
	}

	public ObjectRequestOperation(String url, Class<?> resultClazz,
			HttpMethod method) {
		this(url, resultClazz, null, method, null);
	}

	public ObjectRequestOperation(String url, Class<?> resultClazz,
			HttpMethod method, NetworkOperation.OperationCallback callback) {
		this(url, resultClazz, null, method, callback);
	}

	public ObjectRequestOperation(String url, Class<?> resultClazz,
			String[] params, HttpMethod method, NetworkOperation.OperationCallback callback) {
		this(url, resultClazz, params, method, true, 0, callback);
	}

	public ObjectRequestOperation(String url, Class<?> resultClazz,
			String[] params, HttpMethod method) {
		this(url, resultClazz, params, method, true, 0, null);
	}

	@Override
	public String buildUrlQuery() {
		return mURL;
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		if (mResultClazz == null)
			return new OperationResult(null);
		JSONObject raw;
		Object parsed = null;
		try {
			raw = new JSONObject(responseString);
			// A JSONableObject type is created through its no-argument constructor and then
			// filled.
			if (JSONableObject.class.isAssignableFrom(mResultClazz)) {
				parsed = ((JSONableObject) mResultClazz.newInstance())
						.fromJSONObject(raw);
			} else {
				parsed = JsonValueConverter.j2o(raw, mResultClazz);
			}
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Any caught failure leaves parsed null; a reply that is a JSON array rather than an
		// object fails this way too.
		return new OperationResult(parsed);
	}

	@Override
	public HttpMethod getMethod() {
		return this.mMethod;
	}

	@Override
	protected String[] getPostData() {
		return mParams;
	}

	@Override
	protected boolean forceLoad() {
		return this.mForceLoad;
	}

	@Override
	protected int cacheDuration() {
		return this.mCacheDuration;
	}

}
